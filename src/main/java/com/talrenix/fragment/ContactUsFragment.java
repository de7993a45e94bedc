/*
 * Shows contact details fetched from a JSON service and lets the user compose an email.
 * onCreateView wires the form first and then starts GetContactUs on every view creation, so
 * addressTV already exists when onPostExecute writes into it. The task builds a language-specific
 * URL, parses the reply into the four string fields, and prints them into addressTV.
 */
package com.talrenix.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.utils.ServiceHandler;
import com.talrenix.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsFragment extends SherlockFragment {

	EditText edtxtName, edtxtEmailAddress, edtxtSubject, edtxtMsg;
	TextView addressTV;
	Button sendMsgBtn;
	ProgressDialog pDialog;
	private final String url = "http://www.clinic.example/app/api/contactus_result.php?lang=";

	/**
	 * These start empty, so a failed fetch still prints only the separators "\n\n,\n".
	 */
	String address = "", telephone = "", fax = "", information = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentview = inflater.inflate(R.layout.contact_us, container,
				false);
		SessionManager sessionManager = new SessionManager(getActivity());
		sessionManager.setCurrentTAB("ContactUsFragment");
		initializeLayout(fragmentview);
		new GetContactUs().execute();
		return fragmentview;
	}

	private void initializeLayout(View fragmentview) {
		addressTV = (TextView) fragmentview
				.findViewById(R.id.activity_contactus_tv_address);
		sendMsgBtn = (Button) fragmentview
				.findViewById(R.id.activity_contactus_btn_sendmsg);
		edtxtMsg = (EditText) fragmentview
				.findViewById(R.id.activity_contactus_et_message);
		edtxtSubject = (EditText) fragmentview
				.findViewById(R.id.activity_contactus_et_messageSubject);
		edtxtName = (EditText) fragmentview
				.findViewById(R.id.activity_contactus_et_name);
		edtxtEmailAddress = (EditText) fragmentview
				.findViewById(R.id.activity_contactus_et_emailaddress);
		// The recipient is prefilled but stays editable; the name field never goes into the email.
		edtxtEmailAddress.setText("info@clinic.example");
		sendMsgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recipient, subject and message must all be non-empty; the name is not checked.
				if (!edtxtEmailAddress.getText().toString().equals("")
						&& !edtxtSubject.getText().toString().equals("")
						&& !edtxtMsg.getText().toString().equals("")) {
					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_EMAIL, new String[] { edtxtEmailAddress
							.getText().toString() });
					email.putExtra(Intent.EXTRA_SUBJECT, edtxtSubject
							.getText().toString());
					email.putExtra(Intent.EXTRA_TEXT, edtxtMsg.getText()
							.toString());

					// need this to prompts email client only
					email.setType("message/rfc822");

					// The chooser asks the user to pick an email app each time instead of using a
					// default.
					startActivity(Intent.createChooser(email,
							"Choose an Email client :"));
				} else {
					Toast.makeText(getActivity(), "Fill empty fields...",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	class GetContactUs extends AsyncTask<Void, Void, Void> {

		JSONObject object = null;
		JSONArray array = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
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
					""
							+ new SessionManager(getActivity()).getLanguage());
			String finalUrl;
			// Language index to code: 0 en, 1 el, 2 de, 3 nl, 4 ru, and any other value en; for
			// example, index 1 gives a URL ending in lang=el.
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
				boolean isResponse = object.getBoolean("success");
				if (isResponse) {

					array = object.getJSONArray("value");

					// Each entry overwrites all four fields, so only the last entry is shown; an
					// empty array leaves them as "".
					for (int i = 0; i < array.length(); i++) {

						JSONObject obj = array.getJSONObject(i);

						address = obj.getString("address");
						fax = obj.getString("fax");
						telephone = obj.getString("telephone");
						information = obj.getString("information");

					}
				} else {

					// On a non-success reply, the first element of value is shown as a toast on
					// the UI thread; a missing or empty array is only logged.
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

			// Prints information, address, telephone and fax on separate lines with a comma after
			// the telephone; for example, "Info", "Street 1", "123" and "456" give "Info\nStreet
			// 1\n123,\n456".
			addressTV.setText(information + "\n" + address + "\n" + telephone
					+ ",\n" + fax);

		}
	}
}
