package com.normevo.store59.core;

/**
 * Callback for an event sent to a page of the host, and for a reset after which its pages reload
 * their data.
 */
public interface SelectionListener {
    public void sendEvent(String pageTag, String event);
    public void onReset();
}
