/*
 * Stand-in for the watch maker's extension library, which no registry serves; written from this
 * app's calls alone.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.content.ContentResolver;
import android.content.Context;

public class ExtensionUtils {
    /** The android.resource URI of one of the extension's resources, for the host to load. */
    public static String getUriString(Context context, int resourceId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resourceId;
    }
}
