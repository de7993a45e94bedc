/*
 * Shows the doctors-and-staff text from the first AboutMedicareCretan.aboutUsList entry. The text
 * goes into a black TextView that is built at runtime and appended to the linearLayout container
 * of the doctor_staff layout. The list must hold an entry before the view is created.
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

public class DoctorStaffFragment extends SherlockFragment{
	LinearLayout ll;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.doctor_staff, container,false);
		initializeLayout(fragmentView);
		return fragmentView;
	}

	private void initializeLayout(View fragmentView) {
		ll=(LinearLayout)fragmentView.findViewById(R.id.linearLayout);
		TextView txtView=new TextView(getActivity());
		txtView.setText(AboutMedicareCretan.aboutUsList.get(0).getDoctorandstaff());
		txtView.setTextColor(Color.BLACK);
		ll.addView(txtView);
	}
}
