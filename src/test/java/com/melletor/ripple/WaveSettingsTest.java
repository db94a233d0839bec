/*
 * Drives the settings screen under Robolectric. Each test builds WaveSettings from an Intent, with
 * or without the DOUBLE_CLICK_ACCESS extra, lets its delayed threads and posts finish through
 * TestSupport.runDelayedPosts, then checks what the screen stored in the default
 * SharedPreferences, the activity it started, the dialog it showed or the interstitial field it
 * set. The static StoreLinks flags decide whether the entry dialog or an ad appears, so setUp
 * resets them before every test. With the ad SDKs in stubs no ad is ever ready, so a non-null
 * interstitialAd only shows that the StartApp path was taken.
 */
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
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melletor.flagbelarus.R;
import com.melletor.ripple.config.StoreLinks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class WaveSettingsTest {

    /**
     * The same default preferences the screen writes to, so a test can seed values before open and
     * read back what the screen stored.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.resetStoreLinks();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static WaveSettings open(boolean fromDoubleTap) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaveSettings.class);
        if (fromDoubleTap) {
            intent.putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS");
        }
        // setup() takes the activity through create, start and resume, so its onCreate work,
        // including any dialog, is done when this returns; the threads it started may still be
        // sleeping.
        return Robolectric.buildActivity(WaveSettings.class, intent).setup().get();
    }

    private static boolean click(WaveSettings settings, String key) {
        // Calls the click handler directly, as a tap on the row would; the boolean result says
        // whether the screen handled that key.
        return settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference(key));
    }

    private static int color(android.graphics.drawable.Drawable icon) {
        // Icons are compared by their center pixel; an icon that is not a BitmapDrawable makes the
        // cast throw.
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int colorOf(Context context, int drawableId) {
        return color(context.getDrawable(drawableId));
    }

    @Test
    public void changesToTextureAndSpeedAreStoredAndTheIconFollows() throws Exception {
        WaveSettings settings = open(false);
        ListPreference texture = (ListPreference) settings.findPreference("texture");
        assertEquals("image1", texture.getValue());
        assertEquals(colorOf(settings, R.drawable.icon1), color(texture.getIcon()));

        texture.setValue("image3");
        assertEquals("image3", prefs.getString("texture", null));
        assertEquals(colorOf(settings, R.drawable.icon3), color(texture.getIcon()));

        Preference speed = settings.findPreference("speed");
        // Builds the row as the list would, to reach the value label and the seek bar inside its
        // container.
        View row = speed.getView(null, settings.getListView());
        TextView value = row.findViewById(R.id.seekBarPrefValue);
        SeekBar bar = (SeekBar) ((ViewGroup) row.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
        assertEquals("4", value.getText().toString());
        // A max of 9 gives the speed ten steps, 0 to 9, with 4 as the default.
        assertEquals(9, bar.getMax());
        assertEquals(4, bar.getProgress());

        // setProgress from code still calls the bar's change listener, so the stored int and the
        // label both follow.
        bar.setProgress(7);
        assertEquals(7, prefs.getInt("speed", -1));
        assertEquals("7", value.getText().toString());
        // Drains the screen's delayed threads so none runs on into the next test.
        runDelayedPosts();
    }

    /** The activity a dialog was built on. */
    private static Context owner(AlertDialog dialog) {
        // A dialog's context can wrap the activity, so base contexts are unwrapped until the
        // WaveSettings is reached; a chain without one ends in a ClassCastException.
        Context context = dialog.getContext();
        while (!(context instanceof WaveSettings)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    @Test
    public void firstDoubleTapVisitShowsTheDialogAndStoresTheMinute() throws Exception {
        WaveSettings settings = open(true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(settings, owner(dialog));
        // 100 lies outside 0 to 59, so a missing key fails the range check below.
        int minute = prefs.getInt("minutoEntry", 100);
        assertTrue("the entry minute, not the unset -1", minute >= 0 && minute < 60);
        assertEquals(StoreLinks.entryMinute, minute);

        runDelayedPosts();
        assertNull("the first visit shows no interstitial", settings.interstitialAd);
    }

    @Test
    public void laterVisitsGoToTheInterstitial() throws Exception {
        // With an entry minute already stored the visit counts as a later one: no dialog, and the
        // ad path runs instead.
        prefs.edit().putInt("minutoEntry", 30).commit();
        WaveSettings fromDoubleTap = open(true);
        assertNull(ShadowDialog.getLatestDialog());
        runDelayedPosts();
        assertNotNull("MobileCore is never ready, so StartApp is tried", fromDoubleTap.interstitialAd);

        StoreLinks.dailyAdShown = true;
        // Marking an ad as shown on today's day of the year makes the next open skip the
        // interstitial.
        StoreLinks.lastAdDay = new GregorianCalendar().get(Calendar.DAY_OF_YEAR);
        WaveSettings sameDay = open(false);
        runDelayedPosts();
        assertNull("an ad was shown today already", sameDay.interstitialAd);
    }

    @Test
    public void ourAppsRotatesTheLinksByTheCounter() throws Exception {
        WaveSettings settings = open(false);
        runDelayedPosts();
        // Link rotation applies only inside a year window that holds 2014 but not 2026.
        settings.year = 2014;
        // One link per click as newAppsCounter goes from 0 to 8 after each click: PRIMARY at 0,
        // MIRROR at 3, BACKUP at 7, FALLBACK at every other value.
        String[] expected = {TestSupport.PRIMARY, TestSupport.FALLBACK, TestSupport.FALLBACK,
                TestSupport.MIRROR, TestSupport.FALLBACK, TestSupport.FALLBACK, TestSupport.FALLBACK,
                TestSupport.BACKUP, TestSupport.FALLBACK};
        for (int counter = -1; counter < expected.length - 1; counter++) {
            click(settings, "desktopour_apps");
            assertEquals("counter " + counter, expected[counter + 1],
                    shadowOf(settings).getNextStartedActivity().getDataString());
            // Each click raises the stored counter by exactly one.
            assertEquals(counter + 1, prefs.getInt("newAppsCounter", 0));
        }

        settings.year = 2026;
        // Back to -1, so this click gives counter 0, which opens PRIMARY inside the window;
        // outside it FALLBACK is opened.
        prefs.edit().putInt("newAppsCounter", -1).commit();
        click(settings, "desktopour_apps");
        assertEquals("outside the year window", TestSupport.FALLBACK,
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void itemsOpenTheDialogTheWallpaperPreviewAndTheAds() throws Exception {
        WaveSettings settings = open(false);
        runDelayedPosts();

        // The item shows the entry dialog again and stores the minute as a first visit does.
        assertTrue(click(settings, "transparencyToUsers"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(StoreLinks.entryMinute, prefs.getInt("minutoEntry", 100));

        assertTrue(click(settings, "setWallpaper"));
        Intent preview = shadowOf(settings).getNextStartedActivity();
        // The wallpaper item starts the system's live wallpaper preview.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());

        // Cleared before each ad item, so the check below sees only an ad set by that click.
        settings.interstitialAd = null;
        assertTrue(click(settings, "desktopday_app"));
        runDelayedPosts();
        assertNotNull("app of the day falls back to StartApp", settings.interstitialAd);

        settings.interstitialAd = null;
        assertTrue(click(settings, "desktopnew_apps"));
        runDelayedPosts();
        assertNotNull(settings.interstitialAd);
        // speed is not an item the handler acts on, so the click returns false.
        assertFalse(click(settings, "speed"));
    }

    @Test
    public void backAfterADoubleTapLaunchReopensTheLauncher() throws Exception {
        // A stored minute keeps the first-visit dialog out of this test.
        prefs.edit().putInt("minutoEntry", 30).commit();
        WaveSettings fromDoubleTap = open(true);
        runDelayedPosts();
        fromDoubleTap.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(fromDoubleTap.isFinishing());
        Intent launcher = shadowOf(fromDoubleTap).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals("DOUBLE_CLICK_ACCESS", launcher.getStringExtra("DOUBLE_CLICK_ACCESS"));
        // After a double-tap launch, back finishes the screen and starts MainActivity with the
        // same extra; single-top reuses an instance already on top instead of stacking a new one.
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        WaveSettings plain = open(false);
        runDelayedPosts();
        plain.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse("another key leaves the screen open", plain.isFinishing());
        plain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(plain.isFinishing());
        // Without the extra, back only finishes; nothing else is started.
        assertNull(shadowOf(plain).getNextStartedActivity());
    }
}
