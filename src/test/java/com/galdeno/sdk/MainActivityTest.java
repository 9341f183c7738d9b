/*
 * Drives MainActivity the way the game's scripts do and checks the answers. GameTestBase reads
 * these from the "Unity" log, each one a JSON message with resultCode and data. Every test starts
 * with a fresh GameProxy. Setting the system property wandoujia.uid decides whether the channel
 * has a signed-in player, and wandoujia.nick sets that player's name. Calls made out of order are
 * answered only by a toast, read through ShadowToast.
 */
package com.galdeno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torberio.game.proxy.XMApplication;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends GameTestBase {

	@Test
	public void initAnswersTheResultOfTheInitOnCreate() throws Exception {
		// The answer is already logged when init returns, so onlyResult can check for exactly one
		// message.
		startMain().init("Game", "OnResult");
		JSONObject result = onlyResult();
		assertEquals(112501, result.getInt("resultCode"));
		assertEquals("init success", result.getJSONObject("data").getString("detail"));

		// Removing the key from the package manager's bundle makes getProductCode return null for
		// the next activity, so init reports failure with a detail that names the key.
		metaData().remove("XMGAME_PRODUCT_CODE");
		// Clears the first answer so onlyResult's one-message rule applies to the second init
		// alone.
		ShadowLog.clear();
		startMain().init("Game", "OnResult");
		result = onlyResult();
		assertEquals(112500, result.getInt("resultCode"));
		assertTrue(result.getJSONObject("data").getString("detail").contains("XMGAME_PRODUCT_CODE"));
	}

	@Test
	public void loginBringsTheSignedInPlayer() throws Exception {
		// uid "42" becomes both uid and channelUid, as XMUserManagerImpl passes api.getUid() for
		// both.
		System.setProperty("wandoujia.uid", "42");
		System.setProperty("wandoujia.nick", "Ann");
		MainActivity main = startMain();
		main.setUserCallback("Game", "OnResult");
		main.login("server=1");
		JSONObject result = onlyResult();
		assertEquals(112501, result.getInt("resultCode"));
		JSONObject user = result.getJSONObject("data");
		assertEquals("Ann", user.getString("userName"));
		assertEquals("42", user.getString("uid"));
		assertEquals("42", user.getString("channelUid"));
		assertTrue(user.getString("token").length() > 0);
		// channelCode, productCode and channelLabel come from the test manifest's meta-data, not
		// from the channel.
		assertEquals("wdj", user.getString("channelCode"));
		assertEquals("dzz", user.getString("productCode"));
		assertEquals("Wandoujia", user.getString("channelLabel"));
		// The login's customParams come back unchanged inside the user data.
		assertEquals("server=1", user.getString("customParams"));
	}

	@Test
	public void loginWithoutAPlayerFails() throws Exception {
		// No wandoujia.uid property is set, so the channel has no player and the login fails.
		MainActivity main = startMain();
		main.setUserCallback("Game", "OnResult");
		main.login("server=1");
		JSONObject result = onlyResult();
		assertEquals(112500, result.getInt("resultCode"));
		assertTrue(result.getJSONObject("data").getString("detail").contains("no player is signed in"));
	}

	@Test
	public void loginAndLogoutNeedTheCallbackAndCustomParams() throws Exception {
		System.setProperty("wandoujia.uid", "42");
		MainActivity main = startMain();
		main.login("server=1");
		// Login without a callback is refused with a toast and never reaches the channel.
		assertEquals("Call setUserCallback please", ShadowToast.getTextOfLatestToast());
		main.setUserCallback("Game", "OnResult");
		main.logout(null);
		// A null customParams is refused the same way, and neither refusal sends any message to
		// the game.
		assertEquals("customParams cannot be null.", ShadowToast.getTextOfLatestToast());
		assertTrue(unityMessages().isEmpty());
	}

	@Test
	public void logoutComesBackFromTheChannel() throws Exception {
		MainActivity main = startMain();
		main.setUserCallback("Game", "OnResult");
		// The logout answer carries the customParams of this logout call, stored for onSDKLogout.
		main.logout("switch");
		JSONObject result = onlyResult();
		assertEquals(160105, result.getInt("resultCode"));
		assertEquals("switch", result.getJSONObject("data").getString("customParams"));
	}

	@Test
	public void payIsUnpaidByTheStandIn() throws Exception {
		// With the default channel API nothing is paid, and the failure detail begins with
		// "unpaid".
		startMain().pay("Game", "OnResult", 600, "Gems", 2, "gems60", "order-7", "http://game.example/paid");
		JSONObject result = onlyResult();
		assertEquals(112500, result.getInt("resultCode"));
		assertTrue(result.getJSONObject("data").getString("detail").startsWith("unpaid"));
	}

	/** A billing service that takes the payment, for this test alone. */
	static class PaidApi extends WandouGamesApi {
		String order;

		@Override
		public void pay(String itemName, int count, int amount, String chargePointName, String customParam,
				String callbackUrl, PayListener listener) {
			order = itemName + "|" + count + "|" + amount + "|" + chargePointName + "|" + customParam + "|"
					+ callbackUrl;
			listener.onPaySuccess("wdj-1");
		}
	}

	@Test
	public void paidOrderReachesTheChannelAndSucceeds() throws Exception {
		MainActivity main = startMain();
		PaidApi paid = new PaidApi();
		// Replaces the static instance that GameProxy.pay reads through
		// XMApplication.getWandouGamesApi.
		setStatic(XMApplication.class, "wandouGamesApi", paid);
		main.pay("Game", "OnResult", 600, "Gems", 2, "gems60", "order-7", "http://game.example/paid");
		// MainActivity.pay takes amount 600 before the item name, yet the channel gets item
		// "Gems", count 2, amount 600, which checks the reordering.
		assertEquals("Gems|2|600|gems60|order-7|http://game.example/paid", paid.order);
		JSONObject result = onlyResult();
		assertEquals(112501, result.getInt("resultCode"));
		assertEquals("wdj-1", result.getJSONObject("data").getString("detail"));
	}

	@Test
	public void exitLeavesTheExitScreenToTheGame() throws Exception {
		// GameProxy.exit leaves the exit screen to the game through onGameExit, and the game gets
		// this code.
		startMain().exit("Game", "OnResult");
		assertEquals(112107, onlyResult().getInt("resultCode"));
	}

	@Test
	public void pauseAndResumeReachWandoujia() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// setup already created, started and resumed the activity, so this adds one pause and one
		// resume.
		controller.pause().resume();
		StringBuilder calls = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Wandoujia")) {
			// Keeps the first word of each "Wandoujia" log line, the name of the call the channel
			// received.
			calls.append(item.msg.split(" ")[0]).append(' ');
		}
		// "init" comes from creation, then the resume from setup, then the explicit pause and
		// resume.
		assertEquals("init onResume onPause onResume ", calls.toString());
	}

	@Test
	public void releaseLetsGoOfTheUserListener() {
		MainActivity main = startMain();
		main.setUserCallback("Game", "OnResult");
		main.releaseResource();
		// The user listener was released, so the logout answer has nowhere to go.
		main.logout("switch");
		assertTrue(unityMessages().isEmpty());
	}

	@Test
	public void smallCalls() throws Exception {
		MainActivity main = startMain();
		assertEquals("1.5.0", main.getPluginVersion());
		assertEquals("Wandoujia", main.getChannelLabel());
		// The integer meta-data comes back as decimal text, per XMUtils.getManifestMeta.
		assertEquals(String.valueOf(0x01010A), main.getMainifestMetaData("XMGAME_SPLASH_BG_COLOR"));
		assertNull(main.getMainifestMetaData("XMGAME_NOT_THERE"));
		main.showToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// This call sends a fixed text to the given object and method.
		main.runOnAndroidUIThread("Game", "OnResult");
		assertEquals("[Game.OnResult: I am a callback]", unityMessages().toString());
	}
}
