/*
 * Hosts the app's main content area beside a left sliding side menu, swapping home, map and about
 * screens in one container. onCreate applies the stored language before inflating the layout,
 * builds the sliding menu, then pushes HomeFragment as the first back-stack entry. Each tab tap
 * replaces the container through populateFragment and records a tab key in SessionManager. The tab
 * listeners and the connectivity receiver compare against those keys to skip reloading the current
 * screen and to decide whether the map dialogs apply. Back presses pop that stack until one entry
 * remains, then ask before finishing.
 */
package com.talrenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrenix.fragment.AboutMedicareCretan;
import com.talrenix.fragment.HomeFragment;
import com.talrenix.fragment.SideMenuFragment;
import com.talrenix.map.MapViewFragment;
import com.talrenix.utils.SessionManager;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.Locale;

public class MainTabFragment extends SlidingFragmentActivity implements SideMenuFragment.showActivityLabel{
	/**
	 * Sliding menu supplied by SlidingFragmentActivity, configured in initializeLayout and opened
	 * by the header icon.
	 */
	private SlidingMenu mSlidingMenu;
	/**
	 * Header title; the tab listeners, back presses and SideMenuFragment (through showLabel) all
	 * write to it.
	 */
	TextView activityLabel;
	private ImageView mImgVwLaunchSideMenu;
	private Point p;
	/**
	 * Set to the fragment pushed by the home, location and about tab listeners.
	 */
	Fragment lastFragment;
	SessionManager session;

	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		session = new SessionManager(MainTabFragment.this);
		// The locale has to be set before setContentView so that the inflated layout takes its
		// strings from the chosen language.
		changeLanguage(session.getLanguage());
		setContentView(R.layout.fragment_main);
		getSupportActionBar().hide();
		// Listens for connectivity changes for the life of this activity; the receiver works on
		// the static dialog fields of MapViewFragment.
		registerReceiver(mConnReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		p = new Point();

		initializeLayout();
		setOnClickListeners();

		// First back-stack entry; onBackPressed treats a count of 1 as only this entry being left.
		populateFragment(new HomeFragment(),"HomeFragment");

		// Tab keys are plain strings matched with equals, so any new tab must reuse the exact
		// literals "HomeFragment", "Location", "MapFragment" or "AboutMedicareCretan" that the
		// listeners and receiver check.
		session.setCurrentTAB("HomeFragment");

		// Sets menu_frame as the behind view and commits a SideMenuFragment into it; the commit
		// runs after onCreate returns.
		setBehindContentView(R.layout.menu_frame);
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment mFrag = new SideMenuFragment();
		mFragmentTransaction.replace(R.id.menu_frame, mFrag);
		mFragmentTransaction.commit();
	}

	// Shows or dismisses the map screen's connectivity dialogs when the network state changes
	private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			LocationManager locationManager = (LocationManager) MainTabFragment.this.getSystemService(Context.LOCATION_SERVICE);

