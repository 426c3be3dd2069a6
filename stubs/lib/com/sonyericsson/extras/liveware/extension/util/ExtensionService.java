/*
 * Stand-in for the watch maker's extension library, which no registry serves; written from this
 * app's calls alone. The service the watch host's requests reach: it registers the extension and
 * runs one control per host package.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

import java.util.HashMap;

public abstract class ExtensionService extends Service {
    // Requests of the host, forwarded by the extension's receiver.
    public static final String ACTION_REGISTER = "extension.action.REGISTER";
    public static final String ACTION_START = "extension.action.START";
    public static final String ACTION_PAUSE = "extension.action.PAUSE";
    public static final String ACTION_RESUME = "extension.action.RESUME";
    public static final String ACTION_STOP = "extension.action.STOP";
    public static final String ACTION_TOUCH = "extension.action.TOUCH";
    public static final String ACTION_SWIPE = "extension.action.SWIPE";
    public static final String ACTION_KEY = "extension.action.KEY";
    // Answers to the host.
    public static final String ACTION_REGISTERED = "extension.host.REGISTERED";
    public static final String ACTION_SHOW_BITMAP = "extension.host.SHOW_BITMAP";
    public static final String ACTION_STOP_REQUEST = "extension.host.STOP_REQUEST";

    public static final String EXTRA_HOST = "host_package";
    public static final String EXTRA_WIDTH = "width";
    public static final String EXTRA_HEIGHT = "height";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_DIRECTION = "direction";
    public static final String EXTRA_KEY_CODE = "key_code";
    public static final String EXTRA_TIME = "time";
    public static final String EXTRA_VALUES = "values";
    public static final String EXTRA_DATA = "data";

    private final String mExtensionKey;
    private final HashMap<String, ControlExtension> mControls = new HashMap<String, ControlExtension>();

    protected ExtensionService(String extensionKey) {
        mExtensionKey = extensionKey;
    }

    protected abstract RegistrationInformation getRegistrationInformation();

    protected abstract boolean keepRunningWhenConnected();

    public abstract ControlExtension createControlExtension(String hostAppPackageName);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            handle(intent, intent.getStringExtra(EXTRA_HOST));
        }
        if (mControls.isEmpty() && !keepRunningWhenConnected()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void handle(Intent intent, String host) {
        String action = intent.getAction();
        if (ACTION_REGISTER.equals(action)) {
            register(host, intent.getIntExtra(EXTRA_WIDTH, 0), intent.getIntExtra(EXTRA_HEIGHT, 0));
            return;
        }
        ControlExtension control = mControls.get(host);
        if (ACTION_START.equals(action)) {
            if (control == null) {
                control = createControlExtension(host);
                mControls.put(host, control);
                control.onStart();
                control.onResume();
            }
        } else if (control == null) {
            return;
        } else if (ACTION_PAUSE.equals(action)) {
            control.onPause();
        } else if (ACTION_RESUME.equals(action)) {
            control.onResume();
        } else if (ACTION_STOP.equals(action)) {
            mControls.remove(host);
            control.onPause();
            control.onStop();
            control.onDestroy();
        } else if (ACTION_TOUCH.equals(action)) {
            control.onTouch(new ControlTouchEvent(intent.getIntExtra(EXTRA_ACTION, 0)));
        } else if (ACTION_SWIPE.equals(action)) {
            control.onSwipe(intent.getIntExtra(EXTRA_DIRECTION, 0));
        } else if (ACTION_KEY.equals(action)) {
            control.onKey(intent.getIntExtra(EXTRA_ACTION, 0), intent.getIntExtra(EXTRA_KEY_CODE, 0),
                    intent.getLongExtra(EXTRA_TIME, 0));
        }
    }

    // Hands the host the registration values, if the extension needs an API, supports the host's
    // display and registers under this service's key.
    private void register(String host, int width, int height) {
        RegistrationInformation info = getRegistrationInformation();
        if (info.getRequiredControlApiVersion() == RegistrationInformation.API_NOT_REQUIRED
                && info.getRequiredNotificationApiVersion() == RegistrationInformation.API_NOT_REQUIRED
                && info.getRequiredWidgetApiVersion() == RegistrationInformation.API_NOT_REQUIRED
                && info.getRequiredSensorApiVersion() == RegistrationInformation.API_NOT_REQUIRED) {
            throw new IllegalArgumentException("The extension requires no API");
        }
        if (!info.isDisplaySizeSupported(width, height)) {
            return;
        }
        ContentValues values = info.getExtensionRegistrationConfiguration();
        if (!mExtensionKey.equals(values.getAsString("extension_key"))) {
            throw new IllegalArgumentException("extension_key differs from the service's key");
        }
        values.put("controlApiVersion", info.getRequiredControlApiVersion());
        values.put("controlInterceptsBackButton", info.controlInterceptsBackButton());
        // This stub registers by sending a broadcast to the host, whereas the watch maker's
        // library writes the registration values into the host's registration content provider.
        sendBroadcast(new Intent(ACTION_REGISTERED).putExtra(EXTRA_HOST, host).putExtra(EXTRA_VALUES, values));
    }
}
