/*
 * Keeps the application context in a static field from onCreate on; getContext returns null before
 * that runs.
 */
package com.tellanix.zml.app;

import android.app.Application;
import android.content.Context;

/**
 * The application named in the manifest; gives the static YD* methods a context.
 */
public class MyApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
