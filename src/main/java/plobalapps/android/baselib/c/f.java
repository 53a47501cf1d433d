package plobalapps.android.baselib.c;

import java.io.Serializable;

/**
 * A labelled value: a filter value that can be checked, or a form field that holds typed text.
 */
public class f implements Serializable {

    private String label = "";
    private boolean checked;
    private String text = "";

    public f() {
    }

    public f(String label) {
        this.label = label;
    }

    /**
     * The label.
     */
    public String a() {
        return label;
    }

    /**
     * Whether the value is checked.
     */
    public boolean d() {
        return checked;
    }

    public void a(boolean checked) {
        this.checked = checked;
    }

    /**
     * The typed text of a form field.
     */
    public String b() {
        return text;
    }

    public void c(String text) {
        this.text = text;
    }
}
