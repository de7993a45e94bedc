/*
 * Builds its rows straight from the static AboutMedicareCretan.aboutUsList on every call, so the
 * count, the items and the pictures follow whatever that list holds at the moment the list view
 * asks. getView inflates an image_item layout only when there is no row to reuse, then hands the
 * entry's picture URL and the row's image view to ImageLoader, which fills the view later.
 */
package com.talrenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talrenix.R;
import com.talrenix.fragment.AboutMedicareCretan;
import com.talrenix.utils.ImageLoader;

/**
 * One row for each entry of AboutMedicareCretan.aboutUsList, showing its picture.
 */
public class ImageAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private ImageLoader imageLoader;

	public ImageAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		// One loader per adapter; it does not hold the context it is given.
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return AboutMedicareCretan.aboutUsList.size();
	}

	@Override
	public Object getItem(int position) {
		return AboutMedicareCretan.aboutUsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the shared list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row still shows its old picture until the new one arrives; ImageLoader tags the
		// view with the new URL, so a late download for the old entry is not drawn over it.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.image_item, parent, false);
		}
		imageLoader.displayImage(AboutMedicareCretan.aboutUsList.get(position).getPicture(),
				(ImageView) convertView.findViewById(R.id.image_item_imgview));
		return convertView;
	}
}
