/*
 * Shows a unit cost as eight 0–9 digit wheels plus a fixed dot wheel, and returns the edited
 * integer to the host activity. create() puts the cost and a message into the fragment arguments,
 * and onAttach binds the activity as the listener. onCreateView splits the cost into digits from
 * tens of millions down to units, with one digit per wheel. OK rebuilds the integer and passes it
 * to the listener before closing, while Cancel closes without a callback. The host must implement
 * ListenerDialogUnitCostPicker.
 */
package com.solsato.countyourtrip;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

/**
 * Dialog for choosing the unit cost
 *
 */

public class DialogUnitCostPicker extends DialogFragment {

    /**
     * Bound in onAttach. The OK handler calls it with the rebuilt cost.
     */
    ListenerDialogUnitCostPicker mListener;

    /**
     * Receives the confirmed cost as an int made of the eight wheel digits, with no decimal
     * scaling applied here.
     */
    interface ListenerDialogUnitCostPicker {
        public void onDialogUnitCostPositiveClick(DialogFragment dialog,int unitCost);
    }

    /**
     * The cost is stored under "unit_cost" and the text under "message". onCreateView reads both
     * back by these keys.
     */
    public static DialogUnitCostPicker create(int unitCost, String message) {
        DialogUnitCostPicker f = new DialogUnitCostPicker();
        f.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        final Bundle bundle = new Bundle();
        bundle.putInt("unit_cost", unitCost);
        bundle.putString("message", message);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity without the interface triggers a ClassCastException that names the
            // activity.
            mListener = (ListenerDialogUnitCostPicker)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement ListenerDialogUnitCostPicker");
        }
    }

    /**
     * Digit holders, n1 for tens of millions through n8 for units. Each starts at 0, so a failed
     * test leaves its wheel at 0.
     */
    private int n1, n2, n3, n4, n5, n6, n7, n8;
    protected int unitCost;
    public NumberPicker np1;
    /**
     * npDot is a display-only wheel that shows the decimal separator.
     */
    private NumberPicker np2, np3, np4, np5, np6, np7, np8, npDot;

    public DialogUnitCostPicker() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_unit_cost_picker, null);
        getDialog().getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.ic_background_dialog));

        np1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
        np1.setMaxValue(9);
        np1.setMinValue(0);
        np1.setFocusable(true);
        np1.setFocusableInTouchMode(true);

        np2 = (NumberPicker) view.findViewById(R.id.numberPicker2);
        np2.setMaxValue(9);
        np2.setMinValue(0);
        np2.setFocusable(true);
        np2.setFocusableInTouchMode(true);

        np3 = (NumberPicker) view.findViewById(R.id.numberPicker3);
        np3.setMaxValue(9);
        np3.setMinValue(0);
        np3.setFocusable(true);
        np3.setFocusableInTouchMode(true);

        np4 = (NumberPicker) view.findViewById(R.id.numberPicker4);
        np4.setMaxValue(9);
        np4.setMinValue(0);
        np4.setFocusable(true);
        np4.setFocusableInTouchMode(true);

        np5 = (NumberPicker) view.findViewById(R.id.numberPicker5);
        np5.setMaxValue(9);
        np5.setMinValue(0);
        np5.setFocusable(true);
        np5.setFocusableInTouchMode(true);

        np6 = (NumberPicker) view.findViewById(R.id.numberPicker6);
        np6.setMaxValue(9);
        np6.setMinValue(0);
        np6.setFocusable(true);
        np6.setFocusableInTouchMode(true);

        np7 = (NumberPicker) view.findViewById(R.id.numberPicker7);
        np7.setMaxValue(9);
        np7.setMinValue(0);
        np7.setFocusable(true);
        np7.setFocusableInTouchMode(true);

        np8 = (NumberPicker) view.findViewById(R.id.numberPicker8);
        np8.setMaxValue(9);
        np8.setMinValue(0);
        np8.setFocusable(true);
        np8.setFocusableInTouchMode(true);

        unitCost = getArguments().getInt("unit_cost");

        String message = getArguments().getString("message");

        // Place values for the eight wheels, one per wheel from left to right in the same order as
        // n1 to n8.
        final int TEN_MILLIONS = 10000000;
        final int MILLION = 1000000;
        final int HUNDRED_THOUSAND = 100000;
        final int TEN_THOUSAND = 10000;
        final int THOUSAND = 1000;
        final int HUNDRED = 100;
        final int TEN = 10;

        // Worked example for 12345678: every test passes, giving n1 = 1, n2 = 2 and so on up to n8
        // = 8.
        if (unitCost > TEN_MILLIONS - 1) {
            n1 = (unitCost / TEN_MILLIONS);
        }

        if (unitCost % TEN_MILLIONS > MILLION - 1) {
            n2 = ((unitCost % TEN_MILLIONS) / MILLION);
        }

        if (unitCost % MILLION > HUNDRED_THOUSAND - 1) {
            n3 = ((unitCost % MILLION) / HUNDRED_THOUSAND);
        }

        // Each step takes the remainder below the next higher place and divides by this place, so
        // only that one digit is left.
        if (unitCost % HUNDRED_THOUSAND > TEN_THOUSAND - 1) {
            n4 = ((unitCost % HUNDRED_THOUSAND) / TEN_THOUSAND);
        }

        if (unitCost % TEN_THOUSAND > THOUSAND - 1) {
            n5 = ((unitCost % TEN_THOUSAND) / THOUSAND);
        }

        // Worked example for 250: the tests for n1 to n5 fail and leave 0. Then 250 % 1000 = 250 >
        // 99 gives n6 = 2, 250 % 100 = 50 > 9 gives n7 = 5, and n8 = 0.
        if (unitCost % THOUSAND > HUNDRED - 1) {
            n6 = ((unitCost % THOUSAND) / HUNDRED);
        }

        if (unitCost % HUNDRED > TEN - 1) {
            n7 = ((unitCost % HUNDRED) / TEN);
        }

        if (unitCost % TEN <= TEN - 1) {
            n8 = (unitCost % TEN);
        }

        np1.setValue(n1);
        np2.setValue(n2);
        np3.setValue(n3);
        np4.setValue(n4);
        np5.setValue(n5);
        np6.setValue(n6);
        np7.setValue(n7);
        np8.setValue(n8);

        // A single-value wheel that shows "." and takes no focus. It is only a visual separator
        // and is not read when the cost is rebuilt.
        npDot = (NumberPicker) view.findViewById(R.id.numberPickerDot);
        npDot.setMaxValue(0);
        npDot.setMinValue(0);
        npDot.setFocusable(false);
        npDot.setFocusableInTouchMode(false);

        final String[] dot = {"."};
        npDot.setDisplayedValues(dot);

        Button buttonOK = (Button) view.findViewById(R.id.ButtonOK);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Worked example: wheels 0, 0, 0, 0, 0, 2, 5, 0 give 2*100 + 5*10 + 0 = 250. The
                // maximum, 99999999, fits in an int.
                unitCost = np1.getValue() * TEN_MILLIONS + np2.getValue() * MILLION + np3.getValue() * HUNDRED_THOUSAND
                        + np4.getValue() * TEN_THOUSAND + np5.getValue() * THOUSAND + np6.getValue() * HUNDRED
                        + np7.getValue() * TEN + np8.getValue();

                // Called before dismiss, so the value reaches the host even if closing throws.
                mListener.onDialogUnitCostPositiveClick(DialogUnitCostPicker.this, unitCost);

                try {
                    getDialog().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button buttonCancel = (Button) view.findViewById(R.id.ButtonCancel);
        // Closes the dialog only, and the listener is not called.
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    getDialog().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return view;

    }
}
