/*
 * Application subclass that loads the native library when the process is created and records
 * foreground and background changes of the whole process in two static flags.
 */
package com.belromex.iptools;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.belromex.autodafe.AutodafeApp;

public class App extends AutodafeApp {
	public static boolean inBackground = false;
	/**
	 * Set on every process stop and never cleared here. AdManager.onStart clears it when it finds
	 * a fresh app-open ad.
	 */
	public static boolean wasInBackground = false;

	@Override
	public final void onCreate() {
		super.onCreate();
		// Re-link native lib
		AutodafeApp.loadNativeLibrary(this);
		// Track whether the app is in the foreground or background
		ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
			@Override
			public void onStart(LifecycleOwner owner) {
				inBackground = false;
			}

			@Override
			public void onStop(LifecycleOwner owner) {
				inBackground = true;
				wasInBackground = true;
			}
		});
	}
}
