/*
 * Shows one doctor's profile: a header with name, speciality, photo and contact buttons, above a
 * two-page swipeable section. onCreateView reads the doctor id into a static field, then either
 * builds the views at once from the static doctorDetails list or, when that list is empty, starts
 * GetDoctorDetails. That task shows a blocking progress dialog, builds a language-specific query
 * in the background and parses the JSON reply into the list. Its onPostExecute then builds the
 * same views. Pausing this fragment or destroying its view removes the map fragment from the
 * activity's fragment manager.
 */
package com.talrenix.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.adapter.PagerAdapter;
import com.talrenix.map.MapViewFragment;
import com.talrenix.models.DoctorInfo;
import com.talrenix.slidefragments.BioHonourLangFragment;
import com.talrenix.slidefragments.EducationExperienceFragment;
import com.talrenix.slidefragments.MessageFragment;
import com.talrenix.utils.ConnectionDetector;
import com.talrenix.utils.ImageLoader;
import com.talrenix.utils.ServiceHandler;
import com.talrenix.utils.SessionManager;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorViewFragment extends SherlockFragment {
	View fragmentView;
	/**
	 * Pages handed to the pager adapter; filled by initialisePaging.
	 */
	List<Fragment> fragments;
	ViewPager pager;
	private PagerAdapter mPagerAdapter;
	ImageView img1, img2, phonebtn, mainPicImgView;
	TextView nameTxtView, descTxtView;
	/**
	 * Static so GetDoctorDetails can read it while building the query; it holds the id of the most
	 * recently opened profile.
	 */
	public static int doctorId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.doctorviewlayout, container,
				false);

		new SessionManager(getActivity()).setCurrentTAB("DoctorViewFragment");

		// The "position" argument carries the doctor id, 0 when absent; getArguments() must not be
		// null here.
		doctorId = getArguments().getInt("position", 0);

		// A non-empty list is reused as it stands, whatever doctorId now holds; only an empty list
		// triggers a fetch.
		if (doctorDetails.size() == 0) {

			ConnectionDetector conDetector = new ConnectionDetector(
					getActivity());

			if (conDetector.isConnectingToInternet()) {
				// Views are bound later, in onPostExecute, so until then the inflated layout shows
				// no doctor data.
				new GetDoctorDetails().execute();
			} else {
				// Offline, nothing is fetched and the layout is returned with no data bound.
				Toast.makeText(getActivity(),
						"No internet connection...", Toast.LENGTH_LONG).show();
			}

		} else {

			initializeLayout(fragmentView);
			initialisePaging(fragmentView);

		}

		return fragmentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// A transaction committed after the activity saved its state throws IllegalStateException;
		// catching it keeps teardown from crashing.
		try {

			SupportMapFragment fragment = (SupportMapFragment) getActivity()
					.getSupportFragmentManager().findFragmentById(R.id.mapfragment);
			if (fragment != null)
				getFragmentManager().beginTransaction().remove(fragment)
						.commit();

		} catch (IllegalStateException e) {

		}
	}

	/**
	 * Precondition: doctorDetails holds at least one entry, since every field below is read from
	 * get(0).
	 */
	private void initializeLayout(View fragmentView) {

		img1 = (ImageView) fragmentView.findViewById(R.id.imgView1);
		img2 = (ImageView) fragmentView.findViewById(R.id.imgView2);
		
		
		phonebtn = (ImageView) fragmentView
				.findViewById(R.id.imgView_phoneAbout);

		mainPicImgView = (ImageView) fragmentView
				.findViewById(R.id.mainpic_imagview);

		nameTxtView = (TextView) fragmentView.findViewById(R.id.name_txtView);
		descTxtView = (TextView) fragmentView.findViewById(R.id.desc_txtView);

		Log.e("DOCTOR DETAILS ::  >>>>>>>>", " " + doctorDetails.size());

		nameTxtView.setText(doctorDetails.get(0).getName());
		String at=getActivity().getString(R.string.atmedicare);
		Log.e("AT::->>", at);

		// Html.fromHtml turns the font tags into colour spans: speciality and clinic name in red,
		// the localized connector word in grey.
		String text = "<font color=#FF0000>" + doctorDetails.get(0).getSpeciality()
				+ "</font> <font color=#818181>" + at + "</font> <font color=#FF0000>Island Clinic</font>";
		descTxtView.setText(Html.fromHtml(text));

		ImageLoader imgLoader = new ImageLoader(getActivity());
		imgLoader.displayImage(doctorDetails.get(0).getImage_url(),
				mainPicImgView);

		// ACTION_SEND with EXTRA_EMAIL as a String array and a text/plain type offers apps able to
		// send a plain message.
		ImageView view = (ImageView) fragmentView.findViewById(R.id.imgView_msgAbout);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// Defines an array of Strings containing the email addresses we wish to place in the To field of the email
				String site = "info@island-clinic.example";
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{site});
				// Inserts the subject String into the email subject field
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Email to doctor");
				String emailmsg = "Put the body of email content here";

				emailIntent.putExtra(Intent.EXTRA_TEXT, emailmsg);
				// Message type field indicates the email is plain text
				emailIntent.setType("text/plain");
				startActivity(emailIntent);
			}
		});
		
		// The same view is looked up again; a view keeps one click listener, so this one replaces
		// the email listener and a tap opens MessageFragment.
		view = (ImageView) fragmentView.findViewById(R.id.imgView_msgAbout);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				FragmentTransaction transaction = getActivity()
						.getSupportFragmentManager().beginTransaction();
				// The four animations are enter, exit, and the pop enter and pop exit played when
				// Back is pressed.
				transaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left, R.anim.slide_in_left,
						R.anim.slide_out_right);
				transaction.replace(R.id.tabcontent, new MessageFragment());
				// Putting the replace on the back stack lets Back return to this profile.
				transaction.addToBackStack(null);
				transaction.commit();

			}
		});
		
		view = (ImageView) fragmentView.findViewById(R.id.imgView_locationAbout);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Log.e("Lattitude:-->>", doctorDetails.get(0).getLatitude()+"");
				Log.e("Long:-->>", doctorDetails.get(0).getLongitude()+"");
				Bundle args = new Bundle();
				// Latitude and longitude arrive as strings; parseDouble throws
				// NumberFormatException if either is empty or not numeric.
				args.putDouble("laat", Double.parseDouble(doctorDetails.get(0).getLatitude()));
				args.putDouble("long", Double.parseDouble(doctorDetails.get(0).getLongitude()));
				args.putString("mapType", "Doctorview");
				
				MapViewFragment f = new MapViewFragment();
				f.setArguments(args);

				FragmentTransaction transaction = getActivity()
						.getSupportFragmentManager().beginTransaction();
				transaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left, R.anim.slide_in_left,
						R.anim.slide_out_right);
				transaction.replace(R.id.tabcontent, f);
				// Named back stack entry, so this transaction can be popped by that name.
				transaction.addToBackStack("Fragment_doc");
				transaction.commit();
			}
		});

		phonebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_CALL places the call without the dialer's confirmation and needs the
				// CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"
						+ doctorDetails.get(0).getContact_number()));
				startActivity(callIntent);

			}
		});

	}

	/**
	 * Two pages, hosted through the child fragment manager so they belong to this fragment rather
	 * than the activity.
	 */
	private void initialisePaging(View view) {

		fragments = new Vector<Fragment>();
		fragments.add(Fragment.instantiate(getActivity(),
				BioHonourLangFragment.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(),
				EducationExperienceFragment.class.getName()));

		mPagerAdapter = new PagerAdapter(super
				.getChildFragmentManager(), fragments);
		pager = (ViewPager) view.findViewById(R.id.pager2_aboutUS);
		// A limit of 3, above the page count of 2, keeps both pages alive, so swiping never
		// recreates them.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(this.mPagerAdapter);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			// Position is the index of the leftmost page in view, so the dots switch as soon as
			// that page changes during a drag.
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {

				// Highlight the page indicator for the current page
				if (position == 0) {

					img1.setBackgroundResource(R.drawable.fill_radio);
					img2.setBackgroundResource(R.drawable.empty_radio);

				} else if (position == 1) {

					img1.setBackgroundResource(R.drawable.empty_radio);
					img2.setBackgroundResource(R.drawable.fill_radio);

				} else if (position == 2) {
					img1.setBackgroundResource(R.drawable.empty_radio);
					img2.setBackgroundResource(R.drawable.empty_radio);
				}

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	/**
	 * Shared by onPreExecute, which shows it, and onPostExecute, which dismisses it.
	 */
	ProgressDialog pDialog;
	/**
	 * Ends in '?' so query parameters are appended directly.
	 */
	private final String url = "http://www.island-clinic.example/app/api/doctor.php?";
	/**
	 * Static, so its contents outlive this fragment and are shared by every instance.
	 */
	public static ArrayList<DoctorInfo> doctorDetails = new ArrayList<DoctorInfo>();


    /**
     * Same map fragment removal as onDestroyView, with IllegalStateException caught for the same
     * reason.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            Log.e("I AM IN PAUSE:-->>", "PAUSE");
            SupportMapFragment fragment = (SupportMapFragment) getActivity()
                    .getSupportFragmentManager().findFragmentById(R.id.mapfragment);
            if (fragment != null)
                getFragmentManager().beginTransaction().remove(fragment)
                        .commit();


        } catch (IllegalStateException e) {
        }
    }

	class GetDoctorDetails extends AsyncTask<Void, Void, Void> {
		String jsonStr = "";

		public GetDoctorDetails() {
			// Cleared on the calling thread before execute, so the list is empty during the fetch
			// and stays empty if the fetch fails.
			doctorDetails.clear();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		/**
		 * Language index maps 0 to en, 1 to el, 2 to de, 3 to nl and 4 to ru, with any other value
		 * falling back to en; for example, doctorId 7 and index 2 give the base URL plus
		 * "id=7&lang=de".
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
            String finalUrl="";
            SessionManager manager=new SessionManager(getActivity());
            switch (manager.getLanguage()){
                case 0:
                    finalUrl=url+"id="+doctorId+"&lang=en";
                    finalUrl = finalUrl.replace(" ", "%20");
                    break;
                case 1:
                    finalUrl=url+"id="+doctorId+"&lang=el";
                    finalUrl = finalUrl.replace(" ", "%20");
                    break;
                case 2:
                    finalUrl = (url + "id=" + doctorId + "&lang=de");
                    finalUrl = finalUrl.replace(" ", "%20");
                    break;
                case 3:
                    finalUrl = (url + "id=" + doctorId + "&lang=nl");
                    finalUrl = finalUrl.replace(" ", "%20");
                    break;
                case 4:
                    finalUrl = (url + "id=" + doctorId + "&lang=ru");
                    finalUrl = finalUrl.replace(" ", "%20");
                    break;
                default:
                    finalUrl = (url + "id=" + doctorId + "&lang=en");
                    finalUrl = finalUrl.replace(" ", "%20");
                    break;
            }
			Log.e(" URL :: ", finalUrl);

			// GET request; the reply body is kept in jsonStr for the log below.
			jsonStr = sh.makeServiceCall(finalUrl, ServiceHandler.GET);

			try {
				// Malformed JSON or any missing key throws JSONException and ends parsing; entries
				// already added stay in the list.
				JSONObject jsonObject = new JSONObject(jsonStr);
				boolean success = jsonObject.getBoolean("success");
				// When success is false, nothing is added and the list stays empty.
				if (success) {

					JSONArray array = jsonObject.getJSONArray("value");

					for (int i = 0; i < array.length(); i++) {
						JSONObject dataObject = array.getJSONObject(i);

						Log.e("DataOBJECT:->>", dataObject+"");

						DoctorInfo info = new DoctorInfo();

						info.setName(dataObject.getString("name"));
						info.setImage_url(dataObject.getString("image"));
						info.setBio(dataObject.getString("bio"));
						// The honour text is read under the key "honnor".
						info.setHonour(dataObject.getString("honnor"));
						info.setTiming(dataObject.getString("timing"));

						info.setLanguage(dataObject.getString("language"));
						info.setLocation(dataObject.getString("location"));
						info.setContact_number(dataObject
								.getString("contact"));

						info.setSpeciality(dataObject
								.getString("speciality"));
						info.setFb_id(dataObject.getString("facebook"));
						info.setTwitter_id(dataObject
								.getString("twitter"));
						info.setEducation(dataObject
								.getString("education"));
						info.setExp(dataObject.getString("experience"));

                        info.setLatitude(dataObject.getString("latitude"));
                        info.setLongitude(dataObject.getString("longitude"));

						// Each array element becomes one DoctorInfo, but the screen shows only the
						// first.
						doctorDetails.add(info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Log.e("Response: " + doctorDetails.size() + "", "> " + jsonStr);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread once doInBackground returns, so the dialog is dismissed
			// whatever the outcome.
			if (pDialog.isShowing())
				pDialog.dismiss();

			// Nothing to show after a failed fetch, nor in a fragment left while loading.
			if (doctorDetails.size() > 0 && getActivity() != null) {
				initializeLayout(fragmentView);
				initialisePaging(fragmentView);
			}
		}

	}

}
