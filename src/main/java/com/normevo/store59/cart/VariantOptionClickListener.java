/*
 * Records a tapped option value in the variant dialog and redraws the choices.
 */
package com.normevo.store59.cart;

import android.view.View;

class VariantOptionClickListener implements View.OnClickListener {
    final int optionIndex;
    final VariantsChooserDialog dialog;

    VariantOptionClickListener(VariantsChooserDialog dialog, int optionIndex) {
        this.dialog = dialog;
        this.optionIndex = optionIndex;
    }

    @Override
    public void onClick(View view) {
        dialog.optionsContainer.removeAllViews();
        // Picks at and after this option are cleared, since with dependent options the later rows
        // are built from the earlier picks; picks before it stay.
        for (int i = optionIndex; i < dialog.selections.length; i++)
            dialog.selections[i] = "";
        // The chip's tag holds its value text, set when showOptions built it.
        dialog.selections[optionIndex] = (String) view.getTag();
        dialog.showOptions();
    }
}
