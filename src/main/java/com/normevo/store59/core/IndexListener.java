package com.normevo.store59.core;

/**
 * Callback that receives a current index through onIndexChanged.
 */
public interface IndexListener {
    public void onIndexChanged(int currentIndex);
}
