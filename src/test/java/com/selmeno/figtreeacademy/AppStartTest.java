/*
 * Launches SplashScreen with native graphics and checks that the consent dialog found under the
 * tag "Legal" is showing and cannot be cancelled. It then renders that dialog's window into a PNG
 * file. The static save helper draws any view at whatever size it has at that moment, so a view
 * that has not been laid out still produces a one-pixel image rather than an error.
 */
package com.selmeno.figtreeacademy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ActivityScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start: SplashScreen, as the manifest launches it, shows the consent dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void startShowsConsentDialog() throws Exception {
        // try-with-resources closes the scenario, which destroys the activity once the checks
        // inside onActivity have run.
        try (ActivityScenario<SplashScreen> scenario = ActivityScenario.launch(SplashScreen.class)) {
            scenario.onActivity(activity -> {
                DialogFragment legal = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Legal");
                // The null test comes first in the same expression, so a missing fragment fails
                // this assertion instead of throwing on getDialog().
                assertTrue(legal != null && legal.getDialog().isShowing());
                assertFalse(legal.isCancelable());
                View shown = legal.getDialog().getWindow().getDecorView();
                save(shown, new File("target/screenshots/start.png"));
            });
        }
    }

    static void save(View view, File file) {
        // A view that has not been laid out reports width or height 0, which createBitmap rejects,
        // so each side is raised to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The result of mkdirs is not checked; if the directory is still missing, FileOutputStream
        // throws, and the catch below turns that into a test failure.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Screenshot saved: " + file.getAbsolutePath());
    }
}
