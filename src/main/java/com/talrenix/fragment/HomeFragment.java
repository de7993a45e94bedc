/*
 * Builds the home screen's four buttons and wires them to navigation or to phone calls. When the
 * device is online, onCreateView starts GetButtonText, which fetches button titles and contact
 * numbers for the session language on a background thread. The contact rows go into five parallel
 * lists that the click handlers read later. When offline, the app's own string resources are used
 * in the chosen locale. The urgent-help and ambulance buttons either call directly (language 4) or
 * open a popup with two region entries. In both cases the number comes from the fetched rows, then
 * from the session, then from a fixed fallback.
 */
package com.talrenix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.map.MapViewFragment;
import com.talrenix.utils.ConnectionDetector;
import com.talrenix.utils.ServiceHandler;
import com.talrenix.utils.SessionManager;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends SherlockFragment {

	SessionManager session;
	ConnectionDetector connectionDetector;
	/**
	 * Base endpoint; doInBackground appends a two-letter language code to it before posting.
	 */
	private static String url = "http://www.clinic-app.example/app/app_api/button_result.php?lang=";
	Button findSpecialityBTN, callurgentHelpBTN, callambulanceBTN,
			findMedicareBTN;
	ProgressDialog pDialog;
	/**
	 * Filled by GetButtonText; if firstButton is still empty when the task finishes, onPostExecute
	 * treats the fetch as failed and uses local titles.
	 */
	String firstButton = "", secondButton = "", thirdButton = "",
			fourthButton = "", callHersonissos = "", callMalia = "",
			languageselect = "", callurgenthelp = "", callambulance = "";
	private Point p;
	String[] btnText;
	/**
	 * Set to 1 when the urgent-help button opens the popup and 0 when the ambulance button does;
	 * showPopup and both popup row handlers read it to choose the anchor button and the contact
	 * column.
	 */
	int flag = 0;
	/**
	 * Parallel lists with one entry per contact row, so index i refers to the same row in every
	 * list; array_lang holds the lang_select value used to find that row.
	 */
	ArrayList<String> array_callAmbulance, array_callUrgent, array_callHersonissos,
			array_callMalia, array_lang;

	public HomeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(R.layout.fragment_home, container,
				false);

		session = new SessionManager(getActivity());
		session.setCurrentTAB("HomeFragment");
		connectionDetector = new ConnectionDetector(getActivity());
		p = new Point();

		initializeLayout(fragmentView);
		setOnClickListeners();
		// Created before the task is started, because doInBackground appends to these lists and
		// the click handlers test array_lang.isEmpty().
		array_callAmbulance = new ArrayList<String>();
		array_callUrgent = new ArrayList<String>();
		array_callHersonissos = new ArrayList<String>();
		array_callMalia = new ArrayList<String>();
		array_lang = new ArrayList<String>();
		Log.e("CHOOSE LANGUAGE::-->>", "" + session.getLanguage());
		// With a connection, titles arrive in onPostExecute; without one, the buttons are labelled
		// at once from resources.
		if (connectionDetector.isConnectingToInternet()) {
			new GetButtonText().execute();
		} else {
			// Must run before the setText calls so the string resources resolve in the session
			// language rather than the device language.
			changeLanguage(session.getLanguage());
			findSpecialityBTN.setText(R.string.findadoctorspeciality);
			callurgentHelpBTN.setText(R.string.callurgenthelp);
			callambulanceBTN.setText(R.string.callanambulance);
			findMedicareBTN.setText(R.string.findcretanmedicare);
		}
		return fragmentView;
	}

	private void initializeLayout(View v) {
		findSpecialityBTN = (Button) v
				.findViewById(R.id.dector_speciality_btn);
		callurgentHelpBTN = (Button) v.findViewById(R.id.call_urgent_btn);
		callambulanceBTN = (Button) v.findViewById(R.id.call_ambulance_btn);
		findMedicareBTN = (Button) v.findViewById(R.id.find_medicare_btn);
	}

	private void setOnClickListeners() {

		findSpecialityBTN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				showFragment(new SpecialityFragment());
			}
		});
		callurgentHelpBTN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.e("LAnguaGe :: ", "");
				// Any language other than 4 asks the user to pick a region in the popup; language
				// 4 dials immediately.
				if (session.getLanguage() != 4) {
					flag = 1;
					showPopup(getActivity(), p);
				} else {
					String callUrgentHelp = null;
					// Scans every row and keeps the last one whose lang_select is "Russian",
					// saving its number in the session so a later offline tap can reuse it.
					if (connectionDetector.isConnectingToInternet() && !array_lang.isEmpty()) {
						for (int i = 0; i < array_lang.size(); i++) {
							if (array_lang.get(i).equals("Russian")) {
								session.setCallUrgentHelpNo(array_callUrgent
										.get(i));
								callUrgentHelp = array_callUrgent.get(i);
								Log.e("CALL URGENT HELP IF CONNECTED::-",
										callUrgentHelp);
							}
						}
					} else {
						// Offline, or no rows were fetched: use the number saved on an earlier
						// online tap, else the fixed fallback.
						if (session.getCallUrgentHelpNo() != null) {
							callUrgentHelp = session.getCallUrgentHelpNo();
							Log.e("CALL URGENT HELP SESSION::-",
									callUrgentHelp);
						} else {
							callUrgentHelp = "00300000000001";
							Log.e("CALL URGENT HELP IF NULL SESSION::-",
									callUrgentHelp);
						}
					}
					Log.e("CallUrgentHelp:-", "" + callUrgentHelp);
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + callUrgentHelp));
					startActivity(callIntent);
				}
			}
		});
		callambulanceBTN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Mirrors the urgent-help handler but clears flag to 0 and reads the ambulance
				// column and session slot.
				if (session.getLanguage() != 4) {
					flag = 0;
					showPopup(getActivity(), p);
				} else {
					String callAmbulance = null;
					if (connectionDetector.isConnectingToInternet() && !array_lang.isEmpty()) {
						for (int i = 0; i < array_lang.size(); i++) {
							if (array_lang.get(i).equals("Russian")) {
								session.setCallAmbulanceNo(array_callAmbulance
										.get(i));
								callAmbulance = array_callAmbulance.get(i);
								Log.e("CALL URGENT HELP IF CONNECTED::-",
										callAmbulance);
							}
						}
					} else {
						if (session.getCallAmbulanceNo() != null) {
							callAmbulance = session.getCallAmbulanceNo();
							Log.e("CALL URGENT HELP SESSION::-", callAmbulance);
						} else {
							callAmbulance = "00300000000002";
							Log.e("CALL URGENT HELP IF NULL SESSION::-",
									callAmbulance);
						}
					}
					Log.e("CallAmbulace:-", "" + callAmbulance);
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + callAmbulance));
					startActivity(callIntent);
				}
			}
		});
		findMedicareBTN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				showFragment(new MapViewFragment());

			}
		});

	}

	@SuppressLint("NewApi")
	void showFragment(Fragment fragment) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
				R.anim.slide_in_left, R.anim.slide_out_right);

		ft.replace(R.id.tabcontent, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Shows a one-button alert that only closes itself.
	 */
	void showDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle("Alert")
				.setMessage("you don't have this functionality")
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();

	}

	/**
	 * Inflates the region-choice popup and sizes it from screen density. It places the popup
	 * relative to whichever call button opened it, then binds the two region rows and the close
	 * icon. The p argument is not read.
	 */
	private void showPopup(Activity context, Point p) {

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int popupWidth = width;
		int popupHeight = height / 5;

		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = layoutInflater.inflate(R.layout.urgentcall_popup,
				viewGroup);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int densityDpi = metrics.densityDpi;

		// Width is the screen width minus a density-based margin, and height is half the density
		// value. Example: a 480 px wide high-density (240 dpi) screen gives a width of 430 and a
		// height of 120.
		if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			popupWidth = popupWidth - 50;
			popupHeight = densityDpi / 2;
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			popupWidth = popupWidth - 75;
			popupHeight = densityDpi / 2;
		} else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
			popupWidth = popupWidth - 100;
			popupHeight = densityDpi / 2;
		} else {
			popupWidth = popupWidth - 150;
			popupHeight = densityDpi / 2;
		}
		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(context);
		popup.setOutsideTouchable(false);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);

		popup.setHeight(popupHeight);
		popup.setFocusable(true);

		popup.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		// Takes the on-screen position of the button that opened the popup; only its y value is
		// used below.
		if (flag == 1) {
			callurgentHelpBTN.getLocationOnScreen(location);
		} else {
			callambulanceBTN.getLocationOnScreen(location);
		}

		// The popup is first shown at the top centre, then moved and grown by 50 px. Example: high
		// density falls to the last branch, so a button at y 600 gives a popup at x 20, y 450,
		// height 170. Medium density (160) uses x 10, y = top − 110, and height 80 + 50 = 130.
		if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			popup.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			popup.update(10, location[1] - 110, popupWidth, popupHeight + 50);
		} else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			popup.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			popup.update(20, location[1] - 130, popupWidth, popupHeight + 50);
		} else {
			popup.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			popup.update(20, location[1] - 150, popupWidth, popupHeight + 50);
		}

		TextView hersonissosCallBTN = (TextView) layout
				.findViewById(R.id.callhersonissosbtn);

		hersonissosCallBTN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String callHersonissosUrgent = null, callHersonissosAmbulance = null;
				// For urgent help, it looks for the row labelled "Call Urgent Help" and reads its
				// hersonissos column. For the ambulance it uses the row labelled "Call Ambulance".
				// Each result is stored in its own session slot for offline reuse.
				if (flag == 1) {
					Log.e("FLAG 1::-", "FLAG 1");
					if (connectionDetector.isConnectingToInternet() && !array_lang.isEmpty()) {
						for (int i = 0; i < array_lang.size(); i++) {
							if (array_lang.get(i).equals("Call Urgent Help")) {
								session.setCallHersonissosNo(array_callHersonissos.get(i));
								callHersonissosUrgent = array_callHersonissos.get(i);
								Log.e("CALL URGENT HELP IF CONNECTED::-",
										callHersonissosUrgent);
							}
						}
					} else {
						if (session.getCallHersonissosNo() != null) {
							callHersonissosUrgent = session.getCallHersonissosNo();
							Log.e("CALL URGENT HELP SESSION::-", callHersonissosUrgent);
						} else {
							callHersonissosUrgent = "00300000000002";
							Log.e("CALL URGENT HELP IF NULL SESSION::-",
									callHersonissosUrgent);
						}
					}
					Log.e("CALL URGENT::-", "" + callHersonissosUrgent);
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + callHersonissosUrgent));
					// ACTION_CALL places the call without a dialer confirmation. The popup is
					// dismissed after the activity is started.
					startActivity(callIntent);
					popup.dismiss();
				} else {
					Log.e("FLAG 0::-", "FLAG 0");
					if (connectionDetector.isConnectingToInternet() && !array_lang.isEmpty()) {
						for (int i = 0; i < array_lang.size(); i++) {
							if (array_lang.get(i).equals("Call Ambulance")) {
								session.setCallHersonissosAmbulanceNo(array_callHersonissos
										.get(i));
								callHersonissosAmbulance = array_callHersonissos.get(i);
								Log.e("CALL URGENT HELP IF CONNECTED::-",
										callHersonissosAmbulance);
							}
						}
					} else {
						if (session.getCallHersonissosAmbulanceNo() != null) {
							callHersonissosAmbulance = session
									.getCallHersonissosAmbulanceNo();
							Log.e("CALL URGENT HELP SESSION::-",
									callHersonissosAmbulance);
						} else {
							callHersonissosAmbulance = "00300000000002";
							Log.e("CALL URGENT HELP IF NULL SESSION::-",
									callHersonissosAmbulance);
						}
					}
					Log.e("Call Heroi::->>", "" + callHersonissosAmbulance);
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + callHersonissosAmbulance));
					startActivity(callIntent);
					popup.dismiss();
				}
			}
		});
		TextView maliaCallBTN = (TextView) layout.findViewById(R.id.callmaliabtn);

		maliaCallBTN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String callMaliaUrgent = null, callMaliaAmbulance = null;
				// Same lookup as the row above but reads the malia column and the Malia session
				// slots; the two modes share one fallback number.
				if (flag == 1) {
					if (connectionDetector.isConnectingToInternet() && !array_lang.isEmpty()) {
						for (int i = 0; i < array_lang.size(); i++) {
							if (array_lang.get(i).equals("Call Urgent Help")) {
								session.setCallMaliaNo(array_callMalia.get(i));
								callMaliaUrgent = array_callMalia.get(i);
								Log.e("CALL URGENT HELP IF CONNECTED::-",
										callMaliaUrgent);
							}
						}
					} else {
						if (session.getCallMaliaNo() != null) {
							callMaliaUrgent = session.getCallMaliaNo();
							Log.e("CALL URGENT HELP SESSION::-", callMaliaUrgent);
						} else {
							callMaliaUrgent = "00300000000003";
							Log.e("CALL URGENT HELP IF NULL SESSION::-",
									callMaliaUrgent);
						}
					}
					Log.e("Call Malia 1:-->>", "" + callMaliaUrgent);
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + callMaliaUrgent));
					startActivity(callIntent);
					popup.dismiss();
				} else {
					if (connectionDetector.isConnectingToInternet() && !array_lang.isEmpty()) {
						for (int i = 0; i < array_lang.size(); i++) {
							if (array_lang.get(i).equals("Call Ambulance")) {
								session.setCallMaliaAmbulanceNo(array_callMalia
										.get(i));
								callMaliaAmbulance = array_callMalia.get(i);
								Log.e("CALL URGENT HELP IF CONNECTED::-",
										callMaliaAmbulance);
							}
						}
					} else {
						if (session.getCallMaliaAmbulanceNo() != null) {
							callMaliaAmbulance = session
									.getCallMaliaAmbulanceNo();
							Log.e("CALL URGENT HELP SESSION::-",
									callMaliaAmbulance);
						} else {
							callMaliaAmbulance = "00300000000003";
							Log.e("CALL URGENT HELP IF NULL SESSION::-",
									callMaliaAmbulance);
						}
					}
					Log.e("Call Malia 2:-->>", "" + callMaliaAmbulance);
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + callMaliaAmbulance));
					startActivity(callIntent);
					popup.dismiss();
				}
			}
		});
		// Closes the popup without placing a call.
		ImageView popupClose = (ImageView) layout.findViewById(R.id.popupcrossBTN);
		popupClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();

			}
		});
	}

	/**
	 * Fetches the localized button titles and contact rows. It shows a blocking progress dialog
	 * while the request runs, then applies the titles on the UI thread.
	 */
	class GetButtonText extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the buttons cannot be tapped before the lists are filled.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			String finalUrl = "";
			SessionManager sessionManager = new SessionManager(getActivity());
			// Maps the stored language index to the server's code; any value outside 0–4 falls
			// back to "en", the same as 0.
			switch (sessionManager.getLanguage()) {
			case 0:
				finalUrl = url + "en";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
			case 1:
				finalUrl = url + "el";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
			case 2:
				finalUrl = url + "de";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
			case 3:
				finalUrl = url + "nl";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
			case 4:
				finalUrl = url + "ru";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
			default:
				finalUrl = url + "en";
				finalUrl = finalUrl.replace(" ", "%20");
				break;
			}
			Log.e(" :: ", finalUrl);
			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(finalUrl, ServiceHandler.POST);
			try {
				Log.e("JsonString::-", "" + jsonStr);
				JSONObject jsonObj = new JSONObject(jsonStr);
				// Arrays are read only when success is true; otherwise every field keeps its
				// previous value and onPostExecute uses local titles.
				boolean response = jsonObj.getBoolean("success");
				if (response) {
					JSONArray jsonArray = jsonObj.getJSONArray("value");
					JSONArray callArray = jsonObj.getJSONArray("contact");

					// Each iteration overwrites the four titles, so with several entries in
					// "value" only the last one is shown.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject c = jsonArray.getJSONObject(i);

						firstButton = c.getString("button_first");
						secondButton = c.getString("button_second");
						thirdButton = c.getString("button_third");
						fourthButton = c.getString("button_forth");
					}
					// Every contact row is appended, never replaced, so the lists keep growing if
					// the task runs again on the same fragment instance.
					for (int i = 0; i < callArray.length(); i++) {
						JSONObject c = callArray.getJSONObject(i);

						callurgenthelp = c.getString("call_urgent_help");
						callambulance = c.getString("call_ambulance");
						languageselect = c.getString("lang_select");
						callHersonissos = c.getString("hersonissos");
						callMalia = c.getString("malia");

						Log.e("LANGUAGE SELECT:-", "" + languageselect);
						Log.e("CALL URGEND HELP:-", "" + callurgenthelp);
						Log.e("CALL AMBULANCE:-", "" + callambulance);
						Log.e("CALL HEROI:-", "" + callHersonissos);
						Log.e("CALL MALIA:-", "" + callMalia);

						array_callUrgent.add(callurgenthelp);
						array_callAmbulance.add(callambulance);
						array_callHersonissos.add(callHersonissos);
						array_callMalia.add(callMalia);
						array_lang.add(languageselect);

					}
				}
			} catch (JSONException e) {
				// Malformed JSON ends parsing at the failing key; titles and rows read before it
				// are kept.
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
			// Titles that did not come (a failed fetch) are the app's own, as offline.
			if (firstButton.length() == 0) {
				findSpecialityBTN.setText(R.string.findadoctorspeciality);
				callurgentHelpBTN.setText(R.string.callurgenthelp);
				callambulanceBTN.setText(R.string.callanambulance);
				findMedicareBTN.setText(R.string.findcretanmedicare);
				return;
			}
			// Server titles are not in button order: the third feeds the speciality button, the
			// first urgent help, the fourth the ambulance, and the second the medicare button.
			findSpecialityBTN.setText(thirdButton);
			callurgentHelpBTN.setText(firstButton);
			callambulanceBTN.setText(fourthButton);
			findMedicareBTN.setText(secondButton);

		}
	}

	/**
	 * Sets the JVM default locale and updates this fragment's resource configuration, so later
	 * R.string lookups use the chosen language. Values other than 0–4 leave both unchanged.
	 */
	protected void changeLanguage(int language) {
		Locale locale;
		Configuration config = null;
		switch (language) {
		case 0:
			locale = new Locale("en");
			Locale.setDefault(locale);
			config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
			break;
		case 1:
			locale = new Locale("el");
			Locale.setDefault(locale);
			config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
			break;
		case 2:
			locale = new Locale("de");
			Locale.setDefault(locale);
			config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
			break;
		case 3:
			locale = new Locale("nl");
			Locale.setDefault(locale);
			config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
			break;
		case 4:
			locale = new Locale("ru");
			Locale.setDefault(locale);
			config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
			break;
		}

	}
}
