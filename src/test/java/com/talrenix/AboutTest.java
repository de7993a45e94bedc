/*
 * Robolectric tests of the about screen against the stub services. Each test starts from an empty
 * AboutMedicareCretan.aboutUsList, opens MainTabFragment, taps the about button and waits for the
 * contact view, so the list holds one entry from the stub before the test body runs. The tests
 * then check what the pages show, the page dots, the dial intent, and what happens when the
 * services are unreachable or answer with nothing.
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
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrenix.fragment.AboutMedicareCretan;
import com.talrenix.slidefragments.ImagesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	private MainTabFragment main;

	@Before
	public void openAbout() throws Exception {
		// The static list survives between tests; a filled list makes the screen reuse it without
		// asking the services, so clearing it forces a fresh request.
		AboutMedicareCretan.aboutUsList.clear();
		main = startMain(0);
		tap(main, R.id.aboutus_btn);
		// The data loads in the background, so the test polls the main looper until the contact
		// view exists.
		waitFor(() -> main.findViewById(R.id.cretan_medicare_tv_contactadd) != null);
	}

	private ViewPager pager() {
		return (ViewPager) main.findViewById(R.id.pager2_aboutUS);
	}

	/**
	 * Gives the resource id that the indicator's background drawable was created from.
	 */
	private int dot(int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	/** The bullets of a page's list, each of which must be red. */
	private static int bullets(CharSequence text) {
		ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
		for (ForegroundColorSpan span : spans) {
			assertEquals(Color.RED, span.getForegroundColor());
		}
		// Splitting on ● with limit -1 keeps trailing empty parts, so n bullets give n+1 parts:
		// the services text has 2 bullets, 3 parts, so 2, and there must be one colour span per
		// bullet.
		assertEquals(text.toString().split("\u25cf", -1).length - 1, spans.length);
		return spans.length;
	}

	@Test
	public void pagesShowTheServicesTextsAndTheDotFollowsThePage() throws Exception {
		assertEquals("00302897000100",
				((TextView) main.findViewById(R.id.cretan_medicare_tv_contactadd)).getText().toString());
		assertNotNull(findText(pager(), "The clinic has cared for the island's residents and visitors since 1995."));
		assertNotNull(findText(pager(), "Twelve doctors and thirty nurses and staff speak six languages between them."));
		assertNotNull(findText(pager(), "Two equipped ambulances answer emergency calls day and night."));
		assertNotNull(findText(pager(), "The clinic is certified to ISO 9001:2008 every year."));

		CharSequence services = ((TextView) main.findViewById(R.id.service_text_txtview)).getText();
		// The first service has no bullet; only the entries after it get a blank line and a
		// bullet, so there are 2 bullets for 3 services.
		assertEquals("24 hour emergency care\n\n\u25cfAirport transfers with doctor escort\n\n\u25cfHome visits by our doctors",
				services.toString());
		assertEquals(2, bullets(services));
		// The department text starts with the bullet separator, so all four departments carry a
		// bullet.
		TextView departments = findText(pager(), "\n\n\u25cfDepartment of Cardiology\n\n\u25cfDepartment of Pediatrics"
				+ "\n\n\u25cfDepartment of Orthopedics\n\n\u25cfDepartment of Radiology");
		assertNotNull(departments);
		assertEquals(4, bullets(departments.getText()));

		// Page 0 fills the first dot; jumping to index 2 without smooth scrolling must empty it
		// and fill the third.
		assertEquals(R.drawable.fill_radio, dot(R.id.imgView1));
		pager().setCurrentItem(2, false);
		assertEquals(R.drawable.empty_radio, dot(R.id.imgView1));
		assertEquals(R.drawable.fill_radio, dot(R.id.imgView3));
	}

	@Test
	public void phoneIconDialsTheClinicsContact() throws Exception {
		tap(main, R.id.imgView_phoneAbout);
		assertEquals("tel:00302897000100", started().getDataString());
	}

	@Test
	public void aboutAgainUsesTheKeptDataWithoutAskingAgain() throws Throwable {
		tap(main, R.id.home_btn);
		// The proxy points at a closed port, so the screen can only come up if the list kept from
		// setup is reused; its size staying 1 shows nothing was added.
		Host.withoutServices(() -> {
			tap(main, R.id.aboutus_btn);
			waitFor(() -> main.findViewById(R.id.cretan_medicare_tv_contactadd) != null);
			assertEquals(1, AboutMedicareCretan.aboutUsList.size());
		});
	}

	@Test
	public void anEmptyAnswerLeavesTheAboutScreenBare() throws Throwable {
		tap(main, R.id.home_btn);
		// Cleared again so the screen has to ask, and every request gets a success answer with an
		// empty value array.
		AboutMedicareCretan.aboutUsList.clear();
		Host.answering("{\"success\": true, \"value\": []}", () -> {
			tap(main, R.id.aboutus_btn);
			// No content ever appears, so the wait is for the loading dialog to close.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		});
		// An empty answer leaves the pager without an adapter.
		assertNull(pager().getAdapter());
	}

	@Test
	public void imagesScreenListsTheAboutPictures() throws Exception {
		// ImagesFragment is placed straight into the tab content; its list reads the one entry
		// loaded in setup, hence one row.
		main.getSupportFragmentManager().beginTransaction()
				.replace(R.id.tabcontent, new ImagesFragment()).commit();
		waitFor(() -> main.findViewById(R.id.img_listView) != null
				&& ((ListView) main.findViewById(R.id.img_listView)).getChildCount() == 1);
		// The row itself is the image view.
		ImageView picture = (ImageView) ((ListView) main.findViewById(R.id.img_listView)).getChildAt(0);
		// The picture is downloaded off the main thread, so the test waits for the bitmap.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
	}
}
