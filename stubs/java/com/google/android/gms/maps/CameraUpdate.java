/*
 * Stand-in for the Google Maps class of the same name (Google Play services), which no package
 * registry here serves. It draws no map: it keeps what the app gives it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
