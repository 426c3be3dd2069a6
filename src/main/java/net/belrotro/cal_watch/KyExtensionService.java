/*
 * Extension service for the accessory host framework. It registers under the same key string used
 * in KyRegistrationInformation, supplies that class as its registration data, and creates a
 * KyControlExtension for each host app package that asks for a control.
 */
package net.belrotro.cal_watch;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

public class KyExtensionService extends ExtensionService {

    public KyExtensionService() {
        super("net.belrotro.cal_watch.key");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected RegistrationInformation getRegistrationInformation() {
        return new KyRegistrationInformation(this);
    }

    @Override
    protected boolean keepRunningWhenConnected() {
        // Tells the base class that the service need not keep running while a host is connected.
        return false;
    }

    @Override
    public ControlExtension createControlExtension(String hostAppPackageName) {
        return new KyControlExtension(this, hostAppPackageName);
    }
}
