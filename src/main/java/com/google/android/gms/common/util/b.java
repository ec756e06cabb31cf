/*
 * Reports whether an installed package is in the stopped state by reading its application flags
 * through the wrapped package manager.
 */
package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

public class b {
	@TargetApi(12)
	public static boolean a(Context context, String packageName) {
		if (PlatformVersion.isAtLeastHoneycombMR1()) {
			try {
				int flags = Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags;
				return (flags & ApplicationInfo.FLAG_STOPPED) != 0;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		// Platforms older than Honeycomb MR1 and package names that cannot be found both fall
		// through to false.
		return false;
	}
}
