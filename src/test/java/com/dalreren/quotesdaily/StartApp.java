/*
 * Runs a single Robolectric test with native graphics, so drawing the decor view produces real
 * pixels, and writes those pixels as a PNG. main lets the test run outside a test runner.
 */
package com.dalreren.quotesdaily;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

// Starts Quotes Daily in its host, past the start-up delays, and saves the screen to target/screenshot.png
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // The exit code is 0 only when the test passed, so a script can tell a failed start from a
        // good one.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        MainActivity activity = AppHost.start().get();
        // This is main-looper time, not wall time: tasks posted with delays under 11 seconds run
        // now.
        AppHost.runFor(Duration.ofSeconds(11));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size. A width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. FileOutputStream does not
        // create the target folder, so it must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Quotes Daily started; screen saved to target/screenshot.png");
    }
}
