/*
 * Bundles what a banner shows and where a tap leads. Three getter pairs each read one field, so
 * either name of a pair gives the same value.
 */
package plobalapps.android.baselib.model;

import java.io.Serializable;

/**
 * A home or category banner: its image and what a tap opens (type, id, link, category).
 */
public class BannerModel implements Serializable {

    private String id = "";
    private String title = "";
    private String type = "";
    private String link = "";
    /**
     * Starts as a fresh ProductImage rather than null, so getImage gives an object until setImage
     * passes null.
     */
    private ProductImage image = new ProductImage();
    /**
     * Null until setCategoryModel runs; only the text fields and the image have defaults.
     */
    private CategoryModel categoryModel;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    /**
     * Reads the link field; there is no separate url.
     */
    public String getUrl() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public ProductImage getImage() {
        return image;
    }

    public ProductImage getHeaderBanner() {
        return image;
    }

    public void setImage(ProductImage image) {
        this.image = image;
    }

    public CategoryModel getCategoryModel() {
        return categoryModel;
    }

    public CategoryModel getCategory() {
        return categoryModel;
    }

    public void setCategoryModel(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }
}
