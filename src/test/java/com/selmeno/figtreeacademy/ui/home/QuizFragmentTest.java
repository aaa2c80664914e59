/*
 * Starts MainActivity, navigates the nav host straight to the quiz destination, then finds the
 * shown fragment through the host's child fragment manager and checks its class, its root view and
 * the action bar title.
 */
package com.selmeno.figtreeacademy.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;

import com.selmeno.figtreeacademy.MainActivity;
import com.selmeno.figtreeacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** QuizFragment, opened through the navigation graph, shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {
    @Test
    public void quizDestinationShowsItsLayout() {
        // Automatic time is switched on in global settings before the activity is built, so it is
        // already set when startup runs.
        Settings.Global.putInt(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric queues main-looper work, so idling runs the pending fragment transactions
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();

        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.quizFragment);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // NavHostFragment makes the current destination's fragment its primary navigation
        // fragment, which is how the quiz fragment is found.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(QuizFragment.class, shown.getClass());
        // The root view must be exactly a FrameLayout; a subclass would fail this check.
        assertEquals(FrameLayout.class, shown.requireView().getClass());
        assertEquals(activity.getString(R.string.title_quiz), activity.getSupportActionBar().getTitle().toString());
    }
}
