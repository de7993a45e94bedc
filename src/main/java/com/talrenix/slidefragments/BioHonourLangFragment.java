/*
 * Fills the doctor profile slide with four headed sections: bio, honours, languages and location.
 * Headings come from string resources. Each description is read from the first entry of
 * DoctorViewFragment.doctorDetails, so that list must already hold an entry when the view is
 * created.
 */
package com.talrenix.slidefragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.fragment.DoctorViewFragment;

public class BioHonourLangFragment extends SherlockFragment {
	TextView fstHeading,scndHeading,thrdHeading,
			 fstDescription,scndDescription,
			 thrdDescription,fourthheading,
			 fourthdescription;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.empty_three_layout, container,false);
		initializeLayout(fragmentView);
		return fragmentView;
	}
	private void initializeLayout(View fragmentView) {
		fstHeading=(TextView)fragmentView.findViewById(R.id.fstHeading_TV);
		scndHeading=(TextView)fragmentView.findViewById(R.id.scndHeading_TV);
		thrdHeading=(TextView)fragmentView.findViewById(R.id.thrdHeading_TV);
		fourthheading=(TextView)fragmentView.findViewById(R.id.forthHeading_TV);
		fstDescription=(TextView)fragmentView.findViewById(R.id.fstHeading_desc_TV);
		scndDescription=(TextView)fragmentView.findViewById(R.id.scndHeading_desc_TV);
		thrdDescription=(TextView)fragmentView.findViewById(R.id.thrdHeading_desc_TV);
		fourthdescription=(TextView)fragmentView.findViewById(R.id.forthHeading_desc_TV);
		fstHeading.setText(getString(R.string.bio));
		scndHeading.setText(getString(R.string.honnors));
		thrdHeading.setText(getString(R.string.languages));
		fourthheading.setText(getString(R.string.location));
		// Logs the list size at error level just before entry 0 is read.
		Log.e("DoctorViewFragment.doctorDetails", ":: "+DoctorViewFragment.doctorDetails.size());
		fstDescription.setText(DoctorViewFragment.doctorDetails.get(0).getBio());
		scndDescription.setText(DoctorViewFragment.doctorDetails.get(0).getHonour());
		// A fixed English prefix goes before the stored value, so a language value of Greek reads
		// "He speaks Greek".
		thrdDescription.setText("He speaks "+DoctorViewFragment.doctorDetails.get(0).getLanguage());
	    fourthdescription.setText(DoctorViewFragment.doctorDetails.get(0).getLocation());
		
	}
	}
