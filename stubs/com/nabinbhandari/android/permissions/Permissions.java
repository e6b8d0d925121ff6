// Stand-in for nabinbhandari's Android permissions library (not served): it hands on to Android's
// own permission check and request.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;

public class Permissions {

    public static final int REQUEST_CODE = 6739;

    /**
     * Calls onGranted at once when the permission is held; otherwise asks for it (from an
     * activity) and reports onDenied.
     */
    public static void check(Context context, String permission, String rationale, PermissionHandler handler) {
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
        handler.onDenied(context, new ArrayList<>(Collections.singletonList(permission)));
    }
}
