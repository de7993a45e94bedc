/*
 * Supplies a marker info window that shows the walking and driving durations given to the
 * constructor, in the custom_overlay layout. Both text views are filled only for a non-null
 * marker.
 */
package com.talrenix.map;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrenix.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class OverlayIconCurrentPosition implements GoogleMap.InfoWindowAdapter  {      
	LayoutInflater  inflater=null;
	String drivingDuration;
	/**
	 * Hold the views from the latest getInfoWindow call. Each call inflates a new layout and
	 * overwrites them.
	 */
	TextView drivingTextView;
	TextView walkingTextView;
	String walkingDuration;
	public OverlayIconCurrentPosition(LayoutInflater inflater,String walkingDuration,String drivingDuration) {
        this.inflater=inflater;
        this.walkingDuration=walkingDuration;
        this.drivingDuration=drivingDuration;
    }

	@Override
	public View getInfoWindow(Marker marker) {
	    View v = inflater.inflate(R.layout.custom_overlay, null);
	    // For a null marker the freshly inflated layout is returned as is, with both durations
	    // unset.
	    if(marker!=null){
	    walkingTextView=(TextView) v.findViewById(R.id.overlay_foot_textView);
	    walkingTextView.setText(walkingDuration);
	    drivingTextView=(TextView) v.findViewById(R.id.overlay_car_textView);
	    drivingTextView.setText(drivingDuration);
	
	    }
	    return v;
	}
	@Override
	public View getInfoContents(Marker marker) {
	    // Never reached in practice, because the map asks for contents only when getInfoWindow
	    // returns null.
	    return null;
	}
}
