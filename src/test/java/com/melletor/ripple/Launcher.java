package com.melletor.ripple;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.melletor.flagbelarus.R;
import com.melletor.ripple.config.MeshConfig;
import com.melletor.ripple.render.WaveRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric, and prints what the user sees. Not part of the test run:
 * mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        System.out.println("== Launcher screen (MainActivity, resumed) ==");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        printViews(activity.findViewById(R.id.mainLayout), "  ");
        TestSupport.runDelayedPosts();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("first-launch dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.glSurface)).getMenu();
        activity.onCreateOptionsMenu(menu);
        StringBuilder titles = new StringBuilder("menu:");
        for (int i = 0; i < menu.size(); i++) {
            titles.append(i == 0 ? " " : ", ").append(menu.getItem(i).getTitle());
        }
        System.out.println(titles);

        System.out.println("== Live wallpaper (MainWallpaperService's engine) ==");
        MainWallpaperService service = Robolectric.setupService(MainWallpaperService.class);
        MainWallpaperService.GlWallpaperEngine engine = (MainWallpaperService.GlWallpaperEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // The GL thread's part, as there is no GPU here.
        WaveRenderer renderer = engine.renderer;
        renderer.onSurfaceChanged(null, 1080, 1920);
        System.out.println("surface 1080 x 1920: water mesh of " + MeshConfig.gridColumns + " x " + MeshConfig.gridRows
                + " points, texture " + activity.getResources().getResourceEntryName(engine.sceneState.textureId));
        printRipple("before any touch", engine);
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 960, 0));
        for (int frame = 1; frame <= 3; frame++) {
            renderer.onDrawFrame(null);
            printRipple("touch at (540, 960), frame " + frame, engine);
        }
        engine.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 540, 960, 0));
        renderer.onDrawFrame(null);
        printRipple("released, frame 4", engine);
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        System.out.println("engine destroyed");
    }

    private static void printRipple(String when, MainWallpaperService.GlWallpaperEngine engine) {
        float[] box = engine.sceneState.surface.getMesh().getBoundingBox();
        System.out.printf("%s: ripple height from %.2f to %.2f%n", when, box[4], box[5]);
    }

    private static void printViews(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
