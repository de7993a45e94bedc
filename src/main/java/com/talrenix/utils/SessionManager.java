package com.talrenix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This Class helps in maintaining global application variables, stored in
 * {@link SharedPreferences}.
 * 
 */
public class SessionManager {

	// Shared pref mode
	private int PRIVATE_MODE = Context.MODE_PRIVATE;

	/**
	 * Each instance opens the preferences file once and keeps a single editor. Every setter
	 * commits at once.
	 */
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private Context _context;

	// Shared Constant to save data
	public static final String PREF_NAME = "talrenix";
	/**
	 * These strings are the stored key names. Changing one leaves any value saved under the old
	 * name unreachable.
	 */
	public static final String LANGUAGE = "language";
	public static final String CURRENTTAB = "currenttab";
	public static final String CALLURGENTHELP = "callurgent";
	public static final String CALLAMBULANCE = "callambulance";
	public static final String CALLHERSONISSOS = "callheroi";
	/**
	 * The ambulance numbers of Hersonissos and Malia, written by setCallHersonissosAmbulanceNo and
	 * setCallMaliaAmbulanceNo.
	 */
	public static final String CALLHERSONISSOSAMBULANCE = "callheroitwo";
	public static final String CALLMALIA = "callmalia";
	public static final String CALLMALIAAMBULANCE = "callmaliatwo";

	/**
	 * The editor is created here but committed only inside each setter, which is why the lint
	 * warning is suppressed.
	 */
	@SuppressLint("CommitPrefEdits")
	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/**
	 * To Set Data Empty
	 */
	public void setEmpty() {
		// This removes every key in the file, including the language and current tab.
		editor.clear();
		editor.commit();
	}

	/**
	 * Helps in validating Email Address Using Pattern Mathcher
	 */
	public boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		// A null email makes matcher() throw NullPointerException.
		Matcher matcher = pattern.matcher(email);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	// save current language session
	/**
	 * MEthod To Set Application language in Shared Prefernece
	 * 
	 * @param  language
	 * 
	 */
	public void setLanguageSession(int language) {
		// Storing language in pref
		editor.putInt(LANGUAGE, language);

		// commit changes
		editor.commit();
	}

	/**
	 * MEthod To Set Current Tab in Shared Prefernece
	 * 
	 * @param  name
	 * 
	 */
	public void setCurrentTAB(String name) {
		// Storing name in pref
		editor.putString(CURRENTTAB, name);

		// commit changes
		editor.commit();
	}

	/**
	 * MEthod To Set the urgent help Phone Number in Shared Prefernece
	 * 
	 * @param  name
	 * 
	 */
	public void setCallUrgentHelpNo(String name) {
		// Storing name in pref
		editor.putString(CALLURGENTHELP, name);

		// commit changes
		editor.commit();
	}

	/**
	 * MEthod To Set the ambulance Phone Number in Shared Prefernece
	 * 
	 * @param  name
	 * 
	 */
	public void setCallAmbulanceNo(String name) {
		// Storing name in pref
		editor.putString(CALLAMBULANCE, name);

		// commit changes
		editor.commit();
	}

	/**
	 * MEthod To Set the Hersonissos Phone Number in Shared Prefernece
	 * 
	 * @param  name
	 * 
	 */
	public void setCallHersonissosNo(String name) {
		// Storing name in pref
		editor.putString(CALLHERSONISSOS, name);

		// commit changes
		editor.commit();
	}

	/**
	 * MEthod To Set the Malia Phone Number in Shared Prefernece
	 * 
	 * @param  name
	 * 
	 */
	public void setCallMaliaNo(String name) {
		// Storing name in pref
		editor.putString(CALLMALIA, name);

		// commit changes
		editor.commit();
	}

	/**
	 * MEthod To Set the alternative Malia ambulance Phone Number in
	 * Shared Prefernece
	 * 
	 * @param  name
	 * 
	 */
	public void setCallMaliaAmbulanceNo(String name) {
		// Storing name in pref
		editor.putString(CALLMALIAAMBULANCE, name);

		// commit changes
		editor.commit();
	}

	/**
	 * MEthod To Set the alternative Hersonissos ambulance Phone Number in
	 * Shared Prefernece
	 * 
	 * @param  name
	 * 
	 */
	public void setCallHersonissosAmbulanceNo(String name) {
		// Storing name in pref
		editor.putString(CALLHERSONISSOSAMBULANCE, name);

		// commit changes
		editor.commit();
	}

	public int getLanguage() {
		// Returns -1 when no language has been saved. Check this before using the value as an
		// array index.
		return pref.getInt(LANGUAGE, -1);
	}

	public String getCurrentTAB() {
		// This getter and the ones below return null when the value was never set or after
		// setEmpty.
		return pref.getString(CURRENTTAB, null);
	}

	public String getCallUrgentHelpNo() {
		return pref.getString(CALLURGENTHELP, null);
	}

	public String getCallAmbulanceNo() {
		return pref.getString(CALLAMBULANCE, null);
	}

	public String getCallHersonissosNo() {
		return pref.getString(CALLHERSONISSOS, null);
	}

	public String getCallMaliaNo() {
		return pref.getString(CALLMALIA, null);
	}

	public String getCallMaliaAmbulanceNo() {
		return pref.getString(CALLMALIAAMBULANCE, null);
	}

	public String getCallHersonissosAmbulanceNo() {
		return pref.getString(CALLHERSONISSOSAMBULANCE, null);
	}
}
