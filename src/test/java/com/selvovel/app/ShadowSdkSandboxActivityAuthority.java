/*
 * Shadows a hidden framework class, named by string since it is outside the public SDK, so its
 * sandbox-intent check returns without reading its arguments.
 */
package com.selvovel.app;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host's part: under Robolectric at SDK 35, activities started through LocalActivityManager
 * (the tabs of MainTabsActiviy) reach SdkSandboxActivityAuthority with a null context.
 * No activity here is an SDK sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // A fixed false lets every intent start as an ordinary activity, and the context is never
        // touched.
        return false;
    }
}
