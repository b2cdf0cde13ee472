/*
 * Shows a number of persons on two 0–9 wheels, tens and units, and returns the edited count to the
 * host activity. create() stores the count in the arguments, and onAttach binds the activity as
 * the listener. onCreateView splits the count into two digits and sets the wheels. OK rebuilds the
 * count and reports it before closing, while Cancel closes with no report.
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
 * Dialog for choosing the number of persons
 *
 */

public class DialogPersonNumberPicker extends DialogFragment {

    /**
     * Filled in by onAttach and called by the OK handler.
     */
    ListenerDialogPersonNumberPicker mListener;

    interface ListenerDialogPersonNumberPicker {
        public void onDialogPersonNumberPickerPositiveClick(DialogFragment dialog,int numberOfPersons);
    }

    /**
     * The key "number_of_persons" must match the one read in onCreateView.
     */
    public static DialogPersonNumberPicker create(int numbOfPersons) {
        DialogPersonNumberPicker f = new DialogPersonNumberPicker();
        f.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        final Bundle bundle = new Bundle();
        bundle.putInt("number_of_persons", numbOfPersons);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time for an activity that does not implement the interface,
            // and it is rethrown with that activity named.
            mListener = (ListenerDialogPersonNumberPicker)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement ListenerDialogPersonNumberPicker");
        }
    }

    /**
     * Tens and units digit holders. Both start at 0 for a wheel whose test is false.
     */
    private int n1, n2;
    protected int numberOfPersons;
    private NumberPicker np1, np2;

    public DialogPersonNumberPicker() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_person_number_picker, null);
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

        numberOfPersons = getArguments().getInt("number_of_persons");

        final int TEN = 10;

        // Only the last two digits are used. For example, 47 gives n1 = 4 and n2 = 7, and 123
        // becomes 23, so the wheels show 2 and 3.
        if (numberOfPersons % 100 > TEN - 1) {
            n1 = ((numberOfPersons % 100) / TEN);
        }

        if (numberOfPersons % TEN <= TEN - 1) {
            n2 = (numberOfPersons % TEN);
        }

        np1.setValue(n1);
        np2.setValue(n2);

        Button buttonOK = (Button) view.findViewById(R.id.ButtonOK);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Worked example: wheels 4 and 7 give 4*10 + 7 = 47. The result is always between
                // 0 and 99.
                numberOfPersons = np1.getValue() * TEN + np2.getValue();

                // Reports the count before dismissing, so the host receives it even if closing the
                // dialog throws.
                mListener.onDialogPersonNumberPickerPositiveClick(DialogPersonNumberPicker.this,numberOfPersons);

                try {
                    getDialog().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button buttonCancel = (Button) view.findViewById(R.id.ButtonCancel);
        // Closes the dialog and sends nothing back.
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
