/*
 * Checks the screens whose texts, phone numbers and lists are filled with data, both with the
 * service reachable and when it is out of reach or the device is offline. Tests open a screen with
 * tap, wait with waitFor until a list or text has arrived, and then search the view tree with
 * findText. started gives the intent of the activity the app launched, and null when there is
 * none, as the contact form test expects. The two text helpers are told apart by the static type
 * of their first argument: the View one reads any TextView under a root, and the MainTabFragment
 * one reads a Button.
 */
package com.talrenix;

import static com.talrenix.Host.findText;
import static com.talrenix.Host.offline;
import static com.talrenix.Host.startMain;
import static com.talrenix.Host.started;
import static com.talrenix.Host.tap;
import static com.talrenix.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrenix.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View screen(MainTabFragment main) {
		return main.getWindow().getDecorView();
	}

	@Test
	public void homeButtonsAreTitledByTheServiceOrOfflineByTheLanguage() throws Exception {
		// First pass, with the service reachable, in language 0.
		MainTabFragment main = startMain(0);
		assertEquals("Urgent help", text(main, R.id.call_urgent_btn));
		assertEquals("Where is the clinic", text(main, R.id.find_medicare_btn));
		assertEquals("Doctors by speciality", text(main, R.id.dector_speciality_btn));
		assertEquals("Ambulance", text(main, R.id.call_ambulance_btn));

		// With the device offline and language 2 stored, home is left and reopened so that its
		// buttons are built again; they must then carry the German titles.
		offline();
		new SessionManager(main).setLanguageSession(2);
		tap(main, R.id.aboutus_btn);
		tap(main, R.id.home_btn);
		assertEquals("Dringende Hilfe rufen", text(main, R.id.call_urgent_btn));
		assertEquals("Krankenwagen rufen", text(main, R.id.call_ambulance_btn));
	}

	/**
	 * Java picks this overload over text(View, int) whenever the argument is a MainTabFragment,
	 * which is not a View, so every home button check here casts to Button.
	 */
	private static String text(MainTabFragment main, int id) {
		return ((Button) main.findViewById(id)).getText().toString();
	}

	/**
	 * The urgent button opens a popup window, and the Hersonissos button inside it makes the call.
	 * The latest popup is taken from the application shadow.
	 */
	private static void callHersonissos(MainTabFragment main) {
		tap(main, R.id.call_urgent_btn);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.callhersonissosbtn).performClick();
	}

	@Test
	public void urgentHelpDialsTheServiceNumberThenTheSavedOneThenTheFallback() throws Exception {
		MainTabFragment main = startMain(0);
		// The first two calls, online and then offline, expect the same number, and the third,
		// after setEmpty, expects another. So the number dialed offline comes from session data
		// that setEmpty clears.
		callHersonissos(main);
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:00302897000111", call.getDataString());

		offline();
		callHersonissos(main);
		assertEquals("tel:00302897000111", started().getDataString());

		new SessionManager(main).setEmpty();
		callHersonissos(main);
		assertEquals("tel:00300000000002", started().getDataString());
	}

	@Test
	public void withTheServiceOutOfReachHomeHasItsOwnTitlesAndNumbers() throws Throwable {
		// The main screen is started inside the withoutServices block, so home is built without
		// the service from its first moment. This differs from the earlier test, which switches to
		// offline only after home is built.
		Host.startServices();
		Host.withoutServices(() -> {
			MainTabFragment main = startMain(0);
			assertEquals("Call urgent help", text(main, R.id.call_urgent_btn));
			callHersonissos(main);
			assertEquals("tel:00300000000002", started().getDataString());
		});
	}

	@Test
	public void inRussianUrgentHelpDialsAtOnce() throws Exception {
		// With language 4 no popup is expected: a single tap on the urgent button must start the
		// call.
		MainTabFragment main = startMain(4);
		tap(main, R.id.call_urgent_btn);
		assertEquals("tel:00302897000101", started().getDataString());
	}

	@Test
	public void informationListsItsThreeHeadingsAndTexts() throws Exception {
		MainTabFragment main = startMain(0);
		tap(main, R.id.informatio_sidemenu_btn);
		ListView list = (ListView) main.findViewById(R.id.information_lstView);
		// The rows appear only after the data arrives, so the test waits for the adapter and for
		// exactly three rows, one per heading, before searching for texts.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
		assertNotNull(findText(list, "Terms of use"));
		assertNotNull(findText(list, "Use this app for information only."));
		assertNotNull(findText(list, "Terms and Condition"));
		assertNotNull(findText(list, "Calls are charged by your provider."));
		assertNotNull(findText(list, "Privacy Policy"));
	}

	@Test
	public void newsHeadingExpandsToItsDescriptionInTheChosenLanguage() throws Exception {
		MainTabFragment main = startMain(2);
		tap(main, R.id.news_sidemenu_btn);
		ExpandableListView news = (ExpandableListView) main.findViewById(R.id.lvExp);
		// Two groups are expected in language 2. A description is added to the view tree only
		// after expandGroup, so it is awaited afterwards.
		waitFor(() -> news.getExpandableListAdapter() != null && news.getChildCount() == 2);
		assertNotNull(findText(news, "Neue Kardiologie"));
		assertNotNull(findText(news, "Sommerzeiten"));
		news.expandGroup(0);
		waitFor(() -> findText(news, "Die Kardiologie öffnet im Mai im ersten Stock.") != null);
	}

	@Test
	public void usefulNumbersListAndATapOpensTheDialer() throws Exception {
		MainTabFragment main = startMain(0);
		tap(main, R.id.usefulnumberBTN);
		ListView numbers = (ListView) main.findViewById(R.id.number_listview);
		// Three rows are expected. Tapping row 1 must open the dialer with that row's number, 199,
		// using ACTION_DIAL rather than calling at once.
		waitFor(() -> numbers.getChildCount() == 3);
		assertNotNull(findText(numbers, "Fire brigade"));
		assertNotNull(findText(numbers, "199"));
		numbers.performItemClick(numbers.getChildAt(1), 1, 0);
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:199", dial.getDataString());
	}

	@Test
	public void contactUsShowsTheDetailsAndSendsOnlyAFilledForm() throws Exception {
		MainTabFragment main = startMain(0);
		tap(main, R.id.contactusBTN);
		// The address text is filled asynchronously, so the test waits for part of it before
		// asserting on the rest.
		waitFor(() -> text(screen(main), R.id.activity_contactus_tv_address).contains("Open every day"));
		assertTrue(text(screen(main), R.id.activity_contactus_tv_address).contains("+30 28970 00100"));

		// Sending with empty fields must only show the warning toast and start no activity.
		tap(main, R.id.activity_contactus_btn_sendmsg);
		assertEquals("Fill empty fields...", ShadowToast.getTextOfLatestToast());
		assertEquals(null, started());

		((EditText) main.findViewById(R.id.activity_contactus_et_messageSubject)).setText("Hours");
		((EditText) main.findViewById(R.id.activity_contactus_et_message)).setText("When do you open?");
		tap(main, R.id.activity_contactus_btn_sendmsg);
		// A filled form wraps the email intent in a chooser. The inner intent, under EXTRA_INTENT,
		// carries the message as EXTRA_TEXT and the recipient as the first EXTRA_EMAIL entry.
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("When do you open?", email.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("info@clinic.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void aServiceOutOfReachLeavesAnEmptyScreen() throws Throwable {
		MainTabFragment main = startMain(0);
		// With the service out of reach the list still gets an adapter, but one with no items, so
		// the screen stays empty instead of failing.
		Host.withoutServices(() -> {
			tap(main, R.id.informatio_sidemenu_btn);
			ListView list = (ListView) main.findViewById(R.id.information_lstView);
			waitFor(() -> list.getAdapter() != null);
			assertEquals(0, list.getAdapter().getCount());
		});
	}
}
