/*
 * Everything happens in onCreate: the layout's image must hold an AnimationDrawable, or the cast
 * throws, and the delayed callback is posted to the main looper, so onSplashStop runs on the UI
 * thread.
 */
package com.qk.game;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.tellanix.zml.app.R;

/**
 * Shows the loading screen with its frame animation, then after the splash time calls
 * onSplashStop(), where a subclass opens the game.
 */
public abstract class SplashActivity extends Activity {
	/**
	 * In milliseconds, counted from onCreate; the tests advance the main looper by this amount.
	 */
	public static final long SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qk_game_view_loading);
		ImageView loading = findViewById(R.id.qk_img_loading);
		// Started once the view is attached, as an AnimationDrawable needs.
		loading.post(((AnimationDrawable) loading.getDrawable())::start);
		new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_TIME);
	}

	public abstract void onSplashStop();
}
