/*
 * Renders WallpaperMove's engine into a 40×80 bitmap through a proxied SurfaceHolder and reads the
 * middle pixel to tell which of three sample images is shown. Setup copies the red, green and blue
 * samples as 1.jpg, 2.jpg and 3.jpg, creates the engine and reports the surface. Each test writes
 * "interval" and "Time" to the shared preferences, makes the engine visible and advances the main
 * looper's clock, checking the image before and just after each expected change.
 */
package com.tiktok.autochangewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperMoveTest {
    static final String RED = "red", GREEN = "green", BLUE = "blue";
    final Bitmap screen = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
    WallpaperService.Engine engine;

    @Before
    public void setUp() throws Exception {
        // Sorted by name: the red, green and blue sample images.
        TestSupport.autoChangeImages("1.jpg", "2.jpg", "3.jpg");
        engine = Robolectric.setupService(WallpaperMove.class).onCreateEngine();
        // lockCanvas returns a canvas over screen, so everything the engine draws lands in the
        // bitmap; every other call returns null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(screen) : null);
        engine.onSurfaceCreated(holder);
        // The size matches the bitmap, so the image fills all 40×80 pixels.
        engine.onSurfaceChanged(holder, 0, 40, 80);
    }

    /** The colour that the middle of the surface shows. */
    String shown() {
        int pixel = screen.getPixel(20, 40);
        int red = Color.red(pixel), green = Color.green(pixel), blue = Color.blue(pixel);
        // The strongest channel names the colour: (200, 30, 20) gives RED; if red ties green above
        // blue, the first test fails and GREEN wins.
        return red > green && red > blue ? RED : green > blue ? GREEN : BLUE;
    }

    void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void intervalModeShowsTheImagesInTurn() {
        // With "interval" false, Time counts seconds between changes, here every 300.
        MyApp.getInstance().preferences.edit().putBoolean("interval", false).putInt("Time", 300).apply();
        // The first image is drawn while the surface is set up, before the engine becomes visible.
        assertEquals(RED, shown());
        engine.onVisibilityChanged(true);
        idleFor(Duration.ofSeconds(299));
        assertEquals(RED, shown());
        idleFor(Duration.ofSeconds(1));
        assertEquals(GREEN, shown());
        idleFor(Duration.ofSeconds(300));
        assertEquals(BLUE, shown());
        idleFor(Duration.ofSeconds(300));
        // After the third image the cycle wraps to the first.
        assertEquals(RED, shown());

        // Once hidden, the engine must not change images, even over three whole periods.
        engine.onVisibilityChanged(false);
        idleFor(Duration.ofSeconds(900));
        assertEquals(RED, shown());
    }

    @Test
    public void specificTimeModeChangesAtTheSetTimeOfDay() {
        Calendar now = Calendar.getInstance();
        // Seconds since midnight, two hours from now, wrapped past midnight: at 23:00:00 this is
        // (82800 + 7200) % 86400 = 3600, which is 01:00.
        int inTwoHours = (now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND) + 7200) % 86400;
        MyApp.getInstance().preferences.edit().putBoolean("interval", true).putInt("Time", inTwoHours).apply();
        engine.onVisibilityChanged(true);
        // At 119 minutes the set time is still a minute away; at 121 it has passed.
        idleFor(Duration.ofMinutes(119));
        assertEquals(RED, shown());
        idleFor(Duration.ofMinutes(2));
        assertEquals(GREEN, shown());
    }
}
