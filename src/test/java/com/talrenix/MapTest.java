/*
 * Checks the map screens through the GoogleMap each one holds in the mapfragment container. gpsOn
 * resets static state that the map fragments keep between tests, namely the doctor details and the
 * three connection dialogs. It also enables GPS and keeps the LocationManager so that a test can
 * plant a last known position or turn GPS off. assertAt requires both the camera target and the
 * first marker to sit at the given point, within 1e-9 degrees, with the location_about icon. The
 * tests cover the clinic from two entry points, route times from a known position, a doctor's
 * location, the dialogs while offline, and two fragments shown directly.
 */
package com.talrenix;

import static com.talrenix.Host.findText;
import static com.talrenix.Host.offline;
import static com.talrenix.Host.startMain;
import static com.talrenix.Host.tap;
import static com.talrenix.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.talrenix.fragment.DoctorViewFragment;
import com.talrenix.map.DoctorMapLocFragment;
import com.talrenix.map.MapViewFragment;
import com.talrenix.slidefragments.PracticeLocationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/**
	 * Set before each test so that tests can change the GPS state and last known location that the
	 * app later reads.
	 */
	private LocationManager locations;

	@Before
	public void gpsOn() {
		DoctorViewFragment.doctorDetails.clear();
		// These dialogs are static, so a dialog left over from an earlier test could satisfy an
		// isShowing check. Nulling them means each test sees only the dialogs its own screen
		// creates.
		MapViewFragment.dialogInternet = MapViewFragment.dialogWiFi = MapViewFragment.dialogGPS = null;
		locations = (LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// GPS starts enabled, so unless a test turns it off the GPS dialog is expected to stay
		// hidden.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	private static GoogleMap map(MainTabFragment main) {
		return ((SupportMapFragment) main.getSupportFragmentManager()
				.findFragmentById(R.id.mapfragment)).getMap();
	}

	/**
	 * Marker 0 is taken to be the destination. The known-position test expects the user's own
	 * marker as index 1.
	 */
	private static void assertAt(GoogleMap map, double latitude, double longitude) {
		LatLng target = map.getCameraPosition().target;
		assertEquals(latitude, target.latitude, 1e-9);
		assertEquals(longitude, target.longitude, 1e-9);
		LatLng marked = map.getMarkers().get(0).getPosition();
		assertEquals(latitude, marked.latitude, 1e-9);
		assertEquals(longitude, marked.longitude, 1e-9);
		// The icon's resourceId is compared directly, so the marker icon must have been built from
		// a drawable resource id.
		assertEquals(R.drawable.location_about, map.getMarkers().get(0).getIcon().resourceId);
	}

	@Test
	public void findTheClinicAndTheLocationTabShowTheClinicWithItsAddress() throws Exception {
		MainTabFragment main = startMain(0);
		tap(main, R.id.find_medicare_btn);
		assertAt(map(main), 35.319245, 25.386958);
		assertNotNull(findText(main.getWindow().getDecorView(),
				"1 EXAMPLE Str., 000 00,\nEXAMPLE TOWN\nTel.:+30 00000 00000\nFax.:+30 00000 00001\n"));
		// dialogGPS is dereferenced here, so the screen must create the GPS dialog even with GPS
		// on, and only keep it hidden.
		assertFalse(MapViewFragment.dialogGPS.isShowing());

		// Going home and then to the location tab checks that the tab shows the same clinic map
		// that the home button led to.
		tap(main, R.id.home_btn);
		tap(main, R.id.location_btn);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof MapViewFragment);
		assertAt(map(main), 35.319245, 25.386958);
	}

	@Test
	public void aKnownPositionShowsTheWalkingAndDrivingTimes() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// One degree of latitude is roughly 111 km, so 0.09 degrees is about 10 km. 35.319245 +
		// 0.09 = 35.409245, which is the value expected on marker 1.
		here.setLatitude(35.319245 + 0.09); // about 10 km north of the clinic
		here.setLongitude(25.386958);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		MainTabFragment main = startMain(0);
		tap(main, R.id.location_btn);
		GoogleMap map = map(main);
		assertEquals(2, map.getMarkers().size());
		assertEquals(35.409245, map.getMarkers().get(1).getPosition().latitude, 1e-9);
		// The expected 120 min and 12 min match 10 km at about 5 km/h and about 50 km/h.
		assertNotNull(findText(main.getWindow().getDecorView(), "120 min"));
		assertNotNull(findText(main.getWindow().getDecorView(), "12 min"));
	}

	@Test
	public void theDoctorsLocationIconShowsTheDoctorOnTheMap() throws Exception {
		MainTabFragment main = startMain(0);
		Host.openSpecialities(main);
		Host.openSpeciality(main, 0);
		Host.tapFirstDoctor(main);
		tap(main, R.id.imgView_locationAbout);
		// The test waits for the address view because the doctor's location screen is built only
		// after the icon tap.
		waitFor(() -> main.findViewById(R.id.address_txtview) != null);
		// The doctor's point differs from the clinic's, so this fails if the screen falls back to
		// the clinic position.
		assertAt(map(main), 35.311, 25.392);
		assertNotNull(findText(main.getWindow().getDecorView(), "Hersonissos, main building"));
	}

	@Test
	public void offlineTheConnectionDialogsShowUntilTheNetworkComesBack() throws Exception {
		MainTabFragment main = startMain(0);
		// Network and GPS are both cut before the location tab opens, so all three dialogs are
		// expected at the same time.
		offline();
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		tap(main, R.id.location_btn);
		assertTrue(MapViewFragment.dialogInternet.isShowing());
		assertTrue(MapViewFragment.dialogWiFi.isShowing());
		assertTrue(MapViewFragment.dialogGPS.isShowing());

		// A CONNECTIVITY_ACTION broadcast with a connected Wi-Fi NetworkInfo brings the network
		// back. All three dialogs must then close, the GPS one too, although GPS stays disabled.
		Intent connected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		connected.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		main.sendBroadcast(connected);
		waitFor(() -> !MapViewFragment.dialogInternet.isShowing());
		assertFalse(MapViewFragment.dialogWiFi.isShowing());
		assertFalse(MapViewFragment.dialogGPS.isShowing());
	}

	@Test
	public void theMapFragmentsThatNothingOpensWorkWhenShownAndShownAgain() throws Exception {
		// Each fragment gets its own freshly started main screen, so the first one cannot leave
		// state behind for the second.
		Fragment[] fragments = { new DoctorMapLocFragment(), new PracticeLocationFragment() };
		for (Fragment fragment : fragments) {
			MainTabFragment main = startMain(0);
			// The fragment is put on the back stack directly. A back press after opening
			// Information then brings it back, which checks that its map is set up again when its
			// view is recreated.
			main.getSupportFragmentManager().beginTransaction()
					.replace(R.id.tabcontent, fragment).addToBackStack(null).commit();
			waitFor(() -> fragment.getView() != null);
			assertAt(map(main), 35.319245, 25.386958);
			assertTrue(map(main).isMyLocationEnabled());

			tap(main, R.id.informatio_sidemenu_btn);
			main.onBackPressed();
			waitFor(() -> fragment.getView() != null);
			assertAt(map(main), 35.319245, 25.386958);
		}
	}
}
