/*
 * Game activity that starts the Norbetro analytics SDK when it is created and exposes static
 * bridge methods that forward account, mission, registration, login and logout events to
 * NorbetroKeyData. Each bridge logs its own name under the "norbetro" tag before calling the SDK.
 * Most of them pass the application context from MyApplication, so they need no activity
 * reference.
 */
package com.tellanix.zml.app;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.qk.game.MainActivity;
import com.norbetro.analysis.sdk.NorbetroKeyData;

public class MyOwnActivity extends MainActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("norbetro","YDsdkInit");
		// setLogShow runs before InitSDK, so the setting is already in place when initialization
		// runs.
		NorbetroKeyData.setLogShow(true);
		NorbetroKeyData.InitSDK(MyApplication.getContext(), 5121, "YOUR_NORBETRO_APP_KEY");
	}
	
	
	public static void YDsdkInit() {

		
	}
	
	public static void YDsetUserInfo(String userID, String playerId,
			String playerName, int roleSex, String roleJob, int playerLevel,
			int viplevel, int vipexp, String servId,
			String servName, 
			long firstCurrency, long secondCurrency, long fightPower) {
		Log.i("norbetro","YDsetUserInfo");

		NorbetroKeyData.setUserInfo(userID, playerId, playerName, roleSex,
				roleJob, playerLevel, viplevel, vipexp,servId,
				servName, firstCurrency, secondCurrency, fightPower);

	}
	
	public static void YDmissionInfo(String missionID, String missionDifficulty,
			int status, int appraise, int timeCost) {
		Log.i("norbetro","YDmissionInfo");

		NorbetroKeyData.missionInfo(MyApplication.getContext(), missionID, missionDifficulty, status,
				appraise, timeCost);
	}
	
	/**
	 * A registration also sends a login event, so following it with YDuserLoginEvent for the same
	 * sign-in sends userLoginEvent twice.
	 */
	public static void YDuseRegEvent() {
		Log.i("norbetro","YDuseRegEvent");

		NorbetroKeyData.useRegEvent(MyApplication.getContext());
		NorbetroKeyData.userLoginEvent(MyApplication.getContext());	
	}
	
	public static void YDuserLoginEvent() {
		Log.i("norbetro","YDuserLoginEvent");
		
		NorbetroKeyData.userLoginEvent(MyApplication.getContext());
	}
	
	public static void YDuserLogoutEvent() {		
		Log.i("norbetro","YDuserLogoutEvent");
		
		NorbetroKeyData.userLogoutEvent(MyApplication.getContext());
	}

	public static String YDgetChannel() {
		Log.i("norbetro","YDgetChannel");

		String channel = NorbetroKeyData.getChannel();
		// A null or empty channel falls back to "0", so callers always get a non-empty string; for
		// example, an unset channel returns "0".
		if (channel == null || channel.isEmpty()) {
			channel = "0";
		}
		return channel;
	}	
	
	public static String getDeviceID(){
		return Settings.Secure.getString(MyApplication.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
