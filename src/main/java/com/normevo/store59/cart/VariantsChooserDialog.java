/*
 * Lets the user pick one value per product option, matches the picks to one of the product's
 * variants and adds that variant to the cart. onCreate loads the options and preselects the first
 * variant, then showOptions draws a row of value chips per option; each chip tap clears picks from
 * its option on and calls showOptions again, which re-matches the picks through
 * findMatchingVariant and refreshes currentVariant. With dependent options on, buildVariantList
 * narrows later rows to values that real variants pair with the earlier picks. The add and cancel
 * listeners read the dialog's fields directly.
 */
package com.normevo.store59.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store59.R;

import java.util.ArrayList;
import java.util.Arrays;

import plobalapps.android.baselib.customView.FlowLayout;
import plobalapps.android.baselib.customView.FlowLayoutParams;
import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.model.ProductOption;
import plobalapps.android.baselib.model.Variant;
import plobalapps.android.baselib.util.AppConfig;

class VariantsChooserDialog extends Dialog {

    /**
     * Fragment whose activity, resources, progress dialog and sendRequest the dialog and its
     * listeners use.
     */
    final ProfilePageFragment hostFragment;
    /**
     * The product's options in order, one per entry of selections.
     */
    ArrayList<ProductOption> variants;
    /**
     * Picked value per option, "" when unpicked; null when the product has no option list.
     */
    String[] selections;
    /**
     * Holds the option rows; showOptions only adds, so VariantOptionClickListener empties it
     * before each redraw or rows would stack.
     */
    LinearLayout optionsContainer;
    int initialIndex = 0;
    Variant selectedVariant = null;
    /**
     * Index into product.getVariants() of the matched variant, -1 for none; starting at 0 makes
     * the first variant the preselected one.
     */
    int matchedIndex = 0;
    /**
     * Variant at matchedIndex as of the last refresh, or null; its id goes into the cart item.
     */
    Variant currentVariant = null;
    Product product = null;
    int quantity = 1;
    ProfilePageFragment parentFragment;
    private TextView addButton;
    private TextView cancelButton;
    /**
     * Color for the picked chip's text, read once in onCreate.
     */
    private int highlightColor;
    /**
     * True from loadVariants until the end of the first showOptions, so the first refresh uses the
     * preselected index before any re-match.
     */
    private boolean initialized;

