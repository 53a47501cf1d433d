package plobalapps.android.baselib.model;

import java.io.Serializable;

/**
 * A row of the order total: a title and an amount that is added to or taken from the total.
 */
public class PriceDetail implements Serializable {

    private String title = "";
    /**
     * A float, so totals built from these rows carry float rounding.
     */
    private float amount;
    /**
     * Starts false, so a row counts as a deduction until it is set.
     */
    private boolean addition;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * True when the amount raises the total (subtotal, shipping), false when it lowers it.
     */
    public boolean isAddition() {
        return addition;
    }

    public void setAddition(boolean addition) {
        this.addition = addition;
    }
}
