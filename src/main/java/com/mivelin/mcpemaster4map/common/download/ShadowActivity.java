/*
 * Runs a permission request for RxPermissions: it requests the names passed in the launching
 * intent's "permissions" extra with request code 42, then passes the grant results and a rationale
 * flag for each permission to RxPermissions.getInstance and finishes.
 */
package com.mivelin.mcpemaster4map.common.download;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Requests permissions and hands the results back to RxPermissions.
 */
@TargetApi(Build.VERSION_CODES.M)
public class ShadowActivity extends EnsureSameProcessActivity {
	private boolean[] rationaleFlags;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped when the activity is recreated from saved state, so a restored instance does not
		// request the permissions a second time.
		if (savedInstanceState == null) {
			handleIntent(getIntent());
		}
	}

	@Override protected void onNewIntent(Intent intent) {
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		String[] permissions = intent.getStringArrayExtra("permissions");
		requestPermissions(permissions, 42);
	}

	@Override public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// One flag per returned permission, read after the user answers, in the same order as
		// permissions and grantResults.
		rationaleFlags = new boolean[permissions.length];
		for (int i = 0; i < permissions.length; i++) {
			rationaleFlags[i] = shouldShowRequestPermissionRationale(permissions[i]);
		}
		RxPermissions.getInstance(this)
				.onRequestPermissionsResult(requestCode, permissions,
						grantResults, rationaleFlags);
		finish();
	}


}
