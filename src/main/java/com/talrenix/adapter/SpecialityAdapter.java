/*
 * Lists specialities from the static SpecialityFragment.specialityList, showing each name beside
 * its id. Its filter works like the doctor adapter's: the first call snapshots the list into
 * specialityListAll, names are matched by case-insensitive substring, and the result is published
 * back into the static field before the adapter refreshes. An empty query republishes the full
 * snapshot.
 */
package com.talrenix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talrenix.R;
import com.talrenix.fragment.SpecialityFragment;
import com.talrenix.models.SpecialityInfo;

import java.util.ArrayList;

public class SpecialityAdapter extends BaseAdapter implements Filterable{
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	
	/**
	 * Filled once on the first filtering pass and reused afterwards as the unfiltered source.
	 */
	ArrayList<SpecialityInfo> specialityListAll=null;
	
	public static class ViewHolder {
		TextView specialityName,idTextView;
	}
	public SpecialityAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		
		// Reads the static list during construction, so it must already be non-null at this point.
		Log.e("specialityList.size()", ""+SpecialityFragment.specialityList.size());
	}
	
	@Override
	public int getCount() {
		return SpecialityFragment.specialityList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_specility, null);
			viewHolder.specialityName=(TextView)convertView.findViewById(R.id.item_txtView);
			viewHolder.idTextView=(TextView)convertView.findViewById(R.id.item_txtView_id);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.specialityName.setText(SpecialityFragment.specialityList.get(position).getSpeciality());
		// String.valueOf turns the id into text; an int passed straight to setText would be looked
		// up as a string resource id instead.
		viewHolder.idTextView.setText(String.valueOf(SpecialityFragment.specialityList.get(position).getId()));
		return convertView;
	}
	
	
	
		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {
				
				 @SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {

					// Swapping the static reference means getCount and getView read the filtered
					// list from the next layout pass on.
					SpecialityFragment.specialityList = (ArrayList<SpecialityInfo>) results.values;
					notifyDataSetChanged();
				}

				@SuppressLint("DefaultLocale")
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {

					FilterResults results = new FilterResults();
					ArrayList<SpecialityInfo> filteredArrList = new ArrayList<SpecialityInfo>();

					if (specialityListAll == null) {
						specialityListAll = new ArrayList<SpecialityInfo>(
								SpecialityFragment.specialityList); 
																	
					}

					
					

					// A null or empty query returns the snapshot itself, not a copy of it.
					if (constraint == null || constraint.length() == 0) {

						results.count = specialityListAll.size();
						results.values = specialityListAll;

					} else {
						// For example, the query "Card" becomes "card", which keeps "Cardiology"
						// and drops "Neurology".
						constraint = constraint.toString().toLowerCase();

						for (int i = 0; i < specialityListAll.size(); i++) {
							String data = specialityListAll.get(i).getSpeciality();
							if (data.toLowerCase().contains(constraint.toString())) {
								
								// Only the id and the speciality name are carried into the new
								// SpecialityInfo.
								filteredArrList.add(new SpecialityInfo(specialityListAll.get(i).getId(),specialityListAll.get(i).getSpeciality()));
								
								Log.e("Filtrable data list::->>",""+specialityListAll.get(i).getSpeciality());
								
							}
						}

						
						results.count = filteredArrList.size();
						results.values = filteredArrList;
					}
					return results;
				}
			};
			return filter;

		}
	
	
	
	
	

}
