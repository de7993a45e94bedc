/*
 * Loads news items from a web service in the session language and shows them in an expandable
 * list, where each heading opens to its description. onCreateView records the tab and starts
 * NewsData when a connection is available, then binds the list view and its listeners. The task
 * fills the heading and description lists in the background, and onPostExecute binds them through
 * NewsAdapter. The group and child click listeners return false, so the list keeps its default
 * expand and collapse behaviour.
 */
package com.talrenix.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.adapter.NewsAdapter;
import com.talrenix.utils.ConnectionDetector;
import com.talrenix.utils.ServiceHandler;
import com.talrenix.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends SherlockFragment {
	ProgressDialog pDialog;
	ExpandableListView expListView;
	/**
	 * Parallel to listDataChild: the heading at index i belongs to the description at index i.
	 */
	List<String> listDataHeader;
	List<String> listDataChild;
	NewsAdapter listAdapter; 
	ConnectionDetector connectionDetector;
	
	private String URL = "http://www.clinic-portal.example/app/app_api/news_result.php?lang=";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentview = inflater.inflate(R.layout.news, container, false);
		SessionManager sessionManager = new SessionManager(getActivity());
		sessionManager.setCurrentTAB("NewsFragment");
		connectionDetector = new ConnectionDetector(getActivity());
		// The task starts before initializeLayout runs, but expListView is only used in
		// onPostExecute. That callback runs on the main thread after onCreateView has returned, so
		// the view is bound by then.
		if (connectionDetector.isConnectingToInternet()) {
			new NewsData().execute();
		} else {
			// Without a connection no adapter is ever set, so the list stays empty.
			Toast.makeText(getActivity(),
					"Application needs working internet connection.",
					Toast.LENGTH_LONG).show();
		}

		initializeLayout(fragmentview);
		return fragmentview;
	}

	private void initializeLayout(final View fragmentview) {
		expListView = (ExpandableListView) fragmentview
				.findViewById(R.id.lvExp);
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				// Returning false lets the ExpandableListView expand or collapse the group itself.
				return false;
			}
		});

		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

			}
		});

		// Listview Group collasped listener
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});

		// Listview on child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// Returning false leaves the child click unconsumed.
				return false;
			}
		});
	}
	

	 /**
	  * Rounds to the nearest pixel by adding 0.5 before truncating: 7 dips at density 1.5 gives
	  * 10.5 + 0.5 = 11 px.
	  */
	 public int getPixelsFromDips(float dips)
     {
         // Get the screen's density scale
         final float scale = getResources().getDisplayMetrics().density;
         // Convert the dps to pixels, based on density scale
         return (int) (dips * scale + 0.5f);
     }

	class NewsData extends AsyncTask<Void, Void, Void> {

		JSONObject object = null;
		JSONArray array = null;

		/**
		 * Each task creates fresh lists, so a reload does not append to earlier items.
		 */
		public NewsData() {
			listDataHeader = new ArrayList<String>();
			listDataChild = new ArrayList<String>();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			Log.e("Langauage selected for specilaity ::", "" + new SessionManager(getActivity()).getLanguage());
			String finalUrl = null;
			// The session's language index 0 to 4 picks en, el, de, nl or ru, and any other value
			// picks en. The "&lang=" pair is appended to URL exactly as URL stands.
			switch (new SessionManager(getActivity()).getLanguage()) {
			case 0:
				finalUrl = URL + "&lang=en";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
			case 1:
				finalUrl = URL + "&lang=el";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
			case 2:
				finalUrl = URL + "&lang=de";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
				
			case 3:
				finalUrl = URL + "&lang=nl";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
				
			case 4:
				finalUrl = URL + "&lang=ru";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
				
			default:
				finalUrl = URL + "&lang=en";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
			}
			Log.e(" :: ", finalUrl);
			String jsonStr = sh.makeServiceCall(finalUrl, ServiceHandler.GET);
			try {
				object = new JSONObject(jsonStr);
				boolean response = object.getBoolean("success");
				if (response) {
					array = object.getJSONArray("value");

					// Each element must have "heading" and "description". A missing key throws
					// JSONException, which ends the loop with the items read so far.
					for (int i = 0; i < array.length(); i++) {
						JSONObject dataObject = array.getJSONObject(i);
						listDataHeader.add(dataObject.getString("heading"));
						listDataChild.add(dataObject.getString("description"));

					}
				} else {
					// When "success" is false, no items are added, and the first string of "value"
					// is shown as a toast on the UI thread.
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try {
								array = object.getJSONArray("value");
								Toast.makeText(getActivity(), array.getString(0), Toast.LENGTH_LONG).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							}
					});
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			Log.e("Response: ", "> " + jsonStr);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pDialog.isShowing())
				pDialog.dismiss();
			// A fragment left while loading has no activity any more.
			if (getActivity() == null)
				return;

			// The adapter receives the lists themselves, after doInBackground has finished filling
			// them.
			listAdapter = new NewsAdapter(getActivity(), listDataHeader,
					listDataChild);

			// setting list adapter
			expListView.setAdapter(listAdapter);

		}

	}

}
