/*
 * A base splash screen: it fills the window with one opaque colour, then calls onSplashStop after
 * SPLASH_MILLIS. Subclasses supply the colour and decide what happens next.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/** Fills the screen with getBackgroundColor() (an RGB, shown opaque), then calls onSplashStop(). */
public abstract class XMSplashActivity extends Activity {
	public static final long SPLASH_MILLIS = 2000;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View splash = new View(this);
		// OR-ing with Color.BLACK forces alpha to 0xFF, so 0x01010A shows as 0xFF01010A and a
		// transparent value still shows opaque.
		splash.setBackgroundColor(Color.BLACK | getBackgroundColor());
		setContentView(splash);
		// The Handler binds to the calling (main) looper; nothing cancels the post, so
		// onSplashStop runs on the main thread once the delay passes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_MILLIS);
	}
}
