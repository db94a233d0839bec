package com.melletor.ripple;

import static com.melletor.ripple.TestSupport.runDelayedPosts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.melletor.flagbelarus.R;
import com.melletor.ripple.config.StoreLinks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.resetStoreLinks();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A launch after the first one: the entry minute is stored. */
    private MainActivity launchWithCounter(int newAppsMessageCounter) {
        prefs.edit().putInt("minutoEntry", 30).putInt("newAppsMessageCounter", newAppsMessageCounter).commit();
        return launch();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchShowsThePreviewThenTheTransparencyDialog() throws Exception {
        MainActivity activity = launch();

        assertNotNull("the preview's surface has the renderer", activity.renderer.orientation);
        LinearLayout mainLayout = activity.findViewById(R.id.mainLayout);
        assertEquals(Color.BLACK, ((ColorDrawable) mainLayout.getBackground()).getColor());
        assertNull(ShadowDialog.getLatestDialog());

        runDelayedPosts();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("About this app", shadowOf(dialog).getTitle().toString());
        int minute = StoreLinks.entryMinute;
        assertTrue(minute >= 0 && minute < 60);
        assertEquals(minute, prefs.getInt("minutoEntry", 100));

        assertNull(activity.startAppAd);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runDelayedPosts();
        assertNotNull("OK goes on to the next ad", activity.startAppAd);
        assertNull("the stand-ins have no ad to show", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreAppsDialogYesOpensTheLinkChosenByTheCounter() throws Exception {
        MainActivity activity = launchWithCounter(5);
        TestSupport.setLinks();

        runDelayedPosts();
        AlertDialog dialog = latestDialog();
        assertEquals("More apps", shadowOf(dialog).getTitle().toString());
        assertEquals(6, prefs.getInt("newAppsMessageCounter", 0));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runDelayedPosts();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(TestSupport.BACKUP, opened.getDataString());
    }

    @Test
    public void moreAppsDialogNoTriesTheInterstitialThenStartApp() throws Exception {
        MainActivity activity = launchWithCounter(5);
        runDelayedPosts();

        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runDelayedPosts();
        assertNotNull(activity.startAppAd);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherCountersCountUpAndTryAnAdAtMostOnceADay() throws Exception {
        MainActivity first = launchWithCounter(10);
        assertEquals(11, prefs.getInt("newAppsMessageCounter", 0));
        assertTrue(StoreLinks.dailyAdShown);
        assertEquals(new GregorianCalendar().get(Calendar.DAY_OF_YEAR), StoreLinks.lastAdDay);
        runDelayedPosts();
        assertNotNull(first.startAppAd);
        assertNull("no more-apps dialog", ShadowDialog.getLatestDialog());

        MainActivity second = launch();
        runDelayedPosts();
        assertEquals(12, prefs.getInt("newAppsMessageCounter", 0));
        assertNull("a second launch on the same day tries no ad", second.startAppAd);

        launchWithCounter(25);
        assertEquals(-1, prefs.getInt("newAppsMessageCounter", 0));
        runDelayedPosts();
    }

    @Test
    public void menuOpensTheWallpaperSettingsAndLinksAndShares() throws Exception {
        MainActivity activity = launch();
        runDelayedPosts();
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.glSurface)).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals("Share", menu.findItem(R.id.action_share).getTitle().toString());
        assertEquals("Exit", menu.findItem(R.id.menusalir).getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.menufondo);
        Intent wallpaper = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        assertEquals(new ComponentName(activity, MainWallpaperService.class),
                wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        shadowOf(activity).clickMenuItem(R.id.menuajustes);
        assertEquals(WaveSettings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Outside the counter's year window every tap opens the fallback link; the counter is saved one higher.
        shadowOf(activity).clickMenuItem(R.id.desktopmoreapps);
        assertEquals(TestSupport.FALLBACK, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(0, prefs.getInt("newAppsCounter", -1));

        Intent share = activity.createShareIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.melletor.flagbelarus",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.menusalir);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuAdItemsAndTransparencyDialog() throws Exception {
        MainActivity activity = launchWithCounter(10);
        runDelayedPosts();
        activity.startAppAd = null;

        shadowOf(activity).clickMenuItem(R.id.desktopdayapp);
        runDelayedPosts();
        assertNotNull("app of the day falls back to StartApp", activity.startAppAd);

        activity.startAppAd = null;
        shadowOf(activity).clickMenuItem(R.id.desktopnewapps);
        runDelayedPosts();
        assertNotNull(activity.startAppAd);

        activity.startAppAd = null;
        shadowOf(activity).clickMenuItem(R.id.transparency_to_users_tittle_menu_id);
        runDelayedPosts();
        AlertDialog dialog = latestDialog();
        assertEquals("About this app", shadowOf(dialog).getTitle().toString());
        assertEquals(StoreLinks.entryMinute, prefs.getInt("minutoEntry", 100));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runDelayedPosts();
        assertNull("from the menu, OK shows no ad", activity.startAppAd);
    }

    @Test
    public void backAndResultFinishAndDestroyResetsTheFlags() throws Exception {
        MainActivity activity = launchWithCounter(10);
        runDelayedPosts();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("no interstitial is ready, so back finishes at once", activity.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        runDelayedPosts();
        controller.get().onActivityResult(1, 0, null);
        assertFalse(controller.get().isFinishing());
        controller.get().onActivityResult(66, 0, null);
        assertTrue(controller.get().isFinishing());

        StoreLinks.sessionFlag = true;
        StoreLinks.dailyAdShown = true;
        StoreLinks.interstitialConfirmed = true;
        StoreLinks.startAppAdReceived = true;
        controller.pause().stop().destroy();
        assertFalse(StoreLinks.sessionFlag || StoreLinks.dailyAdShown
                || StoreLinks.interstitialConfirmed || StoreLinks.startAppAdReceived);
        assertEquals(-1, StoreLinks.entryMinute);
    }

    @Test
    public void datedLinksFollowTodaysEntry() throws Exception {
        MainActivity activity = launchWithCounter(10);
        runDelayedPosts();
        Calendar today = new GregorianCalendar();
        int day = today.get(Calendar.DAY_OF_MONTH);
        int month = today.get(Calendar.MONTH) + 1;
        activity.dateWallpapers = new String[32][13];
        activity.dateWallpapers[day][month] = "xmas";

        TestSupport.setLinks();
        activity.messageCounter = -1;
        activity.updateWallpaperLinks();
        assertEquals(StoreLinks.storeUrlPrefix + "xmas", StoreLinks.developerUrl);
        assertEquals("the older links move down", TestSupport.PRIMARY, StoreLinks.developerUrlMirror);
        assertEquals(TestSupport.MIRROR, StoreLinks.developerUrlBackup);

        TestSupport.setLinks();
        activity.dateWallpapers[day][month] = null;
        activity.updateWallpaperLinks();
        assertEquals("no entry today: nothing moves", TestSupport.PRIMARY, StoreLinks.developerUrl);

        activity.dateWallpapers[day][month] = "flagbelarus";
        activity.updateWallpaperLinks();
        assertSame(TestSupport.FALLBACK, StoreLinks.developerUrl);
        assertSame(TestSupport.FALLBACK, StoreLinks.developerUrlMirror);
        assertSame(TestSupport.FALLBACK, StoreLinks.developerUrlBackup);
    }
}
