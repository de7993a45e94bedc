/*
 * Inflates the contact_us layout without attaching it to the container, and returns it as this
 * fragment's view.
 */
package com.talrenix.slidefragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;

/**
 * All content comes from the contact_us layout, since initializeLayout sets nothing.
 */
public class ContactUsFragment extends SherlockFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.contact_us, container,false);
		initializeLayout(fragmentView);
		return fragmentView;
	}
	/**
	 * Receives the freshly inflated view on each onCreateView and leaves it as inflated.
	 */
	private void initializeLayout(View fragmentView) {
		
	}
}
