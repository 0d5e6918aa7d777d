/*
 * Sends a POST to a path with the constructor's suffix appended to the URL, then reads the whole
 * reply line by line. The reply is returned either as a UTF-8 byte stream or as a string. Each
 * call opens and closes its own connection, so one client can serve several calls.
 */
package ky.bai.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPostClient {
	/**
	 * Appended to every path unchanged, e.g. a query starting with ?; when it is null the path is
	 * used alone.
	 */
	private String suffix = null; 

	public HttpPostClient(String suffix) {
		this.suffix = suffix;
	}

	public InputStream fetchStream(String path) throws IOException {
		URL url = null;
		if (suffix != null) {
			url = new URL(path + suffix);
		} else {
			url = new URL(path);
		}
		// the parameters carry credentials and are kept out of the log
		Log.e("path + param:", path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		// Only the connect timeout is set, 20 s; reading waits with the connection's default read
		// timeout.
		conn.setConnectTimeout(20000);
		// Requesting the status sends the request; on an error status getInputStream throws
		// IOException, which the callers shown catch and turn into null.
		int responseCode = conn.getResponseCode();
		Log.e("path:", responseCode + "");
		// Decodes with the platform default charset, then re-encodes as UTF-8 for the parsers.
		// Joining the lines drops the line breaks, so lines a and b become ab.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				conn.getInputStream()));
		StringBuffer buffer = new StringBuffer();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
		} finally {
			reader.close();
			conn.disconnect();
		}
		return new ByteArrayInputStream(buffer.toString().trim().getBytes("utf-8"));
	}

	public String fetchText(String path) throws IOException {
		URL url = null;
		if (suffix != null) {
			url = new URL(path + suffix);
		} else {
			url = new URL(path);
		}
		// the parameters carry credentials and are kept out of the log
		Log.e("path + param:", path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(20000);
		int responseCode = conn.getResponseCode();
		Log.e("path:", responseCode + "");
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				conn.getInputStream(), "utf-8"));
		StringBuffer buffer = new StringBuffer();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
		} finally {
			reader.close();
			conn.disconnect();
		}
		return buffer.toString().trim();
	}
}
