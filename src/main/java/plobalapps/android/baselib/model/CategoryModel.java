/*
 * Builds a tree in which each node keeps its children in a list of the same type, starting empty;
 * getChildren and getSubCategories return that same list.
 */
package plobalapps.android.baselib.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of the category tree; its type says whether a tap opens a category, a product or a page.
 */
public class CategoryModel implements Serializable {

    private String id = "";
    /**
     * A second id set apart from id; nothing here keeps the two equal.
     */
    private String categoryId = "";
    private String title = "";
    private String type = "";
    private String url = "";
    /**
     * Leaf nodes keep this empty list.
     */
    private ArrayList<CategoryModel> children = new ArrayList<CategoryModel>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<CategoryModel> getChildren() {
        return children;
    }

    public ArrayList<CategoryModel> getSubCategories() {
        return children;
    }

    /**
     * Stores the list as given, so passing null makes both child getters return null.
     */
    public void setChildren(ArrayList<CategoryModel> children) {
        this.children = children;
    }
}
