package com.melletor.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.melletor.flagbelarus.R;
import com.melletor.ripple.config.MeshConfig;
import com.melletor.ripple.surface.WaterSurface;
import com.melletor.ripple.views.OrientationSensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainWallpaperServiceTest {

    private static Set<Thread> glThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("com.melletor.ripple.utils.GLThread")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    private static MotionEvent event(long time, int action) {
        return MotionEvent.obtain(time, time, action, 540, 960, 0);
    }

    @Test
    public void theEngineDrawsWhileVisibleAndEndsItsGlThreadOnDestroy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetic);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("speed", 7).putString("texture", "image2").commit();

        Set<Thread> before = glThreads();
        MainWallpaperService service = Robolectric.setupService(MainWallpaperService.class);
        MainWallpaperService.GlWallpaperEngine engine = (MainWallpaperService.GlWallpaperEngine) service.onCreateEngine();
        assertSame(engine, service.engine);
        Set<Thread> started = glThreads();
        started.removeAll(before);
        assertEquals("one GL thread per engine", 1, started.size());
        Thread glThread = started.iterator().next();

        // Android creates the engine, then calls its onCreate: from then on its window takes touches.
        engine.onCreate(engine.getSurfaceHolder());
        Field windowFlags = WallpaperService.Engine.class.getDeclaredField("mWindowFlags");
        windowFlags.setAccessible(true);
        assertEquals("the engine's window takes touches", 0,
                windowFlags.getInt(engine) & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        engine.onVisibilityChanged(true);
        OrientationSensor listener = engine.renderer.orientation;
        assertTrue(shadowOf(sensors).hasListener(listener, accelerometer));
        assertTrue(shadowOf(sensors).hasListener(listener, magnetic));
        assertEquals("settings read on resume", 7, engine.sceneState.speed);
        assertEquals(R.drawable.image2, engine.sceneState.textureId);

        // The GL thread's part, as there is no GPU here: the surface's size, then frames.
        engine.renderer.onSurfaceChanged(null, 1080, 1920);
        assertEquals(28, MeshConfig.gridColumns);
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(event(now, MotionEvent.ACTION_DOWN));
        engine.renderer.onDrawFrame(null);
        assertEquals(-8 * 0.91f, ((WaterSurface) engine.sceneState.surface).vertexGrid.get()[13][24].z, 1e-4f);

        // A double tap on the wallpaper opens its settings.
        engine.onTouchEvent(event(now + 50, MotionEvent.ACTION_UP));
        engine.onTouchEvent(event(now + 150, MotionEvent.ACTION_DOWN));
        Intent settings = shadowOf(service).getNextStartedActivity();
        assertEquals(WaveSettings.class.getName(), settings.getComponent().getClassName());
        assertEquals("DOUBLE_CLICK_ACCESS", settings.getStringExtra("DOUBLE_CLICK_ACCESS"));
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        engine.onVisibilityChanged(false);
        assertFalse(shadowOf(sensors).hasListener(listener));

        engine.onDestroy();
        assertFalse("the GL thread has ended", glThread.isAlive());
        assertNull(engine.renderer);
    }
}
