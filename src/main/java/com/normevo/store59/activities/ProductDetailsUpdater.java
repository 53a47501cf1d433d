package com.normevo.store59.activities;

/**
 * Runnable that calls updateBottomActionBar, for posting to a view or handler.
 */
class ProductDetailsUpdater implements Runnable {

    final ProductDetailsActivity activity;

    ProductDetailsUpdater(ProductDetailsActivity productDetailsActivity)
    {
        activity = productDetailsActivity;
    }

    @Override
    public void run() {
        activity.updateBottomActionBar();
    }
}
