package com.talrenix.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the clinic's web services. A failed request gives an empty answer, which the callers'
 * JSON parsing turns into a JSONException.
 */
public class ServiceHandler {

	public final static int GET = 1;
	public final static int POST = 2;

	/**
	 * Returns the response body of url, asked with GET (1) or POST (2).
	 */
	public String makeServiceCall(String url, int method) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method == POST ? "POST" : "GET");
			return new String(read(connection.getInputStream()), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
