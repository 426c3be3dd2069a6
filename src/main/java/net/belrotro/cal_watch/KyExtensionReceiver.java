package net.belrotro.cal_watch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards received intents to the extension service.
 */
public class KyExtensionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Forward intent to extension service
        intent.setClass(context, KyExtensionService.class);
        // The same intent, with its action and extras, is redirected to the service.
        context.startService(intent);
    }

}
