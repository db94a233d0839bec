package com.melletor.flagbelarus;

public final class R {
    public static final class array {
        public static final int iconphotoselect = 2131034112;
        public static final int texturesPref = 2131034113;
        public static final int texturesPrefLabels = 2131034114;
    }

    public static final class attr {
        public static final int entryIcons = 2130771969;
        public static final int icon = 2130771968;
    }

    public static final class drawable {
        public static final int ico100 = 2130837504;
        public static final int icon1 = 2130837505;
        public static final int icon2 = 2130837506;
        public static final int icon3 = 2130837507;
        public static final int icon4 = 2130837508;
        public static final int icon5 = 2130837509;
        public static final int image1 = 2130837510;
        public static final int image2 = 2130837511;
        public static final int image3 = 2130837512;
        public static final int image4 = 2130837513;
        public static final int image5 = 2130837514;
        public static final int no_back = 2130837515;
    }

    public static final class id {
        public static final int action_share = 2131296277;
        public static final int adLayout = 2131296262;
        public static final int desktopdayapp = 2131296273;
        public static final int desktopmoreapps = 2131296272;
        public static final int desktopnewapps = 2131296274;
        public static final int glSurface = 2131296261;
        public static final int icon = 2131296256;
        public static final int iconpref = 16842752;
        public static final int image_list_view_row_radio_button = 2131296259;
        public static final int image_list_view_row_table_layout = 2131296257;
        public static final int image_list_view_row_text_view = 2131296258;
        public static final int mainLayout = 2131296260;
        public static final int menuajustes = 2131296271;
        public static final int menufondo = 2131296270;
        public static final int menusalir = 2131296276;
        public static final int preferences = 2131296269;
        public static final int prefsadswiew = 2131296268;
        public static final int seekBarPrefBarContainer = 2131296266;
        public static final int seekBarPrefUnitsLeft = 2131296265;
        public static final int seekBarPrefUnitsRight = 2131296263;
        public static final int seekBarPrefValue = 2131296264;
        public static final int startAppBannerPreferences = 2131296267;
        public static final int transparency_to_users_tittle_menu_id = 2131296275;
    }

    public static final class layout {
        public static final int icon_list_preference = 2130903040;
        public static final int icon_list_preference_image_row = 2130903041;
        public static final int main = 2130903042;
        public static final int seek_bar_preference = 2130903043;
        public static final int settings = 2130903044;
    }

    public static final class menu {
        public static final int menu = 2131230720;
    }

    public static final class string {
        public static final int app_name = 2131099678;
        public static final int app_settings = 2131099648;
        public static final int desktopday_app = 2131099674;
        public static final int desktopnew_apps = 2131099675;
        public static final int desktopour_apps = 2131099676;
        public static final int dialogtextureselect = 2131099663;
        public static final int mc_offer = 2131099673;
        public static final int mc_rate = 2131099672;
        public static final int mc_share = 2131099671;
        public static final int menu_ajustes = 2131099652;
        public static final int menu_fondo = 2131099651;
        public static final int menu_salir = 2131099653;
        public static final int menu_share = 2131099679;
        public static final int more_apps = 2131099668;
        public static final int moreappsnothanks = 2131099670;
        public static final int moreappstext = 2131099677;
        public static final int moreappsyesplease = 2131099669;
        public static final int pref_no_wave = 2131099661;
        public static final int pref_no_wave_desc = 2131099662;
        public static final int pref_speed = 2131099657;
        public static final int pref_speed_desc = 2131099658;
        public static final int pref_speed_super = 2131099659;
        public static final int pref_speed_super_desc = 2131099660;
        public static final int pref_texture = 2131099655;
        public static final int pref_texture_desc = 2131099656;
        public static final int pref_title = 2131099654;
        public static final int transparency_to_users_ok = 2131099667;
        public static final int transparency_to_users_text_1 = 2131099665;
        public static final int transparency_to_users_text_2 = 2131099666;
        public static final int transparency_to_users_tittle = 2131099664;
        public static final int wallpaper_author = 2131099649;
        public static final int wallpaper_description = 2131099650;
    }

    public static final class style {
        public static final int AppTheme = 2131165184;
        public static final int Theme_Transparent = 2131165185;
    }

    public static final class styleable {
        public static final int[] IconPreference = {R.attr.icon, R.attr.entryIcons};
        public static final int IconPreference_entryIcons = 1;
        public static final int IconPreference_icon = 0;
    }

    public static final class xml {
        public static final int preferences = 2130968576;
        public static final int wallpaper = 2130968577;
    }
}
