/*
 * Lets the user pick the app language from a list of flags. FlagAdapter fills rows from the
 * parallel Constant.flags and Constant.languages arrays and highlights the row whose index equals
 * the language stored in SessionManager. A tap stores that index and re-highlights the visible
 * rows. changeLanguage then maps the index to a locale, applies it to the activity's resources and
 * restarts MainTabFragment so screens load in the new language.
 */
package com.talrenix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.MainTabFragment;
import com.talrenix.R;
import com.talrenix.utils.Constant;
import com.talrenix.utils.SessionManager;

import java.util.Locale;

public class FlagsFragment extends SherlockFragment {

	ListView mListView;
	LinearLayout mLinearLayout;
	/**
	 * Used both by the click listener and by the adapter's getView, so it must be set before the
	 * adapter is attached.
	 */
	SessionManager session;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.language_start_selection,
				container, false);

		new SessionManager(getActivity()).setCurrentTAB("FlagsFragment");
		
		session=new SessionManager(getActivity());
		initializeLayout(fragmentView);
		setOnClickListeners(fragmentView);

		return fragmentView;
	}

	private void setOnClickListeners(View view) {

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The row position is stored as the language index; changeLanguage uses the same
				// order.
				session.setLanguageSession(position);
				
				// Highlight the selected row and clear the others that are shown
				try {
					// Children are only the visible rows, so adding the first visible position
					// turns a child index into an adapter position; with the first visible row at
					// 3, child 1 is position 4.
					for(int i=0;i<parent.getChildCount();i++){
						if(i+parent.getFirstVisiblePosition()==position){
							parent.getChildAt(i).setBackgroundResource(R.drawable.bar_red);
						}
						else{
							parent.getChildAt(i).setBackgroundColor(Color.WHITE);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				changeLanguage(position);
			}
		});
	}

	/**
	 * Index 0 to 4 selects en, el, de, nl or ru; any other value falls back to en.
	 */
	protected void changeLanguage(int langId) {

		Locale locale;
		switch (langId) {
		case 0:
			locale = new Locale("en");
			break;
		case 1:
			locale = new Locale("el");
			break;
		case 2:
			locale = new Locale("de");
			break;
		case 3:
			locale = new Locale("nl");
			break;
		case 4:
			locale = new Locale("ru");
			break;

		default:
			locale = new Locale("en");
			break;
		}
		// The cached about list is emptied before the restart so its contents are not reused under
		// the new locale.
		AboutMedicareCretan.aboutUsList.clear();
		
		Locale.setDefault(locale);

		Configuration config = new Configuration();
		config.locale = locale;
		// The new Configuration carries only the locale, which is applied to the activity's
		// resources.
		getActivity().getResources().updateConfiguration(
				config, 
				getActivity().getResources().getDisplayMetrics());
		
		Intent refresh = new Intent(getActivity(), MainTabFragment.class);
		// With CLEAR_TOP, if MainTabFragment is already in the task, the activities above it are
		// closed.
		refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivity(refresh);
		
	}

	private void initializeLayout(View view) {

		mListView = (ListView) view.findViewById(R.id.listView_flags);
		mLinearLayout=(LinearLayout) view.findViewById(R.id.action_ll);
		mLinearLayout.setVisibility(View.GONE);
		
		mListView.setAdapter(new FlagAdapter());

	}

	class FlagAdapter extends BaseAdapter {

		
		@Override
		public int getCount() {
			// Row count comes from flags, so languages must have at least as many entries.
			return Constant.flags.length;
		}

		@Override
		public Object getItem(int position) {
			// No item objects or ids are supplied; the click listener relies on position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			LayoutInflater mLayoutInflater = LayoutInflater
					.from(getActivity());

			Holder viewHolder;
			if (view == null) {
				viewHolder = new Holder();
				view = mLayoutInflater.inflate(R.layout.language_item, null);

				viewHolder.imgView = (ImageView) view
						.findViewById(R.id.flag_item_imgview);
				viewHolder.txtView = (TextView) view
						.findViewById(R.id.lang_name_txtview);

				view.setTag(viewHolder);
			} else {
				viewHolder = (Holder) view.getTag();
			}
			// Recycled rows get their background set in both branches, so a reused row never keeps
			// an old highlight.
			if(session.getLanguage()==position){
				view.setBackgroundResource(R.drawable.bar_red);
			}
			else{
				view.setBackgroundColor(Color.WHITE);
			}

			viewHolder.imgView.setBackgroundResource(Constant.flags[position]);
			viewHolder.txtView.setText(Constant.languages[position]);

			return view;
		}

	}

	class Holder {
		ImageView imgView;
		TextView txtView;
	}

}
