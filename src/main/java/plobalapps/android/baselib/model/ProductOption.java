/*
 * A product option record with its id, name, owning product id, position, display type and list of
 * values. Two pairs of accessors are aliases (getOptionId/setOptionId for id,
 * getOptionType/setOptionType for displayType), so both names read and write one field. Every
 * field starts as "" or an empty list, so the getters return null only after a setter stores null.
 */
package plobalapps.android.baselib.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product option (such as "Size") with its values; on a variant, its name is the chosen value.
 */
public class ProductOption implements Serializable {

    /**
     * Read and written both by getId/setId and by getOptionId/setOptionId.
     */
    private String id = "";
    private String name = "";
    private String productId = "";
    private int position;
    /**
     * Read and written both by the DisplayType and the OptionType accessors.
     */
    private String displayType = "";
    private ArrayList<String> values = new ArrayList<String>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOptionId() {
        return id;
    }

    public void setOptionId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getOptionType() {
        return displayType;
    }

    public void setOptionType(String displayType) {
        this.displayType = displayType;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds to it changes this option.
     */
    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }
}