    public VariantsChooserDialog(ProfilePageFragment fragment, ProfilePageFragment parentFragment, Product product, int index) {
        super(fragment.getActivity());
        hostFragment = fragment;
        this.parentFragment = parentFragment;
        this.product = product;
        initialIndex = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.variants_chooser);
        addButton = (TextView) findViewById(R.id.btn_add_edited_item);
        cancelButton = (TextView) findViewById(R.id.btn_cancel_edit_item);
        addButton.setOnClickListener(new AddToCartListener(this));
        cancelButton.setOnClickListener(new CancelDialogClickListener(this));
        optionsContainer = (LinearLayout) findViewById(R.id.activity_product_options_LinearLayout);
        highlightColor = hostFragment.getResources().getColor(R.color.title_background_color);
        // loadVariants runs first because showOptions reads variants and selections and relies on
        // initialized being set.
        loadVariants();
        showOptions();
    }

    private void loadVariants() {
        variants = product.getOptions();
        if (variants != null) {
            selections = new String[variants.size()];
            Arrays.fill(selections, "");
        }
        initialized = true;
        // With matchedIndex still 0 this takes the first variant and copies its values into
        // selections, so the dialog opens with it highlighted; a product without variants leaves
        // every pick empty.
        if (matchedIndex != -1 && product.getVariants() != null && product.getVariants().size() > matchedIndex) {
            currentVariant = product.getVariants().get(matchedIndex);
            fillSelections();
        }
    }

    final void showOptions() {
        ArrayList<ProductOption> cornerCaseList;
        // Dependent options narrow later rows to values found beside the earlier picks; otherwise
        // every option shows all its values.
        if (AppConfig.isDependentOptionsEnabled())
            cornerCaseList = buildVariantList();
        else
            cornerCaseList = variants;
        boolean hasVariants = true;
        // A single option named like the default_title string, ignoring case, marks a product
        // without real choices: no rows are drawn, but the variant is still refreshed.
        if (cornerCaseList != null && cornerCaseList.size() == 1
                && cornerCaseList.get(0).getName().equalsIgnoreCase(
                hostFragment.getResources().getString(R.string.default_title)))
            hasVariants = false;
        if (hasVariants && cornerCaseList != null && cornerCaseList.size() > 0) {
            android.support.v4.app.FragmentActivity activity = hostFragment.activity;
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < cornerCaseList.size(); i++) {
                ProductOption variantTitle = cornerCaseList
                        .get(i);
                // Options with no values get no row, yet i still advances, so each chip's listener
                // index stays in step with selections.
                if (variantTitle.getValues().size() > 0) {
                    View optionsContainerView = inflater.inflate(
                            R.layout.product_options_container, null);
                    FlowLayout flowLayout = (FlowLayout) optionsContainerView
                            .findViewById(R.id.action_product_details_option_1_FlowLayout);
                    ArrayList<String> valuesList = variantTitle.getValues();
                    TextView variantTitleText = (TextView) optionsContainerView
                            .findViewById(R.id.action_product_details_option_1_TextView);
                    variantTitleText.setText("Select " + variantTitle.getName());
                    // selections shares index i with this list, since buildVariantList keeps the
                    // option order.
                    String selectedItem = selections[i];
                    for (int j = 0; j < valuesList.size(); j++) {
                        View view = inflater.inflate(
                                R.layout.product_options_layout, null);
                        TextView propertyValue = (TextView) view
                                .findViewById(R.id.product_options_textView);
                        String title = valuesList.get(j);
                        // The highlight compares exactly, case included, while matching elsewhere
                        // ignores case.
                        if (title.equals(selectedItem)) {
                            view.setBackground(hostFragment.getResources()
                                    .getDrawable(R.drawable.selected_rectangle_border));
                            propertyValue.setTextColor(highlightColor);
                        }
                        propertyValue.setText(title);
                        FlowLayoutParams layoutParams = new FlowLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = (int) hostFragment
                                .getResources().getDimension(
                                        R.dimen.top_margin_10);
                        layoutParams.topMargin = (int) hostFragment
                                .getResources().getDimension(
                                        R.dimen.top_margin_10);
                        view.setLayoutParams(layoutParams);
                        view.setTag(title);
                        view.setOnClickListener(new VariantOptionClickListener(this, i));
                        flowLayout.addView(view);
                    }

                    optionsContainer.addView(optionsContainerView);
                }
            }
            // On redraws after a tap the picks are re-matched before the refresh; on the first
            // pass the preselected matchedIndex is used as it stands.
            if (!initialized)
                findMatchingVariant();
            initialized = false;
            refreshCurrentVariant();
        } else if (!hasVariants) {
            if (!initialized)
                findMatchingVariant();
            initialized = false;
            refreshCurrentVariant();
        }
        // Runs on every path, so matchedIndex reflects the picks even when the list is null or
        // empty and neither branch ran.
        findMatchingVariant();
    }

    private void refreshCurrentVariant() {
        // Null when no variant matched or the index is outside the product's variants.
        if (matchedIndex != -1 && product.getVariants() != null
                && product.getVariants().size() > matchedIndex)
            currentVariant = product.getVariants().get(matchedIndex);
        else
            currentVariant = null;
        if (currentVariant != null) {
            currentVariant.getMrpPrice();
            currentVariant.getPrice();
        }
    }

    /**
     * Returns the index of the first unpicked option, or -1 when all are picked or an earlier
     * prefix already matched. matchedIndex is set from the picks, whether or not dependent options
     * are on.
     */
    final int findMatchingVariant() {
        // Cleared first so every return without a match leaves -1.
        matchedIndex = -1;
        if (selections != null) {
            // Picks are joined without separators and compared, ignoring case, with each variant's
            // joined option values: picks "Red" and "M" give "RedM", matching a variant whose
            // options read Red, M.
            String variantStr = "";
            for (int i = 0; i < selections.length; i++) {
                // At the first unpicked option, a variant whose whole value string equals the
                // picks so far still counts; picks ["Red", ""] match a variant whose only option
                // is Red. Without such a variant this option's index is returned.
                if (TextUtils.isEmpty(selections[i])) {
                    ArrayList<Variant> productVariants = product
                            .getVariants();
                    for (int j = 0; j < productVariants.size(); j++) {
                        ArrayList<ProductOption> variantOptions = productVariants
                                .get(j).getOptions();
                        String currentVariantStr = "";
                        for (int k = 0; k < variantOptions.size(); k++) {
                            ProductOption option = variantOptions.get(k);
                            // getName on a variant's option holds its value, the same text
                            // fillSelections copies into selections.
                            currentVariantStr += option.getName();
                        }
                        if (variantStr
                                .equalsIgnoreCase(currentVariantStr)) {
                            matchedIndex = j;
                            return -1;
                        }
                    }
                    return i;
                }
                variantStr += selections[i];
            }
            // Every option is picked: the full string must match, and -1 is returned either way,
            // with matchedIndex left -1 when no variant matches.
            ArrayList<Variant> productVariants = product
                    .getVariants();
            for (int i = 0; i < productVariants.size(); i++) {
                ArrayList<ProductOption> variantOptions = productVariants
                        .get(i).getOptions();
                String currentVariantStr = "";
                for (int j = 0; j < variantOptions.size(); j++) {
                    ProductOption option = variantOptions.get(j);
                    currentVariantStr += option.getName();
                }
                if (variantStr.equalsIgnoreCase(currentVariantStr)) {
                    matchedIndex = i;
                    return -1;
                }
            }
        }
        // Also the result when selections is null, a product with no option list.
        return -1;
    }

    private ArrayList<ProductOption> buildVariantList() {
        ArrayList<ProductOption> cornerCaseList;
        try {
            cornerCaseList = new ArrayList<>();
            // With no selections or no first pick, every option is offered in full.
            if (selections == null || selections.length <= 0
                    || TextUtils.isEmpty(selections[0]))
                cornerCaseList = variants;
            else {
                String selectedValue0 = "";
                // The first row is always offered whole; later rows draw only on variants whose
                // first value equals the first pick, ignoring case. A product without variants
                // leaves the list empty, so no rows are drawn.
                if (product.getVariants() != null
                        && product.getVariants().size() > 0) {
                    selectedValue0 = selections[0];
                    ProductOption firstOption = variants
                            .get(0);
                    cornerCaseList.add(firstOption);
                    ArrayList<Variant> productVariants = product
                            .getVariants();
                    ArrayList<Variant> selectedValue0Variants = new ArrayList<Variant>();
                    for (int i = 0; i < productVariants.size(); i++) {
                        Variant variant = productVariants.get(i);
                        ArrayList<ProductOption> options = variant.getOptions();
                        if (options.size() > 0) {
                            ProductOption variantFirstOption = options.get(0);
                            if (selectedValue0
                                    .equalsIgnoreCase(variantFirstOption.getName()))
                                selectedValue0Variants.add(productVariants
                                        .get(i));
                        }
                    }
                    String currentVariantStr = "";
                    // Example: variants Red/M/Cotton, Red/L/Silk and Blue/M/Wool with picks Red, M
                    // give a second row of M and L and a third row of Cotton only.
                    for (int i = 1; i < selections.length; i++) {
                        // Each later row is a new option copying the master's name, id, position,
                        // product id and type, with only its values narrowed.
                        ProductOption option = new ProductOption();
                        ProductOption optionMaster = this.variants
                                .get(i);
                        ArrayList<String> optionsValues = new ArrayList<String>();
                        option.setName(optionMaster.getName());
                        option.setOptionId(optionMaster.getOptionId());
                        option.setPosition(optionMaster.getPosition());
                        option.setProductId(optionMaster.getProductId());
                        option.setOptionType(optionMaster.getOptionType());
                        for (int j = 0; j < selectedValue0Variants.size(); j++) {
                            ArrayList<ProductOption> variantOptions = selectedValue0Variants.get(j).getOptions();
                            if (variantOptions.size() > i) {
                                String optionValue = variantOptions
                                        .get(i).getName();
                                String previousValue = variantOptions
                                        .get(i - 1).getName();
                                // A value is kept when the previous row is unpicked or when the
                                // variant's previous value equals that pick; only the one
                                // preceding pick is checked, not the whole chain, and duplicates
                                // are compared with case.
                                if ((TextUtils.isEmpty(currentVariantStr) || currentVariantStr
                                        .equalsIgnoreCase(previousValue))
                                        && !optionsValues.contains(optionValue))
                                    optionsValues.add(optionValue);
                            }
                        }
                        option.setValues(optionsValues);
                        cornerCaseList.add(option);
                        // Set after the row is built, so row i+1 filters on pick i.
                        currentVariantStr = selections[i];
                    }
                }
            }
        } catch (Exception E) {
            // Any exception during the build falls back to the full option list.
            cornerCaseList = variants;
        }
        return cornerCaseList;
    }

    private void fillSelections() {
        try {
            if (currentVariant != null) {
                String currentVariantStr = "";
                ArrayList<ProductOption> variantOptions = currentVariant
                        .getOptions();
                // Copies each of currentVariant's option values into the slot of the same index;
                // values past the end of selections are dropped, and an exception leaves the picks
                // as far as they got.
                for (int i = 0; i < variantOptions.size(); i++) {
                    ProductOption option = variantOptions.get(i);
                    currentVariantStr = option.getName();
                    if (selections.length > i) {
                        selections[i] = currentVariantStr;
                    }
                }
            }
        } catch (Exception E) {
        }
    }

}
