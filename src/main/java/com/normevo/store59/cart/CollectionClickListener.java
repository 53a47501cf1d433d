/*
 * Routes a tap on a collection banner tile to a screen chosen by the banner's type. The tile's tag
 * holds its index into the fragment's collectionItems list. Category and sub-category banners open
 * ProductActivity, product banners open ProductDetailsActivity with a payload from the plugin
 * dispatcher, and webview banners open MainActivityContainer with a JSON feature description. Each
 * branch first sends a "banner-click" analytics event; a failure there is only printed, so
 * navigation still goes ahead.
 */
package com.normevo.store59.cart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.normevo.store59.R;
import com.normevo.store59.activities.MainActivityContainer;
import com.normevo.store59.activities.ProductActivity;
import com.normevo.store59.activities.ProductDetailsActivity;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.model.BannerModel;

class CollectionClickListener implements View.OnClickListener{

    /**
     * Read at click time rather than copied, so the listener always sees the fragment's current
     * collectionItems, tracker and dispatcher.
     */
    final ShopHomeFragment fragment;

    CollectionClickListener(ShopHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        // The tag is the integer set by populateCollections, e.g. tag 2 selects
        // collectionItems.get(2).
        int index = Integer.parseInt(view.getTag().toString());
        BannerModel entry;
        // An index of -1, or no loaded list, shows a "not available" toast instead of navigating.
        if(index == -1 || fragment.collectionItems == null)
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.product_not_available), Toast.LENGTH_SHORT).show();
        else{
            entry = fragment.collectionItems.get(index);
            // Types are matched case-insensitively against resource strings; a type that matches
            // none of the four branches makes the tap do nothing.
            if(entry.getType().equalsIgnoreCase(fragment.getString(R.string.category))){
                try{
                    // The event value is the banner id parsed as a long; a non-numeric id throws
                    // here, and the catch keeps that from blocking the screen change below.
                    fragment.analyticsTracker.sendEvent("banner-click", "category", fragment.collectionItems.get(index).getLink(),
                            Long.valueOf(fragment.collectionItems.get(index).getId()).longValue());
                }catch (Exception e){
                    e.printStackTrace();
                }
                Intent categoryActivityIntent = new Intent(view.getContext(), ProductActivity.class);
                categoryActivityIntent.putExtra("ID", fragment.collectionItems.get(index).getId());
                categoryActivityIntent.putExtra(fragment.getString(R.string.title), fragment.collectionItems.get(index).getTitle());
                categoryActivityIntent.putExtra(fragment.getString(R.string.categorymodel), entry.getCategoryModel());
                fragment.startActivity(categoryActivityIntent);
                // Called after startActivity so the slide-in and slide-out animations apply to
                // this transition.
                fragment.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
            }else if(entry.getType().equalsIgnoreCase(fragment.getString(R.string.sub_categories))){
                try{
                    // Same extras and target as the category branch; only the analytics label
                    // differs.
                    fragment.analyticsTracker.sendEvent("banner-click", fragment.getString(R.string.sub_categories), fragment.collectionItems.get(index).getLink(),
                            Long.valueOf(fragment.collectionItems.get(index).getId()).longValue());
                }catch (Exception e){
                    e.printStackTrace();
                }
                Intent subCategoryActivityIntent = new Intent(view.getContext(), ProductActivity.class);
                subCategoryActivityIntent.putExtra("ID", fragment.collectionItems.get(index).getId());
                subCategoryActivityIntent.putExtra(fragment.getString(R.string.title), fragment.collectionItems.get(index).getTitle());
                subCategoryActivityIntent.putExtra(fragment.getString(R.string.categorymodel), entry.getCategoryModel());
                fragment.startActivity(subCategoryActivityIntent);
                fragment.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
            }else if(entry.getType().equalsIgnoreCase(fragment.getString(R.string.product))){
                try{
                    fragment.analyticsTracker.sendEvent("banner-click", "Product Detail", fragment.collectionItems.get(index).getLink(),
                            Long.valueOf(fragment.collectionItems.get(index).getId()).longValue());
                }catch (Exception e){
                    e.printStackTrace();
                }

                try{
                    Intent pi = new Intent(fragment.context, ProductDetailsActivity.class);
                    // fromEntry turns the banner into the payload carried under "TAG", and "ID" is
                    // fixed at 0; any failure is sent to ErrorReportTask instead of crashing the
                    // tap.
                    pi.putExtra("TAG", fragment.pluginDispatcher.fromEntry(entry));
                    pi.putExtra("ID", 0);
                    fragment.startActivity(pi);
                }catch(Exception e){
                    new ErrorReportTask(fragment.context, e, fragment.getResources().getString(R.string.app_id), fragment.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
                }
            }else if(entry.getType().equalsIgnoreCase(fragment.getString(R.string.webview))){
                try{
                    // A link that is null, empty or the literal text "null" leaves the tap without
                    // any effect.
                    if(!TextUtils.isEmpty(entry.getLink()) && !entry.getLink().equalsIgnoreCase("null")){
                        try{
                            fragment.analyticsTracker.sendEvent("banner-click", "webview", fragment.collectionItems.get(index).getLink(),
                                    Long.valueOf(fragment.collectionItems.get(index).getId()).longValue());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        JSONObject jsonObj = new JSONObject();
                        // feature_name falls back to a single space when the banner has no title.
                        if(!TextUtils.isEmpty(entry.getTitle())) jsonObj.put("feature_name", entry.getTitle());
                        else jsonObj.put("feature_name", " ");
                        jsonObj.put("container_id", "4");
                        jsonObj.put("app_details", fragment.pluginDispatcher.buildAppInfo());

                        JSONObject elementDetailsJSOn = new JSONObject();
                        elementDetailsJSOn.put("webview_url", entry.getLink());

                        jsonObj.put("elements_json", elementDetailsJSOn);

                        Intent i = new Intent(fragment.context, MainActivityContainer.class);
                        // The whole description travels as one JSON string, with the URL nested as
                        // elements_json.webview_url.
                        i.putExtra("feature_details", jsonObj.toString());
                        fragment.startActivity(i);
                    }
                }catch(Exception e){
                    new ErrorReportTask(fragment.getActivity(), e, fragment.getResources().getString(R.string.app_id), fragment.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
                }
            }
        }
    }
}
