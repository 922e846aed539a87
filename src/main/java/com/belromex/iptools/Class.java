/*
 * Static checks on the runtime environment: a stack scan for known hook frames, a SHA-256 of the
 * package name compared with a fixed hex string, and a match of package entries against a list
 * decoded from base64. The last two return true when any exception occurs.
 */
package com.belromex.iptools;

import android.util.Base64;

import com.belromex.autodafe.AutodafeBridge;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;

import prefs.Prefs;

import sa.PackageUtils;

public class Class {

	// Looks for hooking frameworks in the current call stack
	public static boolean isHooked() {
		try {
			// Throwing and catching an exception captures the current thread's stack trace for
			// inspection.
			throw new Exception();
		} catch (Exception e) {
			StackTraceElement[] stackTrace = e.getStackTrace();
			// One ZygoteInit frame is normal, so only a second one in the same trace returns true.
			int methodDepth = 0;
			for (StackTraceElement el : stackTrace) {
				if (el.getClassName().equals("com.android.internal.os.ZygoteInit")) {
					methodDepth++;
					if (methodDepth == 2) {
						return true;
					}
				}
				if (el.getClassName().equals("com.saurik.substrate.MS$2")
						&& el.getMethodName().equals("invoked")) {
					return true;
				}
				if (el.getClassName().equals("de.robv.android.xposed.XposedBridge")
						&& el.getMethodName().equals("main")) {
					return true;
				}
				if (el.getClassName().equals("de.robv.android.xposed.XposedBridge")
						&& el.getMethodName().equals("handleHookedMethod")) {
					return true;
				}
			}
			return false;
		}
	}

	// Compares the SHA-256 of the package name with the expected value
	public static boolean hasInvalidSignature() {
		try {
			// The package name is encoded as UTF-8, and exactly the bytes remaining in the buffer
			// are copied out for hashing.
			ByteBuffer buffer = StandardCharsets.UTF_8.encode(AutodafeBridge.instance().getPackageName());
			final byte[] bytes = new byte[buffer.remaining()];
			buffer.get(bytes);
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hash = digest.digest(bytes);
			String sha256 = "61f02c3556d778b5cfca629fbbddf4dbb8c50c1afc5f0a49453dfb7bfe2ffd35";
			StringBuilder str = new StringBuilder();
			for (byte b : hash) {
				// The mask turns a signed byte into 0 to 255 and single digits get a leading zero.
				// Example: byte -16 gives 240 and "f0", byte 5 gives "5" and then "05", so 32
				// bytes make 64 hex characters.
				String s = Integer.toHexString(255 & b);
				if (s.length() == 1)
					str.append('0');
				str.append(s);
			}
			return !str.toString().equals(sha256);
		} catch(Exception e) {
			return true;
		}
	}

	private static String getAuf() {
		return "1ccfa319968ee6d9339984a360f2ac6c2ab4fe2b12c4f9300d87aa3e77d57bb7";
	}

	// Returns false when one of the listed entries is present for this package
	public static boolean hasBlacklistedApp() {
		String[] names = {"ZDYwMDVhZjBjMDNkOWUxNGQwZDc0ZmYzMDg0Yjk5M2ZkMTA2MGJhZQ==","NTgzNzY2MTlmMmNkZmIwMmQ4NzIyZTQwZTFkNTEwM2E1YzZmYjczMg==","Mzc0NGE5NTRiMmE5Y2NhYWJiN2E4OGViMzYzZGRlNzZmNGRkZjBjNA=="};
		// When the "res" preference is true the check is skipped and the method returns true.
		if (!Prefs.getBoolean("res", false)) {
			try {
				HashSet<String> names1 = new HashSet<>();
				for (String s : names) {
					// Decoded values are upper-cased, so entries must be upper case to match
					// exactly. The first match returns false, and any Throwable ends the scan and
					// falls through to true.
					names1.add(new String(Base64.decode(s, Base64.DEFAULT)).toUpperCase());
				}
				ArrayList<String> apps1 = PackageUtils.listEntries(AutodafeBridge.instance(), AutodafeBridge.instance().getPackageName());
				for (String s: apps1) {
					if (names1.contains(s))
						return false;
				}
			} catch (Throwable e) {}
		}
		return true;
	}
}
