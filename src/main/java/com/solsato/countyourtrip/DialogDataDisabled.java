/*
 * Shows a one-button notice dialog from the dialog_data_disabled layout, drawn on the shared
 * dialog background. Its OK button only closes the dialog, and no result is sent to the activity.
 */
package com.solsato.countyourtrip;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class DialogDataDisabled extends DialogFragment{

    /**
     * Only the untitled DialogTheme style is applied. No arguments Bundle is set.
     */
    public static DialogDataDisabled create(int placeholder) {
        DialogDataDisabled f = new DialogDataDisabled();
        f.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_data_disabled, container, true);
        // Replaces the window background with the shared dialog drawable, so this notice looks
        // like the picker dialogs.
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_background_dialog));
        // Setup button listeners
        final Button buttonOK = (Button) view.findViewById(R.id.ButtonOK);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from dismissing is printed, not thrown on.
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
