/*
 * Runs the live wallpaper: each engine draws through a WaveRenderer on a continuously rendering GL
 * surface and feeds it device orientation and touch. The constructor builds one SceneState shared
 * with the renderer, gives the renderer an OrientationSensor as its orientation source, and gives
 * the TouchHandler the same renderer. resumeEngine registers that sensor listener and reloads
 * renderer settings, pauseEngine unregisters it, and onDestroy releases the renderer.
 */
package com.melletor.ripple;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.melletor.ripple.render.SceneState;
import com.melletor.ripple.render.WaveRenderer;
import com.melletor.ripple.utils.GlSurface;
import com.melletor.ripple.views.OrientationSensor;
import com.melletor.ripple.views.TouchHandler;

public class MainWallpaperService extends GlSurface {
		
	/**
	 * Refers to the most recently created engine; each onCreateEngine call overwrites it.
	 */
	public GlWallpaperEngine engine = null; 
	
	@Override
	public Engine onCreateEngine() {
		engine = new GlWallpaperEngine();
		return engine;
	}				
					
	public class GlWallpaperEngine extends GlEngineBase implements SharedPreferences.OnSharedPreferenceChangeListener {		            	
							            
		public SceneState sceneState = new SceneState();
        private TouchHandler touchHandler = null;
		public WaveRenderer renderer;
	    
	    private final SensorManager sensorManager;   	    
	    private OrientationSensor sensorListener;
				
		public GlWallpaperEngine() {
			super();
			// This replaces the instance from the field initializer, so the renderer and sceneState
			// share this one.
			sceneState = new SceneState();
            renderer = new WaveRenderer(MainWallpaperService.this, sceneState);
            this.setRenderer(renderer);           
            this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	        sensorListener = new OrientationSensor();
	        // The renderer reads orientation from this object, which only gets sensor data while
	        // it is registered, between resumeEngine and pauseEngine.
	        renderer.orientation = sensorListener;
            
            //Renderer
	        touchHandler = new TouchHandler(MainWallpaperService.this, true);	             
	        // Touches reach the renderer only through this handler, via onTouchEvent.
	        touchHandler.setRenderer(renderer);
		}
										
		@Override
		public void onDestroy() {
			super.onDestroy();			
			if (this.renderer != null)
				this.renderer.release(); 
			
			// Cleared after release so that a repeated onDestroy skips release through the null
			// check.
			this.renderer = null; 
		}
				
		@Override
		public void resumeEngine() {
			super.resumeEngine();
			Log.d("3D", "Resume GlEngine");	
			// Both the accelerometer and the magnetic field sensor feed the same listener, and the
			// renderer holds that listener as its orientation.
			this.sensorManager.registerListener(sensorListener, sensorManager
			        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
			        SensorManager.SENSOR_DELAY_NORMAL);
			this.sensorManager.registerListener(sensorListener, sensorManager
			        .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
			        SensorManager.SENSOR_DELAY_NORMAL);
			// Runs on every resume, after both sensors are registered.
			renderer.reloadSettings();
		}
		
		@Override
		public void pauseEngine() {
			super.pauseEngine();
			Log.d("3D", "Pause GlEngine");
			// The single-argument form removes the listener from every sensor it was registered
			// for, so both the accelerometer and the magnetic field stop here.
			this.sensorManager.unregisterListener(sensorListener);
		}
		
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key){
		}
		
		@Override
        public void onTouchEvent(MotionEvent event){
			touchHandler.handleTouch(event);		
        }						
	}			
	
}
