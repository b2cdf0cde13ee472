/*
 * Shows a distance as four 0–9 digit wheels and returns the edited whole number to the host
 * activity. create() stores the starting distance in the fragment arguments, and onAttach takes
 * the activity as the listener. onCreateView splits the stored value into thousands, hundreds,
 * tens and units, sets the wheels and wires up the buttons. OK recombines the digits, reports them
 * through the listener and then closes the dialog, while Cancel just closes it.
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
 * Dialog for choosing the distance
 *
 */

public class DialogDistancePicker extends DialogFragment {

    /**
     * Assigned in onAttach. The OK handler depends on it being set.
     */
    ListenerDialogDistancePicker mListener;

    /**
     * The host activity implements this to receive the confirmed distance as an int.
     */
    interface ListenerDialogDistancePicker {
        public void onDialogDistancePickerPositiveClick(DialogFragment dialog,int distance);
    }

    /**
     * Stored under "distance", the same key onCreateView reads from getArguments().
     */
    public static DialogDistancePicker create(int distance) {
        DialogDistancePicker f = new DialogDistancePicker();
        f.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        final Bundle bundle = new Bundle();
        bundle.putInt("distance", distance);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time with a clearer message if the host activity does not implement
            // the listener.
            mListener = (ListenerDialogDistancePicker)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement ListenerDialogDistancePicker");
        }
    }

    /**
     * One field per wheel, thousands first. Each starts at 0, so a wheel whose test below is false
     * shows 0.
     */
    private int n1, n2, n3, n4;
    protected int distanceValue;
    public NumberPicker np1;
    private NumberPicker np2, np3, np4;

    public DialogDistancePicker() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_distance_picker, null);
        getDialog().getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.ic_background_dialog));

        // Each digit wheel is limited to 0–9 and takes focus, so it can be edited by touch or key.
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

        distanceValue = getArguments().getInt("distance");
        final int THOUSAND = 1000;
        final int HUNDRED = 100;
        final int TEN = 10;

        // Worked example for 2040: 2040 > 999 gives n1 = 2. Then 2040 % 1000 = 40 is not above 99,
        // so n2 stays 0. Next, 40 > 9 gives n3 = 4, and n4 = 0.
        if (distanceValue > THOUSAND - 1) {
            n1 = (distanceValue / THOUSAND);
        }

        if (distanceValue % THOUSAND > HUNDRED - 1) {
            n2 = ((distanceValue % THOUSAND) / HUNDRED);
        }

        if (distanceValue % HUNDRED > TEN - 1) {
            n3 = ((distanceValue % HUNDRED) / TEN);
        }

        if (distanceValue % TEN <= TEN - 1) {
            n4 = (distanceValue % TEN);
        }
        np1.setValue(n1);
        np2.setValue(n2);
        np3.setValue(n3);
        np4.setValue(n4);

        Button buttonOK = (Button) view.findViewById(R.id.ButtonOK);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Place values are applied in reverse: wheels 2, 0, 4, 0 give 2000 + 0 + 40 + 0 =
                // 2040. The largest result is 9999.
                distanceValue = np1.getValue() * THOUSAND + np2.getValue() * HUNDRED + np3.getValue() * TEN
                        + np4.getValue();

                // The callback happens before the dialog closes, so a failure while dismissing
                // cannot lose the chosen value.
                mListener.onDialogDistancePickerPositiveClick(DialogDistancePicker.this,distanceValue);

                try {
                    getDialog().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        Button buttonCancel = (Button) view.findViewById(R.id.ButtonCancel);
        // Closes the dialog without calling the listener, so the host keeps its previous distance.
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
