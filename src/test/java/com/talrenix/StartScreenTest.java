/*
 * Exercises the language start screen, MainActivity, set up fresh for each test through the
 * instance field. Clicking the title toggles the flag row and its two arrows between visible and
 * gone. Each flag stores its index as the language and starts MainTabFragment. Each emergency
 * button shows an alert whose message the message helper reads.
 */
package com.talrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talrenix.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/**
	 * JUnit creates a new test instance for each test method, so this initializer gives every test
	 * a freshly set up activity.
	 */
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	@Test
	public void titleShowsAndHidesTheFlagsAndTheirArrows() {
		View title = activity.findViewById(R.id.select_lang_TV);
		title.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.flag_LL).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_left).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_right).getVisibility());
		// A second click must hide all three views again, so the title works as a toggle.
		title.performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.flag_LL).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_left).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_right).getVisibility());
	}

	@Test
	public void eachFlagOpensTheMainScreenInItsLanguage() {
		int[] flags = { R.id.flag1, R.id.flag2, R.id.flag3, R.id.flag4, R.id.flag5 };
		Intent started = null;
		// Flag i must store language i, so the order of this array fixes the language indices 0 to
		// 4.
		for (int language = 0; language < flags.length; language++) {
			activity.findViewById(flags[language]).performClick();
			started = shadowOf(activity).getNextStartedActivity();
			assertEquals(MainTabFragment.class.getName(), started.getComponent().getClassName());
			assertEquals(language, new SessionManager(activity).getLanguage());
		}
		// Only the last intent, from the fifth flag, is launched, and the home button's text is
		// checked in that flag's language.
		MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class, started).setup().get();
		assertNotNull(Host.findText(main.findViewById(R.id.home_btn), "\u0413\u043B\u0430\u0432\u043D\u0430\u044F"));
	}

	@Test
	public void emergencyButtonsTellThatTheyAreNotAvailable() {
		activity.findViewById(R.id.emergncy_eng_btn).performClick();
		assertEquals("Currently this functionality not available", message());
		activity.findViewById(R.id.emergncy_rusiyan_btn).performClick();
		assertTrue(message().startsWith("\u0412 \u043D\u0430\u0441\u0442\u043E\u044F\u0449\u0435\u0435"));
	}

	/**
	 * Shared by both emergency buttons: the latest alert dialog must be showing before its message
	 * is read.
	 */
	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// android.R.id.message is the platform id of an AlertDialog's message view.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
