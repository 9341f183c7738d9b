// Stand-in for the Wandoujia SDK (a sign-in and billing service that is not rebuilt here): what an
// account listener is told.
package com.wandoujia.mariosdk.plugin.api.model.callback;

public interface WandouAccountListener {
    void onLoginSuccess();

    void onLoginFailed(int code, String message);

    void onLogoutSuccess();
}
