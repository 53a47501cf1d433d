/*
 * Builds the shop home screen: a two-column product grid whose header holds a banner pager,
 * collection tiles and a title, and whose footer shows paging progress and end text. Data arrives
 * asynchronously: sendRequest passes a request code and this fragment's Messenger to the host
 * ShopifyBaseActivity, and ShopHomeHandler routes each reply back to a handle method.
 * pendingRequests counts outstanding requests; the popular, collection and product handlers call
 * updateErrorState when it reaches zero to choose between content and the error view. productList
 * is static and grows page by page, with lastTag as the paging cursor and loading/productsEnd
 * gating further page requests.
 */
package com.normevo.store59.cart;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.normevo.store59.R;
import com.normevo.store59.activities.ShopifyBaseActivity;
import com.normevo.store59.core.PluginDispatcher;

import java.util.ArrayList;

import org.json.JSONObject;

import plobalapps.android.baselib.BaseFragment;
import plobalapps.android.baselib.customView.GridSpacingDecoration;
import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.model.BannerModel;
import plobalapps.android.baselib.model.ProductImage;
import plobalapps.android.baselib.model.Product;

public class ShopHomeFragment extends BaseFragment {
    
    /**
     * Static, so it is shared by every instance; the constructor resets it and handleProductList
     * appends each page to it.
     */
    public static ArrayList<Product> productList;
    
    private ViewPager viewPager;
    
    private CirclePageIndicator indicator;
    
    private BannerPagerAdapter bannerAdapter;
    
    ProductAdapter adapter;
    
    private TextView titleView;
    
    GridLayoutManager gridLayoutManager;
    
    private LinearLayout collectionsLayout;
    
    private RelativeLayout popularProductsView, endView;
    
    TextView endTextView;
    
    ProgressBar endProgress;
    
    private RecyclerView recyclerView;
    
    /**
     * Raised once per sendRequest that reaches the activity and lowered once per handled reply.
     */
    int pendingRequests = 0;
    
    /**
     * Paging cursor from the last product reply, sent with the next request; empty for the first
     * page.
     */
    String lastTag = "";
    
    /**
     * True while a product page request is in flight; ProductScrollListener will not send another
     * until handleProductList sets it false.
     */
    boolean loading = false;
    
    /**
     * Taken from the reply's "products_end"; once true, scrolling stops requesting pages and
     * onStart shows the end text.
     */
    boolean productsEnd = false;
    
    PluginDispatcher pluginDispatcher;
    
    DataManager dataStore;
    
    /**
     * Banner lists already passed through filterValidItems; collectionItems indexes are the tags
     * on the collection tiles.
     */
    ArrayList<BannerModel> collectionItems, popularItems;
    
    /**
     * Never changes from -1, so handleProductCount notifies index 0 or checks header at -1.
     */
    int lastPosition = -1;
    
    /**
     * One listener serves every tile and tells them apart by the view tag.
     */
    private final View.OnClickListener itemClickListener = new CollectionClickListener(this);
    
    /**
     * Sent with each request so replies reach ShopHomeHandler, which runs on the Looper of the
     * thread that constructed this fragment.
     */
    private final Messenger messenger = new Messenger(new ShopHomeHandler(this));
    
    TextView errorDescription;
    
    private Button retryButton;
    
    ProgressBar progressBar;
    
    View noMoreDivider, errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        View v = inflater.inflate(R.layout.home_screen_page, null);
        View headerView, footerView;
        
        footerView = inflater.inflate(R.layout.home_page_footer, recyclerView, false);
        endView = (RelativeLayout) footerView.findViewById(R.id.home_screen_collections_popular_product_end_view);
        endProgress = (ProgressBar) footerView.findViewById(R.id.home_screen_collections_popular_product_progress);
        endTextView = (TextView) footerView.findViewById(R.id.home_screen_collections_popular_product_ends_textview);
        noMoreDivider = footerView.findViewById(R.id.no_more_product_divider);
        recyclerView = (RecyclerView) v.findViewById(R.id.home_screen_collections_popular_product_gridview);
        recyclerView.addItemDecoration(new GridSpacingDecoration(context));
        // Two columns; the span lookup set below lets header and footer use both.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new ProductScrollListener(this));
        headerView = inflater.inflate(R.layout.home_page_header, recyclerView, false);
        
