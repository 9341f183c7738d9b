// Stand-in for Unity's player (an engine that is not rebuilt here): a message for the game's scripts is
// logged under the tag "Unity" as it comes.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
