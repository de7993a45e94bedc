/*
 * Shows every entry of AboutMedicareCretan.servicesList in one TextView as HTML, with entries
 * separated by a blank line and a red bullet. Unlike the other slides shown, it extends the
 * support Fragment directly rather than SherlockFragment.
 */
package com.talrenix.slidefragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrenix.R;
import com.talrenix.fragment.AboutMedicareCretan;

public class TalreNixServices extends Fragment {
	TextView txtview;
	LinearLayout servicesLinearLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.cretan_medicare_services,
				container, false);
		initializeLayout(fragmentView);
		return fragmentView;
	}

	private void initializeLayout(View fragmentView) {
		txtview = (TextView) fragmentView
				.findViewById(R.id.service_text_txtview);
		
			StringBuilder stringBuilder=new StringBuilder();
			// No bullet comes before the first entry, so services A, B give "A<br><br>●B". An
			// empty list gives empty text.
			for(int i=0;i<AboutMedicareCretan.servicesList.size();i++)
			{
				
				stringBuilder.append(AboutMedicareCretan.servicesList.get(i));
				if (i != AboutMedicareCretan.servicesList.size()-1) {
					stringBuilder.append("<br><br><font color=#FF0000>\u25cf</font>");
				}
			}
			
		txtview.setText(Html.fromHtml(stringBuilder.toString()));
	}
}