        // The adapter receives the header and footer views, so the pager, tiles and end text
        // scroll with the products.
        adapter = new ProductAdapter(this, headerView, footerView, context, true);
        recyclerView.setAdapter(adapter);
        titleView = (TextView) headerView.findViewById(R.id.home_screen_collections_popular_product_textview);
        viewPager = (ViewPager) headerView.findViewById(R.id.pager);
        // Pager, collections and indicator stay hidden until banner data arrives through
        // showPopularProducts or populateCollections.
        viewPager.setVisibility(View.GONE);
        collectionsLayout = (LinearLayout) headerView.findViewById(R.id.home_screen_collections_LinearLayout);
        collectionsLayout.setVisibility(View.GONE);
        popularProductsView = (RelativeLayout) headerView.findViewById(R.id.home_screen_popularproducts_view);
        bannerAdapter = new BannerPagerAdapter(this, getActivity());
        pluginDispatcher = PluginDispatcher.getInstance(context);
        dataStore = DataManager.getInstance(context);
        indicator = (CirclePageIndicator) headerView.findViewById(R.id.indicator);
        indicator.setVisibility(View.GONE);
        // The lookup reads adapter and gridLayoutManager, so both must be assigned before layout
        // asks for span sizes.
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
        indicator.setSnap(true);
        indicator.setFillColor(analyticsTracker.getAccentColor());
        indicator.setRadius(getResources().getDimension(R.dimen.top_margin_4));
        progressBar = (ProgressBar) v.findViewById(R.id.home_screen_progressBar);
        errorView = v.findViewById(R.id.error_HomeScreen);
        retryButton = (Button) v.findViewById(R.id.error_screen_retry_btn);
        errorDescription = (TextView) v.findViewById(R.id.error_screen_description);
        // Codes 11, 38 and 29 are requested only when online; each raises pendingRequests, and
        // ShopHomeHandler lowers it again for each reply.
        if(networkChecker.isConnected()){
            sendRequest(11, null);
            sendRequest(38, null);
            sendRequest(29, null);
        }
        else
            updateErrorState();
        // The first product page is requested whether or not the device is online; setting loading
        // first stops the scroll listener from sending a second one.
        if(!loading){
            loading = true;
            endTextView.setVisibility(View.GONE);
            noMoreDivider.setVisibility(View.GONE);
            requestProducts();
        }
        retryButton.setOnClickListener(new RetryClickListener(this));
        return v;
    }

    /**
     * Sends code 18 with lastTag and, when products exist, the last loaded product under the
     * product_list key, e.g. the item at index 19 after 20 products.
     */
    final void requestProducts(){
        try{
            Bundle bundle = new Bundle();
            bundle.putString("TAG", lastTag);
            if(productList != null && productList.size() > 0)
                bundle.putSerializable(getString(R.string.product_list), productList.get(productList.size() -1));
            sendRequest(18, bundle);
        }catch(Exception e){new ErrorReportTask(context, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();}
    }

    /**
     * Resetting the static list and cursor makes a new fragment start paging from the first page.
     */
    public ShopHomeFragment() {
        productList = new ArrayList<>();
        lastTag = "";
    }
    
    @Override
    public void onStart() {
        // Cached banners from DataManager are shown first; the network is asked only when a cached
        // list is empty and the device is online.
        collectionItems = filterValidItems(dataStore.getCollectionBanners());
        popularItems = filterValidItems(dataStore.getPopularBanners());
        if (collectionItems != null && collectionItems.size() != 0) {
            progressBar.setVisibility(View.GONE);
            populateCollections(collectionItems);
        } else if (networkChecker.isConnected()) sendRequest(3, null);
        if (popularItems != null && popularItems.size() != 0) showPopularProducts();
        else if (networkChecker.isConnected()) sendRequest(2, null);
        if (productList == null || productList.size() <= 0) {
        } else {
            if(errorView.getVisibility() == View.VISIBLE) errorView.setVisibility(View.GONE);
            // popularProductsView is revealed only when the grid was fully hidden, before the grid
            // itself is shown.
            if(recyclerView.getVisibility() == View.GONE) popularProductsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            if (progressBar.getVisibility() == View.VISIBLE) progressBar.setVisibility(View.GONE);
        }
        // Footer state is rebuilt from productsEnd so a returning user sees the same end marker.
        if(productsEnd){
            endTextView.setVisibility(View.VISIBLE);
            noMoreDivider.setVisibility(View.VISIBLE);
        }else{
            endTextView.setVisibility(View.GONE);
            noMoreDivider.setVisibility(View.GONE);
        }
        if (adapter != null) adapter.notifyDataSetChanged();
        super.onStart();
    }
    
    /**
     * Reveals the grid and banner pager; setViewPager comes after setAdapter because
     * CirclePageIndicator needs a pager that already has an adapter.
     */
    private void showPopularProducts() {
        recyclerView.setVisibility(View.VISIBLE);
        popularProductsView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(bannerAdapter);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(viewPager);
    }
    
    /**
     * populating the collections layout
     */
    private void populateCollections(ArrayList<BannerModel> banners) {
        // Tiles cycle through these four colors by index; colorIndex is computed but never
        // applied.
        int[] colors = {getResources().getColor(R.color.home_green_color), getResources().getColor(R.color.home_blue_color), getResources().getColor(R.color.home_red_color),
                getResources().getColor(R.color.home_yellow_color)};
        // Both callers pass collectionItems, so each tile's tag i indexes the same list
        // CollectionClickListener reads.
        if (banners != null && banners.size() > 0) {
            collectionsLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            popularProductsView.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls from onStart and handleCollectionResult from
            // stacking duplicate tiles.
            collectionsLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View collectionItem;
            int width = getResources().getDisplayMetrics().widthPixels;
            com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.with(getContext());
            for (int i = 0; i < banners.size(); i++) {
                BannerModel banner = banners.get(i);
                ProductImage thumb = banner.getImage();
                // Banners without an image or URL are skipped, but i still counts them, so tags
                // stay equal to list positions.
                if (thumb == null) continue;
                String imageUrl = thumb.getUrl();
                int colorIndex = i % colors.length;
                if (!TextUtils.isEmpty(imageUrl)) {
                    // adding collection items
                    collectionItem = inflater.inflate(R.layout.home_page_collection_image_layout, null);
                    ImageView image = (ImageView) collectionItem.findViewById(R.id.popular_offer_1);
                    RelativeLayout layout = (RelativeLayout) collectionItem.findViewById(R.id.home_page_collection_image_layout);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.home_page_item_height));
                    layout.setLayoutParams(layoutParams);
                    collectionItem.setTag(i);
                    // Loaded at screen width by item height with center crop; on failure
                    // ImageLoadCallback retries once with a different scaling.
                    picasso.load(imageUrl).resize(width, (int) getResources().getDimension(R.dimen.home_page_item_height)).centerCrop()
                            .into(image, new ImageLoadCallback(this, picasso, imageUrl, width, image));
                    collectionItem.setOnClickListener(itemClickListener);
                    collectionsLayout.addView(collectionItem);
                }
            }
        } else {
            collectionsLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onPause() {
        progressBar.setVisibility(View.GONE);
        super.onPause();
    }
    
    /**
     * Reply to code 10: on success, if position 0 has view type 0, position lastPosition + 1 is
     * refreshed; the count drops either way but the error state is not rechecked here.
     */
    void handleProductCount(Message msg){
        try{
            if(msg.getData().getBoolean("REQUEST_STATUS")){
                if(adapter != null){
                    if(adapter.getItemViewType(0) == 0)
                        adapter.notifyItemChanged(lastPosition + 1);
                    else adapter.isHeader(lastPosition);
                }
            }
            pendingRequests--;
        }catch(Exception e){
            e.printStackTrace();
            new ErrorReportTask(context, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
    
    /**
     * Reply to code 29: the config JSON string's flag chooses between the fixed title "Our
     * Products" when false and the config message when true.
     */
    void handleConfig(Message msg){
        Bundle bundle;
        boolean product_list_title;
        String config, message;
        JSONObject json;
        try{
            if(!isAdded()) return;
            bundle = msg.getData();
            if(bundle.getBoolean("REQUEST_STATUS")){
                config = bundle.getString(getString(R.string.config));
                json = new JSONObject(config);
                product_list_title = json.getBoolean(getString(R.string.product_list_title));
                message = json.getString(getString(R.string.message));
                if(!product_list_title) titleView.setText("Our Products");
                else titleView.setText(message);
            }
            pendingRequests--;
        }catch(Exception e){
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Restores the pager to the page the indicator last recorded.
        viewPager.setCurrentItem(indicator.mCurrentPage);
    }
    
    void handleProductList(Message msg){
        Bundle bundle;
        boolean status;
        ArrayList<Product> temp;
        try{
            bundle = msg.getData();
            status = bundle.getBoolean("REQUEST_STATUS");
            // Checked before any view is touched, since the reply can arrive after the fragment
            // has been detached.
            if(!isAdded()) return;
            // A title sent with the page overrides the one set by handleConfig.
            if(bundle.containsKey(getString(R.string.product_list_title))) titleView.setText(bundle.getString(getString(R.string.product_list_title)));
            if(status){
                // Three success cases follow: a non-empty page is appended, an empty page after
                // earlier pages marks the end, and an empty first page hides the grid only when
                // the end was reported.
                productsEnd = bundle.getBoolean("products_end");
                lastTag = bundle.getString("TAG");
                temp = (ArrayList<Product>) bundle.getSerializable(getResources().getString(R.string.product_list));
                if(temp != null && temp.size() > 0){
                    productList.addAll(temp);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    popularProductsView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    if(progressBar.getVisibility() == View.VISIBLE) progressBar.setVisibility(View.GONE);
                    
                }else if(productList != null && productList.size() >= 1){ 
                    // Earlier pages exist but this one is empty, so the footer switches from
                    // spinner to end-of-list text.
                    endTextView.setVisibility(View.VISIBLE);
                    noMoreDivider.setVisibility(View.VISIBLE);
                    endTextView.setText(getString(R.string.product_list_end));
                    endProgress.setVisibility(View.GONE);
                }else{
                    if(productsEnd){
                        recyclerView.setVisibility(View.GONE);
                        popularProductsView.setVisibility(View.GONE);
                        titleView.setVisibility(View.GONE);
                    }else{
                        recyclerView.setVisibility(View.VISIBLE);
                        popularProductsView.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.GONE);
            }else if(productList == null || productList.size() < 1){
                popularProductsView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                noMoreDivider.setVisibility(View.VISIBLE);
                if(bundle.containsKey(getString(R.string.status))){
                    if(bundle.getString(getString(R.string.status)).equalsIgnoreCase("no_api_call")){
                        endTextView.setVisibility(View.GONE);
                        productsEnd = true;
                    }else{
                        endTextView.setText(getString(R.string.popular_product_end_error));
                        endTextView.setVisibility(View.VISIBLE);
                    }
                }else{
                    endTextView.setText(getString(R.string.popular_product_end_error));
                    endTextView.setVisibility(View.VISIBLE);
                }
            }                     
            // Every reply that reaches this point lowers the count and clears loading, which lets
            // the scroll listener ask for the next page.
            pendingRequests--;
            if(pendingRequests == 0) updateErrorState();
            loading = false;
            endProgress.setVisibility(View.GONE);
        }catch(Exception e){new ErrorReportTask(context, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();}
    }
    
    /**
     * Reply to code 2: banners are reread from DataManager, not from the message, and an empty
     * filtered list is handled as a failure that hides the pager and indicator.
     */
    void handlePopularResult(Message msg) {
        boolean status = msg.getData().getBoolean("REQUEST_STATUS");
        try{
            if(!isAdded()) return;
            if(status){
                popularItems = filterValidItems(dataStore.getPopularBanners());
                if(popularItems.size() > 0) showPopularProducts();
                else status = false;
            }
            if(!status){
                indicator.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            }
            pendingRequests--;
            if(pendingRequests == 0) updateErrorState();
        }catch(Exception e){new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();}
    }
    
    /**
     * Keeps banners whose image URL is non-empty and not the text "null", e.g. [good, no image,
     * url "null"] yields [good]; returns a new list.
     */
    private ArrayList<BannerModel> filterValidItems(ArrayList<BannerModel> items) {
        BannerModel item;
        ProductImage thumb;
        String imageUrl;
        ArrayList<BannerModel> results = new ArrayList<BannerModel>();
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            thumb = item.getImage();
            if (thumb == null) continue;
            imageUrl = thumb.getUrl();
            if(!TextUtils.isEmpty(imageUrl) && !imageUrl.equalsIgnoreCase("null")) results.add(item);
        }
        return results;
    }
    
    /**
     * Reply to code 3: on success the cache is reread; on failure the current list is redrawn,
     * which hides the collections row when it is empty.
     */
    void handleCollectionResult(Message msg) {
        boolean status;
        try {
            if(!isAdded()) return;
            status = msg.getData().getBoolean("REQUEST_STATUS");
            if (status) {
                collectionItems = filterValidItems(dataStore.getCollectionBanners());
                progressBar.setVisibility(View.GONE);
                populateCollections(collectionItems);
            } else {
                populateCollections(collectionItems);
            }
            pendingRequests--;
            if(pendingRequests == 0) updateErrorState();
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    /**
     * Without an activity the request is dropped before counting, so pendingRequests counts only
     * requests actually sent; the host must be a ShopifyBaseActivity for the cast.
     */
    public void sendRequest(int reqCode, Bundle params) {
        if(getActivity() == null) return;
        pendingRequests++;
        ((ShopifyBaseActivity) getActivity()).sendServiceMessage(reqCode, params, messenger);
    }
    
    /**
     * Content wins if any of popular banners, products or collections is non-empty; otherwise the
     * error view shows, with the check-internet text only when offline.
     */
    private void updateErrorState() {
        if ((popularItems != null && popularItems.size() > 0)
                || (productList != null && productList.size() > 0)
                || (collectionItems != null && collectionItems.size() > 0)) {
            errorView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if(!networkChecker.isConnected()) errorDescription.setText(getResources().getString(R.string.check_internet));
            errorView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
