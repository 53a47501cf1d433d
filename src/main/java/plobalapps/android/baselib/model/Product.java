package plobalapps.android.baselib.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop product with its options, variants and images; a list entry until its details are loaded.
 */
public class Product implements Serializable {

    /**
     * Every string field starts empty, not null, until a setter stores something else.
     */
    private String id = "";
    private String title = "";
    private String url = "";
    private String description = "";
    private String sizeChart = "";
    private String productCode = "";
    private String soldBy = "";
    private String contentJson = "";
    private boolean outOfStock;
    /**
     * Starts false, so a newly built product counts as not yet loaded.
     */
    private boolean detailLoaded;
    private ArrayList<ProductImage> images = new ArrayList<ProductImage>();
    private ArrayList<Variant> variants = new ArrayList<Variant>();
    private ArrayList<ProductOption> options = new ArrayList<ProductOption>();
    /**
     * Starts empty; filled from the cart validation.
     */
    private ArrayList<String> updateList = new ArrayList<String>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The product's web page, shared as a link.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Same field as getUrl.
     */
    public String getProductUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSizeChart() {
        return sizeChart;
    }

    public void setSizeChart(String sizeChart) {
        this.sizeChart = sizeChart;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSoldBy() {
        return soldBy;
    }

    public void setSoldBy(String soldBy) {
        this.soldBy = soldBy;
    }

    /**
     * JSON with "content_type" and a "data" array of entries with a "url".
     */
    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public boolean isOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        this.outOfStock = outOfStock;
    }

    /**
     * False for a product built from a list entry or a link; the detail request fills it in.
     */
    public boolean isDetailLoaded() {
        return detailLoaded;
    }

    public void setDetailLoaded(boolean detailLoaded) {
        this.detailLoaded = detailLoaded;
    }

    public ArrayList<ProductImage> getImages() {
        return images;
    }

    public void setImages(ArrayList<ProductImage> images) {
        this.images = images;
    }

    /**
     * These getters return the stored lists, not copies.
     */
    public ArrayList<Variant> getVariants() {
        return variants;
    }

    public void setVariants(ArrayList<Variant> variants) {
        this.variants = variants;
    }

    public ArrayList<ProductOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<ProductOption> options) {
        this.options = options;
    }

    /**
     * Messages of the cart validation about this product (price or stock changed).
     */
    public ArrayList<String> getUpdateList() {
        return updateList;
    }

    public void setUpdateList(ArrayList<String> updateList) {
        this.updateList = updateList;
    }
}
