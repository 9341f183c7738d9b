/*
 * Downloads a URL over HTTP into the app's external files directory, naming the file after the
 * URL's last path segment. A ProgressDialog gets its maximum from the content length and its
 * progress from the running byte total. A non-200 response throws IOException before any file is
 * opened.
 */
package com.galdeno.sdk;

import android.app.ProgressDialog;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {

	/** Saves the url's file in the app's own storage, showing the bytes read on the dialog. */
	public static File getFileFromServer(String path, ProgressDialog pd) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + code + " for " + path);
		}
		// getContentLength returns -1 when the server sends no length, so the bar then has no
		// meaningful maximum.
		pd.setMax(conn.getContentLength());
		File file = new File(pd.getContext().getExternalFilesDir(null), Uri.parse(path).getLastPathSegment());
		try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				pd.setProgress(total);
			}
		}
		return file;
	}
}
