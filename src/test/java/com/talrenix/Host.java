package com.talrenix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talrenix.utils.SessionManager;

import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * What the tests share: the web-service replacement of stubs/, started once for the run on the
 * port that the proxy settings name, and waiting for the app's background work.
 */
public final class Host {

	private static Process services;

	public static synchronized void startServices() throws Exception {
		String port = System.getProperty("http.proxyPort", "8765");
		if (services != null || listening(port)) {
			return;
		}
		services = new ProcessBuilder("python3", "stubs/webservice/server.py", port)
				.redirectErrorStream(true)
				.redirectOutput(new File("target/webservice.log"))
				.start();
		Runtime.getRuntime().addShutdownHook(new Thread(services::destroy));
		waitFor(() -> listening(port));
	}

	private static boolean listening(String port) {
		try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(port))) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** MainTabFragment as MainActivity starts it, in the given language, its home screen loaded. */
	public static MainTabFragment startMain(int language) throws Exception {
		startServices();
		new SessionManager(RuntimeEnvironment.getApplication()).setLanguageSession(language);
		MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
		waitFor(() -> ((Button) main.findViewById(R.id.call_urgent_btn)).getText().length() > 0);
		return main;
	}

	/** Runs body while the proxy points at a closed port, so no service can be reached. */
	public static void withoutServices(ThrowingRunnable body) throws Throwable {
		through(1, body);
	}

	/** Runs body while the proxy points at the given port. */
	public static void through(int port, ThrowingRunnable body) throws Throwable {
		String services = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try {
			body.run();
		} finally {
			System.setProperty("http.proxyPort", services);
		}
	}

	/** Runs body while every service answers with json. */
	public static void answering(String json, ThrowingRunnable body) throws Throwable {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] data = json.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, data.length);
			exchange.getResponseBody().write(data);
			exchange.close();
		});
		server.start();
		try {
			through(server.getAddress().getPort(), body);
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Opens a screen with open, and gives the service's answer to its request only after Back has
	 * left the screen, as when the user leaves or turns the device while it loads. Returns once
	 * that screen and the one Back shows have loaded.
	 */
	public static void leaveWhileLoading(MainTabFragment main, ThrowingRunnable open) throws Throwable {
		String services = System.getProperty("http.proxyPort");
		try (ServerSocket late = new ServerSocket(0)) {
			late.setSoTimeout(10000);
			System.setProperty("http.proxyPort", String.valueOf(late.getLocalPort()));
			open.run();
			Dialog loading = ShadowDialog.getLatestDialog();
			try (Socket request = late.accept()) {
				System.setProperty("http.proxyPort", services);
				main.onBackPressed();
				shadowOf(Looper.getMainLooper()).idle();
				String url = new BufferedReader(new InputStreamReader(request.getInputStream()))
						.readLine().split(" ")[1];
				byte[] answer = new URL(url).openStream().readAllBytes();
				request.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n".getBytes("UTF-8"));
				request.getOutputStream().write(answer);
			}
			waitFor(() -> !loading.isShowing() && !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty("http.proxyPort", services);
		}
	}

	/** Turns the device's network off, as ConnectionDetector sees it. */
	public static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/** The intent of the last activity that the app started. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps a view and lets the screens it opens come up. */
	public static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the specialities from home and waits for the service's four. */
	public static void openSpecialities(MainTabFragment main) throws Exception {
		tap(main, R.id.dector_speciality_btn);
		waitFor(() -> ((ListView) main.findViewById(R.id.listView_speciality)).getChildCount() == 4);
	}

	/** Taps a speciality's row, which opens its doctors. */
	public static void openSpeciality(MainTabFragment main, int position) throws Exception {
		ListView specialities = (ListView) main.findViewById(R.id.listView_speciality);
		specialities.performItemClick(specialities.getChildAt(position), position, 0);
		waitFor(() -> true);
	}

	/** Taps the first row of the doctors list, as a user does, and waits for the doctor page. */
	public static void tapFirstDoctor(MainTabFragment main) throws Exception {
		touchFirstDoctor(main);
		waitFor(() -> main.findViewById(R.id.name_txtView) != null
				&& ((TextView) main.findViewById(R.id.name_txtView)).getText().length() > 0);
	}

	/** Taps the first row of the doctors list once it shows. */
	public static void touchFirstDoctor(MainTabFragment main) throws Exception {
		waitFor(() -> main.findViewById(R.id.swipe_lv_list_doctors) != null
				&& ((ListView) main.findViewById(R.id.swipe_lv_list_doctors)).getChildCount() > 0);
		ListView doctors = (ListView) main.findViewById(R.id.swipe_lv_list_doctors);
		View row = doctors.getChildAt(0);
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		doctors.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		doctors.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The first view below root that shows exactly this text, or null. */
	public static TextView findText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
