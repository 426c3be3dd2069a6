/*
 * Describes the extension to the host framework. It asks for control API version 1 and no other
 * API, accepts every display size, and takes over the back button while its control runs. It also
 * supplies the registration values, which name the cal_watch activity as the configuration screen.
 */
package net.belrotro.cal_watch;

import android.content.ContentValues;
import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

public class KyRegistrationInformation extends RegistrationInformation {

	final Context m_Context;

    /**
     * Creates client registration information.
     *
     * @param context The context.
     */
    protected KyRegistrationInformation(final Context context) {
        // A context is required because the registration values read the package name, app name
        // and icon URIs from it.
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        m_Context = context;
    }

    @Override
    public boolean isDisplaySizeSupported(int width, int height) {
        return true;
    }

    @Override
    public int getRequiredNotificationApiVersion() {
        return RegistrationInformation.API_NOT_REQUIRED;
    }

    @Override
    public int getRequiredWidgetApiVersion() {
        return RegistrationInformation.API_NOT_REQUIRED;
    }

    @Override
    public int getRequiredSensorApiVersion() {
        return RegistrationInformation.API_NOT_REQUIRED;
    }

    @Override
    public int getRequiredControlApiVersion() {
        return 1;
    }

    @Override
    public boolean controlInterceptsBackButton() {
        return true;
    }

    /**
     * @see com.sonyericsson.extras.liveware.extension.util.registration.
     * RegistrationInformation#getExtensionRegistrationConfiguration()
     */
    public ContentValues getExtensionRegistrationConfiguration() {
        ContentValues values = new ContentValues();
        values.put("configurationActivity",
        		cal_watch.class.getName());

        // Same key string that KyExtensionService passes to its base class.
        values.put("extension_key",
                "net.belrotro.cal_watch.key");
        values.put("notificationApiVersion",
                getRequiredNotificationApiVersion());

        values.put("packageName",
        		m_Context.getPackageName());

        // The app name serves both as the displayed extension name and as the configuration text.
        String extension_name = m_Context.getString(R.string.app_name);

        values.put("name", extension_name);
        values.put("configurationText",
        		extension_name);

        // アイコンを変更
        String icon = ExtensionUtils.getUriString(m_Context, R.drawable.icon);
        // The large icon uses the app icon, while the extension icon and its 48-pixel variant both
        // use sw_icon.
        String sw_icon =
        		ExtensionUtils.getUriString(m_Context, R.drawable.sw_icon);

        // ドロワーに登録されるアイコン
        values.put("iconLargeUri", icon);
        values.put("extensionIconUri", sw_icon);

        values.put("extension48PxIconUri",
        		sw_icon);

        return values;
    }
}
