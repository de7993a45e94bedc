/*
 * Lists useful phone numbers downloaded from a web service in the selected language; tapping a row
 * opens the dialer with that number. With a connection, onCreateView starts GetNumbersData and
 * then binds the list and its click listener. Without one, it only shows a toast, and the list
 * view gets neither an adapter nor a listener. The task's constructor makes numberList empty. Its
 * background step parses rows into a private list, and onPostExecute appends them to numberList on
 * the UI thread and installs a fresh NumberAdapter. NumberAdapter reads numberList directly and
 * reuses row views through Holder tags.
 */
package com.talrenix.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.models.NumberInfo;
import com.talrenix.utils.ConnectionDetector;
import com.talrenix.utils.ServiceHandler;
import com.talrenix.utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UseFulNumberFragment extends SherlockFragment {

	ListView mListView;
	/**
	 * Read by NumberAdapter on the UI thread; each GetNumbersData construction recreates it empty,
	 * and it is filled only in onPostExecute.
	 */
	ArrayList<NumberInfo> numberList;
	private final String url = "http://api.clinic-guide.example/app/v1_api/usefullno_result.php?lang=";
	ProgressDialog pDialog;
	ConnectionDetector connectionDetector;
	SessionManager session;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.useful_numbers,
				container, false);
		// Stores the tab name that SideMenuFragment compares against, so pressing the same menu
		// button again does nothing.
		new SessionManager(getActivity())
				.setCurrentTAB("UseFulNumberFragment");
		session = new SessionManager(getActivity());
		connectionDetector = new ConnectionDetector(getActivity());
		if (connectionDetector.isConnectingToInternet()) {
			// The task's constructor creates numberList synchronously, so running it before
			// initializeLayout gives NumberAdapter a non-null, empty list.
			new GetNumbersData().execute();
			initializeLayout(fragmentView);
			setOnClickListeners(fragmentView);
		} else {
			Toast.makeText(getActivity(),
					"Application needs working internet connection.",
					Toast.LENGTH_LONG).show();
		}
		return fragmentView;
	}

	private void setOnClickListeners(View fragmentView) {
		// The number is read from the tapped row's text view, not from numberList, so the dialer
		// gets exactly the text the row shows. ACTION_DIAL only opens the dialer with the number
		// filled in and does not place the call.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				TextView txtView = (TextView) view
						.findViewById(R.id.numberitem_numberTxtview);
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.fromParts("tel",
						txtView.getText().toString(), null));
				startActivity(callIntent);
			}
		});
	}

	private void initializeLayout(View fragmentView) {

		mListView = (ListView) fragmentView.findViewById(R.id.number_listview);
		// numberList is still empty here, so the list shows no rows until the task finishes.
		mListView.setAdapter(new NumberAdapter());
	}

	class GetNumbersData extends AsyncTask<Void, Void, Void> {
		JSONObject object = null;
		JSONArray array = null;
		// Rows are parsed here and handed to numberList on the UI thread, as the list shows it.
		ArrayList<NumberInfo> loaded = new ArrayList<NumberInfo>();

		public GetNumbersData() {
			numberList = new ArrayList<NumberInfo>();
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
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			Log.e("Langauage selected for specilaity ::",
					new SessionManager(getActivity()).getLanguage() + "");
			String finalUrl = "";
			// The language index maps to a code as in SpecialityFragment: 0 en, 1 el, 2 de, 3 nl,
			// 4 ru, and anything else en.
			switch (new SessionManager(getActivity()).getLanguage()) {
			case 0:
				finalUrl = (url + "&lang=en").replace(" ", "%20");
				break;
			case 1:
				finalUrl = (url + "&lang=el").replace(" ", "%20");
				break;
			case 2:
				finalUrl = (url + "&lang=de").replace(" ", "%20");
				break;
			case 3:
				finalUrl = (url + "&lang=nl").replace(" ", "%20");
				break;
			case 4:
				finalUrl = (url + "&lang=ru").replace(" ", "%20");
				break;
			default:
				finalUrl = (url + "&lang=en").replace(" ", "%20");
				break;
			}

			Log.e(" :: ", finalUrl);

			String jsonStr = sh.makeServiceCall(finalUrl, ServiceHandler.GET);

			try {
				object = new JSONObject(jsonStr);
				// The response is expected to hold a boolean "success" and a "value" array of
				// objects with "name" and "number" strings; when success is false, the first
				// element of "value" is the message to show.
				boolean response = object.getBoolean("success");
				if (response) {
					array = object.getJSONArray("value");
					for (int i = 0; i < array.length(); i++) {
						JSONObject dataObject = array.getJSONObject(i);

						NumberInfo info = new NumberInfo();
						info.setName(dataObject.getString("name"));
						info.setNumber(dataObject.getString("number"));
						loaded.add(info);
					}
				} else {
					// The Toast is posted to the UI thread because doInBackground runs off it.
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								array = object.getJSONArray("value");
								Toast.makeText(getActivity(),
										array.getString(0), Toast.LENGTH_LONG)
										.show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			} catch (JSONException e) {
				// A JSONException is only printed. Rows parsed before it are still shown.
				e.printStackTrace();
			}

			Log.e("Response: ", "> " + jsonStr);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// A fresh adapter replaces the one set in initializeLayout, so the list redraws with
			// the loaded rows.
			numberList.addAll(loaded);
			mListView.setAdapter(new NumberAdapter());
		}
	}

	/**
	 * Caches a row's two TextViews in the view's tag, so recycled rows skip findViewById.
	 */
	class Holder {
		TextView nameTxtView;
		TextView numberTxtView;
	}

	class NumberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Before the task finishes this is 0, so the list is empty rather than failing.
			return numberList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// getItem returns null and getItemId returns 0 for every row; the click listener does
			// not use either and reads the row view instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater mLayoutInflater = LayoutInflater
					.from(getActivity());
			Holder viewHolder;
			// A null convertView means a new row must be inflated and tagged; otherwise the Holder
			// stored in its tag is reused.
			if (convertView == null) {
				viewHolder = new Holder();
				convertView = mLayoutInflater.inflate(
						R.layout.item_view_usefulnumber, null);
				viewHolder.nameTxtView = (TextView) convertView
						.findViewById(R.id.numberitem_nameTxtview);
				viewHolder.numberTxtView = (TextView) convertView
						.findViewById(R.id.numberitem_numberTxtview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (Holder) convertView.getTag();
			}
			// Both texts are rebound on every call, because a recycled row may still show another
			// position's data.
			viewHolder.nameTxtView.setText(numberList.get(position).getName());
			viewHolder.numberTxtView.setText(numberList.get(position)
					.getNumber());
			return convertView;
		}

	}
}
