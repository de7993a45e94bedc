/*
 * Side navigation menu whose buttons each swap a different screen into the tabcontent container.
 * onCreateView inflates the layout, creates the SessionManager, finds the seven buttons and then
 * attaches their listeners; setOnClickListeners dereferences the fields that initializeLayout
 * fills, so it must run second. Each listener compares the session's current tab name with its own
 * target. Only when they differ does it store the new name, ask the host activity for a title
 * through showActivityLabel (captured in onAttach), and call showFragment, which animates the
 * replacement, pushes it on the back stack and closes the sliding menu.
 */
package com.talrenix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragment;
import com.talrenix.MainTabFragment;
import com.talrenix.R;
import com.talrenix.utils.SessionManager;

public class SideMenuFragment extends SherlockFragment {

	/**
	 * Filled by initializeLayout from the sidemenu layout; each is null until onCreateView has
	 * run.
	 */
	Button informationSideMenuBTN, newsSideMenuBTN, webPageVisitBTN,
			aboutTalreNixBTN, chooseLangBTN, usefulNumberBTN,
			contactUsBTN;
	/**
	 * Holds the name of the screen now shown, which the listeners both read and write.
	 */
	SessionManager session;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sidemenu, container, false);
		session = new SessionManager(getActivity());

		initializeLayout(view);
		setOnClickListeners();
		return view;
	}

	private void initializeLayout(View view) {
		informationSideMenuBTN = (Button) view
				.findViewById(R.id.informatio_sidemenu_btn);
		newsSideMenuBTN = (Button) view.findViewById(R.id.news_sidemenu_btn);
		webPageVisitBTN = (Button) view.findViewById(R.id.visitwebpage_BTN);
		
		aboutTalreNixBTN = (Button) view
				.findViewById(R.id.aboutTalreNixBTN);
		chooseLangBTN = (Button) view.findViewById(R.id.chooselangBTN);
		usefulNumberBTN = (Button) view.findViewById(R.id.usefulnumberBTN);
		contactUsBTN = (Button) view.findViewById(R.id.contactusBTN);
	}

	private void setOnClickListeners() {

		// Every button repeats one pattern: check the stored tab name, record the new name, set
		// the label, then show the fragment.
		informationSideMenuBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("SESSION.GETCURRENTTAB()", session.getCurrentTAB() + "");
				// When "InformationFragment" is already current, a click does nothing, so repeated
				// taps do not stack copies on the back stack.
				if (!session.getCurrentTAB().equals("InformationFragment")) {
					session.setCurrentTAB("InformationFragment");
					mCallback.showLabel(getActivity().getString(
							R.string.information));
					showFragment(new InformationFragment());
				}
			}
		});

		newsSideMenuBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!session.getCurrentTAB().equals("NewsFragment")) {
					session.setCurrentTAB("NewsFragment");
					mCallback.showLabel(getActivity().getString(
							R.string.news));
					showFragment(new NewsFragment());
				}
			}
		});

		webPageVisitBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!session.getCurrentTAB().equals("WebViewFragment")) {
					session.setCurrentTAB("WebViewFragment");
					// The web page screen passes an empty string, which clears the label instead
					// of giving it a title.
					mCallback.showLabel("");
					showFragment(new WebViewFragment());
				}
			}
		});

		aboutTalreNixBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!session.getCurrentTAB().equals("AboutMedicareCretan")) {
					session.setCurrentTAB("AboutMedicareCretan");
					mCallback.showLabel(getActivity().getString(
							R.string.aboutcreatnmedicare));
					showFragment(new AboutMedicareCretan());
				}
			}
		});

		chooseLangBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!session.getCurrentTAB().equals("FlagsFragment")) {
					session.setCurrentTAB("FlagsFragment");
					mCallback.showLabel(getActivity().getString(
							R.string.chooselanguage));
					showFragment(new FlagsFragment());
				}
			}
		});

		usefulNumberBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!session.getCurrentTAB().equals("UseFulNumberFragment")) {

					// This name matches the one UseFulNumberFragment writes in its own
					// onCreateView, so the guard works whichever way that screen was opened.
					session.setCurrentTAB("UseFulNumberFragment");
					mCallback.showLabel(getActivity().getString(
							R.string.usefulnumbers));
					showFragment(new UseFulNumberFragment());
				}
			}
		});

		contactUsBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!session.getCurrentTAB().equals("ContactUsFragment")) {

					session.setCurrentTAB("ContactUsFragment");
					mCallback.showLabel("");
					showFragment(new ContactUsFragment());
				}
			}
		});
	}

	@SuppressLint("NewApi")
	void showFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		{
			// The first pair animates this commit; the second pair plays when the back stack is
			// popped.
			fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
					R.anim.slide_out_left, R.anim.slide_in_left,
					R.anim.slide_out_right);
			fragmentTransaction.replace(R.id.tabcontent, fragment);
			// With the transaction on the back stack, the back button restores the screen it
			// replaced.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			// The cast requires the host activity to be MainTabFragment; any other host throws
			// ClassCastException here.
			MainTabFragment mainActivityRef = (MainTabFragment) getActivity();
			// The menu is open while its buttons are being pressed, so toggling it closes the menu
			// once a screen has been chosen.
			mainActivityRef.getSlidingMenu().toggle();
		}
	}

	/**
	 * Set in onAttach and used by every listener to change the host's title.
	 */
	showActivityLabel mCallback;

	/**
	 * Host activities implement this so fragments can set the shown label; SpecialityFragment uses
	 * it as well.
	 */
	public interface showActivityLabel {
		void showLabel(String labelName);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host does not implement the interface, the cast fails, the exception is only
		// printed, and mCallback stays null.
		try {
			mCallback = (showActivityLabel) activity;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
