/*
 * Shows one product and lets the user pick its options, see prices and stock, and add it to the
 * cart, wishlist or share it, with the same actions in an inline bar and a bottom bar. Work starts
 * in onServiceConnected, which reads the product and a variant index from the launch intent,
 * requests full details (action 6) only when they are not loaded, and always requests config
 * (action 32), each with replyMessenger so replies return to a ProductDetailsHandler. handleConfig
 * and handleProductResponse both run populateProduct then refreshViews, which binds every section
 * in turn. The shared state is selectedOptions, one chosen value per product option with ""
 * meaning unchosen, and selectedIndex, a position in the product's variant list or -1.
 * refreshOptions, findMatchingVariant, bindPrices, updateStockState and addToCart all read or
 * rewrite these two.
 */
package com.normevo.store59.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.normevo.store59.R;
import com.normevo.store59.core.PluginDispatcher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import plobalapps.android.baselib.customView.FlowLayout;
import plobalapps.android.baselib.customView.FlowLayoutParams;
import plobalapps.android.baselib.customView.PlobalScrollView;
import plobalapps.android.baselib.customView.ScrollViewListener;
import plobalapps.android.baselib.model.CartItem;
import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.model.ProductOption;
import plobalapps.android.baselib.model.Variant;
import plobalapps.android.baselib.util.AppConfig;
import plobalapps.android.baselib.common.AppSettings;
import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;

public class ProductDetailsActivity extends ShopifyBaseActivity implements ScrollViewListener {
    /**
     * Built during construction with a reference to this activity, then attached to the size chart
     * label in onCreate; toggleSizeChart hides that label when the product has no size chart.
     */
    View.OnClickListener sizeChartClickListener = new HtmlContentClickListener(this);
    private DisplayImageOptions imageOptions = null;
    private Context appContext = null;
    ImageView optionImage = null;
    /**
     * Set from the product in populateProduct; refreshOptions draws one row of value chips per
     * entry, and buildOptionList keeps this order so row positions match selectedOptions.
     */
    ArrayList<ProductOption> options;
    /**
     * Parallel to options: slot i holds the value chosen for option i, "" when none.
     * populateProduct resets it, loadSelectedOptions seeds it from a variant, and
     * findMatchingVariant turns it back into a variant index.
     */
    String[] selectedOptions;
    int lastIndex = 0;
    /**
     * Index into product.getVariants(), or -1 for none. It starts from the "ID" intent extra and
     * is rewritten by findMatchingVariant; bindPrices and updateStockState check it against the
     * list size before reading a variant.
     */
    int selectedIndex = 0;
    Product product = null;
    /**
     * Re-read from selectedIndex by bindPrices and updateStockState; bindPrices sets it to null
     * when the index is out of range.
     */
    Variant variant = null;
    private PlobalScrollView scrollView;
    /**
     * Both heart bitmaps are decoded once in onCreate; updateWishlistIcon picks the plain or hover
     * one for each refresh.
     */
    private Bitmap likeIcon = null;
    private Bitmap likeIconHover = null;
    private ProductDetailsWishlistClickListener wishlistClickListener = null;
    private AddToCartClickListener cartClickListener = null;
    private ShareProductClickListener shareClickListener = null;
    private ImageView wishIconView = null;
    private ImageView bottomWishIconView = null;
    private int pendingAction = 0;
    private TextView discountedPriceView;
    private TextView mrpView;
    private TextView discountPercentView;
    private LinearLayout actionLayout;
    private LinearLayout bottomActionLayout;
    /**
     * Text colour applied to the chip of the currently chosen option value.
     */
    private int highlightColor;
    private RelativeLayout shippingLayout;
    private TextView shippingChargeView;
    private ProductImagePagerAdapter imagePagerAdapter;
    private ViewPager productImagePager;
    private PageIndicator pageIndicator;
    private LinearLayout optionsLayout;
    /**
     * Used for its formatCurrency on prices and shipping charges.
     */
    private PluginDispatcher priceFormatter;
    private Button addToCartButton;
    private Button bottomAddToCartButton;
    private ImageView wishlistImage;
    private ImageView bottomWishlistImage;
    private DataManager dataManager;
    ProgressDialog progressDialog = null;
    LinearLayout indicatorLayout;
    /**
     * Sent along with every service request so replies are delivered to the ProductDetailsHandler
     * built in onCreate.
     */
    private Messenger replyMessenger;
    /**
     * Set true by populateProduct. The next refreshOptions then skips findMatchingVariant once,
     * keeping the index that came from the intent, and clears the flag so later refreshes
     * recompute the variant from the chips.
     */
    private boolean optionsInitialized;
    /**
     * Mirrors whether the data manager holds this product in its wishlist, as last read by
     * updateWishlistIcon.
     */
    boolean inWishlist = false;
    private TextView cartCountView;
    /**
     * Read from the config reply in handleConfig; when false, bindPrices hides the shipping row
     * even for variants with shipping.
     */
    private boolean shippingCharge = false;
    private View sizeChartLine;
    /**
     * Config flag read in handleConfig; when false, bindPrices hides the more-info block and its
     * two divider lines.
     */
    private boolean moreSection = false;

