/*
 * Robolectric tests of the doctors flow against the stub services. Each test starts
 * MainTabFragment with an emptied DoctorViewFragment.doctorDetails and opens the specialities
 * list, which the stub fills with four entries. The tests drive the screens through Host's
 * helpers, which tap, touch the first doctor row or change the proxy port, and they poll the main
 * looper for background loads before asserting on views, started intents and toasts.
 */
package com.talrenix;

import static com.talrenix.Host.findText;
import static com.talrenix.Host.startMain;
import static com.talrenix.Host.started;
import static com.talrenix.Host.tap;
import static com.talrenix.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrenix.fragment.DoctorViewFragment;
import com.talrenix.utils.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {

	private MainTabFragment main;

	@Before
	public void openSpecialities() throws Exception {
		// The static list outlives each test, so it is cleared to keep an earlier doctor page from
		// showing.
		DoctorViewFragment.doctorDetails.clear();
		main = startMain(0);
		Host.openSpecialities(main);
	}

	private ListView list(int id) {
		return (ListView) main.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void openSpeciality(int position) throws Exception {
		Host.openSpeciality(main, position);
	}

	/**
	 * Speciality 0 is Cardiology; its first doctor is the one the page assertions expect.
	 */
	private void openFirstDoctor() throws Exception {
		openSpeciality(0);
		Host.tapFirstDoctor(main);
	}

	@Test
	public void typingFiltersTheSpecialitiesAndClearingBringsThemBack() throws Exception {
		ListView specialities = list(R.id.listView_speciality);
		assertNotNull(findText(specialities, "Cardiology"));
		EditText search = (EditText) main.findViewById(R.id.searchEdtxt);
		// Upper-case "LOG" still matches, so the filter ignores case: of the four specialities
		// only Cardiology and Radiology contain "log", leaving 2.
		search.setText("LOG");
		waitFor(() -> specialities.getAdapter().getCount() == 2);
		assertNotNull(findText(specialities, "Cardiology"));
		assertNotNull(findText(specialities, "Radiology"));
		search.setText("");
		// Clearing the text restores all four.
		waitFor(() -> specialities.getAdapter().getCount() == 4);
	}

	@Test
	public void aSpecialityListsOnlyItsDoctorsWithTheirCountAndFiltersByName() throws Exception {
		openSpeciality(0);
		ListView doctors = list(R.id.swipe_lv_list_doctors);
		// Cardiology has two doctors; a doctor of another speciality must not appear in its list.
		waitFor(() -> doctors.getChildCount() == 2);
		assertEquals("2", text(R.id.doctor_count_txtview));
		assertEquals("Cardiology", text(R.id.speciality_txtview));
		assertNotNull(findText(doctors, "Dr. Anna Petrou"));
		assertNotNull(findText(doctors, "Mon-Sat 16:00-20:00"));
		assertNull(findText(doctors, "Dr. Eleni Kounaki"));

		((EditText) main.findViewById(R.id.et_doctorname_search)).setText("nikos");
		waitFor(() -> doctors.getAdapter().getCount() == 1);
		assertNotNull(findText(doctors, "Dr. Nikos Mavrakis"));

		// The row's phone icon starts ACTION_CALL with that doctor's own number.
		doctors.getChildAt(0).findViewById(R.id.phoneimgView).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:00302897000202", call.getDataString());

		// After filtering, the first row is the remaining doctor, so his page opens.
		Host.tapFirstDoctor(main);
		assertEquals("Dr. Nikos Mavrakis", text(R.id.name_txtView));
		// Back rebuilds the list unfiltered, so both doctors and the count of 2 return.
		main.onBackPressed();
		waitFor(() -> main.findViewById(R.id.name_txtView) == null);
		ListView again = list(R.id.swipe_lv_list_doctors);
		waitFor(() -> again.getAdapter() != null && again.getChildCount() == 2);
		assertEquals("2", text(R.id.doctor_count_txtview));
		assertNotNull(findText(again, "Dr. Anna Petrou"));
	}

	@Test
	public void aSpecialityWithoutDoctorsShowsTheServicesMessage() throws Exception {
		// Speciality 3 has no doctors; the toast carries the services' message and the count shows
		// 0.
		openSpeciality(3);
		waitFor(() -> "No doctors for this speciality".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", text(R.id.doctor_count_txtview));
	}

	@Test
	public void aRowOpensTheDoctorPageWithItsPagesAndLinks() throws Exception {
		openFirstDoctor();
		assertEquals("Dr. Anna Petrou", text(R.id.name_txtView));
		assertTrue(text(R.id.desc_txtView).startsWith("Cardiologist at"));
		ImageView photo = (ImageView) main.findViewById(R.id.mainpic_imagview);
		// The photo loads in the background, hence the wait for a bitmap.
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);

		View pages = main.findViewById(R.id.pager2_aboutUS);
		// The pages fill after a background load, so the test waits for one text and then checks
		// the rest at once.
		waitFor(() -> findText(pages, "He speaks Greek, English and German") != null);
		assertNotNull(findText(pages, "Anna Petrou trained in Athens and Vienna."));
		assertNotNull(findText(pages, "Award of the Hellenic Cardiology Society"));
		assertNotNull(findText(pages, "Hersonissos, main building"));
		assertNotNull(findText(pages, "University of Athens, 2001\n\nTen years at the General Hospital of Heraklion"));

		((ViewPager) pages).setCurrentItem(1);
		tap(main, R.id.facebook);
		Intent link = started();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.facebook.example/petrou", link.getDataString());

		// The page's phone icon dials the doctor's number, which differs from the one dialled from
		// the list above.
		tap(main, R.id.imgView_phoneAbout);
		assertEquals("tel:00302897000201", started().getDataString());
	}

	@Test
	public void aDoctorPageThatCannotLoadStaysBare() throws Throwable {
		openSpeciality(0);
		Host.withoutServices(() -> {
			// touchFirstDoctor is used instead of tapFirstDoctor, which would wait for a name that
			// never comes while the services are unreachable.
			Host.touchFirstDoctor(main);
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		});
		// The page still exists, but its name view stays empty.
		assertEquals("", text(R.id.name_txtView));
	}

	@Test
	public void theMessageScreenSendsOnlyAWrittenMessage() throws Exception {
		openFirstDoctor();
		tap(main, R.id.imgView_msgAbout);
		// With an empty message only a toast appears and no activity is started, so started()
		// gives null.
		tap(main, R.id.sendmesg_btn);
		assertEquals("Please write message...", ShadowToast.getTextOfLatestToast());
		assertNull(started());

		((EditText) main.findViewById(R.id.msg_et)).setText("Can I come on Monday?");
		tap(main, R.id.sendmesg_btn);
		Intent chooser = started();
		// Sending wraps the email intent in a chooser; the typed text travels as EXTRA_TEXT of the
		// inner intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Can I come on Monday?", email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aPictureShownAgainIsNotDownloadedAgain() throws Throwable {
		String url = "http://www.clinic.example/images/doctor3.png";
		ImageView first = new ImageView(main);
		new ImageLoader(main).displayImage(url, first);
		waitFor(() -> first.getDrawable() instanceof BitmapDrawable);

		// The cache is static and shared across loader instances, so the second display works with
		// the services unreachable; asserting without waiting shows that the cached bitmap is set
		// at once.
		Host.withoutServices(() -> {
			ImageView again = new ImageView(main);
			new ImageLoader(main).displayImage(url, again);
			assertTrue(again.getDrawable() instanceof BitmapDrawable);
		});
	}
}
