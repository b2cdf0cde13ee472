/*
 * Shows a consumption value as four 0–9 digit wheels, lets the user change them and hands the
 * result back to the host activity. create() puts the starting value into the fragment arguments,
 * and onAttach binds the activity as the listener. onCreateView splits the value into one digit
 * per wheel and wires up OK and Cancel. OK rebuilds the integer from the wheels and calls the
 * listener before closing the dialog, while Cancel closes it with no callback. The host activity
 * must implement ListenerDialogConsumptionPicker, or attaching fails.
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
 * Dialog for choosing the consumption
 *
 */

public class DialogConsumptionPicker extends DialogFragment {

    /**
     * Set in onAttach and used by the OK handler, so the fragment must be attached before any
     * click reaches it.
     */
    ListenerDialogConsumptionPicker mListener;

    /**
     * The host activity implements this to receive the confirmed value as a plain integer built
     * from the four wheels.
     */
    interface ListenerDialogConsumptionPicker {
        public void onDialogConsumptionPickerPositiveClick(DialogFragment dialog,int consumption);
    }

    /**
     * The starting value travels in the arguments Bundle under the key "consumption", and
     * onCreateView reads it back under that same key, so the two spellings must stay in step.
     */
    public static DialogConsumptionPicker create(int consumption, String message) {
        DialogConsumptionPicker f = new DialogConsumptionPicker();
        f.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        final Bundle bundle = new Bundle();
        bundle.putInt("consumption", consumption);
        bundle.putString("message", message);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrows with the activity's description, so a host that lacks the interface fails
            // when the dialog attaches rather than on the first OK click.
            mListener = (ListenerDialogConsumptionPicker)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement ListenerDialogConsumptionPicker");
        }
    }
    /**
     * Digit holders, from thousands down to units. As fields they start at 0, and that is what a
     * wheel shows when its test below is false.
     */
    private int n1, n2, n3, n4;
    protected int consumption;
    public NumberPicker np1;
    private NumberPicker np2, np3, np4, np5;

    public DialogConsumptionPicker() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_consumption_picker, null);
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

        consumption = getArguments().getInt("consumption");

        String message = getResources().getString(R.string.consumption_colon);
        final int THOUSAND = 1000;
        final int HUNDRED = 100;
        final int TEN = 10;

        // Worked example for 705: 705 is not above 999, so n1 stays 0. Then 705 % 1000 = 705 > 99
        // gives n2 = 7. Next, 705 % 100 = 5 is not above 9, so n3 stays 0. Finally n4 = 5.
        if (consumption > THOUSAND - 1) {
            n1 = (consumption / THOUSAND);
        }

        if (consumption % THOUSAND > HUNDRED - 1) {
            n2 = ((consumption % THOUSAND) / HUNDRED);
        }

        if (consumption % HUNDRED > TEN - 1) {
            n3 = ((consumption % HUNDRED) / TEN);
        }

        if (consumption % TEN <= TEN - 1) {
            n4 = (consumption % TEN);
        }
        np1.setValue(n1);
        np2.setValue(n2);
        np3.setValue(n3);
        np4.setValue(n4);

        // A wheel with a single value that shows a fixed "." and takes no focus. It is display
        // only and plays no part in the number returned.
        np5 = (NumberPicker) view.findViewById(R.id.numberPicker5);
        np5.setMaxValue(0);
        np5.setMinValue(0);
        np5.setFocusable(false);
        np5.setFocusableInTouchMode(false);
        final String[] dot = {"."};
        np5.setDisplayedValues(dot);

        Button buttonOK = (Button) view.findViewById(R.id.ButtonOK);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Worked example: wheels 1, 2, 3 and 4 give 1*1000 + 2*100 + 3*10 + 4 = 1234.
                consumption = np1.getValue() * THOUSAND + np2.getValue() * HUNDRED + np3.getValue() * TEN
                        + np4.getValue();

                // The listener is called before dismiss, so the host gets the value even if
                // dismissing throws. Exceptions from dismiss are only printed.
                mListener.onDialogConsumptionPickerPositiveClick(DialogConsumptionPicker.this,consumption);

                try {
                    getDialog().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button buttonCancel = (Button) view.findViewById(R.id.ButtonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancel only closes the dialog, and the host activity is not told.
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
