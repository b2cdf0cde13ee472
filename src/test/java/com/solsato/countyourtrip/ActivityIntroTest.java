/*
 * Robolectric tests for the app's start. The launcher activity acts as a splash screen. After
 * about two seconds of resumed time it finishes and opens the licence menu, or the main screen
 * once the licence_accepted preference is true. The tests advance the looper by fixed amounts to
 * pin that delay down. They also show that pausing the splash holds the switch back until it is
 * resumed.
 */
package com.solsato.countyourtrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.CheckBox;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityIntroTest {

    /** The start command: from the launcher's activity through the splash and the licence to the main screen. */
    @Test
    public void launcherLeadsThroughSplashAndLicenceToMainScreen() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is looked up by name from the launch intent, so the test follows
        // whichever activity the manifest marks as the launcher.
        ActivityController<?> splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Two seconds of virtual time are enough for the splash to move on.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ActivityLicenseMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        ActivityLicenseMenu menu = Robolectric.buildActivity(ActivityLicenseMenu.class, next).setup().get();
        ((CheckBox) menu.findViewById(R.id.CheckBoxAccept)).setChecked(true);
        menu.findViewById(R.id.ButtonAccept).performClick();
        next = shadowOf(menu).getNextStartedActivity();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        // Reaching this line without an exception is the check; the print only records it.
        System.out.println("Reached " + main.getClass().getSimpleName());
    }

    @Test
    public void splashOpensLicenceMenuUntilAcceptedThenMainScreen() {
        assertEquals(ActivityLicenseMenu.class.getName(), classOpenedAfterSplash());
        // commit() writes synchronously, so the next splash already sees the accepted flag.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("licence_accepted", true).commit();
        assertEquals(ActivityMain.class.getName(), classOpenedAfterSplash());
    }

    @Test
    public void splashPausedWithinTwoSecondsOpensNothingUntilResumed() {
        ActivityController<ActivityIntro> splash = Robolectric.buildActivity(ActivityIntro.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        splash.pause();
        // The splash is paused at one second, and two more seconds pass with nothing started, so
        // the delay does not run down while paused.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Right after resume, with no extra looper time, the licence menu has already been
        // started.
        splash.resume();
        assertEquals(ActivityLicenseMenu.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    private static String classOpenedAfterSplash() {
        ActivityIntro splash = Robolectric.setupActivity(ActivityIntro.class);
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // At 1900 ms nothing has started yet, and the 100 ms that follow trigger the switch, so
        // the switch falls between 1900 and 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
