/*
 * No-op Picasso callback used for the single retry in ImageLoadCallback, so a second load failure
 * ends there without another attempt.
 */
package com.normevo.store59.cart;

class EmptyImageCallback implements com.squareup.picasso.Callback{

    final ImageLoadCallback parent;

    EmptyImageCallback(ImageLoadCallback parent){
        this.parent = parent;
    }

    @Override
    public void onSuccess(){
    }

    @Override
    public void onError(){
    }
}
