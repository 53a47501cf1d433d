/*
 * Forms a tree of payment choices: each option may list sub-modes of the same type, and a leaf
 * keeps an empty list.
 */
package plobalapps.android.baselib.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A payment mode (such as "Card") and the sub-modes offered under it.
 */
public class PaymentOption implements Serializable {

    private String id = "";
    private String name = "";
    private ArrayList<PaymentOption> subModes = new ArrayList<PaymentOption>();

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

    public ArrayList<PaymentOption> getSubModes() {
        return subModes;
    }

    /**
     * Stores the list as given, so null replaces the empty default.
     */
    public void setSubModes(ArrayList<PaymentOption> subModes) {
        this.subModes = subModes;
    }
}
