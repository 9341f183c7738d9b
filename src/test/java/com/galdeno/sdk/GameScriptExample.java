package com.galdeno.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torberio.game.proxy.XMSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android opens the splash, the splash opens MainActivity, and this plays the game's scripts,
 * calling MainActivity as they do. Every Unity message and log line goes to the console. Run it with
 * mvn -B test -Dtest=GameScriptExample (see README.md); the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptExample {

	@Test
	public void play() {
		ShadowLog.stream = System.out;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(XMSplashActivity.SPLASH_MILLIS));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

		main.init("SDKListener", "OnInit");
		main.setUserCallback("SDKListener", "OnUser");
		main.login("server=1");
		main.pay("SDKListener", "OnPay", 600, "60 Gems", 1, "gems60", "order-1001", "http://game.example/paid");
		main.setExtData("1001", "r1", "Ann", 30, 2, "Zone 2", 100, 3, "Red");
		main.exit("SDKListener", "OnExit");
		main.logout("switch account");
		System.out.println("getPluginVersion: " + main.getPluginVersion());
		System.out.println("getChannelLabel: " + main.getChannelLabel());
		System.out.println("getMainifestMetaData(XMGAME_PRODUCT_CODE): " + main.getMainifestMetaData("XMGAME_PRODUCT_CODE"));
		try {
			Thread.sleep(2000); // lets the statistics reports finish
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
