package plobalapps.android.baselib.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One buyable variant of a product: its prices, stock and the option values that pick it.
 */
public class Variant implements Serializable {

    private String id = "";
    private String sku = "";
    private float mrp;
    private float price;
    private float specialPrice;
    /**
     * Stored as set; nothing here derives it from mrp and price, so the three can disagree.
     */
    private float discountPercent;
    private boolean shippingApplicable;
    private float shippingCharge;
    private boolean inventoryTracked;
    /**
     * Defaults to 0, not -1, so an unset quantity never reads as unlimited.
     */
    private int quantity;
    private ArrayList<ProductOption> options = new ArrayList<ProductOption>();

    public String getId() {
        return id;
    }

    /**
     * Same value as getId.
     */
    public String getVariantId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * The list price before any discount.
     */
    public float getMrp() {
        return mrp;
    }

    /**
     * Same value as getMrp.
     */
    public float getMrpPrice() {
        return mrp;
    }

    public void setMrp(float mrp) {
        this.mrp = mrp;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Zero or less when the variant has no special price.
     */
    public float getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public float getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(float discountPercent) {
        this.discountPercent = discountPercent;
    }

    public boolean isShippingApplicable() {
        return shippingApplicable;
    }

    public void setShippingApplicable(boolean shippingApplicable) {
        this.shippingApplicable = shippingApplicable;
    }

    public float getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(float shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public boolean isInventoryTracked() {
        return inventoryTracked;
    }

    public void setInventoryTracked(boolean inventoryTracked) {
        this.inventoryTracked = inventoryTracked;
    }

    /**
     * Units in stock; -1 means unlimited.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The chosen value of each product option, in option order, held as the option's name.
     */
    public ArrayList<ProductOption> getOptions() {
        // Returns the live list; e.g. a Size option chosen as "M" appears here as an option whose
        // name is "M".
        return options;
    }

    public void setOptions(ArrayList<ProductOption> options) {
        this.options = options;
    }
}
