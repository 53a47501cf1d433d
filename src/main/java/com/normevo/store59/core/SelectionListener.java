package com.normevo.store59.core;

/**
 * Callback for a chosen value within a filter category, and for clearing all selections.
 */
public interface SelectionListener {
    public void onSelected(String category, String value);
    public void onReset();
}