			// When connected, all three map dialogs are dismissed whichever tab is showing; each
			// is null-checked because the fields are static and may not have been set.
			if(currentNetworkInfo.isConnected()){
				Log.e("Current Tab:-->>>", session.getCurrentTAB()+"");
				if(MapViewFragment.dialogInternet != null && MapViewFragment.dialogInternet.isShowing()){
					MapViewFragment.dialogInternet.dismiss();
				}
				if(MapViewFragment.dialogWiFi != null && MapViewFragment.dialogWiFi.isShowing()){
					MapViewFragment.dialogWiFi.dismiss();
				}
				if(MapViewFragment.dialogGPS != null && MapViewFragment.dialogGPS.isShowing()){
					MapViewFragment.dialogGPS.dismiss();
				}
			}else{
				// When disconnected, dialogs are raised only while the map tab is current, so
				// other screens are not interrupted.
				if(session.getCurrentTAB().equals("Location") || session.getCurrentTAB().equals("MapFragment")){

					if(MapViewFragment.dialogInternet != null && !MapViewFragment.dialogInternet.isShowing()){
						MapViewFragment.dialogInternet.show();
					}
					if(MapViewFragment.dialogWiFi != null && !MapViewFragment.dialogWiFi.isShowing()){
						MapViewFragment.dialogWiFi.show();
					}
					// The GPS dialog follows the GPS provider rather than the network: shown when
					// the provider is off, dismissed when it is on.
					if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						if(MapViewFragment.dialogGPS != null && !MapViewFragment.dialogGPS.isShowing()){
							MapViewFragment.dialogGPS.show();
						}
					}else{
						if(MapViewFragment.dialogGPS != null){
							MapViewFragment.dialogGPS.dismiss();
						}
					}
				}
			}
		}
	};

	private void setOnClickListeners() {

		RelativeLayout tab = (RelativeLayout) findViewById(R.id.home_btn);
		tab.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				activityLabel.setText("");
				// Re-tapping Home leaves the stack alone; the title is cleared either way.
				if (!session.getCurrentTAB().equals("HomeFragment")) {
					HomeFragment fragment = new HomeFragment();
					lastFragment = fragment;
					session.setCurrentTAB("HomeFragment");
					populateFragment(fragment,"HomeFragment");
				}
			}
		});

		tab = (RelativeLayout) findViewById(R.id.location_btn);
		tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activityLabel.setText("Find Medicare Cretan");
				// Re-tapping Location pops the current map entry and pushes a fresh one, so the
				// map reloads while the stack depth stays the same. When the key is "MapFragment",
				// neither branch runs and nothing is pushed.
				if (session.getCurrentTAB().equals("Location")) {
					getSupportFragmentManager().popBackStack();
					MapViewFragment fragment = new MapViewFragment();
					lastFragment = fragment;
					populateFragment(fragment,"MapViewFragment");
					session.setCurrentTAB("Location");
				} else if (!session.getCurrentTAB().equals("Location") && !session.getCurrentTAB().equals("MapFragment")) {

					MapViewFragment fragment = new MapViewFragment();
					lastFragment = fragment;
					populateFragment(fragment,"MapViewFragment");
					session.setCurrentTAB("Location");
				}
			}
		});

		tab = (RelativeLayout) findViewById(R.id.aboutus_btn);
		tab.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				
				activityLabel.setText(R.string.aboutcreatnmedicare);
				if (!session.getCurrentTAB().equals("AboutMedicareCretan")) {
					AboutMedicareCretan fragment = new AboutMedicareCretan();
					lastFragment = fragment;
					session.setCurrentTAB("AboutMedicareCretan");
					populateFragment(fragment,"AboutMedicareCretan");
				}
			}
		});
	
	}

	private void initializeLayout() {
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		// Margin touch mode lets a swipe open the menu only from the screen edge, so swipes inside
		// the content stay with the fragments.
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		
		mImgVwLaunchSideMenu = (ImageView) findViewById(R.id.sidemenu_IV);
		activityLabel = (TextView) findViewById(R.id.heading_textView);
		mImgVwLaunchSideMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mSlidingMenu.showMenu();
			}

		});

		// set the Behind View
		mSlidingMenu.setMenu(R.layout.menu_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new SideMenuFragment()).commit();
		
	}

	/**
	 * Replaces the tab container and records the change on the back stack, so back undoes it. Of
	 * the four animations, the first two play on this change and the last two when a pop reverses
	 * it. The name is the entry's label, for example "MapViewFragment" for the map even though its
	 * session key is "Location".
	 */
	private void populateFragment(Fragment fragment,String name) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
				R.anim.slide_out_left, R.anim.slide_in_left,
				R.anim.slide_out_right);
		fragmentTransaction.replace(R.id.tabcontent, fragment);
		fragmentTransaction.addToBackStack(name);
		fragmentTransaction.commit();
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		int count = fm.getBackStackEntryCount();
		// A count of 1 means only the initial HomeFragment entry is left, and popping it would
		// leave the container empty, so the exit prompt is shown instead.
		if (count == 1)
		{
			showDialog();
		}
		else
		{
			// The title is cleared on each pop because the previous screen's title is not
			// restored.
			activityLabel.setText("");
			getSupportFragmentManager().popBackStack();
		}

	}

	// Hides the soft keyboard when a touch ends outside the focused EditText
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Focus is read before dispatch and again afterwards, since handling the touch can move
		// focus to another view.
		View v = getCurrentFocus(); 
		boolean ret = super.dispatchTouchEvent(event); 

		if (v instanceof EditText) 
		{ 
			View w = getCurrentFocus(); 
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Converts the raw screen point into the coordinate space of the focused view's
			// parent. For example, a view at screen x 100 with getLeft 20 and a touch at raw x 50
			// gives 50 + 20 - 100 = -30, which is left of 20 and so counts as outside.
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1]; 

			// Only the ACTION_UP that ends a gesture is checked, so dragging out of the field does
			// not hide the keyboard mid-gesture.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& (x < w.getLeft() || x >= w.getRight() || 
					y < w.getTop() || y > w.getBottom()) ) 
			{ 
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
			}
		}
		return ret;
	}

	private void showPopup(final Activity context, Point p) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int WIDTHPIXELS = metrics.widthPixels;
		int HEIGHTPIXELS = metrics.heightPixels;
		Log.e("HEIGHTPIXELS :: "+HEIGHTPIXELS, "WIDTHPIXELS ::  "+WIDTHPIXELS);
		int popupWidth = 0;
		int popupHeight = 0;

		// Inflate the pop_menu layout
		LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.pop_menu, viewGroup);

		// The width leaves 200 px of margin, so a 1080 px wide screen gives an 880 px popup.
		popupWidth = WIDTHPIXELS-200;
		popupHeight= HEIGHTPIXELS/5;


		DisplayMetrics metrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics1);
		int DENSITY = metrics1.densityDpi;
		// Every branch replaces the height/5 value with half the density, for example 240 dpi
		// gives a 120 px tall popup.
		switch(DENSITY)
		{
		case DisplayMetrics.DENSITY_HIGH:
			Log.e("DisplayMetrics.DENSITY_HIGH    >>> ",""+DENSITY);
			popupHeight = DENSITY/2;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			Log.e("DisplayMetrics.DENSITY_MEDIUM    >>> ",""+DENSITY);
			popupHeight = DENSITY/2;
			break;
		case DisplayMetrics.DENSITY_LOW:
			Log.e("DisplayMetrics.DENSITY_LOW    >>> ",""+DENSITY);
			popupHeight = DENSITY/2;
			break;
		default:
			Log.e("DisplayMetrics.other    >>> ",""+DENSITY);
			popupHeight = DENSITY/2;
			break;
		}

		final PopupWindow popup = new PopupWindow(context);
		popup.setOutsideTouchable(false);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);


		Log.e("POPUPHEIGHT ::  "+popupHeight, "POPUPWIDTH  :: "+popupWidth);
		popup.setFocusable(true);

		Drawable d = getResources().getDrawable(R.drawable.location_tab_icon);
		int h = d.getIntrinsicHeight();
		int w = d.getIntrinsicWidth();
		Log.e("IMGHIGHT :: "+h, "IMGPWIDTH ::  "+w);

		popup.setBackgroundDrawable(new BitmapDrawable());
		ImageView img = (ImageView) layout.findViewById(R.id.imgView_popup);
		// Only the image padding depends on density. The position is the same in all three
		// branches: centred at the bottom, 50 px left of centre and raised by the tab icon's
		// height plus 50 px.
		if(DENSITY == DisplayMetrics.DENSITY_MEDIUM){
			Log.e("HIGHT :: 160", "HIGHT ::  160"+" ::"+(h+50));
			img.setPadding(3, 3, 3, 5);
			popup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -50, h+50);
		}else if(DENSITY == DisplayMetrics.DENSITY_XHIGH){
			Log.e("HIGHT :: 320", "HIGHT ::  320"+" ::"+(h+50));
			img.setPadding(10, 10, 3, 5);
			popup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -50, h+50);
		}else{
			Log.e("HIGHT :: HIGHER", "HIGHT ::  HIGHER"+" ::"+(h+50));
			img.setPadding(20, 20, 10, 10);
			popup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -50, h+50);
		}
		RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.popmenu);
		rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activityLabel.setText("Find Medicare Cretan");
				popup.dismiss();
				// The popup is dismissed first. The map is pushed only if it is not already the
				// current tab, which avoids a duplicate entry.
				if (!session.getCurrentTAB().equals("Location") && !session.getCurrentTAB().equals("MapFragment")) {
					MapViewFragment fragment = new MapViewFragment();
					populateFragment(fragment,"MapViewFragment");
					session.setCurrentTAB("Location");
				}

			}
		});



		ImageView crossBTN = (ImageView) layout.findViewById(R.id.popupcrossBTN);
		crossBTN.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
			}
		});
	}

	/**
	 * Yes closes the dialog and finishes the activity, which returns to MainActivity and triggers
	 * its reverse slide. No only closes the dialog.
	 */
	void showDialog() {
		new AlertDialog.Builder(MainTabFragment.this)
		.setTitle("Warning")
		.setMessage("you want to exit?")
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				finish();
			}
		})
		.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
		}).show();
	}

	@Override
	public void showLabel(String name) {
		activityLabel.setText(name);
	}

	/**
	 * Each case sets both the process default Locale and this activity's resource configuration to
	 * en, el, de, nl or ru. A position outside 0 to 4 leaves the current locale as it is.
	 * Resources loaded after the call use the new locale; views already inflated keep their text.
	 */
	protected void changeLanguage(int position) {
		
		switch (position) {
		
		/* 0 = English, 1 = Greek, 2 = German, 3 = Dutch, 4 = Russian */
		case 0:
			Locale locale = new Locale("en"); 
		    Locale.setDefault(locale);
		    Configuration config = new Configuration();
		    config.locale = locale;
		    getResources().updateConfiguration(config,getResources().getDisplayMetrics());
			break;
		case 1:
			Locale locale1 = new Locale("el"); 
		    Locale.setDefault(locale1);
		    Configuration config1 = new Configuration();
		    config1.locale = locale1;
		    getResources().updateConfiguration(config1,getResources().getDisplayMetrics());
			break;
		case 2:
			Locale locale2 = new Locale("de"); 
		    Locale.setDefault(locale2);
		    Configuration config2 = new Configuration();
		    config2.locale = locale2;
		    getResources().updateConfiguration(config2,getResources().getDisplayMetrics());
			break;
		case 3:
			Locale locale3 = new Locale("nl"); 
		    Locale.setDefault(locale3);
		    Configuration config3 = new Configuration();
		    config3.locale = locale3;
		    getResources().updateConfiguration(config3,getResources().getDisplayMetrics());
			break;
		case 4:
			Locale locale4 = new Locale("ru"); 
		    Locale.setDefault(locale4);
		    Configuration config4 = new Configuration();
		    config4.locale = locale4;
		    getResources().updateConfiguration(config4,getResources().getDisplayMetrics());
			break;
		}

	}
}
