/*
 * Lists the doctors of one speciality, fetched from a web service, in a swipe list that can be
 * filtered by name and opens a detail screen on tap. The caller passes the speciality's display
 * name and its query value as the arguments "name" and "value". initializeLayout reads these
 * arguments, wires the search box and swipe listeners, and sizes the swipe offsets for the screen
 * density. When a connection is available, onCreateView starts GetDoctorData, which refills the
 * static doctorList in the background and then sets a new ListDoctorAdapter and the count label.
 * The activity is expected to implement SideMenuFragment.showActivityLabel, which onAttach
 * captures before the view is built.
 */
package com.talrenix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.adapter.ListDoctorAdapter;
import com.talrenix.models.DoctorInfo;
import com.talrenix.utils.ConnectionDetector;
import com.talrenix.utils.ServiceHandler;
import com.talrenix.utils.SessionManager;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDoctorFragment extends SherlockFragment {

	SwipeListView swipelistView;
	/**
	 * Static and public, so it outlives this fragment instance. The adapter is given no list of
	 * its own here, and the tap handler reads entries from this list by row position.
	 */
	public static ArrayList<DoctorInfo> doctorList;
	TextView mTextViewSpeciality,mTextViewSpecialityCount;
	EditText mEdittext;
	TextView headingTxtview;
	ListDoctorAdapter adapter;
	ProgressDialog pDialog;
	private static String url = "http://www.clinic-portal.example/app/app_api/list.php?";
	/**
	 * Set in onAttach and used to set the screen's title label.
	 */
	SideMenuFragment.showActivityLabel mCallback;
	String specialityName,urlSpecialityValue;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reset on each new view, so the search box has nothing to filter until this view's data
		// has loaded.
		adapter = null;
		View fragmentView = inflater.inflate(R.layout.doctor_fragment, container, false);
		SessionManager sessionManager = new SessionManager(getActivity());
		sessionManager.setCurrentTAB("ListDoctorFragment");
		initializeLayout(fragmentView);
		
		
		ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
		// Without a connection no task runs, so the adapter stays null and the list shows nothing,
		// while doctorList keeps whatever an earlier load left in it.
		if (connectionDetector.isConnectingToInternet()) {
			new GetDoctorData().execute();
		} else {
			Toast.makeText(getActivity(), "No internet connection...", Toast.LENGTH_LONG).show();
		}
		return fragmentView;
	}

	@SuppressLint("NewApi")
	private void initializeLayout(final View fragmentView)
	{
	
		headingTxtview = (TextView)fragmentView.findViewById(R.id.list_doc_tv_headingtxt);
		swipelistView = (SwipeListView) fragmentView.findViewById(R.id.swipe_lv_list_doctors);
		
		// Relies on onAttach, which runs before onCreateView, having stored the activity as
		// mCallback.
		mCallback.showLabel(getString(R.string.doctor));
		mTextViewSpecialityCount=(TextView)fragmentView.findViewById(R.id.doctor_count_txtview);
		mTextViewSpeciality=(TextView)fragmentView.findViewById(R.id.speciality_txtview);
		// The arguments should hold "name" and "value". A missing key yields an empty string, and
		// for "value" that empty string is then sent as the id.
		Bundle bundle = getArguments();
		specialityName = bundle.getString("name", "");
		urlSpecialityValue = bundle.getString("value", "");
		mTextViewSpeciality.setText(specialityName);
		headingTxtview.setText(specialityName);
		mEdittext=(EditText)fragmentView.findViewById(R.id.et_doctorname_search);
		mEdittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// the adapter exists only once the doctor list has been loaded
				if (adapter != null) {
					// Filter.filter works asynchronously, and the adapter's filter decides how the
					// typed text is matched.
					adapter.getFilter().filter(cs);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		swipelistView.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onOpened(int position, boolean toRight) {
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
            }

            @Override
            public void onListChanged() {
            }

            @Override
            public void onMove(int position, float x) {
            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
                Log.d("swipe", String.format("onStartOpen %d - action %d", position, action));
               
            }

            @Override
            public void onStartClose(int position, boolean right) {
                Log.d("swipe", String.format("onStartClose %d", position));
              
            }

            @Override
            public void onClickFrontView(int position) {
                Log.d("swipe", String.format("onClickFrontView %d", position));

                // Emptied before the new detail fragment is created and committed.
                DoctorViewFragment.doctorDetails.clear();
    			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    			transaction.setCustomAnimations(R.anim.slide_in_right,
    					R.anim.slide_out_left, R.anim.slide_in_left,R.anim.slide_out_right);
    			Log.e("DOCTOR LIST POSITION::-", ""+doctorList.get(position).getName());
    			DoctorViewFragment fragment = new DoctorViewFragment();
    			Bundle bundle = new Bundle();
    			// The argument named "position" carries the doctor's id, not the row index; the
    			// row index only selects the entry in doctorList.
    			bundle.putInt("position", doctorList.get(position).getId());
    			fragment.setArguments(bundle);
    			transaction.replace(R.id.tabcontent, fragment);
    			// Putting the transaction on the back stack lets Back return to this list.
    			transaction.addToBackStack(null);
    			transaction.commit();

            }

            @Override
            public void onClickBackView(int position) {
                Log.d("swipe", String.format("onClickBackView %d", position));
                // Tapping the revealed back view slides the row closed again.
                swipelistView.closeAnimate(position);

            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {

            }

        });

		swipelistView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
		// Only right swipes open a row.
		swipelistView.setSwipeMode(SwipeListView.SWIPE_MODE_RIGHT);
		swipelistView.setOffsetLeft(convertDpToPixel(0f)); // left side offset
		  DisplayMetrics dm = new DisplayMetrics();
          getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
          int w = dm.widthPixels;
          int h = dm.heightPixels;
          
          Log.e("W :: "+w, "H :: "+h);
          
          // right side offset depends on the screen density
          int densityDpi = dm.densityDpi;
          // The offsets are chosen in dp per density bucket: 250 for high, 520 for medium, and 300
          // for extra-extra-high and for every other density. convertDpToPixel then multiplies by
          // the density, so on a high-density screen at 240 dpi the offset is 250 × 240 / 160 =
          // 375 px.
          if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			swipelistView.setOffsetRight(convertDpToPixel(250f));
		}
          else if ( densityDpi == DisplayMetrics.DENSITY_MEDIUM ) {
			swipelistView.setOffsetRight(convertDpToPixel(520f));
		}
          else if ( densityDpi == DisplayMetrics.DENSITY_XXHIGH ) {
			swipelistView.setOffsetRight(convertDpToPixel(300f));
		}
          else
          {
        	  swipelistView.setOffsetRight(convertDpToPixel(300f));
          }
          
		swipelistView.setAnimationTime(500); // Animation time
	}
	
	public int convertDpToPixel(float dp){
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Log.e("DENSITY DPI  :: =====>", ""+metrics.densityDpi);
	    // Scales dp by densityDpi over the 160 dpi baseline and truncates the result. For example,
	    // 300 dp at 480 dpi gives 900 px. A fractional result is cut off, not rounded.
	    float px = dp * (metrics.densityDpi / 160f);
	    Log.e("convertDpToPixel :: =====>", ""+(int)px);
	    
	    return (int)px;
	}
	
	@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			try
			{
				// If the activity does not implement the interface, the ClassCastException is
				// caught and only printed, and mCallback stays null.
				mCallback = (SideMenuFragment.showActivityLabel) activity;
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

	class GetDoctorData extends AsyncTask<Void, Void, Void> {

		JSONObject object = null;
		JSONArray array = null;

		public GetDoctorData() {
			// Each task gets a new list, so a reload replaces the entries instead of appending to
			// them.
			doctorList = new ArrayList<DoctorInfo>();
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
			// Builds the query from urlSpecialityValue and the language code: indices 0 to 4 map
			// to en, el, de, nl and ru, and any other value maps to en. With value "12" and index
			// 3, the request is list.php?id=12&lang=nl, and any space in the value becomes %20.
			switch (new SessionManager(getActivity()).getLanguage()) {
			case 0:
				finalUrl = url + "id=" + urlSpecialityValue+"&lang=en";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
			case 1:
				finalUrl = url + "id=" + urlSpecialityValue+"&lang=el";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
			case 2:
				finalUrl = url + "id=" + urlSpecialityValue+"&lang=de";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
				
			case 3:
				finalUrl = url + "id=" + urlSpecialityValue+"&lang=nl";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
				
			case 4:
				finalUrl = url + "id=" + urlSpecialityValue+"&lang=ru";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
				
			default:
				finalUrl = url + "id=" + urlSpecialityValue+"&lang=en";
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

					// Each element must carry every key read below. A missing key or a non-integer
					// id throws JSONException, which ends the loop and keeps only the doctors
					// already added.
					for (int i = 0; i < array.length(); i++) {
						JSONObject dataObject = array.getJSONObject(i);
						DoctorInfo info = new DoctorInfo();
						info.setId(dataObject.getInt("id"));
						info.setName(dataObject.getString("name"));
						info.setImage_url(dataObject.getString("image"));
						info.setBio(dataObject.getString("bio"));
						info.setTiming(dataObject.getString("timing"));
						info.setContact_number(dataObject.getString("contact"));
						info.setSpeciality(dataObject.getString("speciality"));
						doctorList.add(info);
					}
				} else {
					// When "success" is false, the list stays empty and the first string of
					// "value" is shown as a toast on the UI thread.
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

			
			// Created only after doctorList is filled. From this point adapter is non-null, so
			// typing in the search box starts filtering.
			adapter = new ListDoctorAdapter(getActivity());
			
			
			swipelistView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			// Shows how many doctors were loaded, counted before any filtering.
			mTextViewSpecialityCount.setText(String.valueOf(doctorList.size()));
		}

	}

}
