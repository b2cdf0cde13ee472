/*
 * Robolectric tests for the main trip-cost screen. Each test reaches it through the licence gate.
 * Values are entered by opening the picker dialogs, turning their digit wheels and pressing OK.
 * The tests then read back the button labels, the results and the "prefs" shared preferences.
 * Values are held as scaled integers, consumption times 100 and unit cost times 1000, so the wheel
 * string 00001459 reads as 1.459. The unit spinner switches between metric (position 0) and
 * imperial (position 1). The tests cover when results are cleared, what is saved and restored
 * after reopening or rotation, and when the review prompt appears.
 */
package com.solsato.countyourtrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * Wheel ids in left-to-right order. pick and wheels index into this array, so a picker with n
     * digits uses the first n entries.
     */
    private static final int[] WHEELS = {R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3,
            R.id.numberPicker4, R.id.numberPicker5, R.id.numberPicker6, R.id.numberPicker7, R.id.numberPicker8};

    private ActivityController<ActivityMain> controller;
    private ActivityMain main;

    @Before
    public void openMainScreenWithFreshReviewRecords() throws ReflectiveOperationException {
        // AppRate keeps the context of its first caller, which is gone with the previous test's app.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Setting a static field takes null as its target; clearing it makes AppRate build a fresh
        // instance with this test's context.
        singleton.set(null, null);
        // The screen is opened afresh for each test and kept in both fields, which the helpers
        // read.
        controller = openMainScreen();
        main = controller.get();
    }

    /** Opens the main screen as a user reaches it: through the licence gate. */
    static ActivityController<ActivityMain> openMainScreen() {
        ActivityLicenseMenu menu = Robolectric.setupActivity(ActivityLicenseMenu.class);
        ((CheckBox) menu.findViewById(R.id.CheckBoxAccept)).setChecked(true);
        menu.findViewById(R.id.ButtonAccept).performClick();
        // The main screen is built from the intent the menu actually started, so it carries
        // whatever that intent holds.
        return Robolectric.buildActivity(ActivityMain.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    @Test
    public void pickersOpenPresetAndOkShowsAndSavesTheValue() {
        // The inputs are scaled integers: 650 stands for 6.5 L/100 km and 1459 for 1.459 per unit.
        enterTrip(300, 650, 1459, 2);
        assertEquals("300 km", text(R.id.ButtonDistance));
        assertEquals("6.5 L/100 km", text(R.id.ButtonConsumption));
        assertEquals("1.459", text(R.id.ButtonUnitCost));
        assertEquals("2", text(R.id.ButtonNPeople));
        SharedPreferences prefs = main.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        assertEquals(300, prefs.getInt("distance", 0));
        assertEquals(650, prefs.getInt("consumptionTimes100", 0));
        assertEquals(1459, prefs.getInt("unit_cost_times_1000", 0));
        assertEquals(2, prefs.getInt("n_people", 0));

        // Reopened, a picker shows the current value; Cancel keeps it; a second tap opens no second one.
        Dialog dialog = open(R.id.ButtonUnitCost, "DialogUnitCostPicker");
        // The eight wheels show 1459 zero-padded, so the picker opens on the saved value.
        assertEquals("00001459", wheels(dialog, 8));
        main.findViewById(R.id.ButtonUnitCost).performClick();
        ShadowLooper.idleMainLooper();
        // Only the one picker fragment exists after the second tap.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        ((NumberPicker) dialog.findViewById(R.id.numberPicker5)).setValue(7);
        dialog.findViewById(R.id.ButtonCancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Wheel 5 was turned to 7, but Cancel leaves the label at 1.459.
        assertEquals("1.459", text(R.id.ButtonUnitCost));
    }

    @Test
    public void dotWheelSitsWhereTheScalePutsIt() {
        Dialog consumption = open(R.id.ButtonConsumption, "DialogConsumptionPicker");
        ViewGroup row = (ViewGroup) consumption.findViewById(R.id.numberPicker5).getParent();
        // In the consumption picker the fifth wheel is a fixed dot at index 2 of its row. That
        // leaves two digits on each side, so 6.5 is entered as 06.50.
        assertEquals(2, row.indexOfChild(consumption.findViewById(R.id.numberPicker5)));
        assertEquals(".", ((NumberPicker) consumption.findViewById(R.id.numberPicker5)).getDisplayedValues()[0]);
        consumption.findViewById(R.id.ButtonCancel).performClick();
        ShadowLooper.idleMainLooper();

        Dialog unitCost = open(R.id.ButtonUnitCost, "DialogUnitCostPicker");
        row = (ViewGroup) unitCost.findViewById(R.id.numberPickerDot).getParent();
        // The unit-cost dot sits at index 5, after five digit wheels, which leaves three decimals:
        // 99999999 shows as 99999.999.
        assertEquals(5, row.indexOfChild(unitCost.findViewById(R.id.numberPickerDot)));
    }

    @Test
    public void pickersSplitValuesIntoWheelDigitsAndBack() {
        // Each value is split into zero-padded digits, one per wheel, and OK writes it back; 56
        // becomes 0056 on four wheels.
        assertEquals("1234", roundTrip(DialogConsumptionPicker.create(1234, ""), 4));
        assertEquals("0056", roundTrip(DialogConsumptionPicker.create(56, ""), 4));
        assertEquals("0000", roundTrip(DialogConsumptionPicker.create(0, ""), 4));
        // OK on the zero consumption stores 0, so the -1 default must not come back.
        assertEquals(0, main.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("consumptionTimes100", -1));
        assertEquals("00001459", roundTrip(DialogUnitCostPicker.create(1459, ""), 8));
        assertEquals("99999999", roundTrip(DialogUnitCostPicker.create(99999999, ""), 8));
        assertEquals("99999.999", text(R.id.ButtonUnitCost));
        assertEquals("12", roundTrip(DialogPersonNumberPicker.create(12), 2));
        assertEquals("12", text(R.id.ButtonNPeople));
        // 907 km on four wheels reads 0907, and the label drops the leading zero.
        assertEquals("0907", roundTrip(DialogDistancePicker.create(907), 4));
        assertEquals("907 km", text(R.id.ButtonDistance));
    }

    @Test
    public void calculateShowsCostPerPersonAndFuelInBothUnits() {
        enterTrip(300, 650, 1459, 2);
        main.findViewById(R.id.button_recalculate).performClick();
        // 300 km at 6.5 L/100 km needs 19.5 L. At 1.459 per litre that costs 28.4505, which split
        // two ways is 14.2253 and rounds to 14.23.
        assertEquals("14.23", text(R.id.TextViewFinalCost));
        assertEquals("19.50", text(R.id.textview_needed_fuel_amount));

        selectUnits(1);
        // In imperial units, 3000 means 30.0 mpg and 3500 means 3.5 per gallon. So 300 mi needs 10
        // gal, which costs 35, or 17.50 per person.
        enterTrip(300, 3000, 3500, 2);
        main.findViewById(R.id.button_recalculate).performClick();
        assertEquals("17.50", text(R.id.TextViewFinalCost));
        assertEquals("10.00", text(R.id.textview_needed_fuel_amount));

        // A changed input clears the results.
        enterTrip(300, 3000, 3500, 3);
        // Changing any input clears both result fields without recalculating.
        assertEquals("", text(R.id.TextViewFinalCost));
        assertEquals("", text(R.id.textview_needed_fuel_amount));
    }

    @Test
    public void calculateWithAnEmptyInputFlagsItAndShowsNoResult() {
        // A unit cost of 0 counts as empty. The button gets an error, the other buttons stay
        // clear, a toast asks for corrections and no result is shown.
        enterTrip(300, 650, 0, 2);
        main.findViewById(R.id.button_recalculate).performClick();
        String cantBeEmpty = main.getString(R.string.cant_be_empty);
        assertEquals(cantBeEmpty, ((Button) main.findViewById(R.id.ButtonUnitCost)).getError().toString());
        assertNull(((Button) main.findViewById(R.id.ButtonDistance)).getError());
        assertEquals(main.getString(R.string.please_correct_all_errors_first), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.TextViewFinalCost));
        assertEquals("", text(R.id.textview_needed_fuel_amount));
    }

    @Test
    public void unitsSwitchLabelsClearResultsAndAreSaved() {
        enterTrip(300, 650, 1459, 2);
        main.findViewById(R.id.button_recalculate).performClick();
        // Switching units relabels the stored numbers without converting them, so 300 km becomes
        // 300 mi.
        selectUnits(1);
        assertEquals("Cost per gallon:", text(R.id.text_view_cost_per));
        assertEquals("300 mi", text(R.id.ButtonDistance));
        assertEquals("6.5 mpg", text(R.id.ButtonConsumption));
        assertEquals("Refuel (gal):", text(R.id.textview_refuel));
        assertEquals("", text(R.id.TextViewFinalCost));
        // The spinner position itself is saved under settingsSpinnerConsumptionType.
        assertEquals(1, main.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("settingsSpinnerConsumptionType", 0));

        selectUnits(0);
        assertEquals("Cost per litre:", text(R.id.text_view_cost_per));
        assertEquals("300 km", text(R.id.ButtonDistance));
        assertEquals("6.5 L/100 km", text(R.id.ButtonConsumption));
        assertEquals("Refuel (l):", text(R.id.textview_refuel));
    }

    @Test
    public void inputsAndUnitsSurviveReopeningAndResultsSurviveRotation() {
        enterTrip(300, 3000, 3500, 2);
        selectUnits(1);
        // Destroying the screen and building a new one without saved state shows that inputs and
        // units come back from the prefs file.
        controller.pause().stop().destroy();

        ActivityController<ActivityMain> reopened = Robolectric.buildActivity(ActivityMain.class).setup();
        main = reopened.get();
        assertEquals(1, ((Spinner) main.findViewById(R.id.spinner_consumption_type)).getSelectedItemPosition());
        assertEquals("300 mi", text(R.id.ButtonDistance));
        assertEquals("30.0 mpg", text(R.id.ButtonConsumption));
        assertEquals("3.5", text(R.id.ButtonUnitCost));
        assertEquals("2", text(R.id.ButtonNPeople));

        main.findViewById(R.id.button_recalculate).performClick();
        // recreate() passes saved instance state along, so the computed results survive the
        // simulated rotation.
        main = reopened.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals("17.50", text(R.id.TextViewFinalCost));
        assertEquals("10.00", text(R.id.textview_needed_fuel_amount));

        // Returning from another screen reloads the inputs, which clears results; the rotated
        // ones do not come back.
        enterTrip(300, 3000, 3500, 4);
        main.findViewById(R.id.button_recalculate).performClick();
        // 300 mi at 30 mpg costs 35, which split four ways is 8.75.
        assertEquals("8.75", text(R.id.TextViewFinalCost));
        // A stop and restart reloads the inputs, and that clears the results even though no input
        // changed.
        reopened.pause().stop().restart().start().resume();
        assertEquals("", text(R.id.TextViewFinalCost));
        assertEquals("", text(R.id.textview_needed_fuel_amount));
    }

    @Test
    public void coneButtonOpensConeDialogAndOkClosesIt() {
        Dialog cone = open(R.id.button_cone, "DialogCone");
        cone.findViewById(R.id.ButtonOK).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cone.isShowing());
    }

    @Test
    public void menuOpensLicenceWebsiteAndPrivacyAndMenuKeyTogglesOverflow() {
        // getNextStartedActivity hands back started intents one at a time, so each assertion reads
        // the intent from the click just before it.
        shadowOf(main).clickMenuItem(R.id.about);
        assertEquals(ActivityLicenseMenu.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.menu_item_crocs_web);
        Intent website = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("http://www.tripapps.example", website.getDataString());
        shadowOf(main).clickMenuItem(R.id.privacy);
        assertEquals("http://tripapps.example/privacy-policy/", shadowOf(main).getNextStartedActivity().getDataString());

        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) main.findViewById(R.id.toolbar);
        // Both key down and key up are dispatched; one press opens the toolbar overflow and a
        // second press closes it.
        pressMenuKey();
        assertTrue(toolbar.isOverflowMenuShowing());
        pressMenuKey();
        assertFalse(toolbar.isOverflowMenuShowing());
    }

    @Test
    public void reviewPromptShowsOnceInstalledTenDaysAndLaunchedTenTimes() {
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The install date is set 10 days back with 9 recorded launches. Building one more main
        // screen makes the tenth launch, which the test expects to show the prompt.
        main.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10))
                .putInt("android_rate_launch_times", 9).commit();
        Robolectric.buildActivity(ActivityMain.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private void pressMenuKey() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ShadowLooper.idleMainLooper();
    }

    private void enterTrip(int distance, int consumptionTimes100, int unitCostTimes1000, int nPeople) {
        // Each value is padded to its picker's wheel count: four, four, eight and two digits.
        pick(R.id.ButtonDistance, "DialogDistancePicker", String.format("%04d", distance));
        pick(R.id.ButtonConsumption, "DialogConsumptionPicker", String.format("%04d", consumptionTimes100));
        pick(R.id.ButtonUnitCost, "DialogUnitCostPicker", String.format("%08d", unitCostTimes1000));
        pick(R.id.ButtonNPeople, "DialogPersonNumberPicker", String.format("%02d", nPeople));
    }

    /** Taps the button, turns the picker's wheels to the digits and presses OK. */
    private void pick(int buttonId, String tag, String digits) {
        Dialog dialog = open(buttonId, tag);
        for (int i = 0; i < digits.length(); i++) {
            ((NumberPicker) dialog.findViewById(WHEELS[i])).setValue(digits.charAt(i) - '0');
        }
        dialog.findViewById(R.id.ButtonOK).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Dialog open(int buttonId, String tag) {
        main.findViewById(buttonId).performClick();
        // The dialog fragment is added by a posted transaction, so the looper must run before the
        // tag can be found.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Shows the picker preset with a value, reads its wheels, then presses OK. */
    private String roundTrip(DialogFragment picker, int wheelCount) {
        // It is shown under the tag "picker", separate from the tags the buttons use, so open()
        // would not find it.
        picker.show(main.getSupportFragmentManager(), "picker");
        ShadowLooper.idleMainLooper();
        String digits = wheels(picker.getDialog(), wheelCount);
        picker.getDialog().findViewById(R.id.ButtonOK).performClick();
        ShadowLooper.idleMainLooper();
        return digits;
    }

    /**
     * Reads the first wheelCount wheels as one string of digits, the reverse of pick.
     */
    private static String wheels(Dialog dialog, int wheelCount) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < wheelCount; i++) {
            digits.append(((NumberPicker) dialog.findViewById(WHEELS[i])).getValue());
        }
        return digits.toString();
    }

    private void selectUnits(int position) {
        ((Spinner) main.findViewById(R.id.spinner_consumption_type)).setSelection(position);
        // Spinner selection callbacks are posted, so the looper runs before any labels are
        // checked.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
