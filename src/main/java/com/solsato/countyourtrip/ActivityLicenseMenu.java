/*
 * Lets the user accept or decline the licence, or view its text. Accept starts disabled and is
 * enabled only while the checkbox is ticked. Accepting stores "licence_accepted" as true in
 * default shared preferences and opens the main screen, which is the same flag ActivityIntro
 * checks to skip this screen. When the licence was already accepted, the accept controls are
 * hidden and only OK and the licence-view button remain.
 */
package com.solsato.countyourtrip;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class ActivityLicenseMenu extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    private Button ButtonAccept;
    private CheckBox CheckBoxAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_license_menu);

        ButtonAccept = (Button) findViewById(R.id.ButtonAccept);
        ButtonAccept.setOnClickListener(this);
        // Disabled until onCheckedChanged sees the box ticked.
        ButtonAccept.setEnabled(false);

        Button ButtonDecline = (Button) findViewById(R.id.ButtonDecline);
        ButtonDecline.setOnClickListener(this);

        Button ButtonOk = (Button) findViewById(R.id.buttonOK);
        ButtonOk.setOnClickListener(this);

        Button ButtonCrocsLicence = (Button) findViewById(R.id.ButtonCrocsLicence);
        ButtonCrocsLicence.setOnClickListener(this);

        CheckBoxAccept = (CheckBox) findViewById(R.id.CheckBoxAccept);
        CheckBoxAccept.setOnCheckedChangeListener(this);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        boolean licenseAccepted = sharedPreferences.getBoolean("licence_accepted", false);

        // An accepted licence leaves only OK, which simply closes the screen. Otherwise OK is
        // hidden and the accept/decline flow is shown.
        if (licenseAccepted) {
            ButtonAccept.setVisibility(View.GONE);
            ButtonDecline.setVisibility(View.GONE);
            CheckBoxAccept.setVisibility(View.GONE);

        } else {
            ButtonOk.setVisibility(View.GONE);

        }
    }


    @Override
    public void onClick(View v) {

        // The checkbox is tested again here, so acceptance always needs both the tick and the
        // button.
        if (v.getId() == R.id.ButtonAccept && CheckBoxAccept.isChecked()) {
            // commit writes synchronously, so the flag is stored before ActivityMain starts.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("licence_accepted", true).commit();
                  Intent intent = new Intent(this, ActivityMain.class);
            startActivity(intent);
            try {
                this.finish();

            } catch (Exception e) {
            }
        }

        // Decline closes without storing anything, so the next launch through ActivityIntro lands
        // here again.
        if (v.getId() == R.id.ButtonDecline) {
            finish();
        }

        if (v.getId() == R.id.buttonOK) {
            this.finish();
        }

        if (v.getId() == R.id.ButtonCrocsLicence){

            ActivityLicense.startActivity(this);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The Accept button's enabled state follows the checkbox in both directions.
        if (isChecked) {
                ButtonAccept.setEnabled(true);
        };

        if (!isChecked) {
            ButtonAccept.setEnabled(false);
        };
    }
}
