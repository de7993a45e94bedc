/*
 * Supplies list rows from two parallel string lists, one heading and one sub-text per row,
 * inflating each row layout once and reusing it through a holder kept in the view's tag. The row
 * count comes from the heading list alone, so the sub-text list must be at least as long or
 * getView throws for the extra positions.
 */
package com.talrenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrenix.R;

import java.util.List;

public class InformationAdapter extends BaseAdapter {

	    private LayoutInflater mLayoutInflater;
	    private Context mContext;
	    
	    /**
	     * Read by index in getView: position i of headingsList pairs with position i of
	     * subTextList.
	     */
	    List<String> headingsList=null;
	    List<String> subTextList=null;

	    public InformationAdapter(Context _cContext, List<String> headingList,
				List<String> subTextList) {
	    	
	        mContext = _cContext;
	        mLayoutInflater = LayoutInflater.from(mContext);
	        this.headingsList = headingList;
	        this.subTextList=subTextList;
	        
	    }


		@Override
		public int getCount() {
			return headingsList.size();
		}

		@Override
	    public Object getItem(int position) {
	        // Returns the position boxed as an Integer, not the heading string.
	        return position;
	       
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }


	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder viewHolder;
	        // A null convertView means no recycled row is available; the holder caches both
	        // TextViews so later reuses skip findViewById.
	        if (convertView == null) {
	            viewHolder = new ViewHolder();
	            convertView = mLayoutInflater.inflate(R.layout.information_item, null);
	            viewHolder.mainHeading = (TextView) convertView.findViewById(R.id.heading_info_item_txtView);
	            viewHolder.subHeading = (TextView) convertView.findViewById(R.id.subheading_info_item_txtView);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag();
	        }
	        
	        viewHolder.mainHeading.setText(headingsList.get(position));
	        viewHolder.subHeading.setText(subTextList.get(position));
	      
	        return convertView;
	    }


		

		static class ViewHolder {
	        TextView mainHeading,subHeading;
	    }
	}
