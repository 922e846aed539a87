package com.belromex.iptools;

import androidx.lifecycle.f_2;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.u_2;

import com.belromex.autodafe.AutodafeApp;

public class App extends AutodafeApp {
	public static boolean inBackground = false;
	public static boolean wasInBackground = false;

	@Override
	public final void onCreate() {
		// super.onCreate() runs first, and the native library then loads before the lifecycle
		// observer is added.
		super.onCreate();
		// Re-link native lib
		AutodafeApp.loadNativeLibrary(this);
		// Track whether the app is in the foreground or background
		h0_2.j.g.addObserver(new f_2() {
			@Override
			public void onStart(u_2 owner) {
				inBackground = false;
			}

			@Override
			public void onStop(u_2 owner) {
				inBackground = true;
				// wasInBackground stays true until AdManager.onStart clears it when a fresh
				// app-open ad exists.
				wasInBackground = true;
			}
		});
	}
}
