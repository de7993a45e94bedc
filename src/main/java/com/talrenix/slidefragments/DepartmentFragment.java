/*
 * Shows the department slide. An info paragraph comes from the first aboutUsList entry. Below it,
 * every name in AboutMedicareCretan.deptsList is rendered as bulleted HTML in a TextView that is
 * created at runtime and appended to linearLayout_secnd.
 */
package com.talrenix.slidefragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.fragment.AboutMedicareCretan;

public class DepartmentFragment extends SherlockFragment {
    LinearLayout ll_second;
    TextView tv_info;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.department, container, false);
		initializeLayout(fragView);
		return fragView;
	}
	@SuppressLint("ResourceAsColor")
	private void initializeLayout(View fragView) {
		tv_info=(TextView)fragView.findViewById(R.id.department_tv_info);
		ll_second=(LinearLayout)fragView.findViewById(R.id.linearLayout_secnd);
		tv_info.setText(AboutMedicareCretan.aboutUsList.get(0).getDept_info());
		
		TextView txtView_highhead=new TextView(getActivity());
		
		
		StringBuilder stringBuilder=new StringBuilder();
		// A blank line and a red ● come before the first name and before each later name, so names
		// A, B give "<br><br>●A<br><br>●B". For an empty list only this lone bullet is shown.
		stringBuilder.append("<br><br><font color=#FF0000>\u25cf</font>");
		for(int i=0;i<AboutMedicareCretan.deptsList.size();i++)
		{
			
			stringBuilder.append(AboutMedicareCretan.deptsList.get(i));
			// The separator is skipped after the last name, so the text ends on that name with no
			// trailing bullet.
			if (i != AboutMedicareCretan.deptsList.size()-1) {
				stringBuilder.append("<br><br><font color=#FF0000>\u25cf</font>");
			}
		}
		
		txtView_highhead.setText(Html.fromHtml(stringBuilder.toString()));
		txtView_highhead.setTextColor(Color.BLACK);
		ll_second.addView(txtView_highhead);

	}
}
