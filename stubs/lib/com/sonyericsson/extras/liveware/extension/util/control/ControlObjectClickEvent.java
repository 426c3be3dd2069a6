/*
 * Stand-in for the watch maker's extension library, which no registry serves; written from this
 * app's calls alone. This app takes the event and reads nothing of it.
 */
package com.sonyericsson.extras.liveware.extension.util.control;

/**
 * Carries nothing here, unlike the library's event, which holds the click's details.
 */
public class ControlObjectClickEvent {
}
