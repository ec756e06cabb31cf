// Stand-in for the obfuscated play-services class com.google.android.gms.common.util.m (its
// platform-version checks).
package com.google.android.gms.common.util;

import android.os.Build;

public final class m {
	// API 12 is where ApplicationInfo.FLAG_STOPPED exists
	public static boolean b() {
		return Build.VERSION.SDK_INT >= 12;
	}
}
