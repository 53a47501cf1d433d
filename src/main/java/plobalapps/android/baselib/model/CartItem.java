/*
 * Ties one product to a chosen variant and a count; quantity and variant index start at 0 and the
 * product at null.
 */
package plobalapps.android.baselib.model;

import java.io.Serializable;

/**
 * A cart line: a product, the index and id of the chosen variant, and the quantity.
 */
public class CartItem implements Serializable {

    private Product product;
    private int quantity;
    private int variantIndex;
    /**
     * Kept beside the index, and neither setter updates the other.
     */
    private String variantId = "";

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getVariantIndex() {
        return variantIndex;
    }

    public void setVariantIndex(int variantIndex) {
        this.variantIndex = variantIndex;
    }

    /**
     * Writes the same field as setVariantIndex, so either setter changes what getVariantIndex
     * returns.
     */
    public void setSelectedIndex(int variantIndex) {
        this.variantIndex = variantIndex;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
