/*
 * Supplies a marker info window that shows one address string, given to the constructor, in the
 * custom_overlay_address layout. The marker argument is ignored, so every marker that uses this
 * adapter shows the same text.
 */
package com.talrenix.map;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrenix.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class OverlayIconAddress implements GoogleMap.InfoWindowAdapter  {      
	LayoutInflater  inflater=null;
	String address;
	public OverlayIconAddress(LayoutInflater inflater,String address) {
        this.inflater=inflater;
        this.address=address;
    }

	@Override
	public View getInfoWindow(Marker marker) {
	    View v = inflater.inflate(R.layout.custom_overlay_address, null);
	    TextView mTextView=(TextView) v.findViewById(R.id.address_txtview);
	    mTextView.setText(address);
	    return v;
	}
	@Override
	public View getInfoContents(Marker marker) {
	    // The map calls this only when getInfoWindow returns null, and getInfoWindow always
	    // returns a view here.
	    return null;
	}
}
