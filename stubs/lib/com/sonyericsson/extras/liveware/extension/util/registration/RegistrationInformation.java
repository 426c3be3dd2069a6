/*
 * Stand-in for the watch maker's extension library, which no registry serves; written from this
 * app's calls alone. What an extension tells the host when it registers.
 */
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.ContentValues;

public abstract class RegistrationInformation {
    public static final int API_NOT_REQUIRED = 0;

    public abstract boolean isDisplaySizeSupported(int width, int height);

    public abstract int getRequiredNotificationApiVersion();

    public abstract int getRequiredWidgetApiVersion();

    public abstract int getRequiredSensorApiVersion();

    public abstract int getRequiredControlApiVersion();

    public boolean controlInterceptsBackButton() {
        return false;
    }

    public abstract ContentValues getExtensionRegistrationConfiguration();
}
