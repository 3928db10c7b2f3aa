/*
 * Records game analytics events: InitSDK fills the shared SdkConfig singleton from the app, the
 * device and the manifest meta-data, the user and login calls change the account, role and session
 * values kept there, and every event goes through report. Report builds the whole JSON body on the
 * caller's thread, so each report holds SdkConfig's values at the moment of its call, not at the
 * moment it is sent.
 */
package com.norbetro.analysis.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.norbetro.analysis.config.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps its state in SdkConfig and POSTs each report, a JSON object, to SdkConfig's server URL
 * on one background thread, in the order of the calls.
 */
public class NorbetroKeyData {
	private static final String TAG = NorbetroKeyData.class.getSimpleName();

	/**
	 * One worker thread posts the reports one at a time in queue order, so a slow server delays
	 * every later report.
	 */
	private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

	public static void setLogShow(boolean show) {
		SdkConfig.getInstance().setLogEnabled(show);
	}

	public static void InitSDK(Context context, int appId, String appKey) {
		SdkConfig config = SdkConfig.getInstance();
		config.setGameId(String.valueOf(appId));
		config.setSdkKey(appKey);
		config.setPackageName(context.getPackageName());
		config.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		config.setDeviceModel(Build.MODEL);
		config.setOsVersion(Build.VERSION.RELEASE);
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Read with no default, so a missing NORBETRO_CHANNEL leaves the channel null; a
			// missing URL becomes the empty string, which makes report send nothing.
			config.setChannelId(meta.getString("NORBETRO_CHANNEL"));
			config.setServerUrl(meta.getString("NORBETRO_SERVER_URL", ""));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "no application info", e);
		}
		config.setInitialized(true);
	}

	public static void setUserInfo(String userID, String playerId, String playerName, int roleSex, String roleJob,
			int playerLevel, int viplevel, int vipexp, String servId, String servName,
			long firstCurrency, long secondCurrency, long fightPower) {
		SdkConfig config = SdkConfig.getInstance();
		// Seven of the thirteen values are kept, the numbers as strings (playerLevel 30 becomes
		// "30"), so later reports carry them too.
		config.setAccountId(userID);
		config.setRoleId(playerId);
		config.setRoleName(playerName);
		config.setRoleLevel(String.valueOf(playerLevel));
		config.setVipLevel(String.valueOf(viplevel));
		config.setServerId(servId);
		config.setServerName(servName);
		report("userInfo", "userID", userID, "playerId", playerId, "playerName", playerName,
				"roleSex", roleSex, "roleJob", roleJob, "playerLevel", playerLevel,
				"viplevel", viplevel, "vipexp", vipexp, "servId", servId, "servName", servName,
				"firstCurrency", firstCurrency, "secondCurrency", secondCurrency, "fightPower", fightPower);
	}

	public static void missionInfo(Context context, String missionID, String missionDifficulty,
			int status, int appraise, int timeCost) {
		report("mission", "missionID", missionID, "missionDifficulty", missionDifficulty,
				"status", status, "appraise", appraise, "timeCost", timeCost);
	}

	public static void useRegEvent(Context context) {
		report("register");
	}

	public static void userLoginEvent(Context context) {
		SdkConfig config = SdkConfig.getInstance();
		// Each login starts a new session id and the start time that logout measures from.
		config.setSessionId(UUID.randomUUID().toString());
		config.setStartTime(System.currentTimeMillis());
		report("login");
	}

	/** Reports the session's length in milliseconds, then changes the session. */
	public static void userLogoutEvent(Context context) {
		// The report is built before reset, so the logout report still carries the old account and
		// session; a login at 1000 ms and a logout at 4500 ms gives a duration of 3500.
		report("logout", "duration", System.currentTimeMillis() - SdkConfig.getInstance().getStartTime());
		SdkConfig.reset();
	}

	public static String getChannel() {
		return SdkConfig.getInstance().getChannelId();
	}

	/** Builds the report now from name, value pairs and SdkConfig's values; sends it later. */
	private static void report(String event, Object... values) {
		SdkConfig config = SdkConfig.getInstance();
		// Common pairs go in first, so an event value with a common name replaces it; names sit at
		// even indexes with their values after them, so values needs an even length.
		// JSONObject.put drops null values, so an unset field such as accountId is left out of the
		// body.
		Object[] common = {"event", event, "gameId", config.getGameId(), "appKey", config.getSdkKey(),
				"channel", config.getChannelId(), "packageName", config.getPackageName(),
				"deviceId", config.getDeviceId(), "deviceModel", config.getDeviceModel(),
				"osVersion", config.getOsVersion(), "accountId", config.getAccountId(),
				"roleId", config.getRoleId(), "roleName", config.getRoleName(),
				"roleLevel", config.getRoleLevel(), "vipLevel", config.getVipLevel(),
				"serverId", config.getServerId(), "serverName", config.getServerName(),
				"sessionId", config.getSessionId(), "time", System.currentTimeMillis()};
		JSONObject report = new JSONObject();
		try {
			for (Object[] pairs : new Object[][] {common, values}) {
				for (int i = 0; i < pairs.length; i += 2) {
					report.put((String) pairs[i], pairs[i + 1]);
				}
			}
		} catch (JSONException e) {
			// Rethrown unchecked, so it reaches the game's caller and nothing is queued.
			throw new IllegalArgumentException(e);
		}
		String body = report.toString();
		// Logged before the URL check, so an unsent report still shows in the log.
		if (config.isLogEnabled()) {
			Log.i(TAG, body);
		}
		String url = config.getServerUrl();
		if (!url.isEmpty()) {
			SENDER.execute(() -> post(url, body));
		}
	}

	/**
	 * Setting doOutput makes HttpURLConnection send a POST; getResponseCode waits for the reply,
	 * but its status is ignored. An IOException drops the report with a warning and no retry.
	 */
	private static void post(String url, String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			Log.w(TAG, "report not sent: " + e);
		}
	}
}
