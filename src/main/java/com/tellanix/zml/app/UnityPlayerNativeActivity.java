/*
 * The player exists from onCreate on, which Android calls before the other callbacks here, so the
 * field is never null when they use it.
 */
package com.tellanix.zml.app;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the engine's UnityPlayer view as its content and hands it the activity's pause,
 * resume and destroy.
 */
public class UnityPlayerNativeActivity extends Activity {
	private UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	protected void onDestroy() {
		// Quit runs before the activity's own teardown, the reverse of pause and resume, which run
		// after super.
		mUnityPlayer.quit();
		super.onDestroy();
	}
}
