/*
 * Shows a list of images. The list view in the images_fragment layout gets a new ImageAdapter
 * built from the host activity.
 */
package com.talrenix.slidefragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.adapter.ImageAdapter;

public class ImagesFragment extends SherlockFragment {
	ListView listView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.images_fragment, container,false);
		initializeLayout(fragmentView);
		return fragmentView;
	}
	private void initializeLayout(View fragmentView) {
		listView=(ListView)fragmentView.findViewById(R.id.img_listView);
		// A fresh adapter is created on each onCreateView, so nothing carries over when the view
		// is recreated.
		ImageAdapter adapter=new ImageAdapter(getActivity());
		listView.setAdapter(adapter);
	}
	
}
