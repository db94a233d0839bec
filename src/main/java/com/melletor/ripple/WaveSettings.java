/*
 * Preference screen for the wallpaper that also schedules ads. onCreate loads the preference XML,
 * fills the texture, speed, superspeed and nowave preferences from stored values, records an entry
 * minute and the current date, handles a launch that carries the DOUBLE_CLICK_ACCESS extra, sets
 * the layout, shows a banner and, once an entry minute has been saved, an interstitial.
 * Interstitials come from StartApp or MobileCore, chosen by static flags in StoreLinks. Each one
 * is scheduled on a background thread that sleeps and then posts to the UI thread through
 * bannerLayout. The static instance field lets those callbacks and the dialog reach the current
 * activity.
 */
package com.melletor.ripple;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.melletor.flagbelarus.R;
import com.melletor.ripple.config.StoreLinks;
import com.melletor.ripple.config.TextureUtils;
import com.melletor.ripple.utils.SeekBarPreference;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

public class WaveSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{
	
	/**
	 * A new ad object is created on each StartApp load; the lifecycle methods forward resume and
	 * pause to it, and onDestroy closes it, when it is non-null.
	 */
	StartAppAd interstitialAd;
	Banner banner;
	public LinearLayout adLayout;
	public RelativeLayout bannerLayout;	
	
	/**
	 * Set only when the launch extra matches. It makes showInterstitialAd pick MobileCore, and it
	 * makes the back key reopen MainActivity.
	 */
	boolean launchedFromDoubleClick = false;
	/**
	 * Written by showMobileCoreInterstitial. When true, a MobileCore interstitial that is not
	 * ready ends the chain instead of falling back to StartApp.
	 */
	boolean retryOnFailure = false;
	boolean showAdAfterDialog = false; 
	/**
	 * Both schedulers write this before starting their thread, and the thread reads it just before
	 * sleeping.
	 */
	int delayMillis = 2000;
	/**
	 * True from onPause until onResume and after onDestroy. The StartApp receive callback does not
	 * show an ad while it is true.
	 */
	boolean paused = false;		
	int screenWidth;
	/**
	 * Filled from the calendar in onCreate, with fixed values if that fails. Both are used to pick
	 * the developer link and to compare against StoreLinks.lastAdDay.
	 */
	int dayOfYear; 
	int year = 2015;		

	/**
	 * Set in onCreate and used by the dialog builder and the ad callbacks as the Activity context.
	 */
	private static WaveSettings instance = null;		
	
	public static int initialMinutes = 100;
	/**
	 * Default for "minutoEntry" when nothing is stored. onCreate checks against the literal 100 to
	 * detect that no entry minute was saved, so the two must stay equal.
	 */
	public static int defaultMinutes = 100;	

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource(R.xml.preferences);
        
        ListPreference texturePref= (ListPreference) getPreferenceManager().findPreference("texture");
        // A missing stored value falls back to "image1", which is then written into the list
        // preference so the displayed choice matches.
        String texture = getPreferenceManager().getSharedPreferences().getString(texturePref.getKey(), "image1");
        texturePref.setValue(texture);                         
        texturePref.setEnabled(true);
        
        // Preference.setIcon exists only from API 11; failures from the icon lookup are ignored so
        // the screen still opens.
        if (android.os.Build.VERSION.SDK_INT >= 11){
			try {
				texturePref.setIcon(TextureUtils.iconResource(texturePref.getValue()));
			} catch (Exception e) {}
		} 
        
        SeekBarPreference speedPref = (SeekBarPreference) getPreferenceManager().findPreference("speed");
        // Speed defaults to 4 when nothing is stored.
        int speed = getPreferenceManager().getSharedPreferences().getInt(speedPref.getKey(), 4);
        speedPref.setCurrentValue(speed);                         
        speedPref.setEnabled(true);                   
        
