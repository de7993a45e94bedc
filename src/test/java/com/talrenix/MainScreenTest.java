/*
 * Drives the main tabbed screen in Robolectric through the shared Host helpers. Each test starts
 * the screen with a language index through startMain, taps views by id, and reads the result back
 * from the tabcontent container, the heading text, the sliding menu and the back stack. shown and
 * header give the tests one place to read the current screen and its title. The tests cover the
 * starting tab, the side menu, back navigation with its exit dialog, screens left while they load,
 * the web page screen and switching language.
 */
package com.talrenix;

import static com.talrenix.Host.leaveWhileLoading;
import static com.talrenix.Host.startMain;
import static com.talrenix.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrenix.fragment.AboutMedicareCretan;
import com.talrenix.fragment.FlagsFragment;
import com.talrenix.fragment.HomeFragment;
import com.talrenix.fragment.InformationFragment;
import com.talrenix.fragment.ListDoctorFragment;
import com.talrenix.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Tests tell screens apart by the class of the fragment in the tab container rather than by
	 * view contents; findFragmentById gives null if nothing is there.
	 */
	private static Fragment shown(MainTabFragment main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.tabcontent);
	}

	private static String header(MainTabFragment main) {
		return ((TextView) main.findViewById(R.id.heading_textView)).getText().toString();
	}

	@Test
	public void startsOnHomeWithHeaderAndTabs() throws Exception {
		MainTabFragment main = startMain(0);
		assertTrue(shown(main) instanceof HomeFragment);
		assertNotNull(main.findViewById(R.id.heading_textView));
		assertNotNull(main.findViewById(R.id.home_btn));
		assertNotNull(main.findViewById(R.id.location_btn));
		assertNotNull(main.findViewById(R.id.aboutus_btn));
	}

	@Test
	public void sideMenuOpensAScreenOnceAndCloses() throws Exception {
		MainTabFragment main = startMain(0);
		// The menu is opened first so that the next step can check that choosing an entry also
		// closes it.
		tap(main, R.id.sidemenu_IV);
		assertTrue(main.getSlidingMenu().isMenuShowing());

		tap(main, R.id.informatio_sidemenu_btn);
		assertTrue(shown(main) instanceof InformationFragment);
		assertEquals("Information", header(main));
		assertFalse(main.getSlidingMenu().isMenuShowing());

		// Choosing the screen that is already shown must not push another back stack entry, so the
		// count taken here must be unchanged after a second tap on the same entry.
		int entries = main.getSupportFragmentManager().getBackStackEntryCount();
		tap(main, R.id.informatio_sidemenu_btn);
		assertEquals(entries, main.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void backPopsAScreenThenAsksBeforeExit() throws Exception {
		MainTabFragment main = startMain(0);
		tap(main, R.id.informatio_sidemenu_btn);
		// The first back press pops the Information screen, and the test waits until Home is back
		// in the container instead of checking at once.
		main.onBackPressed();
		Host.waitFor(() -> shown(main) instanceof HomeFragment);

		// With only Home left, back no longer pops a screen but shows a confirmation dialog, and
		// its positive button must finish the activity.
		main.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The always-true condition only passes through waitFor once, so the click can take effect
		// before isFinishing is read.
		Host.waitFor(() -> true);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aScreenLeftWhileItLoadsLetsTheAppGoOn() throws Throwable {
		// aboutUsList is static and outlives a single test; clearing it makes the About screen
		// start from an empty list, as on a first visit.
		AboutMedicareCretan.aboutUsList.clear();
		MainTabFragment main = startMain(0);
		// Each leaveWhileLoading call opens a screen and leaves it while its data is loading. The
		// final assertion shows that navigation still works after all of them.
		leaveWhileLoading(main, () -> tap(main, R.id.dector_speciality_btn));
		leaveWhileLoading(main, () -> tap(main, R.id.informatio_sidemenu_btn));
		leaveWhileLoading(main, () -> tap(main, R.id.news_sidemenu_btn));
		leaveWhileLoading(main, () -> tap(main, R.id.aboutus_btn));
		Host.openSpecialities(main);
		leaveWhileLoading(main, () -> Host.openSpeciality(main, 0));
		Host.openSpeciality(main, 0);
		// The second opening of the speciality is awaited until the most recent dialog is no
		// longer showing, so its doctor list exists before the first doctor is touched.
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		leaveWhileLoading(main, () -> Host.touchFirstDoctor(main));
		assertTrue(shown(main) instanceof ListDoctorFragment);
	}

	@Test
	public void webPageScreenLoadsTheClinicsSite() throws Exception {
		MainTabFragment main = startMain(0);
		tap(main, R.id.visitwebpage_BTN);
		WebView web = (WebView) main.findViewById(R.id.webView);
		// The WebView shadow records the last URL handed to it, so the address is checked without
		// any network access.
		assertEquals("http://www.clinic.example/", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void choosingALanguageStoresHighlightsAndRestartsInIt() throws Exception {
		MainTabFragment main = startMain(0);
		tap(main, R.id.chooselangBTN);
		assertTrue(shown(main) instanceof FlagsFragment);
		ListView flags = (ListView) main.findViewById(R.id.listView_flags);
		// Row 2 is the third flag. The checks below expect it to be stored as language 2, to get
		// the bar_red background, and to cause the activity to be started again.
		flags.performItemClick(flags.getChildAt(2), 2, 0);

		assertEquals(2, new SessionManager(main).getLanguage());
		assertEquals(R.drawable.bar_red, shadowOf(flags.getChildAt(2).getBackground()).getCreatedFromResId());
		Intent restart = shadowOf(main).getNextStartedActivity();
		assertEquals(MainTabFragment.class.getName(), restart.getComponent().getClassName());
		// A fresh activity built from the restart intent must show the chosen language, so the
		// German word for location is searched on its screen.
		MainTabFragment german = Robolectric.buildActivity(MainTabFragment.class, restart).setup().get();
		assertNotNull(Host.findText(german.getWindow().getDecorView(), "Standort"));
	}
}
