/*
 * Stand-in for the Google Maps class of the same name (Google Play services), which no package
 * registry here serves. It draws no map: it keeps what the app gives it.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
