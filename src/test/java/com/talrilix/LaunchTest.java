/*
 * Checks under Robolectric that the application object is the expected class and that the launch
 * intent the package manager builds from the manifest names the splash activity. It then checks
 * that the splash, built from that same intent, shows a progress bar, fills it to 100, starts the
 * login activity and finishes itself.
 */
package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;

import com.talrilix.activities.LoadActivity;
import com.talrilix.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** The launcher of the manifest starts with the application class, shows the splash and moves on to the login. */
    @Test
    public void launcherShowsSplashThenOpensLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ComaxApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoadActivity.class.getName(), launch.getComponent().getClassName());

        LoadActivity splash = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        ProgressBar progress = splash.findViewById(R.id.progress);
        assertNotNull(progress);

        // getNextStartedActivity gives null until the splash has started something, so the lookup
        // is handed to waitFor. The progress and finishing checks come after it so they see the
        // state the hand-over leaves.
        Intent next = UiTest.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100, progress.getProgress());
        assertTrue(splash.isFinishing());
    }
}