    private TextView sizeChartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_product_details);
        appContext = getApplicationContext();
        dataManager = DataManager.getInstance(appContext);
        // Created here so the requests sent later from onServiceConnected can carry it.
        replyMessenger = new Messenger(new ProductDetailsHandler(
                this));

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog stays until a result handler dismisses it.
        progressDialog.setCancelable(false);
        this.scrollView =
                (PlobalScrollView) this.findViewById(R.id.scrollview_product_details);
        // Every scroll reports back through onScrollChanged, which re-evaluates the bottom action
        // bar.
        this.scrollView.setScrollViewListener(this);

        this.actionLayout =
                (LinearLayout) this.findViewById(R.id.layout_wishlist_share_addtocart);
        this.bottomActionLayout =
                (LinearLayout) this.findViewById(R.id.layout_wishlist_bottom_share_addtocart);
        this.highlightColor = getResources().getColor(R.color.title_background_color);
        this.appConfig = AppConfig.getInstance(this);
        this.productImagePager = (ViewPager) this.findViewById(R.id.viewpager_product_images);
        this.pageIndicator = (CirclePageIndicator) this.findViewById(R.id.viewpager_product_indicator);
        this.indicatorLayout = (LinearLayout) this.findViewById(R.id.linearlayout_indicator);
        this.optionsLayout =
                (LinearLayout) this.findViewById(R.id.activity_product_options_LinearLayout);
        this.sizeChartView = ((TextView) this.findViewById(R.id.product_details_size_char_tv));
        this.sizeChartView.setOnClickListener(sizeChartClickListener);
        this.sizeChartLine = this.findViewById(R.id.line_size_chart);

        this.shippingChargeView =
                (TextView) this.findViewById(R.id.shipping_charges_product_details_value_textview);
        this.shippingLayout =
                (RelativeLayout) this
                        .findViewById(R.id.shipping_charges_product_details_relative_layout);

        this.discountedPriceView = (TextView) this.findViewById(R.id.txt_price_discounted);
        this.mrpView = (TextView) this.findViewById(R.id.txt_price_mrp);
        this.discountPercentView = (TextView) this.findViewById(R.id.txt_discount_percent);
        ((CirclePageIndicator) this.pageIndicator).setSnap(true);
        ((CirclePageIndicator) this.pageIndicator).setFillColor(this.appConfig.getThemeColor());
        ((CirclePageIndicator) this.pageIndicator).setRadius(getResources().getDimension(
                R.dimen.top_margin_4));
        // Adds strike-through to whatever flags the view already has, so the list price reads as
        // crossed out beside the discounted price.
        this.mrpView.setPaintFlags(this.mrpView.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);
        this.priceFormatter = PluginDispatcher.getInstance(this);
        this.optionImage =
                (ImageView) this.findViewById(R.id.img_option_for);
        this.optionImage.setOnClickListener(new DeliveryDialogClickListener(
                this));

        // Empty URIs and failed loads show fixed drawables, images are cached in memory and on
        // disk, EXIF orientation is honoured, and RGB_565 stores 2 bytes per pixel instead of the
        // 4 of ARGB_8888.
        this.imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Decoded once from resources and reused for every wishlist refresh rather than reloaded
        // per update.
        this.likeIcon = BitmapFactory.decodeResource(this.appContext.getResources(),
                R.drawable.like_icon);
        this.likeIconHover =
                BitmapFactory.decodeResource(this.appContext.getResources(),
                        R.drawable.like_icon_hover);
        this.wishlistClickListener = new ProductDetailsWishlistClickListener(this);
        this.wishIconView = (ImageView) this.findViewById(R.id.imageview_wish_icon);
        this.cartClickListener = new AddToCartClickListener(this);
        this.shareClickListener = new ShareProductClickListener(this);
        // Runs ProductDetailsUpdater on this thread's looper 100 ms after onCreate returns.
        new Handler().postDelayed(new ProductDetailsUpdater(this), 100);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Any scroll offset change re-checks which action bar should be visible.
        updateBottomActionBar();
    }

    // Shows the bottom action bar while the inline one is still below it on screen.
    final void updateBottomActionBar() {
        try {
            int[] mainActionLocation = new int[2];
            int[] secondaryActionLocation = new int[2];
            // Index 1 of each location array is the on-screen y. Example: inline bar at y=1400 and
            // bottom bar at y=1200 gives 1400 > 1200, so the bottom bar shows; after scrolling the
            // inline bar up to y=600 the bottom bar is hidden.
            this.actionLayout.getLocationOnScreen(mainActionLocation);
            this.bottomActionLayout.getLocationOnScreen(secondaryActionLocation);

            if (mainActionLocation[1] > secondaryActionLocation[1]) {
                this.bottomActionLayout.setVisibility(View.VISIBLE);
            } else {
                this.bottomActionLayout.setVisibility(View.GONE);
            }
        } catch (Exception e1) {
            // Failures here are sent to an ErrorReportTask with the app id, api key and class name
            // instead of being thrown; the bar keeps its previous visibility. Other catch blocks
            // in this class follow the same pattern.
            new ErrorReportTask(this, e1,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass()
                    .getSimpleName()).execute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // product stays null until onServiceConnected reads it, so only later resumes rebind the
        // buttons, refreshing stock state and the wishlist icon.
        if (this.product != null) {
            bindButtons();
        }
        this.appConfig.trackScreen(getString(R.string.pdp_screen));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The grid/list toggle does not apply to a single product, so it is hidden while the cart
        // item is forced visible.
        MenuItem item = menu.findItem(R.id.action_product_grid_list_view);
        item.setVisible(false);

        MenuItem cartItem = menu.findItem(R.id.action_cart);

        cartItem.setVisible(true);
        View actionView = cartItem.getActionView();
        // The badge view is looked up each time the menu is prepared; refreshCartCount does
        // nothing while it is still null.
        this.cartCountView =
                (TextView) actionView.findViewById(R.id.cart_custom_menu_textView);
        refreshCartCount();
        // A custom action view consumes its own clicks instead of passing them to
        // onOptionsItemSelected, so the listener is set on the view itself.
        actionView.setOnClickListener(new CartButtonClickListener(
                this));
        return true;
    }

    private void refreshCartCount() {
        // Only the size of this raw list is used.
        ArrayList cartList = this.dataManager.getCartItems();
        // An empty or missing cart resets the badge to zero.
        if ((this.cartCountView != null) && (cartList != null) && (cartList.size() > 0)) {
            this.cartCountView.setText(cartList.size() + "");
        } else if (this.cartCountView != null) {
            this.cartCountView.setText("0");
        }
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // The "TAG" extra must hold the Product and "ID" the variant index, defaulting to
                // -1 when absent. If the product is missing, the next line throws, the catch
                // reports it, and the config request below is never sent.
                this.product = (Product) intent.getSerializableExtra("TAG");
                this.selectedIndex = getIntent().getIntExtra("ID", -1);

                // The detail request sends the product under the R.string.list key;
                // handleProductResponse reads the fetched product back under that same key and
                // dismisses this dialog.
                if (!this.product.isDetailLoaded()) {
                    this.progressDialog.setTitle(getResources().getString(R.string.loading));
                    this.progressDialog.setMessage(
                                    getResources().getString(R.string.please_wait_msg));
                    this.progressDialog.show();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(getString(R.string.list),
                            this.product);
                    sendRequest(6, bundle);
                }
            }
            Bundle data = new Bundle();
            data.putSerializable(getString(R.string.config),
                    getString(R.string.config));
            // The config request is sent even when details are already loaded; handleConfig parses
            // its JSON reply and is the path that first builds the views in that case.
            sendRequest(32, data);
        } catch (Exception e1) {
            new ErrorReportTask(this, e1,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass()
                    .getSimpleName()).execute();
        }
    }

    private void populateProduct() {
        // Titles may carry HTML entities or tags, so they are rendered through Html.fromHtml for
        // the action bar.
        if (!TextUtils.isEmpty(this.product.getTitle())) {
            setTitle(Html.fromHtml(this.product.getTitle()));
        } else {
            setTitle("");
        }

        this.options = this.product.getOptions();

        // One empty slot per option. When the product has no options, selectedOptions keeps
        // whatever it held before.
        if (this.options != null) {
            this.selectedOptions = new String[this.options.size()];
            Arrays.fill(this.selectedOptions, "");
        }

        // Set before refreshViews runs, so its refreshOptions keeps the incoming index instead of
        // re-matching from the still empty chips.
        this.optionsInitialized = true;
        // With a valid index the variant's values are copied into the chips. Example: index 2
        // whose options are Red and M gives selectedOptions ["Red", "M"], so those two chips are
        // highlighted.
        if ((this.selectedIndex != -1) && (this.product.getVariants() != null) &&
                (this.product.getVariants().size() > this.selectedIndex)) {
            this.variant = this.product.getVariants().get(
                    this.selectedIndex);
            loadSelectedOptions();
        }
    }

    private void refreshViews() {
        // Order matters: bindButtons sets stock state from the incoming index before
        // refreshOptions may re-match the variant and rebind prices and info.
        setupImagePager();
        toggleSizeChart();
        bindTitle();
        bindButtons();
        refreshOptions();
        setupPlaceholder();
        bindDeliveryInfo();
        bindDescription();
        bindProductInfo();

    }

    private void toggleSizeChart() {

        try {
            // An empty size chart hides both the label and its divider line together.
            if (TextUtils.isEmpty(product.getSizeChart())) {
                sizeChartView.setVisibility(View.GONE);
                sizeChartLine.setVisibility(View.GONE);
            } else {
                sizeChartView.setVisibility(View.VISIBLE);
                sizeChartLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e1) {
            new ErrorReportTask(this, e1,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass()
                    .getSimpleName()).execute();
        }

    }

    private void bindProductInfo() {
        TextView productCode = (TextView) this.findViewById(R.id.txt_product_code);
        TextView soldByView = (TextView) this.findViewById(R.id.txt_product_sold_by);
        TextView suppliedByView = (TextView) this.findViewById(R.id.txt_supplied_by);
        TextView taxView = (TextView) this.findViewById(R.id.txt_tax);
        TextView phoneNumber = (TextView) this.findViewById(R.id.txt_phone_number);
        // The selected variant's SKU is preferred; with no variant or an empty SKU the
        // product-level code is shown instead.
        if ((this.variant != null) && (!TextUtils.isEmpty(this.variant.getSku()))) {
            productCode.setText(getString(R.string.product_code) + " " +
                    this.variant.getSku());
        } else {
            productCode.setText(getString(R.string.product_code) + " " +
                    this.product.getProductCode());
        }
        // The sold-by row is hidden, not blanked, when there is no seller text.
        if (!TextUtils.isEmpty(this.product.getSoldBy())) {
            soldByView.setText(getString(R.string.product_sold_by) + " " +
                    this.product.getSoldBy());
        } else {
            soldByView.setVisibility(View.GONE);
        }
        // Supplied-by and tax rows are always hidden.
        suppliedByView.setVisibility(View.GONE);
        taxView.setVisibility(View.GONE);
    }

    private void bindDescription() {
        RelativeLayout descriptionLayout =
                (RelativeLayout) this.findViewById(R.id.layout_description);
        WebView descriptionView =
                (WebView) this.findViewById(R.id.txt_description_value);

        String descriptionContent = this.product.getDescription();
        // The literal text "null", in any case, is treated the same as an empty description.
        if ((TextUtils.isEmpty(descriptionContent)) || (descriptionContent.equalsIgnoreCase(
                "null"))) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            // Turns escaped quotes into plain ones and strips the two-character sequence
            // backslash-n, not real newlines.
            descriptionContent = descriptionContent.replace("\\\"",
                    "\"");
            descriptionContent = descriptionContent.replace("\\n", "");

            // Appended CSS forces any table in the description to the full WebView width.
            descriptionContent = descriptionContent + "<style>table{width:100%!important;}</style>";

            // Scripts are off and DOM storage on; with a null base URL the page loads as
            // about:blank, so relative links in the HTML have no site to resolve against.
            descriptionView.getSettings().setJavaScriptEnabled(false);
            descriptionView.getSettings().setDomStorageEnabled(true);
            descriptionView.loadDataWithBaseURL(null, descriptionContent,
                    "text/html", "UTF-8", null);
            descriptionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindDeliveryInfo() {
        TextView optionFor = (TextView) this.findViewById(R.id.txt_option_for_pin);
        TextView deliverTime =
                (TextView) this.findViewById(R.id.txt_deilivery_time);
    }

    private void bindTitle() {
        TextView titleView = (TextView) this.findViewById(R.id.txt_product_title);
        // Same HTML handling as the action bar title in populateProduct.
        if (!TextUtils.isEmpty(this.product.getTitle())) {
            titleView.setText(Html.fromHtml(this.product.getTitle()));
        } else {
            titleView.setText("");
        }
    }

    private void bindPrices() {

        // The variant is re-derived from selectedIndex on every call, so prices always follow the
        // latest match and are hidden when there is none.
        if ((this.selectedIndex != -1) && (this.product.getVariants() != null) &&
                (this.product.getVariants().size() > this.selectedIndex)) {
            this.variant =
                    this.product.getVariants().get(this.selectedIndex);
        } else {
            this.variant = null;
        }
        if (this.variant != null) {
            float mrp = this.variant.getMrp();
            float discounted = this.variant.getPrice();

            // The float is turned into text before formatting. Example: 499.0F is passed as
            // "499.0".
            this.discountedPriceView.setText(this.priceFormatter.formatCurrency(String
                    .valueOf(discounted)));
            this.discountedPriceView.setVisibility(View.VISIBLE);

            float discountPercent = this.variant.getDiscountPercent();

            // The list price is shown only when positive; zero or negative hides it.
            if (mrp > 0.0F) {
                this.mrpView.setText(this.priceFormatter.formatCurrency(String.valueOf(mrp)));
                this.mrpView.setVisibility(View.VISIBLE);
            } else {
                this.mrpView.setVisibility(View.GONE);
            }

            if (discountPercent > 0.0F) {
                // "#.##" keeps at most two decimals and drops trailing zeros: 33.333 shows "33.33%
                // off" and 20.0 shows "20% off".
                String formatedPercent = new DecimalFormat("#.##").format(Float.valueOf(discountPercent));
                this.discountPercentView.setVisibility(View.VISIBLE);
                this.discountPercentView.setText(formatedPercent + "% off");
            } else {
                // With no discount the list price is hidden too, even when positive, leaving only
                // the selling price.
                this.mrpView.setVisibility(View.GONE);
                this.discountPercentView.setVisibility(View.GONE);
            }
            // A variant with shipping shows its charge when positive, otherwise a generic
            // shipping-applies text.
            if (variant.isShippingApplicable()) {
                shippingLayout.setVisibility(View.VISIBLE);
                if (variant.getShippingCharge() > 0) {

                    shippingChargeView.setText(priceFormatter.formatCurrency(String
                            .valueOf(variant.getShippingCharge())));
                } else {
                    shippingChargeView.setText(getResources().getString(R.string.shipping_applicable));
                }
            } else {
                shippingLayout.setVisibility(View.GONE);
            }
            // The more-info block and both divider lines are hidden while the config flag is off.
            if (!moreSection) {
                View descriptionLineView = findViewById(R.id.line_description);
                View moreDescriptionLineView = findViewById(R.id.line_more_description);
                descriptionLineView.setVisibility(View.GONE);
                moreDescriptionLineView.setVisibility(View.GONE);

                RelativeLayout layoutMoreInfo = ((RelativeLayout) findViewById(R.id.layout_more_info));
                layoutMoreInfo.setVisibility(View.GONE);
            }

            // This runs after the variant check, so the config flag wins: when off, the shipping
            // row stays hidden whatever the variant says.
            if (!shippingCharge) {
                shippingLayout.setVisibility(View.GONE);
            }

        } else {
            // With no variant every price and shipping view is hidden.
            this.shippingLayout.setVisibility(View.GONE);
            this.discountedPriceView.setVisibility(View.GONE);
            this.mrpView.setVisibility(View.GONE);
            this.discountPercentView.setVisibility(View.GONE);
        }
    }

    private void loadSelectedOptions() {
        try {
            if (this.variant != null) {
                // In a variant, each ProductOption's name holds the chosen value for that option
                // position.
                ArrayList<ProductOption> variantOptions = this.variant.getOptions();

                for (int index = 0; index < variantOptions.size(); index++) {
                    ProductOption variantOption = variantOptions.get(index);
                    String value = variantOption.getName();

                    // Variant options beyond the length of selectedOptions are skipped rather than
                    // written out of range.
                    if (this.selectedOptions.length <= index) {
                        continue;
                    }
                    this.selectedOptions[index] = value;
                }
            }
        } catch (Exception e1) {
            new ErrorReportTask(this, e1,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass()
                    .getSimpleName()).execute();
        }
    }

    private void bindButtons() {
        try {
            // Views are re-fetched on each call; top and bottom controls share one listener
            // instance each, so both bars behave the same.
            this.wishlistImage = (ImageView) this.findViewById(R.id.img_wishlist);
            this.wishlistImage.setOnClickListener(this.wishlistClickListener);

            this.bottomWishlistImage =
                    (ImageView) this.findViewById(R.id.img_bottom_wishlist);
            this.bottomWishlistImage.setOnClickListener(this.wishlistClickListener);

            this.addToCartButton = ((Button) this.findViewById(R.id.btn_add_to_cart));
            this.addToCartButton.setOnClickListener(this.cartClickListener);
            this.bottomAddToCartButton =
                    ((Button) this.findViewById(R.id.btn_bottom_add_to_cart));
            this.bottomAddToCartButton.setOnClickListener(this.cartClickListener);

            // Stock state is applied before the wishlist icon so the buttons reflect the current
            // variant.
            updateStockState();

            ((ImageView) findViewById(R.id.img_share))
                    .setOnClickListener(this.shareClickListener);
            ((ImageView) findViewById(R.id.img_bottom_share))
                    .setOnClickListener(this.shareClickListener);

            updateWishlistIcon();
        } catch (Exception e1) {
            new ErrorReportTask(this, e1,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass()
                    .getSimpleName()).execute();
        }
    }

    final void updateStockState() {
        // With no valid index this does nothing and the buttons keep their previous state.
        if ((this.selectedIndex != -1) && (this.product.getVariants() != null) &&
                (this.product.getVariants().size() > this.selectedIndex)) {
            this.variant =
                    this.product.getVariants().get(this.selectedIndex);

            // Tracked stock: a positive quantity is in stock. On the "zepo" platform a quantity of
            // -1 is also treated as in stock; any other non-positive value is out of stock.
            // Example: tracked, quantity 0, another platform gives out of stock.
            if (this.variant.isInventoryTracked()) {
                if (this.variant.getQuantity() > 0) {
                    setOutOfStock(false);
                } else if (AppSettings.instance.getPlatformName().equalsIgnoreCase("zepo")) {
                    if (this.variant.getQuantity() == -1) {
                        setOutOfStock(false);
                    } else {
                        setOutOfStock(true);
                    }
                } else {
                    setOutOfStock(true);
                }
            } else if (AppSettings.instance.getPlatformName().equalsIgnoreCase("zepo")) {
                if (this.variant.getQuantity() == -1) {
                    setOutOfStock(false);
                } else {
                    setOutOfStock(true);
                }
            } else {
                setOutOfStock(false);
            }
        }
    }

    /**
     * outOfStock true disables both add-to-cart buttons and greys them out. false enables them in
     * the theme colour. The top and bottom buttons are always kept in the same state.
     */
    public void setOutOfStock(boolean flag) {
        if (!flag) {
            this.bottomAddToCartButton.setEnabled(true);
            this.bottomAddToCartButton.setText(getResources().getString(R.string.addToCart));
            this.bottomAddToCartButton.setBackgroundColor(getResources().getColor(
                    R.color.title_background_color));
            this.bottomAddToCartButton.setTextColor(getResources().getColor(R.color.white_color));

            this.addToCartButton.setEnabled(true);
            this.addToCartButton.setText(getResources().getString(R.string.addToCart));
            this.addToCartButton.setBackgroundColor(getResources().getColor(
                    R.color.title_background_color));
            this.addToCartButton.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            this.bottomAddToCartButton.setEnabled(false);
            this.bottomAddToCartButton.setText(getResources().getString(R.string.outOfStock));
            this.bottomAddToCartButton.setTextColor(getResources().getColor(
                    R.color.text_new_gray_color));

            this.bottomAddToCartButton.setBackgroundColor(getResources().getColor(
                    R.color.divider_gray_color));

            this.addToCartButton.setEnabled(false);
            this.addToCartButton.setText(getResources().getString(R.string.outOfStock));

            this.addToCartButton.setTextColor(getResources().getColor(R.color.text_new_gray_color));

            this.addToCartButton.setBackgroundColor(getResources().getColor(
                    R.color.divider_gray_color));
        }
    }

    private void updateWishlistIcon() {
        // -1 means the product is not in the wishlist.
        int position = this.dataManager.getWishlistIndex(this.product);

        Bitmap icon = null;
        if (position != -1) {
            this.inWishlist = true;
            icon = this.likeIconHover;

            // In the wishlist, the hover heart goes on both buttons and on wishIconView; otherwise
            // both buttons show the plain heart and wishIconView is cleared.
            this.wishIconView.setImageBitmap(icon);
        } else {
            this.inWishlist = false;
            icon = this.likeIcon;
            this.wishIconView.setImageBitmap(null);
        }

        this.wishlistImage.setImageBitmap(icon);
        this.bottomWishlistImage.setImageBitmap(icon);
    }

    public void sendRequest(int action, Bundle data) {
        // Action codes used in this class: 6 with a product for details, 9 with a cart item, 32
        // for config.
        sendServiceMessage(action, data, this.replyMessenger);
    }

    void handleConfig(Message message) {
        try {
            Bundle data = message.getData();
            // The reply is a JSON string under the config key. getBoolean throws when either key
            // is missing or not a boolean, so the catch reports it and populateProduct and
            // refreshViews are skipped.
            String responseJson = data.getString(getString(R.string.config));
            JSONObject jsonObj = new JSONObject(responseJson);
            // Boolean.valueOf(...).booleanValue() yields the same primitive that getBoolean
            // returned.
            shippingCharge =
                    Boolean.valueOf(jsonObj.getBoolean(getString(R.string.shipping_charge))).booleanValue();
            moreSection =
                    Boolean.valueOf(jsonObj.getBoolean(getString(R.string.is_more_section))).booleanValue();
            populateProduct();
            refreshViews();
        } catch (Exception e1) {
            new ErrorReportTask(this, e1,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass()
                    .getSimpleName()).execute();
        }
    }

    void handleWishlistResult(Message msg) {
        try {
            // The dialog is dismissed whatever the outcome; only a true status re-reads the
            // wishlist.
            this.progressDialog.dismiss();

            Bundle data = msg.getData();
            boolean status = data.getBoolean("REQUEST_STATUS");
            if (status) {
                updateWishlistIcon();
            }
        } catch (Exception e1) {
            new ErrorReportTask(this, e1,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass()
                    .getSimpleName()).execute();
        }
    }

    void handleAddToCartResult(Message msg) {
        try {
            this.progressDialog.dismiss();

            Bundle data = msg.getData();
            boolean status = data.getBoolean("REQUEST_STATUS");

            // A toast is shown only when the reply is tagged with the add string and carries a
            // message under that key; the cart badge refreshes in every case.
            if ((data.containsKey("TAG")) &&
                    (data.getString("TAG").equalsIgnoreCase(
                            getString(R.string.add))) &&
                    (data.containsKey(getString(R.string.add)))) {
                String result = data.getString(getString(R.string.add));
                showToast(result);

                if (result.contains(this.appContext.getString(R.string.no_quantity))) {
                }
            }

            refreshCartCount();
        } catch (Exception e1) {
            new ErrorReportTask(this, e1,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass()
                    .getSimpleName()).execute();
        }
    }

    final void handleProductResponse(Message msg) {
        try {
            this.progressDialog.dismiss();

            Bundle data = msg.getData();
            boolean status = data.getBoolean("REQUEST_STATUS");
            if (status) {
                // The fetched product replaces the one from the intent before the views are
                // rebuilt; handleConfig also rebuilds them, from whatever product is held at that
                // time.
                this.product = ((Product) data.getSerializable(getString(
                        R.string.list)));
                populateProduct();
                refreshViews();
            } else {
                // A failed fetch offers a retry dialog instead of binding anything.
                showFetchError();
            }

            // Any message under "TAG" is shown as a toast, on success or failure.
            if (data.containsKey("TAG")) {
                showToast(data.getString("TAG"));
            }
        } catch (Exception e1) {
            new ErrorReportTask(this, e1,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass()
                    .getSimpleName()).execute();
        }
    }

    final void refreshOptions() {
        ArrayList<ProductOption> optionList = this.options;
        // With dependent options each later option is narrowed to the values still reachable from
        // the earlier selections.
        if (AppSettings.instance.hasDependentOptions()) {
            optionList = buildOptionList();
        }

        boolean optionsLoaded = true;

        // A product whose only option carries the default title text has no real choices, so no
        // chips are drawn.
        if ((optionList != null) && (optionList.size() == 1) &&
                (optionList.get(0)).getName().equalsIgnoreCase(
                        getResources().getString(R.string.default_title))) {
            optionsLoaded = false;
        }

        if ((!optionsLoaded) || (optionList == null) || (optionList.size() <= 0)) {
            // The default-only case still matches the variant and binds prices; a null or empty
            // list just hides the options area.
            if (!optionsLoaded) {
                // On the first pass after populateProduct the incoming index is kept; every later
                // pass recomputes it.
                if (!this.optionsInitialized) {
                    findMatchingVariant();
                }
                this.optionsInitialized = false;
                bindPrices();
            }
            this.optionsLayout.removeAllViews();
            this.optionsLayout.setVisibility(View.GONE);
            return;
        }

        this.optionsLayout.removeAllViews();
        this.optionsLayout.setVisibility(View.VISIBLE);

        LayoutInflater inflater =
                (LayoutInflater) this.appContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int optionIndex = 0; optionIndex < optionList.size(); optionIndex++) {
            ProductOption option = optionList
                    .get(optionIndex);
            ArrayList<String> values = option.getValues();

            // Options with no values are skipped, but optionIndex still advances, keeping rows
            // aligned with selectedOptions.
            if (option.getValues().size() <= 0) {
                continue;
            }
            View layoutView = inflater.inflate(R.layout.product_options_container, null);

            FlowLayout optionDataContainer =
                    (FlowLayout) layoutView
                            .findViewById(R.id.action_product_details_option_1_FlowLayout);

            TextView leadText =
                    (TextView) layoutView
                            .findViewById(R.id.action_product_details_option_1_TextView);
            // Example: an option named Size gets the label "Select Size".
            leadText.setText("Select " + option.getName());

            // Rows are indexed by position in optionList, which buildOptionList keeps the same
            // length and order as selectedOptions.
            String selectedValue = this.selectedOptions[optionIndex];
            int valueIndex = 0;
            while (valueIndex < values.size()) {
                View valueView = inflater.inflate(R.layout.product_options_layout, null);

                TextView valueTextView =
                        (TextView) valueView
                                .findViewById(R.id.product_options_textView);
                String value = values.get(valueIndex);

                // Case-sensitive exact match: only the chosen value's chip gets the bordered
                // background and highlight colour.
                if (value.equals(selectedValue)) {
                    valueView.setBackground(getResources().getDrawable(
                            R.drawable.selected_rectangle_border));

                    valueTextView.setTextColor(this.highlightColor);
                }

                valueTextView.setText(value);

                FlowLayoutParams params =
                        new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                // Right and top margins space the chips apart as the flow layout wraps them.
                params.rightMargin =
                        ((int) getResources().getDimension(R.dimen.top_margin_10));
                params.topMargin =
                        ((int) getResources().getDimension(R.dimen.top_margin_10));

                valueView.setLayoutParams(params);

                // The chip's value is stored as its tag, and the listener receives the option's
                // row position.
                valueView.setTag(value);
                valueView.setOnClickListener(new VariantOptionClickListener(
                        this, optionIndex));

                optionDataContainer.addView(valueView);

                valueIndex++;
            }

            this.optionsLayout.addView(layoutView);
        }

        // Once every chip row is built, the variant is re-matched (except on the first pass) and
        // prices and info are rebound.
        if (!this.optionsInitialized) {
            findMatchingVariant();
        }
        this.optionsInitialized = false;

        bindPrices();

        bindProductInfo();
    }

    private void showFetchError() {
        // Try Again goes to ProductLoadDialogListener and Close to ExitDialogOkListener.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(
                R.string.product_fetch_fail)).setPositiveButton("Try Again", new ProductLoadDialogListener(
                this)).setNegativeButton("Close", new ExitDialogOkListener(
                this));
        builder.create().show();
    }

    // Keeps the first option and narrows each later option to the values offered
    // by variants that match the first selection and the previous selection.
    private ArrayList<ProductOption> buildOptionList() {
        ArrayList<ProductOption> optionList = new ArrayList();
        try {
            // Without a first selection nothing can be narrowed, so the full option list is
            // returned unchanged.
            if ((this.selectedOptions == null) || (this.selectedOptions.length <= 0) ||
                    (TextUtils.isEmpty(this.selectedOptions[0]))) {
                return this.options;
            }
            // With no variants an empty list comes back, which makes refreshOptions hide the
            // options area.
            if ((this.product.getVariants() == null) || (this.product.getVariants().size() <= 0)) {
                return optionList;
            }

            String groupSelectedValue = this.selectedOptions[0];

            // The first option is always kept whole so the user can change it.
            optionList.add(this.options.get(0));

            ArrayList<Variant> allVariants = this.product.getVariants();
            ArrayList<Variant> filteredVariants = new ArrayList();

            // Only variants whose first option value equals the first selection, ignoring case,
            // are kept.
            for (int index = 0; index < allVariants.size(); index++) {
                Variant variant1 = allVariants
                        .get(index);
                ArrayList<ProductOption> options = variant1.getOptions();

                if ((options.size() <= 0) || (!groupSelectedValue
                        .equalsIgnoreCase(
                                options.get(0).getName())))
                    continue;
                filteredVariants.add(allVariants.get(index));
            }

            // Starts empty so option 1 is filtered by the first selection alone; from option 2 on,
            // a variant must also match the user's choice for the option just before. Example:
            // variants Red/S/Cotton, Red/M/Silk and Blue/S/Wool with selections ["Red","M",""]
            // give option 1 values [S, M] and option 2 values [Silk].
            String previousValue = "";
            for (int i = 1; i < this.selectedOptions.length; i++) {
                ProductOption filteredOption = new ProductOption();
                ProductOption originalOption = this.options
                        .get(i);

                ArrayList<String> values = new ArrayList();
                filteredOption.setName(originalOption.getName());
                filteredOption.setId(originalOption.getId());
                filteredOption.setProductId(originalOption.getProductId());
                filteredOption.setPosition(originalOption.getPosition());
                filteredOption.setDisplayType(originalOption.getDisplayType());

                for (int index = 0; index < filteredVariants.size(); index++) {
                    Variant variant1 = filteredVariants
                            .get(index);
                    ArrayList<ProductOption> options = variant1.getOptions();

                    // Variants with too few options to have a value at position i are skipped.
                    if (options.size() <= i) {
                        continue;
                    }
                    String currentValue = options.get(i).getName();
                    String previousOptionValue = options.get(i - 1).getName();

                    if ((!TextUtils.isEmpty(previousValue)) && (!previousValue.equalsIgnoreCase(previousOptionValue))) {
                        continue;
                    }
                    // Duplicates are dropped, keeping values in first-seen variant order.
                    if (values.contains(currentValue)) {
                        continue;
                    }
                    values.add(currentValue);
                }

                filteredOption.setValues(values);

                optionList.add(filteredOption);

                // Updated after the values are collected, so the option at i+1 is filtered by this
                // option's selection.
                previousValue = this.selectedOptions[i];
            }
        } catch (Exception e) {
            // On any exception the unfiltered options are shown instead.
            optionList = this.options;
            new ErrorReportTask(this, e,
                    getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass()
                    .getSimpleName()).execute();
        }
        return optionList;
    }

    // Points selectedIndex at the variant whose option values equal the selections.
    // Returns the first unselected option index when no variant matches, else -1.
    final int findMatchingVariant() {
        // Cleared first so a failed match never leaves an earlier variant selected. The match
        // needs the selections only, whether or not dependent options are on.
        this.selectedIndex = -1;
        if (this.selectedOptions != null) {
            // The key joins the selected values in order with no separator, e.g. ["Red","M"]
            // becomes "RedM", and is compared ignoring case with each variant's option names
            // joined the same way.
            String selectedCombinationKey = "";
            for (int optionIndex = 0; optionIndex < this.selectedOptions.length; optionIndex++) {
                // At the first unchosen slot, the key built so far is tried against every variant;
                // only a variant whose joined names equal that prefix matches. If none does, this
                // slot's index is returned.
                if (TextUtils.isEmpty(this.selectedOptions[optionIndex])) {
                    ArrayList<Variant> variants = this.product.getVariants();
                    for (int i = 0; i < variants.size(); i++) {
                        Variant variant = variants.get(i);
                        ArrayList<ProductOption> variantOptions = variant.getOptions();

                        String variantCombinationKey = "";
                        for (int j = 0; j < variantOptions.size(); j++) {
                            variantCombinationKey = variantCombinationKey + variantOptions.get(j)
                                    .getName();
                        }

                        if (selectedCombinationKey.equalsIgnoreCase(variantCombinationKey)) {
                            this.selectedIndex = i;
                            return -1;
                        }
                    }

                    return optionIndex;
                }
                selectedCombinationKey = selectedCombinationKey + this.selectedOptions[optionIndex];
            }

            // Every slot is chosen, so the first variant with an equal key wins; if none matches,
            // selectedIndex stays -1.
            ArrayList<Variant> variants = this.product.getVariants();
            for (int i = 0; i < variants.size(); i++) {
                Variant variant = variants.get(i);
                ArrayList<ProductOption> variantOptions = variant.getOptions();

                String variantCombinationKey = "";
                for (int j = 0; j < variantOptions.size(); j++) {
                    variantCombinationKey = variantCombinationKey + variantOptions.get(j).getName();
                }

                if (selectedCombinationKey.equalsIgnoreCase(variantCombinationKey)) {
                    this.selectedIndex = i;
                    break;
                }
            }
        }

        return -1;
    }

    private void setupPlaceholder() {
    }

    private void setupImagePager() {
        // A fresh adapter is built on each refresh.
        this.imagePagerAdapter = new ProductImagePagerAdapter(this,
                this);
        this.productImagePager.setAdapter(this.imagePagerAdapter);

        // Bound after the adapter is set, since CirclePageIndicator rejects a pager that has no
        // adapter.
        this.pageIndicator.setViewPager(this.productImagePager);
    }

    void addToCart(final int quantity) {
        String message = "";
        // Builds one "\nName : Value" line per variant option, pairing the product's option names
        // by position. Example: "\nSize : M\nColor : Red".
        if ((this.product.getVariants() != null) && (this.product.getVariants().size() > 0)) {
            Variant variantItem = this.product.getVariants()
                    .get(this.selectedIndex);

            ArrayList<ProductOption> options = this.product.getOptions();

            ArrayList<ProductOption> selectedOptionsList = variantItem.getOptions();
            for (int i = 0; i < selectedOptionsList.size(); i++) {
                message =
                        message + "\n" + options.get(i).getName() + " : " + selectedOptionsList
                                .get(i).getName();
            }
        }

        // When the summary contains the default title text, the item is added at once; otherwise a
        // dialog lists the choices, Confirm calls AddToCartDialogListener with the same quantity
        // and Change cancels.
        if (message.contains(getResources().getString(R.string.default_title))) {
            this.progressDialog.setTitle(getResources().getString(R.string.adding_to_cart));
            this.progressDialog.setMessage(getResources().getString(R.string.please_wait_msg));
            this.progressDialog.show();

            CartItem cartItem = new CartItem();
            cartItem.setProduct(this.product);
            cartItem.setQuantity(quantity);
            // Both the variant's index and its id go into the cart item, sent with action 9 and
            // tagged with the add string that handleAddToCartResult checks for.
            cartItem.setVariantIndex(this.selectedIndex);
            cartItem.setVariantId(this.variant.getId());

            Bundle data = new Bundle();
            data.putString("TAG", getString(R.string.add));
            data.putSerializable(getString(R.string.cart_item),
                    cartItem);

            sendRequest(9, data);
        } else {
            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
            confirmDialog
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.add_to_cart_alert_msg) + " " + message)
                    .setPositiveButton("Confirm",
                            new AddToCartDialogListener(this, quantity))
                    .setNegativeButton(
                            "Change",
                            new DialogCancelListener(this));

            confirmDialog.create().show();
        }
    }

    final void showDeliveryDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        EditText editText = new EditText(this);

        // The entry field accepts digits only.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        alertDialog.setMessage(getString(R.string.check_deliver_options));

        alertDialog.setTitle(getString(R.string.delivery));

        alertDialog.setView(editText);

        // The save and cancel listeners are given only this activity.
        alertDialog.setPositiveButton(getString(R.string.save),
                new DeliveryDialogSaveListener(this));

        alertDialog.setNegativeButton(getString(R.string.cancel_btn),
                new DeliveryDialogCancelListener(this));

        alertDialog.show();
    }
}
