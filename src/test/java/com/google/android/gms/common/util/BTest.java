/*
 * Robolectric test that registers packages with the shadow package manager and checks b.a against
 * them.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BTest {

	@Test
	public void trueOnlyForAnInstalledPackageWithTheStoppedFlag() {
		Context context = RuntimeEnvironment.getApplication();
		// One package carries FLAG_STOPPED, one carries no flags, and com.example.unknown is never
		// installed. The assertions expect true only for the first.
		install(context, "com.example.stopped", ApplicationInfo.FLAG_STOPPED);
		install(context, "com.example.running", 0);

		assertTrue(b.a(context, "com.example.stopped"));
		assertFalse(b.a(context, "com.example.running"));
		assertFalse(b.a(context, "com.example.unknown"));
	}

	/**
	 * Builds a PackageInfo whose ApplicationInfo holds the given flags and registers it with
	 * Robolectric's shadow PackageManager, so lookups by that name find it.
	 */
	private static void install(Context context, String packageName, int flags) {
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = packageName;
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = packageName;
		packageInfo.applicationInfo.flags = flags;
		shadowOf(context.getPackageManager()).installPackage(packageInfo);
	}
}
