/*
 * Base activity that listens for connectivity broadcasts while it is in the foreground and shows
 * an error dialog when one reports no connection. The filter and receiver are built once in the
 * constructor and reused: onResume registers the receiver and onPause unregisters it, so no dialog
 * appears while the activity is paused.
 */
package com.talrenix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Abstract {@link Activity} <br/>
 * Provides additional capability using {@link ConnectionDetector} for detecting the network availability.
 * 
 */
public abstract class ConnectionAwareActivity extends Activity {
	protected final IntentFilter	mIntentFilter;
	protected final ConnectionDetector	mConnectionDetector;
	
	/**
	 * Constructor <br/>
	 * Initializes intent-filter and receiver
	 */
	public ConnectionAwareActivity() {
		super();
		mIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		mConnectionDetector = new ConnectionDetector();
	}
	
	/**
	 * {@link BroadcastReceiver} to get notified for connection changed
	 * 
	 */
	protected class ConnectionDetector extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Without the extra, the default false applies and nothing is shown; each broadcast
			// that reports no connection opens a new dialog.
			final boolean noConn = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			if(noConn) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ConnectionAwareActivity.this);
				builder.setTitle("Error");
				builder.setMessage("Application needs working internet connection/Wifi.");
				builder.setPositiveButton("OK", null);
				builder.show();
			}
		}
	}	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			registerReceiver(mConnectionDetector, mIntentFilter);
		} catch(Exception e) {
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Exceptions are ignored here, for example the IllegalArgumentException thrown when
			// the receiver is not registered because registration in onResume failed.
			unregisterReceiver(mConnectionDetector);
		} catch(Exception e) {
		}
	}
}
