// Stand-in for android-browser-helper's trusted-web-activity launcher (not served by any registry):
// opens the manifest's DEFAULT_URL (the cashless web app) in a browser and finishes.
package com.google.androidbrowserhelper.trusted

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

open class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val metaData = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA).metaData
        // Plain ACTION_VIEW here; the library launches a Trusted Web Activity instead.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(metaData.getString("android.support.customtabs.trusted.DEFAULT_URL"))))
        finish()
    }
}
