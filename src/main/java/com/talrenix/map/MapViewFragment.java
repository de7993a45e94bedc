/*
 * Sets up the map tab: onCreateView takes the target position from the arguments, builds three
 * settings dialogs and shows those whose condition fails, then initializeMap centres the camera,
 * places the marker and chooses the info window. The position field must be set before
 * initializeMap runs, since the camera and the distance both read it. The map comes from a
 * SupportMapFragment looked up in the activity's fragment manager. If no map is available, the
 * method stops before adding markers.
 */
package com.talrenix.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrenix.R;
import com.talrenix.fragment.DoctorViewFragment;
import com.talrenix.utils.ConnectionDetector;
import com.talrenix.utils.SessionManager;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The map screen: the clinic, or the doctor whose position the arguments carry. Its dialogs are
 * static so that MainTabFragment's connectivity receiver can show and dismiss them. It keeps
 * DoctorMapLocFragment's position, map and removal of the nested map when its view goes.
 */
public class MapViewFragment extends DoctorMapLocFragment {

	/**
	 * Replaced on every onCreateView, so only the dialogs of the latest view are reachable here.
	 */
	public static AlertDialog dialogInternet, dialogWiFi, dialogGPS;

	LayoutInflater inflater;
	/**
	 * True only when the arguments carry mapType "Doctorview"; it selects the info window later.
	 */
	boolean doctorView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.map_view, container, false);
		new SessionManager(getActivity()).setCurrentTAB("MapFragment");
		this.inflater = inflater;
		Bundle args = getArguments();
		// With no arguments, or any other mapType, the clinic's fixed coordinates are used; in the
		// doctor case a missing "laat" or "long" key reads as 0.0, the Bundle default.
		doctorView = args != null && "Doctorview".equals(args.getString("mapType"));
		position = doctorView ? new LatLng(args.getDouble("laat"), args.getDouble("long"))
				: new LatLng(35.319245, 25.386958);

		dialogInternet = makeDialog("No internet connection",
				"Turn on mobile data to see the map.", Settings.ACTION_WIRELESS_SETTINGS);
		dialogWiFi = makeDialog("Wi-Fi", "Or connect to a Wi-Fi network.",
				Settings.ACTION_WIFI_SETTINGS);
		dialogGPS = makeDialog("GPS is off", "Turn on GPS to find your position.",
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// The mobile-data and Wi-Fi dialogs are shown together, offering either way to get online.
		if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
			dialogInternet.show();
			dialogWiFi.show();
		}
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(
				Context.LOCATION_SERVICE);
		// Only the GPS provider is checked, so the dialog appears even when network location is
		// on.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			dialogGPS.show();
		}

		// If Play Services are missing, setup stops here but the view is still returned, leaving
		// the screen without a map.
		try {
			initializeMap(locationManager);
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}
		return fragView;
	}

	/**
	 * A dialog whose first button opens the given settings screen.
	 */
	private AlertDialog makeDialog(String title, String message, final String settingsAction) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Each dialog opens its own settings screen, through the action string
						// captured by the listener.
						startActivity(new Intent(settingsAction));
					}
				})
				.setNegativeButton("Cancel", null)
				.create();
	}

	private void initializeMap(LocationManager locationManager)
			throws GooglePlayServicesNotAvailableException {
		// Must run before CameraUpdateFactory and BitmapDescriptorFactory are used below.
		MapsInitializer.initialize(getActivity());
		SupportMapFragment fm = (SupportMapFragment) getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.mapfragment);
		map = fm.getMap();
		// getMap gives null when no map can be made; the early return also skips enabling the
		// my-location layer.
		if (map == null) {
			Toast.makeText(getActivity(), "Sorry! unable to create maps", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		try {
			CameraPosition cameraPosition = new CameraPosition.Builder().target(position)
					.zoom(13.0f).build();
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			Marker marker = map.addMarker(new MarkerOptions().position(position)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_about)));

			// A GPS fix is preferred and a network fix is the fallback; both may be null when
			// nothing is cached.
			Location current = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (current == null) {
				current = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			// The doctor's address comes from the first entry of DoctorViewFragment.doctorDetails,
			// not from the arguments; an empty list makes get(0) throw, which the catch below
			// logs.
			if (doctorView) {
				map.setInfoWindowAdapter(new OverlayIconAddress(inflater,
						DoctorViewFragment.doctorDetails.get(0).getLocation()));
			} else if (current != null) {
				// Straight-line distance, walked at 5 km/h and driven at 50 km/h.
				float[] metres = new float[1];
				Location.distanceBetween(current.getLatitude(), current.getLongitude(),
						position.latitude, position.longitude, metres);
				// Minutes come from metres divided by metres per hour, times 60: at 2500 m,
				// walking is 2500/5000*60 = 30 min and driving 2500/50000*60 = 3 min.
				map.setInfoWindowAdapter(new OverlayIconCurrentPosition(inflater,
						Math.round(metres[0] / 5000f * 60) + " min",
						Math.round(metres[0] / 50000f * 60) + " min"));
				// Reassigning marker makes the later showInfoWindow open the travel times over the
				// user's own position, not over the target.
				marker = map.addMarker(new MarkerOptions().position(
						new LatLng(current.getLatitude(), current.getLongitude())));
			} else {
				map.setInfoWindowAdapter(new OverlayIconAddress(inflater,
						"1 EXAMPLE Str., 000 00,\nEXAMPLE TOWN\nTel.:+30 00000 00000\nFax.:+30 00000 00001\n"));
			}
			marker.showInfoWindow();
		} catch (Exception e) {
			Log.d("Exception :: " + this.getClass().getName(), "" + e.toString());
		}
		// Outside the try, so the my-location layer is enabled even when the marker steps failed.
		map.setMyLocationEnabled(true);
	}
}
