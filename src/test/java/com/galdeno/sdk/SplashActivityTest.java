/*
 * Checks the splash screen built on XMSplashActivity. It must show the manifest colour at full
 * alpha and start nothing at first. After two seconds on the main looper it must open MainActivity
 * and finish. Two tests replace the colour meta-data to cover hex text and text that is not a
 * number.
 */
package com.galdeno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class SplashActivityTest extends GameTestBase {

	/**
	 * Shared by every test here; only the expected ARGB colour changes.
	 */
	private static void assertSplashShowsThenOpensMain(int color) {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The splash view is the only child of the content frame, and its ColorDrawable holds the
		// colour actually set.
		assertEquals(color, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		// Nothing may start before the delay runs out.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		// Two seconds equals SPLASH_MILLIS, so idling this long runs the posted onSplashStop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void showsTheManifestColourOpaqueThenOpensMain() {
		assertSplashShowsThenOpensMain(0xFF01010A);
	}

	@Test
	public void aColourGivenAsHexTextShowsThatColour() throws Exception {
		// The hex string "0x01010A" must give the same colour as the integer form.
		metaData().putString("XMGAME_SPLASH_BG_COLOR", "0x01010A");
		assertSplashShowsThenOpensMain(0xFF01010A);
	}

	@Test
	public void aColourThatIsNoNumberIsLoggedAndShowsWhite() throws Exception {
		metaData().putString("XMGAME_SPLASH_BG_COLOR", "navy");
		// A value that is not a number falls back to white, and an error naming the value is
		// logged under "XM".
		assertSplashShowsThenOpensMain(0xFFFFFFFF);
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XM")) {
			logged |= item.type == Log.ERROR && item.msg.startsWith("XMGAME_SPLASH_BG_COLOR value:navy");
		}
		assertTrue(logged);
	}
}
