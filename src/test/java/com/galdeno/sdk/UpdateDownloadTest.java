/*
 * Checks the update dialog shown by MainActivity.showUpdataDialog against a local HTTP server.
 * Quitting must answer "2". Updating must download the APK through DownLoadManager, start an
 * install intent for the file and answer "1". A failed download must show a toast, close the
 * dialog and send nothing.
 */
package com.galdeno.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateDownloadTest extends GameTestBase {
	/**
	 * 5000 bytes is more than DownLoadManager's 1024-byte buffer, so the copy loop runs at least
	 * five reads.
	 */
	private final byte[] apk = new byte[5000];
	private HttpServer server;
	private String base;

	@Before
	public void serveTheApk() throws Exception {
		// A fixed seed gives the same bytes on every run.
		new Random(7).nextBytes(apk);
		// Port 0 lets the system pick a free port on loopback.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Only this path is served; HttpServer answers 404 for any other, which DownLoadManager
		// turns into an IOException.
		server.createContext("/dzz-1.6.0.apk", exchange -> {
			// Sending the length lets DownLoadManager set the dialog's maximum to 5000.
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private AlertDialog showDialog(MainActivity main, String url) {
		// Arguments are the URL, the object and method that get the answer, then the current and
		// newest versions shown in the message.
		main.showUpdataDialog(url, "Game", "OnUpdate", "1.5.0", "1.6.0");
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs the main looper until the download thread is done and the condition holds. */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Waits up to 200 × 50 ms (about 10 s), idling the main looper each time so results posted
		// from the download thread can run.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void quitSendsTwo() {
		AlertDialog dialog = showDialog(startMain(), base + "dzz-1.6.0.apk");
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		assertTrue(message.contains("当前版本:1.5.0") && message.contains("最新版本:1.6.0"));
		// The negative button means quit, and the game gets "2".
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[Game.OnUpdate: 2]", unityMessages().toString());
	}

	@Test
	public void updateDownloadsInstallsAndSendsOne() throws Exception {
		MainActivity main = startMain();
		showDialog(main, base + "dzz-1.6.0.apk").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The answer comes only after the download thread finishes, hence the wait.
		waitFor(() -> !unityMessages().isEmpty());
		assertEquals("[Game.OnUpdate: 1]", unityMessages().toString());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file is named after the URL's last path segment, as DownLoadManager names it.
		File file = new File(install.getData().getPath());
		assertEquals("dzz-1.6.0.apk", file.getName());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void aFailedDownloadShowsItsToast() throws Exception {
		// "missing.apk" gets a 404, so the download fails.
		showDialog(startMain(), base + "missing.apk").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
		// The progress dialog must be closed after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(unityMessages().isEmpty());
	}
}
