/*
 * Fills the ambulance-unit slide from the first entry of AboutMedicareCretan.aboutUsList. The
 * heading comes from a string resource and the description from the unit text. A fixed ISO
 * 9001:2008 subheading follows, with the ISO text in a TextView that is created at runtime and
 * appended to linearLayout_secnd.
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

public class AmbulanceUnitFragment extends SherlockFragment {
   TextView mainHeading,
            subHeading,
            mainDescription;
   LinearLayout llyout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.empty_two_layouts, container,false);
		initializeLayout(fragmentView);
		return fragmentView;
	}
	private void initializeLayout(View fragmentView) {
		mainHeading=(TextView)fragmentView.findViewById(R.id.mainHeading_TV);
		subHeading=(TextView)fragmentView.findViewById(R.id.subHeading_TV);
		mainDescription=(TextView)fragmentView.findViewById(R.id.mainHeading_desc_TV);
		llyout=(LinearLayout)fragmentView.findViewById(R.id.linearLayout_secnd);
		mainHeading.setText(getString(R.string.ambulancemobileunit));
		// aboutUsList must hold an entry before this view is created. An empty list throws
		// IndexOutOfBoundsException.
		mainDescription.setText(AboutMedicareCretan.aboutUsList.get(0).getAmbulancemobileunit());
		mainDescription.setTextColor(Color.BLACK);
		subHeading.setText("ISO 9001:2008");
		// Built in code rather than in the layout, so each onCreateView appends exactly one such
		// view to the freshly inflated container. The text is set black to match the description
		// above it.
		TextView txtView=new TextView(getActivity());
		txtView.setText(AboutMedicareCretan.aboutUsList.get(0).getIso());
		txtView.setTextColor(Color.BLACK);
		llyout.addView(txtView);
	}
}
