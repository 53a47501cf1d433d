package plobalapps.android.baselib.model;

import java.io.Serializable;
import java.util.ArrayList;


/**
 * A filter category (such as "Colour") with its values and how many of them are selected.
 */
public class FilterModel implements Serializable {

    private String id = "";
    private String name = "";
    /**
     * Set by callers and not worked out from the checked values.
     */
    private int selectedCount;
    private ArrayList<LabelledValue> values = new ArrayList<LabelledValue>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * The values of this category.
     */
    public ArrayList<LabelledValue> getValues() {
        // The stored list, so checking a value here changes this filter.
        return values;
    }

    public void setValues(ArrayList<LabelledValue> values) {
        this.values = values;
    }
}
