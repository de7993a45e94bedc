/*
 * Stand-in for the Google Maps class of the same name (Google Play services), which no package
 * registry here serves. It draws no map: it keeps what the app gives it.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class MapsInitializer {

	public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
	}
}
