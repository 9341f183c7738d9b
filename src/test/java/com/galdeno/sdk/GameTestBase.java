package com.galdeno.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.torberio.game.proxy.GameProxy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import statistics.StatisticsServer;

/** Each test starts as a new process would; the statistics reports go to the stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	static final StatisticsServer STATS = startStatistics();

	private static StatisticsServer startStatistics() {
		try {
			StatisticsServer server = new StatisticsServer(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void newProcess() throws Exception {
		setStatic(GameProxy.class, "instance", null);
		System.clearProperty("wandoujia.uid");
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The manifest's meta-data as the package manager hands it out. */
	static Bundle metaData() throws Exception {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(name).applicationInfo.metaData;
	}

	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** What the game's scripts got, as "gameObject.method: message". */
	static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The one result the game got, which must have come to Game.OnResult. */
	static JSONObject onlyResult() throws Exception {
		List<String> messages = unityMessages();
		if (messages.size() != 1 || !messages.get(0).startsWith("Game.OnResult: ")) {
			throw new AssertionError("one result expected, got " + messages);
		}
		return new JSONObject(messages.get(0).substring("Game.OnResult: ".length()));
	}
}
