// Stand-in for the Wandoujia SDK (a sign-in and billing service that is not rebuilt here). Sign-in signs in
// the player that the system properties wandoujia.uid and wandoujia.nick name, with a new random token each
// time; sign-out tells the account listeners; pay always answers unpaid.
package com.wandoujia.mariosdk.plugin.api.api;

import android.app.Activity;
import android.util.Log;

import com.wandoujia.mariosdk.plugin.api.model.callback.WandouAccountListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WandouGamesApi {
    public static final int NOT_SIGNED_IN = 1001;
    private static final String TAG = "Wandoujia";

    public interface PayListener {
        void onPaySuccess(String orderId);

        void onPayFail(String reason);
    }

    private final List<WandouAccountListener> accountListeners = new ArrayList<WandouAccountListener>();
    private String uid;
    private String nick;
    private String token;

    public void init(Activity activity) {
        Log.i(TAG, "init " + activity.getPackageName());
    }

    public void addWandouAccountListener(WandouAccountListener listener) {
        accountListeners.add(listener);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getLocalClassName());
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getLocalClassName());
    }

    /** Tells the listener, then the account listeners, how the sign-in went. */
    public void login(WandouAccountListener listener) {
        uid = System.getProperty("wandoujia.uid");
        nick = System.getProperty("wandoujia.nick", uid);
        token = uid == null ? null : UUID.randomUUID().toString();
        List<WandouAccountListener> told = new ArrayList<WandouAccountListener>(accountListeners);
        told.add(0, listener);
        for (WandouAccountListener each : told) {
            if (uid == null) {
                each.onLoginFailed(NOT_SIGNED_IN, "no player is signed in (wandoujia.uid is unset)");
            } else {
                each.onLoginSuccess();
            }
        }
    }

    public void logout() {
        uid = nick = token = null;
        for (WandouAccountListener each : new ArrayList<WandouAccountListener>(accountListeners)) {
            each.onLogoutSuccess();
        }
    }

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getToken() {
        return token;
    }

    public void pay(String itemName, int count, int amount, String chargePointName, String customParam,
            String callbackUrl, PayListener listener) {
        Log.i(TAG, "pay " + count + " x " + itemName + " for " + amount + " at " + chargePointName + ", custom "
                + customParam + ", callback " + callbackUrl);
        listener.onPayFail("unpaid: this Wandoujia stand-in takes no payment");
    }
}
