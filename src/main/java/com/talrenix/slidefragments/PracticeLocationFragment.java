/*
 * Shows a fixed address block and a Google map centred on one fixed coordinate with a custom
 * marker. onCreateView records this tab in SessionManager, publishes itself through the static
 * instance and sets the coordinate. It then calls initializeLayout, which fills the text and calls
 * initializeMap to take the map from the fragment with id mapfragment in the activity's support
 * fragment manager. The map field acts as a cache: while it is non-null initializeMap does
 * nothing, and onPause clears it so that onResume rebuilds it.
 */
package com.talrenix.slidefragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.utils.SessionManager;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class PracticeLocationFragment extends SherlockFragment {

	/**
	 * Points at the most recent instance whose view was created. It is reassigned in every
	 * onCreateView and cleared in onDestroyView.
	 */
	public static PracticeLocationFragment instance;

	TextView subHeading;

	GoogleMap map;
	LatLng position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.practice_location, container, false);
		new SessionManager(getActivity()).setCurrentTAB("PracticeLocationFragment");
		instance = this;
		// Must be set before initializeLayout, because initializeMap reads position for both the
		// camera target and the marker.
		position = new LatLng(35.319245, 25.386958);
		initializeLayout(fragmentView);
		return fragmentView;
	}

	private void initializeLayout(View fragmentView) {
		subHeading = (TextView) fragmentView.findViewById(R.id.subHeading_txtView);
		subHeading.setText("1 EXAMPLE Str., 000 00,\nEXAMPLE TOWN\nTel.:+30 00000 00000\nFax.:+30 00000 00001\n");
		
		try {
			initializeMap();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		instance = null;
		// commit throws IllegalStateException once the activity has saved its state; the catch
		// ignores that and leaves the map fragment in place.
		try {
			SupportMapFragment fragment = (SupportMapFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.mapfragment);
			if(fragment != null){
				 getFragmentManager().beginTransaction().remove(fragment).commit();  	
			}
		}catch(IllegalStateException ex){
		}
	}

	public void initializeMap() throws GooglePlayServicesNotAvailableException {
		MapsInitializer.initialize(getActivity());
		SupportMapFragment fm = (SupportMapFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(R.id.mapfragment);

		// initialize map only if map in null
		if (map == null) {
			map = fm.getMap();
			// When getMap returns null, the toast shows and map stays null, so the next onResume
			// calls initializeMap again.
			if (map == null) {
				Toast.makeText(getActivity(), "Sorry! unable to create maps",
						Toast.LENGTH_SHORT).show();
				return;
			}
			try {

				// Zoom 13 centres the view on position. A failure here or in addMarker is only
				// logged below, and setMyLocationEnabled still runs.
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(position).zoom(13).build();

				map.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));

				// marker for the practice location
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(position);
				map.addMarker(markerOptions
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.location_about)));

			} catch (Exception ex) {
				Log.d("Exception :: " + this.getClass().getName(), ""
						+ ex.toString());
			}
			map.setMyLocationEnabled(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("onPause", "onPause");
		map = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");

		// On first creation onCreateView has already set map, so this branch runs only after
		// onPause or after a failed getMap.
		if (map == null) {
			try {
				initializeMap();
			} catch (GooglePlayServicesNotAvailableException e) {
				e.printStackTrace();
			}
		}

	}
}