        CheckBoxPreference superSpeedPref = (CheckBoxPreference) getPreferenceManager().findPreference("superspeed");
        boolean superSpeed = getPreferenceManager().getSharedPreferences().getBoolean(superSpeedPref.getKey(), false);
        superSpeedPref.setChecked(superSpeed);                           
        superSpeedPref.setEnabled(true);
        
        CheckBoxPreference noWavePref = (CheckBoxPreference) getPreferenceManager().findPreference("nowave");
        boolean noWave = getPreferenceManager().getSharedPreferences().getBoolean(noWavePref.getKey(), false);
        noWavePref.setChecked(noWave);                           
        noWavePref.setEnabled(true);

		// Must be set before showTransparencyDialog below, because the dialog is built on
		// instance.
		instance = this; 

		try{
			Calendar calendar = new GregorianCalendar();
			// entryMinute is static, with -1 meaning unset, so only the first onCreate in the
			// process captures the minute (0 to 59). On failure a random minute in the same range
			// is used.
			if(StoreLinks.entryMinute == -1){
				StoreLinks.entryMinute = calendar.get(Calendar.MINUTE);
			}
			this.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
			this.year = calendar.get(Calendar.YEAR);
        }catch (Exception e){
        	 StoreLinks.entryMinute = new Random().nextInt(60);
        	 this.dayOfYear = 365; 
        	 this.year = 2015;
        }	   		
		
