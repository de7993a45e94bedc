/*
 * Shows an about screen: a five-page swipe pager with a dot indicator, plus location, phone and
 * mail shortcuts, filled from a JSON service. On first display the static lists are empty, so
 * onCreateView starts GetAboutUs when a connection exists. Its background step picks a language
 * suffix, fetches the reply and parses it into aboutUsList, servicesList and deptsList, and
 * onPostExecute then builds the layout and pager. Later views find aboutUsList already filled and
 * wire the layout at once, because the static lists outlive each fragment instance.
 * initializeLayout must run before initialisePaging, because the page listener uses the img fields
 * it sets.
 */
package com.talrenix.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.adapter.PagerAdapter;
import com.talrenix.map.MapViewFragment;
import com.talrenix.models.AboutInfo;
import com.talrenix.slidefragments.AmbulanceUnitFragment;
import com.talrenix.slidefragments.TalreNixProfile;
import com.talrenix.slidefragments.TalreNixServices;
import com.talrenix.slidefragments.DepartmentFragment;
import com.talrenix.slidefragments.DoctorStaffFragment;
import com.talrenix.utils.ConnectionDetector;
import com.talrenix.utils.ServiceHandler;
import com.talrenix.utils.SessionManager;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutMedicareCretan extends SherlockFragment {

	/**
	 * The five indicator dots, one per pager page; initializeLayout sets them and the page
	 * listener recolours them.
	 */
	ImageView img1, img2, img3, img4, img5;
	View fragmentView;
	/**
	 * Shared by the task's onPreExecute, which creates and shows it, and onPostExecute, which
	 * dismisses it.
	 */
	ProgressDialog pDialog;
	ViewPager pager;
	private PagerAdapter mPagerAdapter;

	// service urls
	private static String url = "http://www.clinic.example/app/api/aboutus_result.php?lang=";

	/**
	 * Static, so it outlives fragment instances and acts as a cache: a non-empty list makes
	 * onCreateView skip the network call. Entry 0 supplies the phone number.
	 */
	public static List<AboutInfo> aboutUsList = new ArrayList<AboutInfo>();

	/**
	 * Filled from the services and department arrays of the last entry in the reply's value array,
	 * and cleared together with aboutUsList when a new fetch starts.
	 */
	public static List<String> servicesList = new ArrayList<String>();
	public static List<String> deptsList = new ArrayList<String>();

	public AboutMedicareCretan() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.about_medicare_cretan,
				container, false);
		SessionManager sessionManager = new SessionManager(getActivity());
		sessionManager.setCurrentTAB("AboutMedicareCretan");
		// An empty list means nothing is loaded yet; without a connection only a toast appears,
		// and the pager stays unbuilt until the view is created again.
		if (aboutUsList.size() == 0) {
			ConnectionDetector cd = new ConnectionDetector(getActivity());
			if (cd.isConnectingToInternet())
				new GetAboutUs().execute();
			else
				Toast.makeText(getActivity(), "No internet connection...",
						Toast.LENGTH_LONG).show();
		} else {
			// Data is already loaded, so the views are wired now instead of after the task.
			initializeLayout(fragmentView);
			initialisePaging(fragmentView);
		}
		return fragmentView;
	}

	private void initializeLayout(View view) {
		img1 = (ImageView) view.findViewById(R.id.imgView1);
		img2 = (ImageView) view.findViewById(R.id.imgView2);
		img3 = (ImageView) view.findViewById(R.id.imgView3);
		img4 = (ImageView) view.findViewById(R.id.imgView4);
		img5 = (ImageView) view.findViewById(R.id.imgView5);

		ImageView imgView_location = (ImageView) view
				.findViewById(R.id.imgView_locationAbout);
		// Replaces the tab content area with a map, with slide animations and a back-stack entry
		// so that Back returns to this screen.
		imgView_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left, R.anim.slide_in_left,
						R.anim.slide_out_right);
				fragmentTransaction.replace(R.id.tabcontent,
						new MapViewFragment());
				fragmentTransaction.addToBackStack("");
				fragmentTransaction.commit();
			}
		});

		ImageView imgView_phone = (ImageView) view
				.findViewById(R.id.imgView_phoneAbout);
		imgView_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly rather than opening the dialer; the number
				// is read from entry 0, so this relies on at least one entry having been parsed.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"
						+ aboutUsList.get(0).getContact()));
				startActivity(callIntent);
			}
		});

	}

	private void initialisePaging(View view) {

		ImageView imgView_msg = (ImageView) view
				.findViewById(R.id.imgView_msgAbout);
		// Mail shortcut with a fixed recipient, subject and body; the text/plain type lets any app
		// that handles ACTION_SEND answer.
		imgView_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent emailIntent = new Intent(
						Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "info@clinic.example" });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Email to doctor");
				emailIntent.putExtra(Intent.EXTRA_TEXT,
						"Put the body of email content here");
				emailIntent.setType("text/plain");
				startActivity(emailIntent);
			}
		});

		// The order added here fixes the dot mapping: page 0 (profile) lights img1, and so on up
		// to page 4 (ambulance unit), which lights img5.
		List<Fragment> fragments = new Vector<Fragment>();
		fragments.add(Fragment.instantiate(getActivity(),
				TalreNixProfile.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(),
				TalreNixServices.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(),
				DepartmentFragment.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(),
				DoctorStaffFragment.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(),
				AmbulanceUnitFragment.class.getName()));
		// The child fragment manager ties the pages to this fragment, so they go away with it.
		this.mPagerAdapter = new PagerAdapter(super.getChildFragmentManager(),
				fragments);

		pager = (ViewPager) view.findViewById(R.id.pager2_aboutUS);
		// With five pages, a limit of 5 keeps every page in memory, so swiping never recreates
		// one.
		pager.setOffscreenPageLimit(5);
		pager.setAdapter(this.mPagerAdapter);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// first0, second1, third2,fours3,last4

			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {

				// ViewPager passes the leftmost visible page while scrolling, so the dots update
				// during a drag; for example, starting a drag back from page 2 already reports
				// position 1 and fills img2.
				if (position == 0) {
					img1.setBackgroundResource(R.drawable.fill_radio);
					img2.setBackgroundResource(R.drawable.empty_radio);
					img3.setBackgroundResource(R.drawable.empty_radio);
					img4.setBackgroundResource(R.drawable.empty_radio);
					img5.setBackgroundResource(R.drawable.empty_radio);
				} else if (position == 1) {
					img1.setBackgroundResource(R.drawable.empty_radio);
					img2.setBackgroundResource(R.drawable.fill_radio);
					img3.setBackgroundResource(R.drawable.empty_radio);
					img4.setBackgroundResource(R.drawable.empty_radio);
					img5.setBackgroundResource(R.drawable.empty_radio);

				} else if (position == 2) {
					img1.setBackgroundResource(R.drawable.empty_radio);
					img2.setBackgroundResource(R.drawable.empty_radio);
					img3.setBackgroundResource(R.drawable.fill_radio);
					img4.setBackgroundResource(R.drawable.empty_radio);
					img5.setBackgroundResource(R.drawable.empty_radio);

				} else if (position == 3) {
					img1.setBackgroundResource(R.drawable.empty_radio);
					img2.setBackgroundResource(R.drawable.empty_radio);
					img3.setBackgroundResource(R.drawable.empty_radio);
					img4.setBackgroundResource(R.drawable.fill_radio);
					img5.setBackgroundResource(R.drawable.empty_radio);

				} else if (position == 4) {
					img1.setBackgroundResource(R.drawable.empty_radio);
					img2.setBackgroundResource(R.drawable.empty_radio);
					img3.setBackgroundResource(R.drawable.empty_radio);
					img4.setBackgroundResource(R.drawable.empty_radio);
					img5.setBackgroundResource(R.drawable.fill_radio);

				} else if (position == 5) {
					img1.setBackgroundResource(R.drawable.empty_radio);
					img2.setBackgroundResource(R.drawable.empty_radio);
					img3.setBackgroundResource(R.drawable.empty_radio);
					img4.setBackgroundResource(R.drawable.empty_radio);
					img5.setBackgroundResource(R.drawable.empty_radio);

				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

	}

	@Override
	public void onDestroyView() {
		 super.onDestroyView();
		 
		try {
			// Looks up the map fragment by id in the activity's manager and removes it when this
			// view is destroyed. A commit can throw IllegalStateException, for example after the
			// activity has saved its state, and that exception is swallowed.
			SupportMapFragment map = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.mapfragment);
			if(map != null)
				getFragmentManager().beginTransaction().remove(map).commit();

		} catch (IllegalStateException e) {
			// ignored
		}
	}

	/**
	 * The fields carry the parse result over to onPostExecute; isResponse decides whether the
	 * layout is built.
	 */
	class GetAboutUs extends AsyncTask<Void, Void, Void> {

		JSONObject object = null;
		JSONArray jsonArray = null;
		boolean isResponse = false;

		public GetAboutUs() {
			// Clearing in the constructor, before the task runs, keeps a repeated fetch from
			// appending to old data.
			aboutUsList.clear();
			servicesList.clear();
			deptsList.clear();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			Log.e("Langauage selected for specilaity ::",
					""
							+ new SessionManager(getActivity()).getLanguage());
			String finalUrl;
			// Maps the stored language index to a code: 0 en, 1 el, 2 de, 3 nl, 4 ru, and any
			// other value en. For example, index 3 gives a URL ending in lang=nl. Spaces are then
			// encoded as %20.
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

			// A GET request whose text is parsed as a JSON object; its success flag and value
			// array drive the rest.
			String jsonStr = sh.makeServiceCall(finalUrl, ServiceHandler.GET);
			try {
				object = new JSONObject(jsonStr);
				// A missing or non-boolean "success" throws JSONException. isResponse then stays
				// false and the layout is never built, as it is for an empty "value".
				isResponse = object.getBoolean("success") && object.getJSONArray("value").length() > 0;
				if (isResponse) {
					JSONObject objMain = null;
					jsonArray = object.getJSONArray("value");
					// Builds one AboutInfo per entry. A missing key throws JSONException partway
					// through, which leaves the entries parsed so far in the list while isResponse
					// stays true.
					for (int i = 0; i < jsonArray.length(); i++) {
						objMain = jsonArray.getJSONObject(i);

						AboutInfo aboutInfoObj = new AboutInfo();
						aboutInfoObj.setPicture(objMain.getString("picture"));
						aboutInfoObj.setContact(objMain.getString("contact"));
						aboutInfoObj.setProfile(objMain.getString("profile"));
						aboutInfoObj.setDoctorandstaff(objMain.getString("doctor_and_staff"));
						aboutInfoObj.setAmbulancemobileunit(objMain.getString("ambulance_mobile_unit"));
						aboutInfoObj.setIso(objMain.getString("iso"));
						aboutInfoObj.setDept_info(objMain.getString("cretan_department"));
						aboutUsList.add(aboutInfoObj);
					}

					// After the loop, objMain is the last entry, so services and departments come
					// only from it; the length check in isResponse guarantees that it is non-null.
					JSONArray arrayServices = objMain.getJSONArray("services");
					for (int i = 0; i < arrayServices.length(); i++) {
						servicesList.add(arrayServices.getString(i));
					}

					JSONArray arrayDept = objMain.getJSONArray("department");
					for (int i = 0; i < arrayDept.length(); i++) {
						deptsList.add(arrayDept.getString(i));
					}

				} else {

					// Toasts must be shown on the UI thread; this one shows the first element of
					// value as the server's message. If value is empty, getString(0) throws and
					// the exception is only logged.
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								jsonArray = object.getJSONArray("value");
								Toast.makeText(getActivity(),
										jsonArray.getString(0),
										Toast.LENGTH_LONG).show();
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
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			// A fragment left while loading has no activity any more.
			if (getActivity() == null)
				return;

			// Views are wired only after a successful parse; otherwise the screen stays without
			// listeners or a pager.
			if (isResponse) {
				initializeLayout(fragmentView);
				initialisePaging(fragmentView);
			}
		}

	}
}
