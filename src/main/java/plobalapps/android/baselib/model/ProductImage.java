package plobalapps.android.baselib.model;

import java.io.Serializable;

/**
 * An image by URL: a product picture, or the picture of a banner.
 */
public class ProductImage implements Serializable {

    /**
     * Empty by default, never null until setImageUrl is given null.
     */
    private String imageUrl = "";

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Same value as getImageUrl; both names read the one imageUrl field.
     */
    public String getUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
