package plobalapps.android.baselib.model;

import java.io.Serializable;

/**
 * A labelled value: a filter value that can be checked, or a form field that holds typed text.
 */
public class LabelledValue implements Serializable {

    private String label = "";
    private boolean checked;
    private String text = "";

    /**
     * Empty label, unchecked, empty text.
     */
    public LabelledValue() {
    }

    /**
     * Sets only the label; checked stays false and text stays empty.
     */
    public LabelledValue(String label) {
        this.label = label;
    }

    /**
     * The label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Whether the value is checked.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The typed text of a form field.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
