/*
 * Stand-in for the watch maker's extension library, which no registry serves; written from this
 * app's calls alone.
 */
package com.sonyericsson.extras.liveware.extension.util.control;

/** A touch on the host's display; the action tells press, long press or release. */
public class ControlTouchEvent {
    private final int mAction;

    /**
     * Holds only the action here, while the library's event also carries the touch's position and
     * time.
     */
    public ControlTouchEvent(int action) {
        mAction = action;
    }

    public int getAction() {
        return mAction;
    }
}
