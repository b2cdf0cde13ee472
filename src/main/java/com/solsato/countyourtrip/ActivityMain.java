/*
 * Calculates a trip's fuel cost per person from four inputs: distance, consumption, fuel unit
 * price and number of people. The spinner switches between metric (L/100 km, price per litre) and
 * imperial (mpg, price per gallon). Each input is edited in a picker dialog whose positive-click
 * callback stores the value, redraws its button and writes all inputs to the "prefs"
 * SharedPreferences. onStart reloads them and updateViews relabels everything for the chosen
 * units. Any change to a button's text clears the results, which are recomputed only by the
 * recalculate button; onSaveInstanceState, onCreate and onResume carry the result strings across
 * recreation.
 */
package com.solsato.countyourtrip;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import timber.log.Timber;

public class ActivityMain extends AppCompatActivity implements View.OnClickListener,
        DialogDistancePicker.ListenerDialogDistancePicker,
        DialogConsumptionPicker.ListenerDialogConsumptionPicker,
        DialogUnitCostPicker.ListenerDialogUnitCostPicker,
        DialogPersonNumberPicker.ListenerDialogPersonNumberPicker {
    private Spinner spinnerUnitsSelector;
    private TextView textViewFinalCost;
    private TextView textViewCostPer;
    private TextView textViewNeededFuelAmount;
    /**
     * Whole units of whatever distance unit is currently selected; 0 means not entered and makes
     * calculatePrice refuse to run.
     */
    private int distance = 0;
    /**
     * Fixed-point consumption in hundredths: 6.5 L/100 km or 6.5 mpg is held as 650, so it can be
     * stored with putInt.
     */
    private int consumptionTimes100;
    /**
     * Fixed-point unit price in thousandths: 1.459 per litre is held as 1459.
     */
    private int unitCostTimes1000 = 0;
    private int nPeople = 0;
    private Toolbar toolbar;
    private String volumeUnits = "l";
    private Button buttonDistance;
    private Button buttonConsumption;
    private String consumptionUnits;
    private Button buttonUnitCost;
    /**
     * Result texts read back from the saved state bundle in onCreate and written into the views in
     * onResume.
     */
    private String savedResultFinalCost;
    private String savedResultFuelAmount;
    private Button buttonNPeople;
    /**
     * Counts spinner selection callbacks since onCreate reset it, so the first one can be ignored.
     */
    protected int countSpinnersTrigered;
    /**
     * Copy of the "firstChange" preference; when true, updateViews takes the stored kilometre
     * distance once.
     */
    private boolean firstChange;
    private Button buttonMap;
    private LinearLayout buttonCone;
    private String distanceUnits = "km";
    private ArrayAdapter<CharSequence> adapterUnits;
    private TextView textViewRefuel;
    /**
     * Stays true until the first onResume, so spinner callbacks before then do not wipe results
     * that are about to be restored.
     */
    boolean starting = true;


    // --------Initialization------------------------------------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        //initialize toolbar with app icon
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_app_main);

        //generic
        countSpinnersTrigered = 0;
        findViewById(R.id.button_recalculate).setOnClickListener(this);
        //button cone
        //TODO make as normal button
        buttonCone = (LinearLayout) findViewById(R.id.button_cone);
        buttonCone.setOnClickListener(this);
        buttonDistance = (Button) findViewById(R.id.ButtonDistance);
        buttonDistance.setOnClickListener(this);
        buttonConsumption = (Button) findViewById(R.id.ButtonConsumption);
        buttonConsumption.setOnClickListener(this);
        buttonUnitCost = (Button) findViewById(R.id.ButtonUnitCost);
        buttonUnitCost.setOnClickListener(this);
        buttonNPeople = (Button) findViewById(R.id.ButtonNPeople);
        buttonNPeople.setOnClickListener(this);
        //button to map
        buttonMap = (Button) findViewById(R.id.button_Map);
        buttonMap.setOnClickListener(this);
        //units selector
        spinnerUnitsSelector = (Spinner) findViewById(R.id.spinner_consumption_type);

        // Entry order matters: updateViews and calculatePrice treat position 0 as metric and
        // position 1 as imperial.
        adapterUnits = ArrayAdapter.createFromResource(this, R.array.array_consumption_entries, android.R.layout.simple_spinner_item);
        adapterUnits.setDropDownViewResource(R.layout.spinner_item);

        spinnerUnitsSelector.setAdapter(adapterUnits);
        textViewFinalCost = (TextView) findViewById(R.id.TextViewFinalCost);
        textViewCostPer = (TextView) findViewById(R.id.text_view_cost_per);
        //needed fuel amount
        textViewNeededFuelAmount = (TextView) findViewById(R.id.textview_needed_fuel_amount);
        //Refuel amount
        textViewRefuel = (TextView) findViewById(R.id.textview_refuel);


        //restore saved instance if possible in case of rotating the phone
        if (savedInstanceState != null) {

            // Keys match those written in onSaveInstanceState, which stores only non-empty
            // results, so a missing key means there was no result to show.
            if (savedInstanceState.getString("savedStringResult") != null) {
                savedResultFinalCost = savedInstanceState.getString("savedStringResult");
            }
            if (savedInstanceState.getString("savedNeededFuelAmount") != null) {
                savedResultFuelAmount = savedInstanceState.getString("savedNeededFuelAmount");
            }
        }
        //Stworzymy dialog, który poprosi użytkownika o review
        AppRate.with(this)
                .setInstallDays(10)
                .setLaunchTimes(10)
                .setRemindInterval(3)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        // Logs the index of the rating-dialog button pressed; AppRate shows that
                        // dialog only once the install-day, launch-count and remind-interval
                        // thresholds configured here are met.
                        Timber.d(Integer.toString(which));
                    }
                })
                .monitor();
        //  Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    // ------Responding to user input--------------------------------//
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // ----Update display according to units-----//
    private void updateViews() {
        // Position 0 or 1 picks the label strings; the four input values themselves are left
        // unchanged.
        int itemChosen = spinnerUnitsSelector.getSelectedItemPosition();

        //km l per 100km/cost per l
        if (itemChosen == 0) {
            textViewCostPer.setText(getResources().getString(R.string.cost_per_litre_colon));
            distanceUnits = getResources().getString(R.string.km);
            consumptionUnits = getResources().getString(R.string.l_div_100_km);
            volumeUnits = getResources().getString(R.string.l);
        }

        //miles mpg(miles per gallon)/cost per gallon
        if (itemChosen == 1) {
            textViewCostPer.setText(getResources().getString(R.string.cost_per_gallon_colon));
            distanceUnits = getResources().getString(R.string.mil);
            consumptionUnits = getResources().getString(R.string.mil_div_gal);
            volumeUnits = getResources().getString(R.string.gal);
        }

        // Only the unit label changes here: switching from km to miles keeps the same number on
        // the button.
        setButtonDistanceValue(distance, distanceUnits);

        double storedDistanceKm = WrappedSharedPreferences.getDistanceInKm(this);
        // The km value is rounded half up through its decimal string, so 12.5 km becomes 13.
        int storedDistance = new BigDecimal(String.valueOf(storedDistanceKm)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        //if we convert from km to mil
        if (spinnerUnitsSelector.getSelectedItemPosition() == 1) {
            // The cast truncates: 13 km gives 8.08, shown as 8 miles.
            storedDistance = (int) (storedDistance / 1.60934);
        }


        SharedPreferences preferences = getSharedPreferences("prefs", MODE_PRIVATE);
        firstChange = preferences.getBoolean("firstChange", false);
        //jesli wiemy ze mamy blisko i jeszcze nie ma aktualnego ustawienia
        if (storedDistance != 0 && firstChange) {

            setButtonDistanceValue(storedDistance, distanceUnits);
            distance = storedDistance;

            // The flag is cleared first so the stored distance is applied once only;
            // saveApplicationPreferences then writes the new distance to storage.
            preferences.edit().putBoolean("firstChange", false).commit();
            saveApplicationPreferences();
        }

        setButtonConsumptionValue(consumptionTimes100, consumptionUnits);
        setButtonUnitCostValue(unitCostTimes1000);
        setButtonNPeopleValue(nPeople);
        //update the name of the button to refuel volume units
        textViewRefuel.setText(getResources().getString(R.string.refuel) + "(" + volumeUnits + "):");
    }

    //------- display user input in its fields---------------------
    private void setButtonDistanceValue(int distance, String distanceUnits) {
        buttonDistance.setText(Integer.toString(distance) + " " + distanceUnits);
    }

    private void setButtonNPeopleValue(int nPeople) {
        buttonNPeople.setText(Integer.toString(nPeople));
    }

    private void setButtonConsumptionValue(int consumptionTimes100, String consumptionUnits) {
        // "0.0#" shows one or two decimals: 650 gives "6.5", 655 gives "6.55", 600 gives "6.0".
        DecimalFormat df = new DecimalFormat("0.0#");
        buttonConsumption.setText(df.format((double) consumptionTimes100 / 100) + " " + consumptionUnits);
    }

    private void setButtonUnitCostValue(int unitCostTimes1000) {
        // "0.0##" shows one to three decimals: 1459 gives "1.459", 1500 gives "1.5".
        DecimalFormat df = new DecimalFormat("0.0##");
        buttonUnitCost.setText(df.format((double) unitCostTimes1000 / 1000));
    }

    //---------region calculateController

    // Now we know all we need to count the final cost. Choice is the key option for spinnerUnitsSelector which holds either km/mil per l/gal
    // times_1000 stores 0.45 as 450
    //you get #cost/person
    private void calculatePrice() {
        //we want to have every fields with user input filled
        // so we skip calculate if there is an user input error
        boolean userInputError = false;

        Spannable textCantBeEmpty = new SpannableStringBuilder(getResources().getString(R.string.cant_be_empty));


        // All four fields are checked rather than stopping at the first, so every empty one gets
        // an error marker, and a filled one has its old marker removed with null.
        if (distance == 0) {
            userInputError = true;
            buttonDistance.setError(textCantBeEmpty);
        } else buttonDistance.setError(null);

        // A zero here would also be the divisor of the per-person cost.
        if (nPeople == 0) {
            userInputError = true;
            buttonNPeople.setError(textCantBeEmpty);
        } else buttonNPeople.setError(null);

        if (consumptionTimes100 == 0) {
            userInputError = true;
            buttonConsumption.setError(textCantBeEmpty);
        } else buttonConsumption.setError(null);

        if (unitCostTimes1000 == 0) {
            userInputError = true;
            buttonUnitCost.setError(textCantBeEmpty);
        } else buttonUnitCost.setError(null);

        if (userInputError) {
            Toast.makeText(this, getText(R.string.please_correct_all_errors_first), Toast.LENGTH_SHORT).show();
            // Only the cost text is blanked here; the fuel amount shown keeps its last value.
            textViewFinalCost.setText("");
        } else {

            double finalCost = -1;

            double neededFuelAmount = -1;
            // Read fresh so the formula always matches the units shown on the buttons.
            int costPerLType = spinnerUnitsSelector.getSelectedItemPosition();

            if (costPerLType == 0) {
                // Metric: fuel = km * (L/100 km) / 100, and cost = fuel * price / people. For 300
                // km at 6.5 L/100 km and 1.459 per litre with 2 people: 19.5 L costing 28.45, giving
                // 14.23 each.
                finalCost = ((double) distance * ((double) consumptionTimes100 / 100) / 100 * ((double) unitCostTimes1000 / 1000)) / (double) nPeople;
                // Same fuel volume as in the cost formula above, without price or split: 19.5 L
                // for the 300 km example.
                neededFuelAmount = ((double) distance * ((double) consumptionTimes100 / 100) / 100);
            }
            if (costPerLType == 1) {
                // Imperial: fuel = miles / mpg and cost = fuel * price / people. For 300 miles at
                // 30 mpg (stored 3000), 3.50 per gallon (3500) and 2 people: 10 gallons, 35.00 in
                // total, 17.50 each.
                finalCost = (((double) distance * 1 / ((double) consumptionTimes100 / 100) * ((double) unitCostTimes1000 / 1000)) / (double) nPeople);
                neededFuelAmount = ((double) distance * (1 / ((double) consumptionTimes100 / 100)));
            }

            //ROUNDING THE FIELDS
            //Final cost field
            textViewFinalCost.setText(String.format("%.2f", finalCost));

            //Needed fuel field
            textViewNeededFuelAmount.setText(String.format("%.2f", neededFuelAmount));
        }
    }

    private void clearResults() {
        // Called by the shared text watcher and by spinner changes, so results never sit beside
        // inputs they were not computed from.
        textViewFinalCost.setText("");
        textViewNeededFuelAmount.setText("");
    }

    // Handling on-change events on the GUI
    @Override
    protected void onStart() {
        super.onStart();

        // Attached in onStart, before loadApplicationPreferences sets the saved selection.
        spinnerUnitsSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                countSpinnersTrigered++;
                //because there are double triggers onStart
                if (countSpinnersTrigered > 1) {
                    if (!starting) {
                        clearResults();
                    }
                    updateViews();
                    // Persists the new unit choice together with the current inputs.
                    saveApplicationPreferences();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // One watcher serves all four input buttons; text set by updateViews or by a dialog
        // callback also triggers it.
        TextWatcher myTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                clearResults();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        buttonDistance.addTextChangedListener(myTextWatcher);
        buttonNPeople.addTextChangedListener(myTextWatcher);
        buttonConsumption.addTextChangedListener(myTextWatcher);
        buttonUnitCost.addTextChangedListener(myTextWatcher);
        // Runs after the watcher is attached, so the button redraw here clears results; onResume
        // then puts saved results back.
        loadApplicationPreferences();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume follows onStart, so strings written here are not wiped by the reload that
        // preference loading causes.
        if (savedResultFinalCost != null) {
            textViewFinalCost.setText(savedResultFinalCost);
        }
        if (savedResultFinalCost != null) {
            textViewNeededFuelAmount.setText(savedResultFuelAmount);
        }
        // Restored once only, so later results are not replaced on the next resume.
        savedResultFinalCost = null;
        // From now on spinner changes clear results as well as relabel.
        starting = false;
    }



    //------region Button controll--------------

    // Handling button click events
    @Override
    public void onClick(View v) {
        // Every view handled here had this activity set as its click listener in onCreate.
        int id = v.getId();

        if (id == R.id.button_recalculate) {
            calculatePrice();
        } else if (id == R.id.ButtonDistance) {
            showDialogDistancePicker();
        } else if (id == R.id.ButtonConsumption) {
            showDialogConsumptionPicker();
        } else if (id == R.id.ButtonUnitCost) {
            showUnitCostPicker();
        } else if (id == R.id.ButtonNPeople) {
            showNPeoplePicker();
        } else if (id == R.id.button_cone) {
            showDialogCone();
        } else if (id == R.id.button_Map) {
            Intent intent = new Intent(this, ActivityHtmlMap.class);
            startActivity(intent);

        } else {
            // Any other clicked view only shows a short toast.
            Toast toast = Toast.makeText(this, "nic", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        // Empty results are not stored, which lets onCreate tell "no result" apart from a blank
        // value.
        if (textViewNeededFuelAmount.getText().toString().length() != 0) {

            savedInstanceState.putString("savedNeededFuelAmount", textViewNeededFuelAmount.getText().toString());
        }


        if (textViewFinalCost.getText().toString().length() != 0) {

            savedInstanceState.putString("savedStringResult", textViewFinalCost.getText().toString());
        }
    }

    // Save/Load application preferences from private file
    private void saveApplicationPreferences() {
        // Writes every input plus the spinner position to the "prefs" file; it skips only when
        // "notFirstFuelCalculator" is stored as false, since a missing key defaults to true and
        // this method writes true. commit writes synchronously.
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        if (prefs.getBoolean("notFirstFuelCalculator", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("settingsSpinnerConsumptionType", spinnerUnitsSelector.getSelectedItemPosition());
            editor.putInt("n_people", nPeople);
            editor.putInt("distance", distance);
            editor.putInt("consumptionTimes100", consumptionTimes100);
            editor.putInt("unit_cost_times_1000", unitCostTimes1000);
            editor.putBoolean("notFirstFuelCalculator", true);
            // Commit the edits
            editor.commit();
        }

    }

    //--------------------------------
    private void loadApplicationPreferences() {
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // Defaults of 0 mean metric units and all inputs unset on a first run, so calculating
        // shows the empty-field errors.
        int spinnerConsumptionPicked = prefs.getInt("settingsSpinnerConsumptionType", 0);
        // Sets the selection without animation before updateViews reads the position for its
        // labels.
        spinnerUnitsSelector.setSelection(spinnerConsumptionPicked, false);
        nPeople = prefs.getInt("n_people", 0);
        distance = prefs.getInt("distance", 0);
        consumptionTimes100 = prefs.getInt("consumptionTimes100", 0);
        unitCostTimes1000 = prefs.getInt("unit_cost_times_1000", 0);
        updateViews();

    }

    //-----dialog box region-----

    //---handling DistanceDialog events---
    private void showDialogDistancePicker() {
        // The dialog starts from the current value.
        DialogFragment newFragment = DialogDistancePicker.create(distance);

        Fragment prev = getSupportFragmentManager().findFragmentByTag(
                "DialogDistancePicker");
        // Looking up the tag first stops a second copy from opening on quick repeated taps while
        // one is showing.
        if (prev == null) {
            newFragment.show(getSupportFragmentManager(), "DialogDistancePicker");
        }
    }

    @Override
    public void onDialogDistancePickerPositiveClick(DialogFragment dialog, int distanceValue) {
        // Setting the button text fires the text watcher, which clears the results shown for the
        // old distance.
        distance = distanceValue;
        setButtonDistanceValue(distance, distanceUnits);
        saveApplicationPreferences();
    }

    //---handling ConsumptionDialog events---
    private void showDialogConsumptionPicker() {

        // The units label is passed so the dialog can show it next to the value.
        DialogFragment newFragment = DialogConsumptionPicker.create(consumptionTimes100, consumptionUnits);

        Fragment prev = getSupportFragmentManager().findFragmentByTag(
                "DialogConsumptionPicker");
        if (prev == null) {
            newFragment.show(getSupportFragmentManager(), "DialogConsumptionPicker");
        }
    }

    //---Dialog cone----
    private void showDialogCone() {
        // Always created with a distance of 0.
        DialogFragment newFragment = DialogCone.create(0);

        Fragment prev = getSupportFragmentManager().findFragmentByTag(
                "DialogCone");
        if (prev == null) {
            newFragment.show(getSupportFragmentManager(), "DialogCone");
        }
    }

    @Override
    public void onDialogConsumptionPickerPositiveClick(DialogFragment dialog, int consumptionValue) {
        // The dialog returns hundredths, the same fixed-point form as the field.
        consumptionTimes100 = consumptionValue;
        setButtonConsumptionValue(consumptionTimes100, consumptionUnits);
        saveApplicationPreferences();
    }

    //---handling unitCostDialog events---
    private void showUnitCostPicker() {

        // Passes the cost-per label that updateViews set for the current units.
        DialogFragment newFragment = DialogUnitCostPicker.create(unitCostTimes1000, textViewCostPer.getText().toString());

        Fragment prev = getSupportFragmentManager().findFragmentByTag(
                "DialogUnitCostPicker");
        if (prev == null) {
            newFragment.show(getSupportFragmentManager(), "DialogUnitCostPicker");
        }
    }

    @Override
    public void onDialogUnitCostPositiveClick(DialogFragment dialog, int unitCostTimes1000Value) {
        // The dialog returns thousandths, matching the field's fixed-point form.
        unitCostTimes1000 = unitCostTimes1000Value;
        setButtonUnitCostValue(unitCostTimes1000);
        saveApplicationPreferences();
    }

    //---handling NPeopleDialog events---

    private void showNPeoplePicker() {
        DialogFragment newFragment = DialogPersonNumberPicker.create(nPeople);

        Fragment prev = getSupportFragmentManager().findFragmentByTag(
                "DialogPersonNumberPicker");
        if (prev == null) {
            newFragment.show(getSupportFragmentManager(), "DialogPersonNumberPicker");
        }
    }

    @Override
    public void onDialogPersonNumberPickerPositiveClick(DialogFragment dialog, int NPeopleValue) {
        // Stored as given; calculatePrice rejects 0 before dividing by it.
        nPeople = NPeopleValue;
        setButtonNPeopleValue(nPeople);
        saveApplicationPreferences();
    }

    // creates the options menu

    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the menu shown.
        getMenuInflater().inflate(R.menu.application_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised item starts an activity; the superclass result is returned for every
        // item.
        switch (item.getItemId()) {
            case R.id.about:
                Intent aboutIntent = new Intent(this, ActivityLicenseMenu.class);
                // The about screen opens without a transition animation.
                aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(aboutIntent);
                break;
            case R.id.menu_item_crocs_web:
                // ACTION_VIEW with a web address lets the system pick a browser.
                Intent crocswebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tripapps.example"));
                startActivity(crocswebsite);
                break;
            case R.id.privacy:
                Intent privacy = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tripapps.example/privacy-policy/"));
                startActivity(privacy);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the toolbar overflow menu; returning true consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (toolbar.isOverflowMenuShowing()) {
                toolbar.hideOverflowMenu();
            } else {
                toolbar.showOverflowMenu();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
