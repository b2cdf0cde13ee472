/*
 * Robolectric tests for the map screen. They press the main screen's map button and call the
 * bridge's distance callback directly instead of running the page's script. They then read the
 * distance label after the main screen comes back. A third test checks the offline dialog and its
 * OK button.
 */
package com.solsato.countyourtrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Spinner;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityHtmlMapTest {

    @Test
    public void routeDistanceFromMapShowsOnMainScreenInKm() throws IOException {
        // The 160.5 km reported below is expected back as a rounded whole number, 161 km.
        assertEquals("161 km", distanceShownAfterMapRoute(false));
    }

    @Test
    public void routeDistanceFromMapShowsOnMainScreenInMilesWhenImperial() throws IOException {
        // With spinner position 1 selected, the same 160.5 km is expected to read as 100 mi.
        assertEquals("100 mi", distanceShownAfterMapRoute(true));
    }

    @Test
    public void withoutNetworkShowsDataDisabledDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity's offline check shows DialogDataDisabled during
        // setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityHtmlMap map = Robolectric.setupActivity(ActivityHtmlMap.class);
        DialogFragment dialog = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("DialogDataDisabled");
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.ButtonOK).performClick();
        ShadowLooper.idleMainLooper();
        // After OK and one looper pass, the dialog's fragment is removed, not merely hidden.
        assertNull(map.getSupportFragmentManager().findFragmentByTag("DialogDataDisabled"));
    }

    private static String distanceShownAfterMapRoute(boolean imperial) throws IOException {
        ActivityController<ActivityMain> main = ActivityMainTest.openMainScreen();
        ((Spinner) main.get().findViewById(R.id.spinner_consumption_type)).setSelection(imperial ? 1 : 0);
        ShadowLooper.idleMainLooper();
        main.get().findViewById(R.id.button_Map).performClick();
        ActivityHtmlMap map = Robolectric.buildActivity(ActivityHtmlMap.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Pausing and stopping the main screen mimics the map covering it, so the restart below
        // takes its return path.
        main.pause().stop();
        assertNull(map.getSupportFragmentManager().findFragmentByTag("DialogDataDisabled"));

        WebView webView = (WebView) map.findViewById(R.id.webview_map);
        assertEquals("file:///android_asset/map.html", shadowOf(webView).getLastLoadedUrl());
        // This fails with IOException if map.html is not packaged in the assets.
        map.getAssets().open("map.html").close();
        ((ActivityHtmlMap.MapInterface) shadowOf(webView).getJavascriptInterface("Android")).setDistanceInKm(160.5f);
        // The one callback both stores the distance and finishes the map activity.
        assertTrue(map.isFinishing());

        // On restart the main screen reloads the stored distance and converts it to the selected
        // units.
        main.restart().start().resume();
        return ((Button) main.get().findViewById(R.id.ButtonDistance)).getText().toString();
    }
}
