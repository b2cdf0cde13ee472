/*
 * Keeps fixed string keys together in the nested Keys class, so callers use Constants.Keys names
 * instead of repeating the same literals.
 */
package com.solsato.countyourtrip;

//the application constants
public class Constants {
    public class Keys {
        public Keys() {
        }

        public static final String HIGHWAY="highway";

        public static final String TOLLS="tolls";

        public static final String PARKING_PLACE_LOCATION = "parking_place_location";

        public static final String TWICE="twice";

        public static final String FERRIES="ferries";
        public static final String DISTANCE_WITH_UNITS = "distanceinkmwithunits";
    }
}
