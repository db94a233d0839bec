/*
 * Exercises the water renderer off the GL thread under Robolectric, with the jPCT classes from
 * stubs. onSurfaceChanged builds the scene and sizes the grid from the width, and each onDrawFrame
 * takes a pending touch into the height grid, moves the waves on and copies the heights into the
 * mesh. The tests read the result from WaterSurface's vertex grid and from the mesh's bounding
 * box. MeshConfig keeps the grid size statically, so each test reads it right after sizing its own
 * renderer, and preferences are written before the renderer is built or reloads its settings.
 */
package com.melletor.ripple.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.melletor.flagbelarus.R;
import com.melletor.ripple.config.MeshConfig;
import com.melletor.ripple.surface.WaterSurface;
import com.melletor.ripple.views.TouchHandler;
import com.melletor.ripple.views.WaveSurfaceView;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaveRendererTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /** A renderer whose scene is built as the GL thread does it, for a 1080 x 1920 surface. */
    private WaveRenderer sizedRenderer() {
        WaveRenderer renderer = new WaveRenderer(context, new SceneState());
        // A null GL is enough, as the FrameBuffer in stubs ignores it.
        renderer.onSurfaceChanged(null, 1080, 1920);
        return renderer;
    }

    private static MotionEvent event(long time, int action, float x, float y) {
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    private static SimpleVector[][] grid(WaveRenderer renderer) {
        // The heights straight from the simulation's grid, indexed [column][row]; the cast needs
        // the scene's surface to be a WaterSurface.
        return ((WaterSurface) renderer.state.surface).vertexGrid.get();
    }

    /** Lowest and highest z of the drawn mesh. */
    private static float[] meshHeights(WaveRenderer renderer) {
        float[] box = renderer.state.surface.getMesh().getBoundingBox();
        // Entries 4 and 5 of the bounding box are the minimum and maximum z.
        return new float[]{box[4], box[5]};
    }

    @Test
    public void aTouchMakesARippleThatSpreadsAndFadesOut() {
        WaveRenderer renderer = sizedRenderer();
        // 28 columns follow from the 1080 width, and 49 rows are 28 times 16/9, 49.78, rounded
        // down.
        assertEquals(28, MeshConfig.gridColumns);
        assertEquals(49, MeshConfig.gridRows);
        TouchHandler touch = new TouchHandler(context, false);
        touch.setRenderer(renderer);

        long now = SystemClock.uptimeMillis();
        touch.handleTouch(event(now, MotionEvent.ACTION_DOWN, 540, 960));
        renderer.onDrawFrame(null);
        // The drop lands on column 28 - 1 - 14 = 13, row 24: 8 there and 4 around, each damped by 0.91.
        SimpleVector[][] grid = grid(renderer);
        assertEquals(-8 * 0.91f, grid[13][24].z, 1e-4f);
        assertEquals(-4 * 0.91f, grid[12][23].z, 1e-4f);
        // Row 20 lies four rows from the drop, out of its reach after a single frame.
        assertEquals(0f, grid[13][20].z, 0f);
        assertEquals("the heights reach the mesh", -8 * 0.91f, meshHeights(renderer)[0], 1e-4f);

        touch.handleTouch(event(now, MotionEvent.ACTION_UP, 540, 960));
        for (int frame = 0; frame < 3; frame++) {
            renderer.onDrawFrame(null);
        }
        assertTrue("it spreads", grid[13][20].z != 0f);
        for (float z : meshHeights(renderer)) {
            // Heights stay within maxHeight on either side of zero.
            assertTrue(Math.abs(z) <= MeshConfig.maxHeight);
        }

        // 4001 ms puts the touch just past the 4 s limit; lastTouchTime is compared with
        // System.currentTimeMillis, not the uptime clock the events use.
        renderer.waves.lastTouchTime = System.currentTimeMillis() - 4001;
        renderer.onDrawFrame(null);
        float[] heights = meshHeights(renderer);
        assertEquals("calm again 4 s after the touch", 0f, heights[0], 0f);
        assertEquals(0f, heights[1], 0f);
    }

    @Test
    public void touchesAtTheEdgesDropOnTheBorderCells() {
        WaveRenderer renderer = sizedRenderer();
        // Setting touchX and touchY directly makes a pending touch, which the next frame drops.
        renderer.waves.touchX = 10;
        renderer.waves.touchY = 960;
        renderer.onDrawFrame(null);
        // x 10 falls in cell 0 of 28, mirrored to column 27, the border; the check reads its
        // neighbor, column 26, which gets the 4 of a neighbor.
        assertEquals("the left edge is the last column", -4 * 0.91f, grid(renderer)[26][24].z, 1e-4f);

        renderer = sizedRenderer();
        renderer.waves.touchX = 1070;
        renderer.waves.touchY = 960;
        renderer.onDrawFrame(null);
        assertEquals("the right edge is the first column", -4 * 0.91f, grid(renderer)[1][24].z, 1e-4f);

        // On a screen taller than 16:9 a touch can land below the height derived from the width.
        renderer = new WaveRenderer(context, new SceneState());
        // The rows still follow the width, 49 for 1080, so the mesh covers 1920 px of the 2400 px
        // height.
        renderer.onSurfaceChanged(null, 1080, 2400);
        renderer.waves.touchX = 540;
        renderer.waves.touchY = 2300;
        renderer.onDrawFrame(null);
        // y 2300 lies below the mesh, so the drop lands on row 48, the last of 49, and row 47
        // above it gets the neighbor's 4.
        assertEquals("below the mesh is the last row", -4 * 0.91f, grid(renderer)[13][47].z, 1e-4f);
    }

    @Test
    public void aDoubleTapOnThePreviewCyclesTheTexture() {
        WaveRenderer renderer = new WaveRenderer(context, new SceneState());
        WaveSurfaceView preview = new WaveSurfaceView(context, null);
        // The preview takes the renderer so its double-tap handling can change the renderer's
        // texture.
        preview.setRenderer(renderer);
        renderer.onSurfaceChanged(null, 1080, 1920);
        assertEquals(R.drawable.image1, renderer.state.textureId);

        // Five double taps walk image1 through image5 and wrap back to image1.
        int[] expected = {R.drawable.image2, R.drawable.image3, R.drawable.image4, R.drawable.image5, R.drawable.image1};
        long time = SystemClock.uptimeMillis();
        for (int texture : expected) {
            // Two 50 ms taps 150 ms apart make one double tap; each pair starts 1 s after the last
            // so it is not read as a further tap.
            preview.onTouchEvent(event(time, MotionEvent.ACTION_DOWN, 300, 300));
            preview.onTouchEvent(event(time + 50, MotionEvent.ACTION_UP, 300, 300));
            preview.onTouchEvent(event(time + 150, MotionEvent.ACTION_DOWN, 300, 300));
            preview.onTouchEvent(event(time + 200, MotionEvent.ACTION_UP, 300, 300));
            time += 1000;
            assertEquals(texture, renderer.state.textureId);
        }
        // An unwritten key would give null, so image1 here shows each choice is written back.
        assertEquals("image1", prefs.getString("texture", null));
        assertTrue(TextureManager.getInstance().containsTexture("model"));
    }

    @Test
    public void settingsShapeTheWater() {
        // nowave is read when the renderer is built, so it is written first.
        prefs.edit().putBoolean("nowave", true).commit();
        WaveRenderer calm = sizedRenderer();
        calm.waves.touchX = 540;
        calm.waves.touchY = 960;
        calm.onDrawFrame(null);
        assertEquals("nowave keeps the water calm", 0f, meshHeights(calm)[0], 0f);

        prefs.edit().putBoolean("nowave", false).commit();
        WaveRenderer renderer = sizedRenderer();
        World world = renderer.state.world;
        prefs.edit().putString("texture", "image4").commit();
        renderer.reloadSettings();
        assertEquals(R.drawable.image4, renderer.state.textureId);
        // Changing only the texture swaps it without rebuilding the scene.
        assertSame("a new texture alone keeps the world", world, renderer.state.world);

        prefs.edit().putBoolean("superspeed", true).commit();
        renderer.reloadSettings();
        // superspeed rebuilds the world with a coarser grid: 14 columns and 24 rows, 14 times 16/9
        // rounded down, in place of 28 and 49.
        assertNotSame("super speed rebuilds the world", world, renderer.state.world);
        assertEquals(14, MeshConfig.gridColumns);
        assertEquals(24, MeshConfig.gridRows);
        assertEquals(14, grid(renderer).length);
        assertEquals(24, grid(renderer)[0].length);
    }

    @Test
    public void theGridFollowsTheSurfaceWidth() {
        // Width to columns: 320 gives 14, 480 gives 20, 1080 gives 28; rows are columns times 16/9
        // rounded down, so 24, 35 and 49, whatever the height.
        int[][] widthsAndColumns = {{320, 14}, {480, 20}, {1080, 28}};
        for (int[] widthAndColumns : widthsAndColumns) {
            WaveRenderer renderer = new WaveRenderer(context, new SceneState());
            renderer.onSurfaceChanged(null, widthAndColumns[0], 1);
            assertEquals(widthAndColumns[1], MeshConfig.gridColumns);
            assertEquals((int) (widthAndColumns[1] * 1.7777778f), MeshConfig.gridRows);
            assertEquals(MeshConfig.gridColumns, grid(renderer).length);
        }
    }
}
