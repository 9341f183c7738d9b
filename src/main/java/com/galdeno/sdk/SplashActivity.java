/*
 * Splash screen that takes its background colour from the manifest meta-data
 * XMGAME_SPLASH_BG_COLOR and opens MainActivity when the splash ends.
 */
package com.galdeno.sdk;

import android.content.Intent;

import com.torberio.game.proxy.XMSplashActivity;
import com.torberio.game.proxy.XMUtils;
import com.torberio.game.proxy.util.LogUtils;

public class  SplashActivity extends XMSplashActivity {
    @Override
    public int getBackgroundColor() {
        String color = XMUtils.getManifestMeta(this,"XMGAME_SPLASH_BG_COLOR");
        // Integer.decode accepts forms like 0x01010A (65802); a malformed value throws and leaves
        // -1, which as an ARGB int is opaque white.
        int rgb = -1;
        try {
            rgb = Integer.decode(color);
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e("XMGAME_SPLASH_BG_COLOR value:"+color+" is not a valid rgb number like 0x01010A");
        }
        return rgb;
    }

    @Override
    public void onSplashStop() {
        //跳转到游戏主Activity
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the game does not return
        // to it.
        finish();
    }
    
}
