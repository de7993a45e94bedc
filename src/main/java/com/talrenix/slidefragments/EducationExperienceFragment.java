/*
 * Shows the education-and-experience slide for the doctor in the first entry of
 * DoctorViewFragment.doctorDetails. It reuses the empty_two_layouts layout, hiding its second
 * block and showing the Rl_share row. The description joins the education and experience text.
 * Tapping the facebook or twitter icon parses the record's fb_id or twitter_id as a URI and opens
 * it with an ACTION_VIEW intent.
 */
package com.talrenix.slidefragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.fragment.DoctorViewFragment;

public class EducationExperienceFragment extends SherlockFragment{
	TextView mainHeading,subHeading,mainDescription;
	LinearLayout llyout,scndllyout;
	RelativeLayout shareRL;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.empty_two_layouts, container,false);
		initializeLayout(fragmentView);
		return fragmentView;
	}

	private void initializeLayout(View fragmentView) {
		scndllyout=(LinearLayout)fragmentView.findViewById(R.id.secondlinearlayout);
		// AmbulanceUnitFragment inflates the same layout too. Hiding this block and showing
		// Rl_share adapt that layout to this slide.
		scndllyout.setVisibility(View.GONE);
		shareRL=(RelativeLayout)fragmentView.findViewById(R.id.Rl_share);
		shareRL.setVisibility(View.VISIBLE);
		mainHeading=(TextView)fragmentView.findViewById(R.id.mainHeading_TV);
		subHeading=(TextView)fragmentView.findViewById(R.id.subHeading_TV);
		mainDescription=(TextView)fragmentView.findViewById(R.id.mainHeading_desc_TV);
		llyout=(LinearLayout)fragmentView.findViewById(R.id.linearLayout_secnd);
		mainHeading.setText(getString(R.string.eduandexp));
		// The two parts are separated by one blank line, so education A and experience B give
		// "A\n\nB".
		mainDescription.setText(DoctorViewFragment.doctorDetails.get(0).getEducation()+
							   "\n\n"+DoctorViewFragment.doctorDetails.get(0).getExp());

	     ImageView img=(ImageView)fragmentView.findViewById(R.id.facebook);
		 img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is read at tap time, not when the view is made, so the link follows
				// whatever entry 0 holds at the moment of the tap. The system picks an app that
				// handles the URI.
				Uri uriUrl = Uri.parse(DoctorViewFragment.doctorDetails.get(0).getFb_id());
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
			}
		 });
		
		 ImageView img1=(ImageView)fragmentView.findViewById(R.id.twitter);
		 img1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uriUrl = Uri.parse(DoctorViewFragment.doctorDetails.get(0).getTwitter_id());
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
			}
		});
	}
}
