/*
 * Checks the statistics reports that the SDK's calls send to the StatisticsServer in GameTestBase.
 * Starting MainActivity, logging in and setting role data must each produce a report with the
 * expected fields. A call made from the splash activity must produce only a toast. Reports arrive
 * on another thread, so each check polls the server's queue until a deadline.
 */
package com.galdeno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torberio.game.proxy.SDKStutasUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StatisticsTest extends GameTestBase {

	/**
	 * Holds reports already taken from the queue, so a report that arrived before the one being
	 * awaited can still be matched later.
	 */
	private final List<Map<String, String>> seen = new ArrayList<Map<String, String>>();

	/** A report that the server got with this value under this key, or null after a while. */
	private Map<String, String> awaitReport(String key, String value, long seconds) throws Exception {
		// One deadline for the whole wait, however many unrelated reports are polled first.
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
		while (true) {
			for (Map<String, String> report : seen) {
				if (value.equals(report.get(key))) {
					return report;
				}
			}
			// The wait shrinks as time passes, and a timeout gives null, which ends the search.
			Map<String, String> report = STATS.reports.poll(end - System.nanoTime(), TimeUnit.NANOSECONDS);
			if (report == null) {
				return null;
			}
			seen.add(report);
		}
	}

	@Test
	public void theGameCallsAreReported() throws Exception {
		// Drops reports left by earlier tests that share the static server.
		STATS.reports.clear();
		System.setProperty("wandoujia.uid", "42");
		MainActivity main = startMain();
		// Starting the activity sends the "init" report, the "pkgCheck" report from
		// XMStatActivityStub.onCreate and a "unity3d" report.
		assertEquals("dzz", awaitReport("type", "init", 5).get("product"));
		assertEquals("com.dravidor.dzz.wdj", awaitReport("type", "pkgCheck", 5).get("packageName"));
		assertEquals("dzz", awaitReport("type", "unity3d", 5).get("product"));
		main.setUserCallback("Game", "OnResult");
		main.login("server=1");
		assertTrue(awaitReport("type", "login", 5) != null);
		// Chinese text, spaces and "&" must reach the server intact inside the ext JSON.
		main.setExtData("7", "r1", "张 三", 30, 2, "二区 North", 100, 3, "Red & Blue");
		JSONObject role = new JSONObject(awaitReport("type", "setExtData", 5).get("ext"));
		assertEquals("张 三", role.getString("roleName"));
		assertEquals("二区 North", role.getString("zoneName"));
		assertEquals("Red & Blue", role.getString("partyName"));
		// The role level is sent as the string "30", not as a number.
		assertEquals("30", role.getString("roleLevel"));

		boolean handled = false;
		// Checks the log up to 100 times, 50 ms apart (about 5 s), for the line saying the
		// setExtData report was handled.
		for (int i = 0; i < 100 && !handled; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XM")) {
				handled |= item.msg.contains("Type = setExtData") && item.msg.endsWith("Handle Result = true");
			}
			Thread.sleep(50);
		}
		assertTrue(handled);
	}

	@Test
	public void aCallFromTheSplashOnlyToasts() throws Exception {
		STATS.reports.clear();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Called directly with the splash as the activity, which the reporter refuses with a
		// toast.
		SDKStutasUtil.getInstance().sendData(splash, "setExtData", "from the splash");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("请不要在Splash界面调用"));
		// One second with no report carrying this ext value counts as nothing sent.
		assertNull(awaitReport("ext", "from the splash", 1));
	}
}
