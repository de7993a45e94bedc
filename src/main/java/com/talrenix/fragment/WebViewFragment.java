package com.talrenix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.R;
import com.talrenix.utils.SessionManager;

/**
 * Shows the clinic's web site inside the app.
 */
public class WebViewFragment extends SherlockFragment {

	private static final String url = "http://www.clinic.example/";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.web_view, container, false);
		new SessionManager(getActivity()).setCurrentTAB("WebViewFragment");
		WebView webView = (WebView) fragmentView.findViewById(R.id.webView);
		// Links open in this view instead of leaving the app for a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		return fragmentView;
	}
}
