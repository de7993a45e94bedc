/*
 * Shows a searchable list of doctor specialities fetched from a web service and opens the doctor
 * list for the chosen one. onCreateView sets the title through the host's showActivityLabel,
 * records "SpecialityFragment" as the current tab, wires the list and search box, and starts
 * GetSpeciality only when a connection is present. The task's constructor resets the static
 * specialityList. Its background step builds a language-specific URL and fills that list from
 * JSON, and onPostExecute creates the adapter. The search box filters only once that adapter
 * exists. onAttach sets mCallback, which onCreateView relies on; the fragment lifecycle calls
 * onAttach first.
 */
package com.talrenix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.adapter.SpecialityAdapter;
import com.talrenix.models.SpecialityInfo;
import com.talrenix.utils.ConnectionDetector;
import com.talrenix.utils.ServiceHandler;
import com.talrenix.utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialityFragment extends SherlockFragment {

	ListView lstView;
	SpecialityAdapter adapter;

	// URL to get speciality list JSON
	private static String url = "http://api.clinic-guide.example/app/v1_api/speciality-list.php?lang=";
	ProgressDialog pDialog;
	/**
	 * Static and public, so every instance shares it and it outlives the fragment; each new
	 * GetSpeciality replaces it with an empty list.
	 */
	public static ArrayList<SpecialityInfo> specialityList;
	EditText mEdittext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Clearing the adapter makes the text watcher ignore typing until a new load has finished.
		adapter = null;
		View fragmentview = inflater.inflate(R.layout.doctor_specality,
				container, false);
		mCallback.showLabel(getActivity().getString(R.string.specality));
		new SessionManager(getActivity()).setCurrentTAB("SpecialityFragment");
		initializeLayout(fragmentview);
		ConnectionDetector connectionDetector = new ConnectionDetector(
				getActivity());
		if (connectionDetector.isConnectingToInternet()) {
			new GetSpeciality().execute();
		} else {
			Toast.makeText(getActivity(), "No internet connection...",
					Toast.LENGTH_LONG).show();
		}

		return fragmentview;
	}

	private void initializeLayout(View fragmentview) {

		lstView = (ListView) fragmentview.findViewById(R.id.listView_speciality);
		mEdittext = (EditText) fragmentview.findViewById(R.id.searchEdtxt);

		// The position indexes specialityList directly. The speciality's name and id go to
		// ListDoctorFragment as the string arguments "name" and "value"; for example, id 7 becomes
		// "7".
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				ListDoctorFragment fragment = new ListDoctorFragment();
				Bundle bundle = new Bundle();
				bundle.putString("name", specialityList.get(position)
						.getSpeciality());
				bundle.putString("value", String.valueOf(specialityList
						.get(position).getId()));
				fragment.setArguments(bundle);

				// Uses the same sequence as SideMenuFragment.showFragment (animate, replace
				// tabcontent, add to back stack), but leaves the sliding menu alone.
				FragmentTransaction fragmentTransaction = getActivity()
						.getSupportFragmentManager()
						.beginTransaction();
				{
					fragmentTransaction.setCustomAnimations(
							R.anim.slide_in_right, R.anim.slide_out_left,
							R.anim.slide_in_left, R.anim.slide_out_right);
					fragmentTransaction.replace(R.id.tabcontent, fragment);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				}
			}
		});

		mEdittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int position,
					int arg3) {
				// The adapter only exists once the list has been loaded
				if (adapter != null) {
					adapter.getFilter().filter(cs);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	/**
	 * Runs in order: the constructor on the creating thread, onPreExecute showing a dialog,
	 * doInBackground fetching and parsing off the UI thread, then onPostExecute attaching the
	 * adapter.
	 */
	class GetSpeciality extends AsyncTask<Void, Void, Void> {
		JSONObject object = null;
		JSONArray array = null;

		public GetSpeciality() {
			specialityList = new ArrayList<SpecialityInfo>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			// Because the dialog cannot be cancelled, it stays until onPostExecute dismisses it.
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
			// The stored language index picks the code appended after lang=: 0 en, 1 el, 2 de, 3
			// nl, 4 ru; any other value falls back to en. For example, index 2 ends the URL in
			// "lang=de".
			switch (new SessionManager(getActivity()).getLanguage()) {
			case 0:
				finalUrl = (url + "en").replace(" ", "%20");
				break;
			case 1:
				finalUrl = (url + "el").replace(" ", "%20");
				break;
			case 2:
				finalUrl = (url + "de").replace(" ", "%20");
				break;
			case 3:
				finalUrl = (url + "nl").replace(" ", "%20");
				break;
			case 4:
				finalUrl = (url + "ru").replace(" ", "%20");
				break;
			default:
				finalUrl = (url + "en").replace(" ", "%20");
				break;
			}

			Log.e(" :: ", finalUrl);

			String jsonStr = sh.makeServiceCall(finalUrl, ServiceHandler.GET);

			try {
				object = new JSONObject(jsonStr);
				// The response is expected as an object with a boolean "success" and a "value"
				// array of objects holding "id" and "speciality"; when success is false, the first
				// element of "value" is shown as a message.
				boolean response = object.getBoolean("success");
				if (response) {
					array = object.getJSONArray("value");

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						SpecialityInfo info = new SpecialityInfo();
						info.setId(obj.getInt("id"));
						info.setSpeciality(obj.getString("speciality"));
						specialityList.add(info);
					}
				} else {
					// A Toast must be shown on the UI thread, so the failure message is posted
					// there from the background thread.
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
				// Parse errors are only printed; specialities added before the error stay in the
				// list.
				e.printStackTrace();
			}

			Log.e("Response: ", "> " + jsonStr);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			// A fragment left while loading has no activity any more.
			if (getActivity() == null)
				return;
			// The adapter becomes non-null only here, and from then on the search box's filter is
			// applied.
			adapter = new SpecialityAdapter(getActivity());
			adapter.notifyDataSetChanged();
			lstView.setAdapter(adapter);
		}
	}

	/**
	 * Set in onAttach; if the cast fails it stays null, and the showLabel call in onCreateView
	 * would then throw.
	 */
	SideMenuFragment.showActivityLabel mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (SideMenuFragment.showActivityLabel) activity;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
