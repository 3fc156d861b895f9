/*
 * Holds preference key names built from one prefix, so changing appnamepackage renames tokenkey
 * and sharedPreferences and strands values saved under the old keys; the other fields are mutable
 * shared state.
 */
package com.caldador.common;

public class AppConstants {

    // app share preferences string

    public static String appnamepackage = "mydoctorapp";

    public static String appVersionKeyString = AppConstants.appnamepackage;

    public static String appVersion = "";

    public static String tokenkey = AppConstants.appnamepackage + "_token";

    public static String sharedPreferences = AppConstants.appnamepackage + "_sharedpreference";

    public static String UserIdToRegister;

    public static String UserNameToRegister;

    public static String HospitalNameToRegister;


    public static Boolean profileCompleted = false;

}
