/*
 * Shows the terms of use, the terms and conditions and the privacy policy in a list, fetched from
 * a web service in the language stored in the session. onCreateView inflates the layout, records
 * this tab in SessionManager, binds the list view and starts GetInformation. The task fills the
 * two shared lists on a background thread, and onPostExecute hands both lists to
 * InformationAdapter. A non-cancelable progress dialog is shown from onPreExecute until the result
 * arrives.
 */
package com.talrenix.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.adapter.InformationAdapter;
import com.talrenix.utils.ServiceHandler;
import com.talrenix.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment extends SherlockFragment{
	
	 /**
	  * Base address that already ends in the lang query parameter; doInBackground appends a
	  * two-letter language code to it.
	  */
	 private static String url = "http://www.clinic-portal.example/app/app_api/info_result.php?lang=";
	 ListView lstView;
	 private ProgressDialog pDialog;
	 /**
	  * headingList and subTextList are parallel: entry i of one belongs to entry i of the other.
	  */
	 List<String> headingList;
	 List<String> subTextList;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentview=inflater.inflate(R.layout.information, container, false);
		SessionManager sessionManager = new SessionManager(getActivity());
		sessionManager.setCurrentTAB("InformationFragment");
		// Must run before the task starts, because onPostExecute sets the adapter on lstView.
		initializeLayout(fragmentview);
		new GetInformation().execute();
		return fragmentview;
	}
	
	private void initializeLayout(final View fragmentview)
	{
		lstView=(ListView)fragmentview.findViewById(R.id.information_lstView);
	}
	
	 class GetInformation extends AsyncTask<Void, Void, Void> {
		 
		   JSONObject object=null;
		   JSONArray array=null;
		   
		    /**
		     * Each new task replaces both lists with empty ones, so a rerun of onCreateView starts
		     * from no entries rather than appending to the old ones.
		     */
		    public GetInformation() {
		    	headingList = new ArrayList<String>();
		    	subTextList = new ArrayList<String>();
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
	            Log.e("Langauage selected for specilaity ::", ""+new SessionManager(getActivity()).getLanguage());
				String finalUrl = null;
				// The session's language index picks the code: 0 en, 1 el, 2 de, 3 nl, 4 ru, and
				// any other value falls back to en. For index 2 the request goes to the base url
				// followed by "de".
				switch (new SessionManager(getActivity()).getLanguage()) {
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
			String jsonStr = sh.makeServiceCall(finalUrl, ServiceHandler.GET);
            try {
					object = new JSONObject(jsonStr);
					boolean response = object.getBoolean("success");
					if (response) {
						array = object.getJSONArray("value");
	
							// Only the first element of "value" is read, and three fixed headings
							// are paired with its three fields in this order.
							JSONObject obj = array.getJSONObject(0);
							headingList.add("Terms of use");
							subTextList.add(obj.getString("terms_of_use"));
							headingList.add("Terms and Condition");
							subTextList.add(obj.getString("terms_and_condition"));
							headingList.add("Privacy Policy");
							subTextList.add(obj.getString("privacy_policy"));
						}
						else
						{
							// When "success" is false, the first string of "value" is shown as a
							// toast; Toast must run on the UI thread, hence runOnUiThread.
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
					// A malformed reply is only logged, and the lists keep whatever had been added
					// before the exception.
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
	         
	            // onPostExecute runs after doInBackground has returned, so the shared lists are
	            // complete when the adapter receives them.
	            InformationAdapter adapter = new InformationAdapter(getActivity(), headingList,subTextList);
	    		lstView.setAdapter(adapter);
	        }
	 
	    }
	 
	 
	 
}
