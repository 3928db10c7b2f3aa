/*
 * Runs the app under Robolectric with a local HTTP server taking the reports. Each test starts
 * from a fresh SdkConfig and a built game activity, then points the SDK at the server, drives the
 * game's static YD* calls and reads the posted bodies from a queue, checking only the keys each
 * test names.
 */
package com.tellanix.zml.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norbetro.analysis.config.SdkConfig;
import com.qk.game.SplashActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.net.*;
import java.util.Iterator;
import java.util.concurrent.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The app as the manifest joins it; the game's calls with a receiver standing for the collector. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Written as ANDROID_ID before the activity is built, so the SDK's initialization reads this
	 * known value.
	 */
	private static final String DEVICE = "9e2b61c4d07a3f58";
	/**
	 * Filled on the server's handler thread and drained by next, which waits on it.
	 */
	private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
	private HttpServer collector;
	private String url;
	private MyOwnActivity game;

	@Before
	public void startGameAndCollector() throws Exception {
		// Clears the singleton, so values left by an earlier test, such as a reset after logout,
		// cannot reach this one.
		dropConfig();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
		game = Robolectric.buildActivity(MyOwnActivity.class).setup().get();
		// Port 0 takes a free port on loopback, so the tests need no fixed port.
		collector = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		collector.createContext("/", exchange -> {
			received.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		collector.start();
		url = "http://127.0.0.1:" + collector.getAddress().getPort() + "/";
		// Set after the activity is built, because setting it up puts back the manifest's URL, as
		// gameScreenHostsUnityAndStartsTheSdk shows.
		SdkConfig.getInstance().setServerUrl(url);
	}

	@After
	public void stopCollector() {
		collector.stop(0);
	}

	@Test
	public void splashShowsTheLoadingScreenThenOpensTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MyOwnSplashActivity splash = Robolectric.buildActivity(MyOwnSplashActivity.class, launch).setup().get();
		assertEquals(MyOwnSplashActivity.class.getName(), launch.getComponent().getClassName());
		// Runs the posted animation start; the splash timer is not yet due.
		shadowOf(Looper.getMainLooper()).idle();
		AnimationDrawable loading = (AnimationDrawable) ((ImageView) splash.findViewById(R.id.qk_img_loading)).getDrawable();
		assertTrue(loading.isRunning() && loading.getNumberOfFrames() == 8);
		// Nothing may start before the splash time has passed.
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(SplashActivity.SPLASH_TIME, TimeUnit.MILLISECONDS);
		assertEquals(MyOwnActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void gameScreenHostsUnityAndStartsTheSdk() {
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		// A second setup initializes the SDK again, so the values checked below are the
		// manifest's, not the test URL.
		Robolectric.buildActivity(MyOwnActivity.class).setup();
		SdkConfig config = SdkConfig.getInstance();
		assertEquals("true 5121 YOUR_NORBETRO_APP_KEY official http://127.0.0.1:8765/report", config.isInitialized() + " "
				+ config.getGameId() + " " + config.getSdkKey() + " " + config.getChannelId() + " " + config.getServerUrl());
	}

	@Test
	public void userInfoIsKeptAndReportedWithAllThirteenValues() throws Exception {
		MyOwnActivity.YDsetUserInfo("acc1", "role7", "Hero", 1, "mage", 30, 5, 1200, "s2", "Dawn", 100L, 20L, 9000L);
		// Numbers and strings compare by text, so the stored "30" for roleLevel matches the
		// integer 30 here.
		assertReport("{event:userInfo, userID:acc1, playerId:role7, playerName:Hero, roleSex:1, roleJob:mage, playerLevel:30,"
				+ " viplevel:5, vipexp:1200, servId:s2, servName:Dawn, firstCurrency:100, secondCurrency:20, fightPower:9000,"
				+ " deviceId:" + DEVICE + ", accountId:acc1, roleId:role7, roleName:Hero, roleLevel:30, vipLevel:5, serverId:s2, serverName:Dawn}");
	}

	@Test
	public void missionIsReported() throws Exception {
		MyOwnActivity.YDmissionInfo("m1", "hard", 1, 3, 75);
		assertReport("{event:mission, missionID:m1, missionDifficulty:hard, status:1, appraise:3, timeCost:75}");
	}

	@Test
	public void signUpIsReportedThenALogIn() throws Exception {
		// One registration call is expected to send a register report and then a login report, in
		// that order, which the single sender thread keeps.
		MyOwnActivity.YDuseRegEvent();
		assertReport("{event:register}");
		assertReport("{event:login}");
	}

	@Test
	public void logInStartsANewSession() throws Exception {
		MyOwnActivity.YDuserLoginEvent();
		String first = next().getString("sessionId");
		MyOwnActivity.YDuserLoginEvent();
		// The second login's report must carry the id now stored, which differs from the first.
		assertNotEquals(first, assertReport("{event:login, sessionId:" + SdkConfig.getInstance().getSessionId() + "}")
				.getString("sessionId"));
	}

	@Test
	public void logOutIsReportedThenResetKeepsSevenValues() throws Exception {
		MyOwnActivity.YDsetUserInfo("acc1", "role7", "Hero", 1, "mage", 30, 5, 1200, "s2", "Dawn", 100L, 20L, 9000L);
		MyOwnActivity.YDuserLoginEvent();
		SdkConfig config = SdkConfig.getInstance();
		config.setStatus(3);
		config.setUserToken("token");
		String session = config.getSessionId();
		MyOwnActivity.YDuserLogoutEvent();
		// Skips the userInfo and login reports that came before the logout.
		next();
		next();
		long duration = assertReport("{event:logout, accountId:acc1, sessionId:" + session + "}").getLong("duration");
		assertTrue(duration >= 0 && duration < 5000);
		config = SdkConfig.getInstance();
		// After reset the status, token, channel and URL remain, while the account and session are
		// cleared.
		assertEquals("3 token official " + url, config.getStatus() + " " + config.getUserToken() + " "
				+ config.getChannelId() + " " + config.getServerUrl());
		assertNull(config.getAccountId());
		assertNull(config.getSessionId());
	}

	@Test
	public void channelIsTheSdksOrZero() {
		assertEquals("official", MyOwnActivity.YDgetChannel());
		SdkConfig.getInstance().setChannelId(null);
		// With no channel set, YDgetChannel falls back to "0".
		assertEquals("0", MyOwnActivity.YDgetChannel());
	}

	@Test
	public void deviceIdIsThisDevicesAsTheSdkReportsIt() {
		assertEquals(DEVICE, MyOwnActivity.getDeviceID());
		assertEquals(DEVICE, SdkConfig.getInstance().getDeviceId());
	}

	@Test
	public void resetWithNoInstanceFallsBack() throws Exception {
		dropConfig();
		// Reset with no instance still leaves getInstance a working config: disabled, with an
		// empty channel and URL.
		SdkConfig.reset();
		SdkConfig config = SdkConfig.getInstance();
		assertFalse(config.isEnabled());
		assertEquals("", config.getChannelId());
		assertEquals("", config.getServerUrl());
	}

	@Test
	public void withNoUrlNothingIsSentButTheLogShowsIt() throws Exception {
		SdkConfig.getInstance().setServerUrl("");
		MyOwnActivity.YDmissionInfo("unsent", "easy", 0, 0, 1);
		SdkConfig.getInstance().setServerUrl(url);
		MyOwnActivity.YDmissionInfo("sent", "easy", 0, 0, 1);
		// next returns the first body to arrive, so seeing "sent" proves that the unsent report
		// was never posted.
		assertReport("{missionID:sent}");
		assertTrue(ShadowLog.getLogsForTag("NorbetroKeyData").stream().anyMatch(log -> log.msg.contains("unsent")));
	}

	private JSONObject next() throws Exception {
		// Posts run on the SDK's own thread, so this waits up to five seconds for one to arrive.
		String body = received.poll(5, TimeUnit.SECONDS);
		assertNotNull("no report arrived", body);
		return new JSONObject(body);
	}

	private JSONObject assertReport(String expected) throws Exception {
		JSONObject values = new JSONObject(expected), report = next();
		for (Iterator<String> keys = values.keys(); keys.hasNext();) {
			String key = keys.next();
			// Compared as text, so Integer against Long, or a number against a numeric string,
			// still matches.
			assertEquals(key, values.get(key).toString(), report.get(key).toString());
		}
		return report;
	}

	private static void dropConfig() throws Exception {
		Field instance = SdkConfig.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
