/*
 * Wraps one Product as a wishlist entry; the product is null until setProduct runs.
 */
package plobalapps.android.baselib.model;

import java.io.Serializable;

/**
 * A wishlist entry holding its product.
 */
public class Favourite implements Serializable {

    private Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
