/*
 * Shows an informational dialog from the dialog_cone layout on a custom background, closed by its
 * OK button. It is built through the create factory, which passes a distance in the arguments
 * bundle.
 */
package com.solsato.countyourtrip;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class DialogCone extends DialogFragment {
    protected int distanceValue;

    /**
     * Arguments go in a Bundle because the framework restores fragment arguments when it recreates
     * the dialog, while plain fields would be lost.
     */
    public static DialogCone create(int distance) {
        DialogCone frag = new DialogCone();
        // Style must be set before the dialog is shown, so it is applied in the factory.
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        Bundle args = new Bundle();
        args.putInt("distance", distance);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cone, container, true);
        // Replaces the default dialog window background with the app's drawable.
        getDialog().getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ic_background_dialog));

        distanceValue = getArguments().getInt("distance");

        // The OK button only dismisses the dialog.
        Button buttonOK = (Button) view.findViewById(R.id.ButtonOK);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dismissal is wrapped so any exception is printed instead of ending the app.
                    getDialog().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }
}
