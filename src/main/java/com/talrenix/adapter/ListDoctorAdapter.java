/*
 * Shows doctor rows read straight from the static ListDoctorFragment.doctorList, loading each
 * photo through ImageLoader and wiring a call button and an email button on every row. Filtering
 * by name replaces that static list with a filtered copy and refreshes the adapter. The first
 * filter call snapshots the list into doctorListAll, and each later filter works from that
 * snapshot, so an empty query brings the full list back. Because count and row data both read the
 * static field, any code that reassigns ListDoctorFragment.doctorList changes what this adapter
 * shows.
 */
package com.talrenix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrenix.R;
import com.talrenix.fragment.ListDoctorFragment;
import com.talrenix.models.DoctorInfo;
import com.talrenix.utils.ImageLoader;

import java.util.ArrayList;

public class ListDoctorAdapter extends BaseAdapter implements Filterable{
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private ImageLoader imageLoader;
	/**
	 * Null until the first performFiltering call, then kept for the adapter's life; doctors added
	 * to the fragment list afterwards are not in it.
	 */
	ArrayList<DoctorInfo> doctorListAll=null;
	
	public static class ViewHolder {
		ImageView imgView,detailBTN,phoneBTN;
		TextView docName,docTime,docDesc;
	}
	
	
	public ListDoctorAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(mContext);
	}

	@Override
	public int getCount() {
		return ListDoctorFragment.doctorList.size();
	}

	/**
	 * Rows carry no item object or id here; positions index doctorList directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.swipe_custom_row, null);
			viewHolder.imgView=(ImageView)convertView.findViewById(R.id.imgView_doc);
			viewHolder.docName=(TextView)convertView.findViewById(R.id.docname_TV);
			viewHolder.docTime=(TextView)convertView.findViewById(R.id.time_TV);
			viewHolder.docDesc=(TextView)convertView.findViewById(R.id.desc_TV);
			viewHolder.phoneBTN=(ImageView)convertView.findViewById(R.id.phoneimgView);
			viewHolder.detailBTN=(ImageView)convertView.findViewById(R.id.detailimgView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		 // Each field is re-read from the static list by position, so rows reflect whichever list
		 // the filter last published.
		 imageLoader.displayImage(ListDoctorFragment.doctorList.get(position).getImage_url(),viewHolder.imgView);
		 viewHolder.docName.setText(ListDoctorFragment.doctorList.get(position).getName());
		 viewHolder.docTime.setText(ListDoctorFragment.doctorList.get(position).getTiming());
		 viewHolder.docDesc.setText(ListDoctorFragment.doctorList.get(position).getBio());
		 
		
		 // Listeners are set again on each bind so a recycled row acts on its new position, not
		 // the one it was built for; position is final so the anonymous class can capture it.
		 viewHolder.phoneBTN.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// ACTION_CALL starts the call without the dialer's confirmation step; a contact
				// number of 5551234 becomes the URI tel:5551234.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
		        callIntent.setData(Uri.parse("tel:"+ListDoctorFragment.doctorList.get(position).getContact_number()));
		        mContext.startActivity(callIntent);
				
			}
		});
		 
		 viewHolder.detailBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
		// Builds a plain-text email with a fixed recipient, subject and body; nothing from the
		// chosen doctor goes into it.
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "info@clinic.example"});
		email.putExtra(Intent.EXTRA_SUBJECT, "Email to doctor");
		email.putExtra(Intent.EXTRA_TEXT, "Put the body of email content here");
		email.setType("text/plain");
		mContext.startActivity(email);
				
			}
		});
				
				
		return convertView;
	}
	
	
	
	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// Runs on the UI thread after performFiltering; the cast holds because both
				// branches below store an ArrayList of DoctorInfo.
				ListDoctorFragment.doctorList = (ArrayList<DoctorInfo>) results.values;
				notifyDataSetChanged();
			}

			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();
				ArrayList<DoctorInfo> filteredArrList = new ArrayList<DoctorInfo>();

				// performFiltering runs on a worker thread; copying here fixes the unfiltered
				// baseline before publishResults first overwrites the static list.
				if (doctorListAll == null) {
					doctorListAll = new ArrayList<DoctorInfo>(
							ListDoctorFragment.doctorList); 
																
				}

				
				

				if (constraint == null || constraint.length() == 0) {

					results.count = doctorListAll.size();
					results.values = doctorListAll;

				} else {
					// Matching is a case-insensitive substring test on the name: the query "AN"
					// becomes "an" and keeps both "Anna" and "Ryan".
					constraint = constraint.toString().toLowerCase();

					for (int i = 0; i < doctorListAll.size(); i++) {
						String data = doctorListAll.get(i).getName();
						if (data.toLowerCase().contains(constraint.toString())) {
							
							Log.e("Doctor List::->>",""+doctorListAll.get(i).getName());
							
							
							
							// Each match is rebuilt as a new DoctorInfo from its seven fields, so
							// the published list holds different objects from doctorListAll.
							filteredArrList.add(new DoctorInfo(doctorListAll.get(i).getId(),doctorListAll.get(i).getName(),
									doctorListAll.get(i).getImage_url(),doctorListAll.get(i).getBio(),
									doctorListAll.get(i).getTiming(),doctorListAll.get(i).getContact_number(),
									doctorListAll.get(i).getSpeciality()));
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
