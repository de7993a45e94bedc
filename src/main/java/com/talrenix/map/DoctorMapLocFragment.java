/*
 * Shows one fixed location on a map inside this fragment's layout. onCreateView records this tab
 * in the session and sets position. It then calls initializeMap, which finds the nested map
 * fragment by R.id.mapfragment, centres the camera on position at zoom 13 and adds one marker with
 * a custom icon. The map field is cached, so this setup runs only while map is null. onDestroyView
 * clears map and removes the nested map fragment, so the next view gets a fresh one.
 */
package com.talrenix.map;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class DoctorMapLocFragment extends SherlockFragment {
	/**
	 * Used as the target of both the camera and the marker, so it must be assigned before
	 * initializeMap runs.
	 */
	LatLng position;
	GoogleMap map;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View fragView = inflater.inflate(R.layout.doc_map_layout, container, false);
		new SessionManager(getActivity()).setCurrentTAB("DoctorMapLocFragment");
		// Set before initializeLayout because initializeMap builds the camera position and the
		// marker from it.
		position = new LatLng(35.319245, 25.386958);
		initializeLayout(fragView);
		return fragView;
	}

	private void initializeLayout(View fragView) {

		
		// If Play services are missing, the exception is only printed and onCreateView still
		// returns the view, with no map.
		try {
			initializeMap();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The map goes with the view, so a later onCreateView sets up the new one.
		map = null;
		try {
		// Removing the nested map fragment frees R.id.mapfragment for the next inflate. An
		// IllegalStateException from this lookup or commit, which a commit raises once state is
		// saved, is ignored.
		SupportMapFragment f = (SupportMapFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.mapfragment);
		if (f != null) 
            getFragmentManager().beginTransaction().remove(f).commit();
		}
		catch(IllegalStateException ie) {
			
		}
	}
	/**
	 * function to load map. If map is not created it will create it for you
	 * */
	private void initializeMap() throws GooglePlayServicesNotAvailableException {
		MapsInitializer.initialize(getActivity());
		SupportMapFragment fm = (SupportMapFragment) getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.mapfragment);
		// Setup runs once per view. While map is non-null, later calls change neither the camera
		// nor the markers.
		if (map == null) {
			map = fm.getMap();
			
			if (map == null) {
				Toast.makeText(getActivity(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
				// map stays null here, so a later call tries getMap again.
				return;
			}
			try {
				
				CameraPosition cameraPosition = new CameraPosition.Builder()
														.target(position)
														.zoom(13.0f)
														.build();
				// The camera move and the marker share one try block, so a failure in either is
				// only logged and my-location is still enabled below.
				map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
				MarkerOptions markerOptns = new MarkerOptions();
				markerOptns.position(position);
				map.addMarker(markerOptns.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_about)));
			} catch (Exception e) {
				Log.d("Exception :: " +this.getClass().getName(), "" + e.toString());
			}
			map.setMyLocationEnabled(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
}
