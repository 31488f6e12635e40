package com.tiktok.autochangewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import wallpaperserver.WallpaperServer;

/** What the tests share: the stand-in server with the sample catalogue, waiting and layout. */
final class TestSupport {
    static final File SAMPLE = new File("stubs/wallpaperserver/sample");

    private TestSupport() {
    }

    /** Starts the stand-in server where the app's catalogue_url setting points. */
    static HttpServer startServer() throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.catalogue_url);
        return WallpaperServer.start(SAMPLE, Uri.parse(url).getPort());
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Copies sample images into the auto-change folder under the given names. */
    static void autoChangeImages(String... names) throws IOException {
        File folder = new File(MyApp.getInstance().autoChangePath);
        folder.mkdirs();
        String[] samples = {"trending1.jpg", "nature1.jpg", "popular3.jpg"};
        for (int i = 0; i < names.length; i++) {
            Files.copy(new File(SAMPLE, "images/" + samples[i % samples.length]).toPath(), new File(folder, names[i]).toPath());
        }
    }
}
