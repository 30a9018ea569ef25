/*
 * One gate for the overlay permission that FloatingButtonService needs before it can add its view.
 */
package com.elredor.seniorfriends.view.accessibility.wechatphonetutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

public class Permissionutil {
    /**
     * True when the app may draw over other apps. Otherwise opens the overlay-permission settings
     * of this app and returns false.
     */
    public static boolean ispremission(Context context) {
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        Toast.makeText(context, "请开启悬浮窗权限", Toast.LENGTH_SHORT).show();
        // The package: URI opens this app's own toggle rather than the full list. The result is
        // not awaited, so the caller stops at false and the user must retry after granting the
        // permission.
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
        return false;
    }
}
