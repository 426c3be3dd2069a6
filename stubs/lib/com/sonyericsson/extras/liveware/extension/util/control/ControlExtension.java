/*
 * Stand-in for the watch maker's extension library, which no registry serves; written from this
 * app's calls alone. One control shown on a host's display: it gets the host's events and hands
 * the host its frames.
 */
package com.sonyericsson.extras.liveware.extension.util.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;

import java.io.ByteArrayOutputStream;

public abstract class ControlExtension {
    protected final Context mContext;
    protected final String mHostAppPackageName;

    public ControlExtension(Context context, String hostAppPackageName) {
        mContext = context;
        mHostAppPackageName = hostAppPackageName;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onTouch(ControlTouchEvent event) {
    }

    public void onSwipe(int direction) {
    }

    public void onKey(int action, int keyCode, long timeStamp) {
    }

    public void onObjectClick(ControlObjectClickEvent event) {
    }

    public void onDoAction(int requestCode, Bundle bundle) {
    }

    /** Sends the frame to the host as PNG, so later drawing into the bitmap leaves it as it is. */
    protected void showBitmap(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        sendToHost(new Intent(ExtensionService.ACTION_SHOW_BITMAP).putExtra(ExtensionService.EXTRA_DATA, png.toByteArray()));
    }

    /** Asks the host to stop this control. */
    protected void stopRequest() {
        sendToHost(new Intent(ExtensionService.ACTION_STOP_REQUEST));
    }

    private void sendToHost(Intent intent) {
        mContext.sendBroadcast(intent.putExtra(ExtensionService.EXTRA_HOST, mHostAppPackageName));
    }
}
