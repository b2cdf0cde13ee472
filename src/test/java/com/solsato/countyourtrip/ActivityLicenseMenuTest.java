/*
 * Robolectric tests for the licence menu, which gates the main screen behind an accept checkbox.
 * Accepting stores licence_accepted as true in the default shared preferences and opens the main
 * screen; declining only finishes. Once the flag is stored, the menu shows a single OK button in
 * place of accept, decline and the checkbox. A separate button opens the licence text in its own
 * WebView activity.
 */
package com.solsato.countyourtrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ActivityLicenseMenuTest {

    /**
     * The menu keeps licence_accepted in the default shared preferences. Robolectric gives each
     * test a fresh application, so these preferences start empty.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void acceptIsEnabledOnlyWhileTickedAndStoresTheFlagAndOpensMainScreen() {
        ActivityLicenseMenu menu = Robolectric.setupActivity(ActivityLicenseMenu.class);
        View accept = menu.findViewById(R.id.ButtonAccept);
        CheckBox box = (CheckBox) menu.findViewById(R.id.CheckBoxAccept);
        // Before acceptance, OK is gone and Accept starts disabled.
        assertEquals(View.GONE, menu.findViewById(R.id.buttonOK).getVisibility());
        assertFalse(accept.isEnabled());
        // Each tap toggles the box and Accept follows it: off, on, off, then on again for the
        // click below.
        box.performClick();
        assertTrue(accept.isEnabled());
        box.performClick();
        assertFalse(accept.isEnabled());
        box.performClick();

        accept.performClick();
        assertTrue(preferences.getBoolean("licence_accepted", false));
        assertEquals(ActivityMain.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void declineClosesAndStoresNothing() {
        ActivityLicenseMenu menu = Robolectric.setupActivity(ActivityLicenseMenu.class);
        menu.findViewById(R.id.ButtonDecline).performClick();
        assertTrue(menu.isFinishing());
        // contains() is used rather than getBoolean() to prove that not even a false value was
        // written.
        assertFalse(preferences.contains("licence_accepted"));
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void onceAcceptedShowsOnlyOk() {
        // commit() makes the flag visible before the activity reads it during setup.
        preferences.edit().putBoolean("licence_accepted", true).commit();
        ActivityLicenseMenu menu = Robolectric.setupActivity(ActivityLicenseMenu.class);
        assertEquals(View.GONE, menu.findViewById(R.id.ButtonAccept).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ButtonDecline).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.CheckBoxAccept).getVisibility());
        menu.findViewById(R.id.buttonOK).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void licenceButtonShowsTheLicenceAsHtmlOnBlue() {
        ActivityLicenseMenu menu = Robolectric.setupActivity(ActivityLicenseMenu.class);
        menu.findViewById(R.id.ButtonCrocsLicence).performClick();
        ActivityLicense licence = Robolectric.buildActivity(ActivityLicense.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        ShadowWebView webView = shadowOf((WebView) licence.findViewById(R.id.webview));
        // The licence page is passed in as a string, with the assets folder as its base URL, so
        // relative references in it resolve to asset files.
        ShadowWebView.LoadDataWithBaseURL loaded = webView.getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", loaded.baseUrl);
        assertEquals("text/html", loaded.mimeType);
        assertTrue(loaded.data.contains("<h2>Licence</h2>"));
        // The WebView's background is expected to match the blue colour resource.
        assertEquals(licence.getResources().getColor(R.color.blue), webView.getBackgroundColor());
    }
}
