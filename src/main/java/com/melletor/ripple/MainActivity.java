/*
 * Hosts the wave scene in a GLSurfaceView whose WaveRenderer shares one SceneState with this
 * activity, and around it sequences promotional dialogs, ads and store links. onCreate reads the
 * calendar and initializes the ad SDKs unless the launch carries the double-click extra. It then
 * builds the layout and picks one startup path from stored preferences: a transparency dialog, a
 * more-apps dialog, or a counted pass that may show one ad per day. Delayed work runs on a plain
 * thread that sleeps and then posts back to the UI thread through mainLayout. Static fields in
 * StoreLinks carry session flags and the three rotating store URLs, which updateWallpaperLinks
 * rewrites from a day/month table that fillWallpaperTable must fill first.
 */
package com.melletor.ripple;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ShareActionProvider;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MCEWidgetTextProperties;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.melletor.flagbelarus.R;
import com.melletor.ripple.config.StoreLinks;
import com.melletor.ripple.render.WaveRenderer;
import com.melletor.ripple.render.SceneState;
import com.melletor.ripple.views.WaveSurfaceView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MainActivity extends Activity 
{	 
	 /**
	  * Created in onCreate with this activity and sceneState and handed to the GL view; it stays
	  * null until then.
	  */
	 public  WaveRenderer renderer = null;
	 
	 private GLSurfaceView glSurfaceView = null;
	 /**
	  * Scene state shared with the renderer: this activity and WaveRenderer hold the same
	  * instance.
	  */
	 public SceneState sceneState = new SceneState();
	 
	 /**
	  * Set by showInterstitialDelayed and read only when its posted task runs. When true, an
	  * unready interstitial does not fall back to loading a StartApp ad. Because it is a single
	  * field, a newer call changes what an already pending task sees.
	  */
	 boolean desktopMode = false;
	 /**
	  * Set by showTransparencyDialog; when true, pressing OK on that dialog goes on to showNextAd.
	  */
	 boolean reopenAfter = false;
	 /**
	  * Becomes true on the first back press; after that any key event finishes the activity
	  * directly instead of trying an interstitial.
	  */
	 boolean exitRequested = false;
	 
	 /**
	  * Self-reference assigned in onCreate, used by the anonymous callbacks that need the Activity
	  * as a context.
	  */
	 public MainActivity activity = null;

	 /**
	  * True when the launching intent carries the DOUBLE_CLICK_ACCESS extra with that same string
	  * as its value. The init calls in onCreate's else-branch are then skipped, and showNextAd
	  * uses the short 1000 ms StartApp delay.
	  */
	 boolean doubleClickAccess = false; 
	 
	 /**
	  * Tracks the lifecycle state; a StartApp ad that arrives while this is true is recorded as
	  * received but not shown.
	  */
	 boolean paused = false;
	 
	 String packageName;
	  
	 StartAppAd startAppAd;

	 int screenWidth;
	 /**
	  * In-memory copy of the newAppsMessageCounter preference. onCreate and showMoreAppsDialog
	  * increment it and write it back, and it also selects links in updateWallpaperLinks and the
	  * more-apps dialog.
	  */
	 int messageCounter;
	 private int year;
	 
	 private LinearLayout adLayout, mainLayout;
	 int dayOfYear;
	 
	 private int resultRequestCode = 66;

	 @Override
     protected void onCreate(Bundle savedInstanceState)  
     {
          super.onCreate(savedInstanceState); 
          
          // Captures minute, day of year and year once. entryMinute is only sampled while it is
          // still -1, so it survives recreation until onDestroy resets it. If the calendar throws,
          // a random minute in 0..59 and fixed day and year values are used, so the later parity
          // and date checks still have inputs.
          try {
        	  Calendar calendar = new GregorianCalendar();
              if (StoreLinks.entryMinute == -1)
            	  StoreLinks.entryMinute = calendar.get(Calendar.MINUTE);      	  
        	  dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);  	  
        	  year = calendar.get(Calendar.YEAR);
          } catch (Exception e) {
        	  Random rand = new Random();
        	  StoreLinks.entryMinute = rand.nextInt(60);
        	  
        	  dayOfYear = 365;
        	  year = 2014;
          }
          
	      activity = this;
		  packageName = getPackageName();          
          
	      // The extra must be present and equal the string DOUBLE_CLICK_ACCESS. A null bundle or
	      // any other value takes the else path and initializes both ad SDKs.
	      Bundle extras = getIntent().getExtras();	 
	      if(extras != null && "DOUBLE_CLICK_ACCESS".equals(extras.getString("DOUBLE_CLICK_ACCESS")))
	      {
	    	   doubleClickAccess = true;
	      } else {
	    	   StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", false);	
	    	   MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);	    	   
	      }   
	      
	      // Installs the layout through the MobileCore slider. If the SDK throws, the same layout
	      // is set directly, so the findViewById calls below still find glSurface and the two
	      // layouts.
	      try
	      {
	    	  MobileCore.getSlider().setContentViewWithSlider(this, R.layout.main);
	      } catch (Exception e) {
	      	  setContentView(R.layout.main);  
	      }	  
      	  
          // Sets the slider's share, rate and offer-wall labels from string resources; on any
          // failure the plain layout is set so the activity still has its views.
          try 
          {
	    	  MobileCore.getSlider().setContentViewWithSlider(this, R.layout.main);
	    	  MobileCore.getSlider().setWidgetTextProperty("ironsourceShare1", MCEWidgetTextProperties.MAIN_TEXT, getString(R.string.mc_share)); 
	    	  MobileCore.getSlider().setWidgetTextProperty("ironsourceRateUs1", MCEWidgetTextProperties.MAIN_TEXT, getString(R.string.mc_rate));  
	    	  MobileCore.getSlider().setWidgetTextProperty("ironsourceOfferWallOpener1", MCEWidgetTextProperties.MAIN_TEXT, getString(R.string.mc_offer));			    	 
          } catch (Exception e) {
         	 setContentView(R.layout.main);  
          }	
 	      
	      // The cast requires R.id.glSurface to be a WaveSurfaceView in the layout. The config
	      // chooser has to be set before setRenderer below, as GLSurfaceView requires.
	      this.glSurfaceView = (WaveSurfaceView) this.findViewById(R.id.glSurface);
	      this.glSurfaceView.setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() 
	      {	
			@Override
			public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) 
			{
					//request a 16-bit depth buffer
		              int[] attributes 
		              = new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
		              // Only one slot is requested, so the first config EGL ranks for a 16-bit
		              // depth buffer is the one returned.
		              EGLConfig[] configs = new EGLConfig[1];
		              int[] result = new int[1];
		              egl.eglChooseConfig(display, attributes, configs, 
		                    1, result);
		              return configs[0];
			}
		});	     
	      
    	 // The renderer receives the activity and the shared sceneState; setRenderer then starts
    	 // the GL render thread.
    	 this.renderer = new WaveRenderer(activity, this.sceneState);  	  
        
	     this.glSurfaceView.setRenderer(this.renderer); 
	     
	     // Writes defaults from preferences.xml only for keys not yet set, because readAgain is
	     // false, so the WaveSettings reads below see initialized values.
	     PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preferences, false);  
	     // The value 100 selects the transparency-dialog startup path below and the longer 5000 ms
	     // stickee delay.
	     final int minutesEntry =WaveSettings.getMinutesEntry(getApplicationContext());
	     
	     DisplayMetrics dm = new DisplayMetrics();
	     getWindowManager().getDefaultDisplay().getMetrics(dm);
	     screenWidth = dm.widthPixels;

	     adLayout = (LinearLayout)findViewById(R.id.adLayout);
	     mainLayout = (LinearLayout)findViewById(R.id.mainLayout);	 
	      
	     mainLayout.setBackgroundColor(Color.BLACK);
	     
	     // Clears two boolean flags on every launch; each edit is committed synchronously before
	     // the next one begins.
	     SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	     Editor et = prf.edit();
	     et.putBoolean("adIterationBanner", false);
	  	 et.commit();	
	  	  	      
	  	 et = prf.edit();
	  	 et.putBoolean("isLeadBolt", false);
	  	 et.commit();	  		 
	  	 
	  	 MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
	  	 
	  	// Stickee delay is 5000 ms on the transparency-dialog path and 2000 ms otherwise.
	  	if (minutesEntry == 100) {
	  		showStickeeAfter(5000);
		  } else {
			  showStickeeAfter(2000);
		  }  
        
	     messageCounter = WaveSettings.getNewAppsMessageCounter(getApplicationContext());	
	      
	     // The table must be filled before updateWallpaperLinks reads dateWallpapers[day][month];
	     // otherwise every cell is null and the links stay unchanged.
	     fillWallpaperTable();
	     updateWallpaperLinks();

	     // Exactly one startup action runs: the transparency dialog (whose OK then calls
	     // showNextAd), the more-apps dialog, or a counted pass that may show an ad.
	     if (minutesEntry == 100) {
	    	 showTransparencyDialog(true, 2500);
         } else {
		    // Java groups this as (date gate && counter is -1 or 2) || counter == 5, so a counter
		    // of 5 opens the dialog in any year. Example: a counter of -1 within the date gate
		    // opens it, and the dialog raises the counter to 0; a counter of 10 falls to the next
		    // branch.
		    if ( ( (year == 2014) || ( (year == 2015) && (dayOfYear < 255) ) ) && (messageCounter == -1 || messageCounter == 2) || messageCounter == 5 ) 
		    {
		    	showMoreAppsDialog(3000);
		    } 
		    else if (messageCounter < 25) 
			 {
			 	// Counters from 0 to 24 that the dialog condition did not catch are incremented
			 	// and persisted, so each launch advances one step; for example, 10 becomes 11.
			 	messageCounter++;
		    	prf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor et2 = prf.edit();
				et2.putInt("newAppsMessageCounter", messageCounter);
			 	et2.commit();	
			 	
			 	// The check passes when the flag is clear or the stored day differs from today.
			 	// Both values are static in StoreLinks, and onDestroy clears the flag, so a new
			 	// activity instance can show an ad again on the same day.
			 	if (!StoreLinks.dailyAdShown || dayOfYear != StoreLinks.lastAdDay) //at most once per day
			 	{
			 		StoreLinks.dailyAdShown = true;
			 		StoreLinks.lastAdDay = dayOfYear;	
			 		 
			 		showNextAd();	
			 	}			 	  
		    } 
		    else 
		    {
		    	// At 25 or above the counter returns to -1, which re-enables the -1 case of the
		    	// dialog condition on the next launch.
		    	messageCounter=-1; //loop over
		    	
		    	prf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			    et = prf.edit();
				et.putInt("newAppsMessageCounter", messageCounter);
			    et.commit();	
			    
			    if (!StoreLinks.dailyAdShown || dayOfYear != StoreLinks.lastAdDay) //at most once per day
			    {
			    	StoreLinks.dailyAdShown = true;
			    	StoreLinks.lastAdDay = dayOfYear;	
			    	
			    	showNextAd();
			    }	
		    }   
         }	  
     }
       
  
     @Override
     protected void onPause()
     {		 
    	  super.onPause();
    	  paused = true;
 
    	  Log.d("3D", "Pause Activity"); 

    	  // Forwards the pause to the current StartApp ad, if one was created, before pausing GL
    	  // rendering. Exceptions from the ad SDK are swallowed so the GL view is always paused.
    	  try {
	    	  if (startAppAd != null)
	    		  startAppAd.onPause();
    	  } catch (Exception e) {}
	      this.glSurfaceView.onPause(); 
	      
	      System.gc();     	  
     }
     
     @Override
     protected void onResume()
     {
    	 super.onResume();
    	 paused = false;
    	 
    	 Log.d("3D", "Resume Activity");
    	 
    	 if (startAppAd != null)
			  startAppAd.onResume();	  
    	 
	     // Resumes the GL thread paused in onPause; GLSurfaceView expects these calls to mirror
	     // the activity lifecycle.
	     this.glSurfaceView.onResume();	     
     }   
 
     @Override
     protected void onStop() {
         super.onStop();	 
         
	 }
  
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu, menu);
	    
	    // The share provider is only wired on API 14+. Any failure, such as the share item having
	    // no ShareActionProvider, is ignored so the menu still shows.
	    try 
	    {
		    MenuItem item = menu.findItem(R.id.action_share);
		    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
		    {
		    	ShareActionProvider mShareActionProvider = (ShareActionProvider) item.getActionProvider();
		    	mShareActionProvider.setShareIntent(this.createShareIntent());
		    }	     
	    } catch (Exception e) {}
	    	
	    return true;
	}
	
	
	/**
	 * Builds a plain-text send intent whose subject is the app name and whose body is the Play
	 * Store details URL for this package.
	 */
	public Intent createShareIntent() {
		   Intent shareIntent = new Intent(Intent.ACTION_SEND);
		   shareIntent.setType("text/plain");
		   shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " ... ");
		   shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
		   return shareIntent;
    }	
  
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	   final int id = item.getItemId();
	   switch (id) {	
		   case R.id.menufondo: 
			   // API 16+ opens the live-wallpaper preview for MainWallpaperService directly; older
			   // versions open the general live-wallpaper chooser.
			   if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, com.melletor.ripple.MainWallpaperService.class));
			   	    startActivity(intent);			   	   
			   } else {
			        startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
			   }
		   break;
		   case R.id.menuajustes:
			   startActivity(new Intent(getApplicationContext(),
			            WaveSettings.class));  
	       	  break;				
		   case R.id.desktopmoreapps: 
		   {
		        // Within the date gate, stored counter values -1, 2 and 6 pick the primary, mirror
		        // and backup URLs. Every other value, and any date outside the gate, uses the
		        // fallback. The counter is then incremented and saved; for example, -1 opens
		        // developerUrl and stores 0.
		        int newAppsCounter = WaveSettings.getNewAppsCounter(getApplicationContext());
		        String url = StoreLinks.developerUrlFallback;
		        
		        if (year == 2014 || ( (year == 2015) && (dayOfYear < 255) ) ) 
		        {
		        	 if (newAppsCounter == -1)
		        		 url = StoreLinks.developerUrl; 
		        	 else if (newAppsCounter == 2) 
		        		 url = StoreLinks.developerUrlMirror;
		        	 else if (newAppsCounter == 6) 
		        		 url = StoreLinks.developerUrlBackup;
		        }
		   		   		 
		        newAppsCounter++;
		   		SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		   		Editor et = prf.edit();
		   		et.putInt("newAppsCounter", newAppsCounter);
		   		et.commit();				    
		       		    		  				
				Intent appDay = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(appDay);
		   }
		   break;	 
		   case R.id.desktopdayapp: 	   
		       // Even a 1 ms delay still goes through the worker thread and the UI post. Passing
		       // desktop=false lets an unready interstitial fall back to StartApp.
		       showInterstitialDelayed(false, 1);
		   break;
		   case R.id.desktopnewapps: 	 
			   loadStartAppAd(1);
		   break;
		   case R.id.transparency_to_users_tittle_menu_id:
			   showTransparencyDialog(false, 1);
		   break;
		    case R.id.menusalir: 
		    finish();
		   break;
	   }  
	   
	   return true;
	}   

	
	/**
	* Closes this activity when the request started with resultRequestCode returns.
	**/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    	    
	    if(requestCode == this.resultRequestCode)
	    {
	    	finish(); 
	    }

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{			
		// Every key event is passed on; handleBackKey decides whether it counts as the first back
		// press.
		handleBackKey(keyCode, event, false);
		
		return false;
	}	
	
	public void handleBackKey(int keyCode, KeyEvent event, boolean forced) 
	{
		try {
			// Once an exit is pending, any key finishes at once. Otherwise only a non-repeating
			// back press, or a forced call, starts the exit: it marks the activity paused so a
			// late StartApp ad is not shown, then tries an interstitial first. Any exception
			// finishes directly.
			if (exitRequested) 
		    { 
		          paused = true; 
		       
		          finish();
		    }  
		    else if ( forced || ( (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) ) ) 
		    { 		
		         paused = true;
		         exitRequested = true;
		           
		         finishWithAd(false);	
		    }		
		} catch (Exception e) {
			finish();	
		}			
	}		  
		
	@Override  
	public void onDestroy() 
	{ 
		// Marked paused first so a StartApp callback arriving during teardown does not show its
		// ad.
		paused = true;
		
	    try {
	    	// Resets the static session state so the next instance starts fresh. Setting
	    	// entryMinute to -1 lets onCreate sample the minute again, and clearing dailyAdShown
	    	// reopens the daily ad check.
	    	StoreLinks.sessionFlag = false;
	    	StoreLinks.dailyAdShown = false;
			StoreLinks.entryMinute = -1;
			StoreLinks.interstitialConfirmed = false;
			StoreLinks.startAppAdReceived = false;
			
			// Pauses and then closes the most recent StartApp ad. All teardown errors are
			// swallowed so super.onDestroy always runs.
			if (startAppAd != null) {
				startAppAd.onPause();
				
	    	    startAppAd.close();
	    	}		    
		    
	    	MobileCore.hideStickee();
	    	
	    	removeAdViews();	    
		} catch (Exception e){}
	    
		super.onDestroy();  
	}   
	  
	private void showNextAd() {
		 // Picks the ad by launch context. Double-click launches load StartApp after 1000 ms;
		 // otherwise an even entryMinute loads StartApp after 2500 ms and an odd one shows the
		 // interstitial after 3000 ms. Example: minute 14 gives StartApp, minute 15 the
		 // interstitial.
		 if (doubleClickAccess) 
      	 {
  			loadStartAppAd(1000);	
  		 } 
	     else if ((StoreLinks.entryMinute % 2) == 0 ) 
		 {
			loadStartAppAd(2500);	
		 } else {
			showInterstitialDelayed(false, 3000);
		 }		
	}
	
	private void showStickeeAfter(int milli) {
		scheduleStickee(milli);	             
	}
	  
	/**
	 * Each delayed helper's worker thread sleeps for that helper's own milli off the main thread,
	 * and the SDK call is posted back to it through mainLayout.
	 */
	public void scheduleStickee(final int milli)
	{

	     Runnable r = new Runnable() {
	    	    
	    	 @Override
	    	 public void run() {

				try {
					// An interruption only logs and then proceeds, so the stickee task is still
					// posted, just earlier.
					Thread.sleep(milli);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				 mainLayout.post(new Runnable() {
					 
					 	@Override
					 	public void run() {			
							// Bottom-left is the default, switched to bottom-right when
							// entryMinute is a multiple of 3, for example 27. The stickee is shown
							// only if the SDK reports it ready, with no retry.
							MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.BOTTOM_LEFT);
							if (StoreLinks.entryMinute % 3 == 0) {
								MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.BOTTOM_RIGHT);
							}	
									
					    	if (MobileCore.isStickeeReady())
					    	{
					    		MobileCore.showStickee(activity); 
					    	}	
						} });
			  	 }
			};

		    new Thread(r).start();
	}  
	
	 private void showInterstitialDelayed(final boolean desktop, final int milli) 
	 {
		     // Stored in a field before the thread starts; the posted task reads it when it runs,
		     // after milli ms.
		     this.desktopMode = desktop;
		     
		     Runnable r = new Runnable() {
		    	    
		    	 @Override
		    	 public void run() {

					try {
						Thread.sleep(milli);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					 mainLayout.post(new Runnable() {
						 
						 	@Override
						 	public void run() {
						 		try {
							    	 // The callback only records in StoreLinks that the
							    	 // interstitial was confirmed.
							    	 CallbackResponse response = new CallbackResponse() 
					    	    	 {	
									      @Override
									      public void onConfirmation(TYPE type) 
									      {
									    	  StoreLinks.interstitialConfirmed = true;
									      }  
							    	 };   
								    
							    	 // If the interstitial is not ready, a non-desktop call falls
							    	 // back to a StartApp load after 1 ms. A desktop call does
							    	 // nothing further, which ends the fallback chain started by a
							    	 // failed StartApp load.
							    	 if (MobileCore.isInterstitialReady()) {
							        	MobileCore.showInterstitial(activity, response);
							        } else if (!desktopMode) 	
							        	loadStartAppAd(1);
						 		} catch (Exception e) {} 
						 		}});
				  	 }
				};

			    new Thread(r).start();
	 }  
	 
	 /**
	  * Makes the same ready-or-StartApp choice as showInterstitialDelayed, but runs immediately on
	  * the caller's thread with no desktop check, so an unready interstitial always leads to a
	  * StartApp load.
	  */
	 private void showInterstitialOrLoad() 
	 {		    	
			try {
		    	 CallbackResponse response = new CallbackResponse() 
		    	 {	
				      @Override
				      public void onConfirmation(TYPE type) 
				      {
				    	  StoreLinks.interstitialConfirmed = true;
				      }  
		    	 };   
			    
		    	 if (MobileCore.isInterstitialReady()) {
		        	MobileCore.showInterstitial(activity, response);
		        } else 	
		        	loadStartAppAd(1);
			} catch (Exception e) {}
	 }  
	
	 
	 /**
	  * Exits through an interstitial when one is ready, finishing only once it confirms;
	  * otherwise, or on any exception, it finishes at once.
	  */
	 private void finishWithAd(final boolean normalInt) 
	 {		
	    	try {
		    	 CallbackResponse response = new CallbackResponse() 
		    	 {	
				      @Override
				      public void onConfirmation(TYPE type) 
				      {
						  activity.finish();
				      }  
		    	 };
			    
		    	 if (MobileCore.isInterstitialReady()) {	    		 
		    		 MobileCore.showInterstitial(activity, response);
		    	 } else {  
		    		 activity.finish();
		    	 }
	    	} catch (Exception e){activity.finish();}
	}	 
	 
	 /**
	  * Each call replaces startAppAd with a new instance, so onPause, onResume and onDestroy act
	  * only on the most recent ad.
	  */
	 public void loadStartAppAd(final int milli) 
	 {
				  
		     Runnable r = new Runnable() {
		    	    
		    	 @Override
		    	 public void run() {

					try {
						Thread.sleep(milli);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					 mainLayout.post(new Runnable() {
						 
						 	@Override
						 	public void run() {
								try {
									startAppAd = new StartAppAd(activity);		 
									startAppAd.loadAd(new AdEventListener()
									{
									    @Override
									    public void onReceiveAd(Ad ad) {
								    		// The ad is shown only while the activity is not
								    		// paused, but startAppAdReceived is set either way.
								    		if (!paused)
								    			startAppAd.showAd();
								    		
								    		  StoreLinks.startAppAdReceived = true;
									    }
									    @Override
									    public void onFailedToReceiveAd(Ad ad) {
									    	//desktop mode keeps the fallback from loading StartApp again
									       showInterstitialDelayed(true, 1000);
									    }
										});	
		    	
							} catch (Exception e) {
								Log.v("StartApp_ACTIVITY", "INTERSTITIAL");
							}
						} });
				  	 }
				};

			    new Thread(r).start();
	 }	 
	 
	 private void removeAdViews() 
	 {
    		// Empties the ad container if it was found in the layout; this runs from onDestroy.
    		if (adLayout != null) 
    		{ 
	    		adLayout.removeAllViews();  
    		}   
	 }  

	 public void showTransparencyDialog(boolean reopen, final int milli) 
	 {
		 // Held in a field so the dialog's OK handler can read it; a later call can overwrite it
		 // before an earlier dialog is answered.
		 this.reopenAfter = reopen;
		 
		 Runnable r = new Runnable() {
	    	    
	    	 @Override
	    	 public void run() {

				try {
					Thread.sleep(milli);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				 mainLayout.post(new Runnable() {
					 
					 	@Override
					 	public void run() {	
					 		// Saves the current entryMinute under minutoEntry each time the dialog
					 		// is built, before it is shown.
					 		SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					 		Editor et = prf.edit();
					 		et.putInt("minutoEntry", StoreLinks.entryMinute);
					 		et.commit();			
					 					 		
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							
							builder.setTitle(activity.getString(R.string.transparency_to_users_tittle))
							.setMessage(activity.getString(R.string.transparency_to_users_text_1) + " " + activity.getString(R.string.transparency_to_users_text_2))															
							.setPositiveButton(activity.getString(R.string.transparency_to_users_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {										
										// Only the startup path passes reopen=true, so only then
										// does OK continue to the usual ad choice; from the menu,
										// OK just closes the dialog.
										if (reopenAfter) {
											showNextAd();
										}
									}
								}
							).show();
				  }});
			  	 }
			};

		    new Thread(r).start();
	    }	 
	
	    public void showMoreAppsDialog(final int milli)
	    {		    	
	    	Runnable r = new Runnable() 
	    	{
	    	   	    
	    		@Override
	    		public void run() {

	    					try {
	    						Thread.sleep(milli);
	    					} catch (InterruptedException e) {
	    						e.printStackTrace();
	    					}

	    					mainLayout.post(new Runnable() {

	    						@Override
	    						public void run() {	
	    							// The counter is raised before the dialog is built, and the
	    							// buttons read it later, so the URL choice sees the raised
	    							// value. A stored -1 becomes 0 and opens developerUrl, 2
	    							// becomes 3 for the mirror, 5 becomes 6 for the backup, and
	    							// anything else uses the fallback.
	    							messageCounter++;
	    							
	    							SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    							SharedPreferences.Editor et = prf.edit();
	    							et.putInt("newAppsMessageCounter", messageCounter);
	    						  	et.commit(); 
	    						
	    						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							
							builder.setTitle(activity.getString(R.string.more_apps))
							.setMessage(activity.getString(R.string.moreappstext))															
						    .setPositiveButton(activity.getString(R.string.moreappsyesplease), new DialogInterface.OnClickListener() 
						    {
						           public void onClick(DialogInterface dialog, int id) 
						           {   
							    		String url = StoreLinks.developerUrlFallback;
						    			if (messageCounter == 0)
						    				url = StoreLinks.developerUrl;
						    			else if (messageCounter == 3)
						    				url = StoreLinks.developerUrlMirror;
						    			else if (messageCounter == 6)
						    				url = StoreLinks.developerUrlBackup;
						    			
										Intent appDay = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
										startActivity(appDay);
						           }
						    }).setNegativeButton(activity.getString(R.string.moreappsnothanks), new DialogInterface.OnClickListener() 
						    {
						           // Declining leads to an immediate interstitial, or to a
						           // StartApp load if none is ready.
						           public void onClick(DialogInterface dialog, int id) 
						           {   
						        	   showInterstitialOrLoad();
						           }
						    }).show();
	    							} });
	    }
	    	};   	
    	
    	new Thread(r).start();
    	
	    } 
	    
	    /**
	     * Rotates today's table entry into the three static store URLs. For a non-null entry whose
	     * URL differs from developerUrl, the old primary shifts to mirror, the old mirror shifts
	     * to backup, and the entry becomes primary. Example: 14 February reads
	     * dateWallpapers[14][2] and sets developerUrl to storeUrlPrefix plus valentines. Days
	     * without an entry leave the links untouched; any exception resets all three to the
	     * fallback.
	     */
	    public void updateWallpaperLinks()
	    {	 
	    	Calendar calendar = new GregorianCalendar();
	    	try{
		    	int day = calendar.get(Calendar.DAY_OF_MONTH);
		    	// Calendar.MONTH is zero-based, so adding 1 matches the table's 1..12 columns.
		    	int month = calendar.get(Calendar.MONTH) + 1;		    	
	    		    	 
		    	if(dateWallpapers[day][month]!=null && !(StoreLinks.storeUrlPrefix+dateWallpapers[day][month]).equals(StoreLinks.developerUrl))
		    	{
		    		//Updated based in the current url
		    		StoreLinks.developerUrlBackup = StoreLinks.developerUrlMirror;
		    		StoreLinks.developerUrlMirror = StoreLinks.developerUrl;
		    		StoreLinks.developerUrl = StoreLinks.storeUrlPrefix+dateWallpapers[day][month];
		    		
		    		
		    		//Sometimes the links are the same as the app installed, 
		    		//despite the date is the indicated one
		    		//So let is all as it was without current date information 
							
		    		if( ("com.melletor." + dateWallpapers[day][month]).equals(getPackageName()) )
		    		{
		    			// All three URLs are set to the fallback here, not restored to the values
		    			// they had before the shift.
		    			StoreLinks.developerUrlBackup = StoreLinks.developerUrlFallback;
			    		StoreLinks.developerUrlMirror = StoreLinks.developerUrlFallback;
			    		StoreLinks.developerUrl       = StoreLinks.developerUrlFallback;
		    		}
		    		else if(messageCounter >= 0)
		    		{
			    		// A non-negative counter overrides the shift: below 3 the mirror is set to
			    		// the new primary, and at 3 or more both mirror and backup are. A counter
			    		// of -1 keeps the shifted values.
			    		if (messageCounter < 3)
			    		{
			    			StoreLinks.developerUrlMirror = StoreLinks.developerUrl;
			    		} 
			    		else if (messageCounter < 6)
			    		{	
			    			StoreLinks.developerUrlMirror = StoreLinks.developerUrl;
			    			// Mirror was set to the new primary on the line before, so backup
			    			// receives that same URL.
			    			StoreLinks.developerUrlBackup = StoreLinks.developerUrlMirror;
			    		} 
			    		else 
			    		{
			    			StoreLinks.developerUrlMirror = StoreLinks.developerUrl;
			    			StoreLinks.developerUrlBackup = StoreLinks.developerUrlMirror;
			    		}
		    		}
		    	}
	    	}catch(Exception e){		    		
	    		StoreLinks.developerUrlBackup = StoreLinks.developerUrlFallback;
	    		StoreLinks.developerUrlMirror = StoreLinks.developerUrlFallback;
	    		StoreLinks.developerUrl = StoreLinks.developerUrlFallback;  
	    	}
	    }	    
	    
	   
	    /**
	     * Indexed [day][month] with 1-based values, hence 32 by 13. Cells never assigned stay
	     * null, for example every day in September and October, and updateWallpaperLinks skips
	     * those.
	     */
	    public String[][] dateWallpapers= new String[32][13];

		/**
		 * Fills the table entry by entry on each onCreate, before updateWallpaperLinks reads it.
		 * Each entry is appended to StoreLinks.storeUrlPrefix and, with the com.melletor. prefix,
		 * compared to the package name.
		 */
		public void fillWallpaperTable() {
			
			// This cell is never read by updateWallpaperLinks, because day and month are always at
			// least 1.
			dateWallpapers[0][0] = "";
			
		    //November
			dateWallpapers[15][11] = "marijuana";
			dateWallpapers[16][11] = "marijuana";	
			dateWallpapers[17][11] = "marijuana";
			dateWallpapers[18][11] = "marijuana";
			dateWallpapers[19][11] = "marijuana";		
			dateWallpapers[20][11] = "marijuana";	
			dateWallpapers[21][11] = "marijuana";	
			dateWallpapers[22][11] = "marijuana";
			
			dateWallpapers[23][11] = "autumn";	
			dateWallpapers[24][11] = "autumn";	
			dateWallpapers[25][11] = "autumn";						
			
			dateWallpapers[26][11] = "skull";
			dateWallpapers[27][11] = "skull";	
			dateWallpapers[28][11] = "skull";
			dateWallpapers[29][11] = "skull";
			dateWallpapers[30][11] = "skull";				
		    //December
			dateWallpapers[1][12] = "astro";
			dateWallpapers[2][12] = "astro";
			dateWallpapers[3][12] = "astro";
			
			dateWallpapers[4][12] = "horses";	
			dateWallpapers[5][12] = "horses";			

			dateWallpapers[6][12] = "winter";	
			dateWallpapers[7][12] = "winter";
			dateWallpapers[8][12] = "winter";
			dateWallpapers[9][12] = "winter";
			
			dateWallpapers[10][12] = "snow";
			
			dateWallpapers[11][12] = "marijuanarasta";
			dateWallpapers[12][12] = "marijuanarasta";
			dateWallpapers[13][12] = "marijuanarasta";
			dateWallpapers[14][12] = "marijuanarasta";
			dateWallpapers[15][12] = "marijuanarasta";
			
			dateWallpapers[16][12] = "xmas"; 
			dateWallpapers[17][12] = "xmas";
			dateWallpapers[18][12] = "xmas";
			dateWallpapers[19][12] = "xmas";
			dateWallpapers[20][12] = "peace";		
			dateWallpapers[21][12] = "peace";
			dateWallpapers[22][12] = "skullfire";
			dateWallpapers[23][12] = "skullfire";
			dateWallpapers[24][12] = "skullfire";
			dateWallpapers[25][12] = "skullfire";
			dateWallpapers[26][12] = "angels";
			dateWallpapers[27][12] = "angels";
			dateWallpapers[28][12] = "fairy";
			dateWallpapers[29][12] = "fairy";
			dateWallpapers[30][12] = "fairy";
			
			dateWallpapers[31][12] = "jewelldiamond";
			

			//January
			dateWallpapers[1][1] = "jewelldiamond";
			dateWallpapers[2][1] = "jewelldiamond";
			dateWallpapers[3][1] = "jewelldiamond";
			
			dateWallpapers[4][1] = "samurai";
			dateWallpapers[5][1] = "samurai";
			
			dateWallpapers[6][1] = "angelswarrior";
			dateWallpapers[7][1] = "angelswarrior";
			dateWallpapers[8][1] = "angelswarrior";			
			
			dateWallpapers[9][1] = "marijuanafire";		
			dateWallpapers[10][1] = "marijuanafire";	
			dateWallpapers[11][1] = "marijuanafire";	
			dateWallpapers[12][1] = "marijuanafire";
			
			dateWallpapers[13][1] = "peacerasta";		
			dateWallpapers[14][1] = "peacerasta";	
			dateWallpapers[15][1] = "peacerasta";			
			
			dateWallpapers[16][1] = "death";
			dateWallpapers[17][1] = "death";
			dateWallpapers[18][1] = "death";
			dateWallpapers[19][1] = "death";
			
			dateWallpapers[20][1] = "moon";			
			dateWallpapers[21][1] = "moon";			
			dateWallpapers[22][1] = "moon";
			
			dateWallpapers[23][1] = "asteroids";	
			dateWallpapers[24][1] = "asteroids";
			
			dateWallpapers[25][1] = "puppydog";
			dateWallpapers[26][1] = "puppydog";
			dateWallpapers[27][1] = "puppydog";
			
			dateWallpapers[28][1] = "loveheart";
			dateWallpapers[29][1] = "loveheart";
			dateWallpapers[30][1] = "loveheart";
			dateWallpapers[31][1] = "mitology";
			dateWallpapers[1][2] = "mitology";
				
			//February				
			dateWallpapers[2][2] = "witches";
			dateWallpapers[3][2] = "witches";
			dateWallpapers[4][2] = "marijuananeon";	
			dateWallpapers[5][2] = "marijuananeon";	
			dateWallpapers[6][2] = "marijuananeon";
			dateWallpapers[7][2] = "marijuananeon";
			dateWallpapers[8][2] = "marijuananeon";
			
			dateWallpapers[9][2] = "venus";			
			dateWallpapers[10][2] = "venus";
			
			dateWallpapers[11][2] = "valentines";
			dateWallpapers[12][2] = "valentines";
			dateWallpapers[13][2] = "valentines";
			dateWallpapers[14][2] = "valentines";
			dateWallpapers[15][2] = "valentines";		
			
			dateWallpapers[16][2] = "pirate";		
			dateWallpapers[17][2] = "pirate";			
			dateWallpapers[18][2] = "pirate";
			
			dateWallpapers[19][2] = "sharks";	
			dateWallpapers[20][2] = "sharks";			
			dateWallpapers[21][2] = "sharks";
			
			dateWallpapers[22][2] = "constellations";			
			dateWallpapers[23][2] = "constellations";			
			dateWallpapers[24][2] = "constellations";
			
			dateWallpapers[25][2] = "kitten";			 
			dateWallpapers[26][2] = "kitten";			
			dateWallpapers[27][2] = "kitten";
			
			dateWallpapers[28][2] = "yinyang";			
			// 28 February and 1 March share one entry; 29 February has none, so a leap day leaves
			// the links unchanged.
			dateWallpapers[1][3] = "yinyang";			
			
			//March					
			dateWallpapers[2][3] = "fire";
			dateWallpapers[3][3] = "fire";
			dateWallpapers[4][3] = "fire";
			
			dateWallpapers[5][3] = "spring";
			dateWallpapers[6][3] = "spring";
			dateWallpapers[7][3] = "spring";
			
			dateWallpapers[8][3] = "anarchy";			 
			dateWallpapers[9][3] = "anarchy";			
			dateWallpapers[10][3] = "anarchy";
			
			dateWallpapers[11][3] = "oceans";	
			dateWallpapers[12][3] = "oceans";	
			dateWallpapers[13][3] = "oceans";
			
			dateWallpapers[14][3] = "dragon";	
			dateWallpapers[15][3] = "dragon";	
			dateWallpapers[16][3] = "dragon";
			
			dateWallpapers[17][3] = "rubi";	
			dateWallpapers[18][3] = "rubi";	
			dateWallpapers[19][3] = "rubi";
			
			dateWallpapers[20][3] = "rain";
			dateWallpapers[21][3] = "rain";		
			dateWallpapers[22][3] = "rain";
			
			dateWallpapers[23][3] = "earth";
			dateWallpapers[24][3] = "earth";
			dateWallpapers[25][3] = "earth";
			
			dateWallpapers[26][3] = "dolphins"; 
			dateWallpapers[27][3] = "dolphins";
			dateWallpapers[28][3] = "dolphins";
			
			dateWallpapers[29][3] = "aliens"; 
			dateWallpapers[30][3] = "aliens";
			dateWallpapers[31][3] = "aliens";					
			 
			//April			
			dateWallpapers[1][4] = "tigers"; 
			dateWallpapers[2][4] = "tigers";
			dateWallpapers[3][4] = "tigers";				
			
			dateWallpapers[4][4] = "poker"; 
			dateWallpapers[5][4] = "poker";
			dateWallpapers[6][4] = "poker";	
			
			dateWallpapers[7][4] = "skullpink"; 
			dateWallpapers[8][4] = "skullpink";
			dateWallpapers[9][4] = "skullpink";
			
			dateWallpapers[10][4] = "aurora";
			dateWallpapers[11][4] = "aurora";
			dateWallpapers[12][4] = "aurora";
			
			dateWallpapers[13][4] = "sea";			
			dateWallpapers[14][4] = "sea"; 
			dateWallpapers[15][4] = "sea";			
			
			dateWallpapers[16][4] = "jupiter";	
			dateWallpapers[17][4] = "jupiter";
			dateWallpapers[18][4] = "jupiter";
			
			dateWallpapers[19][4] = "dragonneon"; 
			dateWallpapers[20][4] = "dragonneon";
			dateWallpapers[21][4] = "dragonneon";
			
			dateWallpapers[22][4] = "luckyhorseshoe"; 
			dateWallpapers[23][4] = "luckyhorseshoe";
			dateWallpapers[24][4] = "luckyhorseshoe";
			
			dateWallpapers[25][4] = "yinyangfire"; 
			dateWallpapers[26][4] = "yinyangfire";
			dateWallpapers[27][4] = "yinyangfire";
			
			dateWallpapers[28][4] = "anarchyrasta"; 
			dateWallpapers[29][4] = "anarchyrasta";
			
			dateWallpapers[30][4] = "dogs"; 
			dateWallpapers[1][5] = "dogs";
			
			//May
			dateWallpapers[2][5] = "samuraiwoman"; 
			dateWallpapers[3][5] = "samuraiwoman";
			dateWallpapers[4][5] = "samuraiwoman";

			dateWallpapers[5][5] = "swimingpool";
			dateWallpapers[6][5] = "swimingpool";
			dateWallpapers[7][5] = "swimingpool";
			
			dateWallpapers[8][5] = "fireworks"; 
			dateWallpapers[9][5] = "fireworks";
			dateWallpapers[10][5] = "fireworks";
			
			dateWallpapers[11][5] = "butterflies"; 
			dateWallpapers[12][5] = "butterflies";
			dateWallpapers[13][5] = "butterflies";
			
			dateWallpapers[14][5] = "fourleafclover"; 
			dateWallpapers[15][5] = "fourleafclover";
			dateWallpapers[16][5] = "fourleafclover";
			
			dateWallpapers[17][5] = "mars";	
			dateWallpapers[18][5] = "mars";
			dateWallpapers[19][5] = "mars";
			
			dateWallpapers[20][5] = "islands";			
			dateWallpapers[21][5] = "islands";
			dateWallpapers[22][5] = "islands";
			
			dateWallpapers[23][5] = "tribalmoon";
			dateWallpapers[24][5] = "tribalmoon";	
			dateWallpapers[25][5] = "tribalmoon";
						
			dateWallpapers[26][5] = "zombies"; 
			dateWallpapers[27][5] = "zombies";	 
			dateWallpapers[28][5] = "zombies"; 
			dateWallpapers[29][5] = "phoenix";
			dateWallpapers[30][5] = "phoenix";
			dateWallpapers[31][5] = "phoenix";
			// The first two days of June are set under the May heading; only the indices matter,
			// not the position in this list.
			dateWallpapers[1][6] = "cats";			
			dateWallpapers[2][6] = "cats";								
			
			//June					
			dateWallpapers[3][6] = "fengshui";
			dateWallpapers[4][6] = "fengshui";
			dateWallpapers[5][6] = "fengshui";					
			
			dateWallpapers[6][6] = "goldfish";		
			dateWallpapers[7][6] = "goldfish";	
			dateWallpapers[8][6] = "goldfish";		
			
			dateWallpapers[9][6] = "fireflies";
			dateWallpapers[10][6] = "fireflies";
			dateWallpapers[11][6] = "fireflies";
			
			dateWallpapers[12][6] = "tribaltatto";
			dateWallpapers[13][6] = "tribaltatto";
			dateWallpapers[14][6] = "tribaltatto";		
			
			dateWallpapers[15][6] = "emerald";
			dateWallpapers[16][6] = "emerald";
			dateWallpapers[17][6] = "emerald";		
			
			dateWallpapers[18][6] = "dollar";
			dateWallpapers[19][6] = "dollar";
			dateWallpapers[20][6] = "dollar";		
			
			dateWallpapers[21][6] = "jellyfish";
			dateWallpapers[22][6] = "jellyfish";
			dateWallpapers[23][6] = "jellyfish";
			
			dateWallpapers[24][6] = "vampires";			
			dateWallpapers[25][6] = "vampires";		 
			dateWallpapers[26][6] = "vampires";
			dateWallpapers[27][6] = "bunnies";
			
			dateWallpapers[28][6] = "bunnies";	
			dateWallpapers[29][6] = "bunnies";	
			dateWallpapers[30][6] = "spiders";	
			dateWallpapers[1][7] = "spiders";
			
			//July
			dateWallpapers[2][7] = "ants";
			dateWallpapers[3][7] = "ants";
			dateWallpapers[4][7] = "ants";				
			
			dateWallpapers[5][7] = "rastafari";
			dateWallpapers[6][7] = "rastafari";		
			dateWallpapers[7][7] = "rastafari";				
			
			dateWallpapers[8][7] = "flowers";
			dateWallpapers[9][7] = "flowers";	
			dateWallpapers[10][7] = "flowers";
			
			dateWallpapers[11][7] = "waves";	
			dateWallpapers[12][7] = "waves";	 
			dateWallpapers[13][7] = "waves";						
			 
			dateWallpapers[14][7] = "triquetra";	
			dateWallpapers[15][7] = "triquetra";	
			dateWallpapers[16][7] = "triquetra";	
			dateWallpapers[17][7] = "sapphire";	
			dateWallpapers[18][7] = "sapphire";	
			dateWallpapers[19][7] = "sapphire";	
			
			dateWallpapers[20][7] = "storms";	
			dateWallpapers[21][7] = "storms";	
			dateWallpapers[22][7] = "storms";						
			
			dateWallpapers[23][7] = "beaches";	
			dateWallpapers[24][7] = "beaches";	
			dateWallpapers[25][7] = "beaches";							 
			dateWallpapers[26][7] = "sunset";	 
			dateWallpapers[27][7] = "sunset";	
			dateWallpapers[28][7] = "sunset";	
			dateWallpapers[29][7] = "triskel";	
			dateWallpapers[30][7] = "triskel";	
			dateWallpapers[31][7] = "triskel";	
			dateWallpapers[1][8] = "gold";		
			
			//August		
			dateWallpapers[2][8] = "gold";	
			dateWallpapers[3][8] = "gold";		
			
			dateWallpapers[4][8] = "beer";			
			dateWallpapers[5][8] = "beer"; 
			dateWallpapers[6][8] = "beer";
			
			dateWallpapers[7][8] = "rivers";			
			dateWallpapers[8][8] = "rivers";	
			dateWallpapers[9][8] = "rivers";				
			
			dateWallpapers[10][8] = "chocolate";			
			dateWallpapers[11][8] = "chocolate";	
			dateWallpapers[12][8] = "chocolate";	 			
			
			dateWallpapers[13][8] = "volcano";			
			dateWallpapers[14][8] = "volcano";	
			dateWallpapers[15][8] = "volcano";				 
			
			dateWallpapers[16][8] = "saturn";
			dateWallpapers[17][8] = "saturn";
			
			dateWallpapers[18][8] = "lion";
			dateWallpapers[19][8] = "lion";
			
			// From 20 to 31 August each day has its own distinct entry.
			dateWallpapers[20][8] = "zodiacaries";
			dateWallpapers[21][8] = "zodiactaurus";
			dateWallpapers[22][8] = "zodiacgemini";
			dateWallpapers[23][8] = "zodiacpisces";
			dateWallpapers[24][8] = "zodiaccancer";
			dateWallpapers[25][8] = "zodiacleo";
			dateWallpapers[26][8] = "zodiacvirgo";
			dateWallpapers[27][8] = "zodiaclibra";
			dateWallpapers[28][8] = "zodiacsagittarius";
			dateWallpapers[29][8] = "zodiaccapricorn";
			dateWallpapers[30][8] = "zodiacaquarius";
			dateWallpapers[31][8] = "zodiacscorpio";
	    }	    
}