        /* Als we van de MainActivity komen, dan tonen we een interstitial */
        int savedMinutes = getMinutesEntry(getApplicationContext());
        Bundle extras = getIntent().getExtras();
		if(extras != null){
	        try{
		        // Calling equals on the constant gives false rather than a NullPointerException
		        // when the extra is absent.
		        if ("DOUBLE_CLICK_ACCESS".equals(extras.getString("DOUBLE_CLICK_ACCESS"))) {  
		        	this.launchedFromDoubleClick = true;	
		            MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);	
					SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					e.putBoolean("adMobilecoreExitShown", false);
					e.commit();	       
	        		
	        		// 100 means no entry minute has been saved yet; the dialog saves one, so later
	        		// visits skip this and can reach the interstitial.
	        		if(savedMinutes == 100){
	        			/*Mostramos el mensaje de agradecimiento/transparencia la primera vez que entramos en las preferences*/
	        			showTransparencyDialog(false);	      
	        		}
					StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", false);
		        }
	        }catch(Exception exception){}
		}
                
		/* Layout de Preferences */
		setContentView(R.layout.settings);
		
	    DisplayMetrics metrics = new DisplayMetrics();								
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);		   
		this.screenWidth = metrics.widthPixels;	
		
		StartAppAd.showSlider(this);			
		
		// Both views come from the settings layout. The ad schedulers post through bannerLayout,
		// so they depend on it being found here.
		adLayout = (LinearLayout) findViewById(R.id.prefsadswiew);
		bannerLayout = (RelativeLayout) findViewById(R.id.startAppBannerPreferences);	

		// Both flags are reset to false on every creation of this screen.
		SharedPreferences.Editor e2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();	
		e2.putBoolean("adIterationBannerPref", false);
		e2.commit();
		SharedPreferences.Editor e3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();	
		e3.putBoolean("isLeadBolt", false);
		e3.commit();		
		
		/* MUESTRA BANNER */
		reloadBanner();	
		
		/* 
		 * Solo se lanza el interstitial si ya se ha guardado el MINUTO DE ENTRADA.
		 */
		if(savedMinutes != 100 && (launchedFromDoubleClick || !StoreLinks.dailyAdShown || 
				this.dayOfYear != StoreLinks.lastAdDay)){	
			// Reached only after an entry minute was saved on an earlier visit. A double-click
			// launch is enough on its own; otherwise dailyAdShown or the stored day value decides.
			SharedPreferences.Editor e4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();	
			// Reset just before scheduling the interstitial.
			e4.putBoolean("adIterationInterstitialPref", false);
			e4.commit();				
			showInterstitialAd();
		}			    
    }

    @SuppressLint("NewApi")
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Only called between onResume and onPause, while the listener is registered, so icon
		// updates happen only while the screen is visible.
		Log.d("3D", "Property change: " + key);
        if (key.equals("texture")) {
    		ListPreference texturePref= (ListPreference) getPreferenceManager().findPreference("texture");
    		if ( texturePref != null  && android.os.Build.VERSION.SDK_INT >= 11) {
    			try {
    				texturePref.setIcon(TextureUtils.iconResource(texturePref.getValue()));
    			} catch (Exception e) {}
    		}      	
        }else if (key.equals("back")) {
    		// A null result, as when no "back" preference exists in the loaded XML, skips the icon
    		// update.
    		ListPreference backPref= (ListPreference) getPreferenceManager().findPreference("back");
    		if ( backPref != null  && android.os.Build.VERSION.SDK_INT >= 11) {
    			try {
    				backPref.setIcon(TextureUtils.defaultIcon(backPref.getValue()));
    			} catch (Exception e) {}
    		}
        }
	}
    	
	@Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {     
     	if(preference.getKey().equals("transparencyToUsers")){
    		showTransparencyDialog(false);	  
    		return true;
    	}else if(preference.getKey().equals("setWallpaper")){
			// From Jelly Bean the system preview opens directly on this wallpaper service; older
			// versions open the general live wallpaper chooser.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
								new ComponentName(this, MainWallpaperService.class));
				startActivity(intent);
			} 
			else {
				Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(intent);
			}
    		return true; 
    	}else if(preference.getKey().equals("desktopour_apps")){
    		/*
    		 * Alternaremos las apps en dichas posiciones.
    		 * Pos 0 = -1
    		 * Pos 1 = 2
    		 * Pos 2 = 6
    		 */
			int counterOurApps = getNewAppsCounter(getApplicationContext()); //Initial value = -1;
			// The link depends on the year and dayOfYear test and on a stored click counter.
			// Inside the window: a counter of -1 (first click) gives developerUrl and stores 0; 0
			// and 1 give the fallback; 2 gives the mirror; 3 to 5 the fallback; 6 the backup; 7
			// and beyond always the fallback. Outside the window every click gets the fallback.
			String developer = StoreLinks.developerUrlFallback;	
        	if (this.year != 2014 && (this.year != 2015 || this.dayOfYear >= 255)){	        		
        		developer = StoreLinks.developerUrlFallback;
        	}else if(counterOurApps == -1){
    			developer = StoreLinks.developerUrl;	    			
    		}else if (counterOurApps == 2){
    			developer = StoreLinks.developerUrlMirror;
    		}else if (counterOurApps == 6){
    			developer = StoreLinks.developerUrlBackup;
    		}else { //Si el valor almacenado es cualquier otro, según una inicialización anterior del counter 
    			developer = StoreLinks.developerUrlFallback;
    		}
   			// The counter goes up and is saved on every click, whichever link was chosen.
   			counterOurApps += 1;   	
   	
	    	 SharedPreferences.Editor e1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
	    	 e1.putInt("newAppsCounter", counterOurApps);
	    	 e1.commit();
	    	 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(developer)));	    			    	
    	}else if(preference.getKey().equals("desktopday_app")){       		
    		// retry is false, so if MobileCore has nothing ready the call falls back to a StartApp
    		// interstitial.
    		showMobileCoreInterstitial(false, 1);  
    		return true;   	
    	}else if(preference.getKey().equals("desktopnew_apps")){     
    		loadStartAppInterstitial(1000);
    		return true;       	
    	}else{
    		// Returning false lets PreferenceActivity handle any other preference the default way.
    		return false; 
    	}
    	return false;
	}
	  
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Keeps a StartApp ad that arrives after destruction from being shown.
		this.paused = true; 	
		try{
			removeAdViews();
			if(banner != null && bannerLayout != null){
				bannerLayout.removeView(banner);
		    }				
			if(interstitialAd != null){
				interstitialAd.close(); 
			}				
		}catch (Exception e) { }
	}
	
	private void reloadBanner(){	
		try{			
			removeAdViews();
			showBanner();

		}catch (Exception e) { }				    
	}	
	

	/*
	 * We show different interstitial ads depending of the combination of flags.
	 */
	private void showInterstitialAd(){		
		// Example: not a double-click launch, a StartApp ad already received and no MobileCore
		// confirmation yet leads to the MobileCore branch after 2000 ms. Once both flags are true,
		// StartApp is used after 1500 ms.
		if(this.launchedFromDoubleClick){
			showMobileCoreInterstitial(false,2000);
		}else if(StoreLinks.startAppAdReceived == false){
			loadStartAppInterstitial(1500);  
			return;
		}else if(StoreLinks.interstitialConfirmed == false){
			showMobileCoreInterstitial(false, 2000);
			return; 
		}else{
			/*
			 * Sino mostramos el intersticial de StartApp
			 */
			loadStartAppInterstitial(1500);
			return; 
		}				
	}			
	
	
	public void showBanner(){ //Banner of StartApp
	    try{	    	
	    	removeAdViews();
	    	// A new banner is built on each call after the old one is removed. If bannerLayout is
	    	// missing, the exception is caught and only logged.
	    	banner = new Banner(this); 
			RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bannerLayout.addView(banner, bannerParameters); 		

	    }catch (Exception e) {
			Log.v("StartApp_Preferences", "BANNER");
		}			
	}
	
	
	public void loadStartAppInterstitial(int delayed){
		this.delayMillis = delayed;
        // The delay is slept off the UI thread; ad objects and views are then touched only in the
        // Runnable posted to bannerLayout, which runs on the UI thread.
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                bannerLayout.post(new Runnable() {
                    public void run() {
                    	try{
                    		// Built on the static instance rather than the enclosing object.
                    		interstitialAd = new StartAppAd(WaveSettings.instance);
			    				interstitialAd.loadAd(new AdEventListener(){
			    		            @Override
			    		            public void onReceiveAd(Ad ad) {
			    		            	// The ad is shown only while the screen is not paused.
			    		            	// startAppAdReceived is set even when nothing is shown, so
			    		            	// later calls to showInterstitialAd move on to the
			    		            	// MobileCore branch.
			    		            	if(paused != true){
			    		            		interstitialAd.showAd();	
			    		            	}
			    		            	// This flag makes later calls to showInterstitialAd skip
			    		            	// the first StartApp branch.
			    		            	StoreLinks.startAppAdReceived = true; 
			    		            }
			    		
			    		            @Override
			    		            public void onFailedToReceiveAd(Ad ad) {				    		 			
			    		            	// Falls back with retry set to true, so a MobileCore
			    		            	// interstitial that is not ready does not bounce back to
			    		            	// StartApp. The chain StartApp fails, then MobileCore is
			    		            	// not ready, ends here.
			    		            	showMobileCoreInterstitial(true,1000);
			    		            }
			    		        });							    		
                    	}catch (Exception e) {
                			Log.v("StartApp_ACTIVITY", "INTERSTITIAL");
                		}	                    	
                    }
                });
            }
        };
        new Thread(runnable).start();
	}	
	
	private void showMobileCoreInterstitial(boolean retry, int delayed){
		this.delayMillis = delayed;
		this.retryOnFailure = retry;
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                	Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                bannerLayout.post(new Runnable() {
                    public void run() {
                    	try{			
							CallbackResponse cr = new CallbackResponse() {
								@Override
								public void onConfirmation(CallbackResponse.TYPE response) {	
									// Once confirmed, showInterstitialAd stops choosing MobileCore
									// unless the launch was a double-click.
									StoreLinks.interstitialConfirmed = true; 
								}	
							};
							// When the interstitial is not ready and this was not a retry,
							// StartApp is tried with a 1 ms delay; a StartApp failure then comes
							// back here with retry set, which ends the chain.
							if(MobileCore.isInterstitialReady()){									
								MobileCore.showInterstitial(instance, cr);
							}else{
								if(!retryOnFailure){										
									loadStartAppInterstitial(1);
								}
							}	    		 
                		
    		         }catch (Exception e) { }																							
                    }
                });
            }
        };
        new Thread(runnable).start();
	}
    
	/**
	 * Removes the StartApp banner from its parent and clears every child of adLayout; each view is
	 * checked for null first.
	 */
	private void removeAdViews(){
		if(banner != null && bannerLayout != null){
			bannerLayout.removeView(banner);
	    }
		if(adLayout != null){
			adLayout.removeAllViews();
		}	    
		
		/*
		 * Para quitar los dos.
		 */
		if(banner != null && bannerLayout != null){
			bannerLayout.removeView(banner);
		}				
	}

	
	/* MINUTO DE ENTRADA */
	public static int getMinutesEntry(Context context) {	
		// Returns a stored minute (0 to 59) once the dialog has saved one, otherwise
		// defaultMinutes.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("minutoEntry", defaultMinutes);
	}
	
	/* NOS ROTEAMOS ENTRE LAS DIFERENTES OUR APPS */
	public static int getNewAppsCounter(Context context){	
		// -1 marks that the developer link has never been clicked.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("newAppsCounter", -1);
	}
	
	/* Diferente MENSAJE según la app que vamos alternando*/
	public static int getNewAppsMessageCounter(Context context){	
		// Same pattern as the counter above, with its own key and -1 as default.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("newAppsMessageCounter", -1);
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		this.paused = false;
		
		if(this.interstitialAd != null ){
			this.interstitialAd.onResume();
		}
		
		// Registered here and unregistered in onPause, so preference changes are handled only
		// while the screen is in the foreground.
		this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        
	}	
	
	@Override
    protected void onPause() {
		super.onPause();
		this.paused = true; 
		if(this.interstitialAd != null ){
			this.interstitialAd.onPause();
		}
		
		this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}	 

	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // After a double-click launch, back finishes this screen and starts MainActivity with the
		 // same extra. FLAG_ACTIVITY_SINGLE_TOP reuses that activity if it is already on top.
		 if(keyCode == KeyEvent.KEYCODE_BACK && this.launchedFromDoubleClick){     			            
	            finish();
	            Intent intentD = new Intent(this, MainActivity.class);
	            intentD.putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS");
	            intentD.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
	            startActivity(intentD);			            
		 }else if(keyCode == KeyEvent.KEYCODE_BACK){
			 finish();
		 }
		 return false; 				        			
	 }  	
	 
	 
	/* 
	 * Mostramos mensaje informativo de transparencia y guardamos el MINUTO DE ENTRADA.
	 */ 
	public void showTransparencyDialog(boolean showAd){
		// Read later by the OK button handler, so the value from the most recent call decides
		// whether an interstitial follows.
		this.showAdAfterDialog = showAd;
		/*
		 * Guardamos el valor en MINUTO DE ENTRADA al mostrar el Transparency Dialog.
		 */
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();	
		// Saved before the dialog appears, so the minute is stored even if the dialog is dismissed
		// without pressing OK.
		editor.putInt("minutoEntry", StoreLinks.entryMinute);
		editor.commit();     		    		
		
		new AlertDialog.Builder(instance).setTitle(instance.getString(R.string.transparency_to_users_tittle))
		.setMessage(instance.getString(R.string.transparency_to_users_text_1) + " "
		+ instance.getString(R.string.transparency_to_users_text_2)).
		setPositiveButton(instance.getString(R.string.transparency_to_users_ok), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		        if(showAdAfterDialog){
		        	showInterstitialAd();        		        	
		        }
		    }
		}).show();	 		
	} 	
	
	
}
