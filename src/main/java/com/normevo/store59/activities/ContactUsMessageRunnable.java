package com.normevo.store59.activities;

/**
 * Sends the contact request, type 21, without a payload.
 */
class ContactUsMessageRunnable implements Runnable {
    final ContactUsActivity activity;

    ContactUsMessageRunnable(ContactUsActivity contactUsActivity) {
        this.activity = contactUsActivity;
    }

    public void run() {
        this.activity.sendRequest(21, null);
    }
}
