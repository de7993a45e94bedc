/*
 * Fills the profile slide from the first AboutMedicareCretan.aboutUsList entry. The contact text
 * goes into a TextView from the layout. The profile text goes into a black TextView built at
 * runtime and appended to medicare_profile_ll. The list must hold an entry before the view is
 * created.
 */
package com.talrenix.slidefragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.fragment.AboutMedicareCretan;

public class TalreNixProfile extends SherlockFragment {
	LinearLayout mLinearLayout;
	TextView contactusTV;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.cretan_medicare_profile, container,false);
		initializeLayout(fragmentView);
		return fragmentView;
	}
	private void initializeLayout(View fragmentView) {
		mLinearLayout=(LinearLayout)fragmentView.findViewById(R.id.medicare_profile_ll);
		contactusTV=(TextView)fragmentView.findViewById(R.id.cretan_medicare_tv_contactadd);
		contactusTV.setText(AboutMedicareCretan.aboutUsList.get(0).getContact());
		// Built in code, so each inflated view gets exactly one profile text view, placed after
		// whatever the layout already holds.
		TextView txtView=new TextView(getActivity());
		txtView.setText(AboutMedicareCretan.aboutUsList.get(0).getProfile());
		txtView.setTextColor(Color.BLACK);
		mLinearLayout.addView(txtView);
	}
}
