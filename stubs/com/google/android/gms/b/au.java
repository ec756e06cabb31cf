// Stand-in for the obfuscated play-services class com.google.android.gms.b.au (the wrapper around
// the Context's PackageManager).
package com.google.android.gms.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class au {
	private final Context context;

	private au(Context context) {
		this.context = context;
	}

	public static au b(Context context) {
		return new au(context);
	}

	public ApplicationInfo a(String name, int flags) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getApplicationInfo(name, flags);
	}
}
