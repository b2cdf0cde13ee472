/*
 * Static helpers that read and write app settings in one private SharedPreferences file named
 * "prefs". They cover the route options (tolls, highways, ferries, twice), a stored spinner
 * position, a distance in kilometres and a parking place string. Each setter opens an editor and
 * commits at once, so later reads see the new value.
 */
package com.solsato.countyourtrip;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class for easy reading and changing parameters values
 *
 */

public class WrappedSharedPreferences {

	/**
	 * The private constructor means the class is used only through its static methods.
	 */
	private WrappedSharedPreferences() {

	}

	private static final String PREFERENCES_NAME = "prefs";

	/**
	 * Every helper goes through this method, so all keys share the single MODE_PRIVATE file
	 * "prefs".
	 */
	private synchronized static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * The four route booleans default to true until set. Their getters and setters are
	 * synchronized on the class, but the helpers further down are not.
	 */
	public synchronized static boolean getTolls(Context context) {
		return getPrefs(context).getBoolean("tolls", true);
	}

	/**
	 * commit() writes synchronously on the calling thread. Its boolean success result is not
	 * checked.
	 */
	public synchronized static void setTolls(Context context, boolean tolls) {
		getPrefs(context).edit().putBoolean("tolls", tolls).commit();
	}

	public synchronized static boolean getHighways(Context context) {
		return getPrefs(context).getBoolean("highway", true);
	}

	public synchronized static void setHighways(Context context,
			boolean highways) {
		getPrefs(context).edit().putBoolean("highway", highways).commit();
	}

	public synchronized static boolean getFerries(Context context) {
		return getPrefs(context).getBoolean("ferries", true);
	}

	public synchronized static void setFerries(Context context, boolean ferries) {
		getPrefs(context).edit().putBoolean("ferries", ferries).commit();
	}

	public synchronized static boolean getTwice(Context context) {
		return getPrefs(context).getBoolean("twice", true);
	}

	public synchronized static void setTwice(Context context, boolean twice) {
		getPrefs(context).edit().putBoolean("twice", twice).commit();
	}

    /**
     * Returns the saved spinner index, or 0 when none is stored.
     */
    public static int getSpinnerQuantityUnitsPosition(Context context) {
        return getPrefs(context).getInt("settingsSpinnerConsumptionType", 0);
    }

    public static void setDistanceInKm(Context context,float distance){
        // Also sets "firstChange" to true in the same commit, so both values are written together.
        getPrefs(context).edit().putFloat("distanceinkmwithunits", distance).putBoolean("firstChange", true).commit();
    }

    public static double getDistanceInKm(Context context){
        // The stored float is widened to double. The result is 0 if nothing has been saved.
        return (getPrefs(context).getFloat("distanceinkmwithunits", 0));
    }

    public static String getParkingPlace(Context context) {
        return getPrefs(context).getString("parking_place_location", null);
    }

    public static void clearParkingPlace(Context context) {
            // In SharedPreferences, putString with null removes the key, so getParkingPlace
            // returns null afterwards.
            getPrefs(context).edit().putString("parking_place_location",null).commit();
    }

    public static void setParkingPlace(Context context, String parkingPlace) {
        // Stores the text as given. Passing null has the same effect as clearParkingPlace.
        getPrefs(context).edit().putString("parking_place_location", parkingPlace).commit();
    }
}
