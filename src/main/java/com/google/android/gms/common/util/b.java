package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.b.au;

public class b {
	/**
	 * Returns true only when the named package has the stopped flag set; an unknown package
	 * returns false.
	 */
	@TargetApi(12)
	public static boolean a(Context context, String s) {
		boolean flagged = false;
		if (m.b()) {
			if ("com.google.android.gms".equals(s));
			try {
				int flags = au.b(context).a(s, 0).flags;
				// 0x200000 is ApplicationInfo.FLAG_STOPPED
				if ((flags & 0x200000) != 0) flagged = true;
				return flagged;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
	}
}
