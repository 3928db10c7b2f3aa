/*
 * Drives a whole start once and prints what each step shows instead of asserting: the splash named
 * by the launch intent, its animation, the game activity it opens and that screen's first view,
 * then a run of the game's SDK calls.
 */
package com.tellanix.zml.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qk.game.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The app's start with Robolectric as the Android host, outside the default test run (see README). */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		// Sends Robolectric's log to standard output, so the SDK's log lines show in the run.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// A fixed ANDROID_ID, so getDeviceID has a known value to print.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e71d04b86");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MyOwnSplashActivity splash = Robolectric.buildActivity(MyOwnSplashActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AnimationDrawable loading = (AnimationDrawable) ((ImageView) splash.findViewById(R.id.qk_img_loading)).getDrawable();
		System.out.println(launch.getComponent().getShortClassName() + " shows qk_game_view_loading, its image running "
				+ loading.getNumberOfFrames() + " frames: " + loading.isRunning());
		ShadowLooper.idleMainLooper(SplashActivity.SPLASH_TIME, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("It starts " + next.getComponent().getShortClassName() + ", finishing: " + splash.isFinishing());
		// Built from the intent the splash started, as Android would launch it.
		MyOwnActivity game = Robolectric.buildActivity(MyOwnActivity.class, next).setup().get();
		System.out.println("The game screen shows " + ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0).getClass().getName());

		System.out.println("YDgetChannel() returns " + MyOwnActivity.YDgetChannel());
		System.out.println("getDeviceID() returns " + MyOwnActivity.getDeviceID());
		// The SDK keeps the manifest's server URL here, so these reports go to the Collector
		// program on port 8765 when it runs, and otherwise each ends in a not-sent warning.
		MyOwnActivity.YDuseRegEvent();
		MyOwnActivity.YDsetUserInfo("player1001", "role42", "Aria", 2, "archer", 17, 3, 450, "s1", "Dawn", 12000L, 60L, 35810L);
		MyOwnActivity.YDmissionInfo("chapter1-3", "normal", 1, 3, 95);
		MyOwnActivity.YDuserLogoutEvent();
		MyOwnActivity.YDuserLoginEvent();
		// Gives the queued posts two seconds before the test returns.
		Thread.sleep(2000); // the SDK sends on its own thread
	}
}
