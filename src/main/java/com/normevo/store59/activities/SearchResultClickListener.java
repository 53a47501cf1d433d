/*
 * Handles a tap on a child row of the search results list by dispatching on the child's category
 * type. A category opens ProductActivity after logging an analytics event. A product opens
 * ProductDetailsActivity with a record built by the activity's dispatcher. A webview entry opens
 * MainActivityContainer with a JSON description of the page. Each branch reports its own failures
 * through ErrorReportTask, and an outer catch reports anything else.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.normevo.store59.R;

import org.json.JSONObject;

import plobalapps.android.baselib.model.CategoryModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class SearchResultClickListener implements
		ExpandableListView.OnChildClickListener {

	final SearchProductActivity activity;

	SearchResultClickListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View child, int groupPosition, int childPosition, long resid) {

		try {
			// A group whose children are null or empty does nothing, so the tap only returns
			// false.
			if (activity.categories.get(groupPosition).getChildren() != null
					&& activity.categories.get(groupPosition).getChildren().size() > 0) {

				CategoryModel newCategoryModel = activity.categories
						.get(groupPosition).getChildren().get(childPosition);
				// A null child entry shows the no-products toast instead of navigating.
				if (newCategoryModel != null) {
					// Types are compared case-insensitively with string resources. A type matching
					// none of the three branches does nothing.
					if (newCategoryModel.getType().equalsIgnoreCase(
							activity.getString(R.string.category))) {
						try {
							// Analytics failures are ignored so they never block navigation. The label reads
							// "cId_<categoryId>_sId_<id>".
							activity.appConfig.trackEvent(
									activity.getString(R.string.category_productlist),
									activity.getString(R.string.action_subcategory_click),
									"cId_" + newCategoryModel.getCategoryId()
											+ "_sId_" + newCategoryModel.getId(),
									1);

						} catch ( Exception e ) {

						}
						Intent intent = new Intent(activity,
								ProductActivity.class);
						intent.putExtra("ID", newCategoryModel.getId());
						intent.putExtra(activity.getString(R.string.title),
								newCategoryModel.getTitle());
						// The title travels as its own extra, so it is blanked in the model for
						// the send and restored only after startActivity.
						String title = newCategoryModel.getTitle();
						newCategoryModel.setTitle("");
						intent.putExtra(
								activity
										.getString(R.string.categorymodel),
								newCategoryModel);
						activity.startActivity(intent);
						// The intent is sent, so the listed model gets its title back for the row
						// and for a later tap.
						newCategoryModel.setTitle(title);
						activity.overridePendingTransition(
								R.anim.shopify_right_in,
								R.anim.shopify_left_out);

					} else if (newCategoryModel.getType().equalsIgnoreCase(
							activity.getString(R.string.product))) {
						try {

							Intent productIntent = new Intent(activity,
									ProductDetailsActivity.class);
							// The product is carried in the TAG extra, and ID is sent as 0 on this
							// path.
							productIntent.putExtra("TAG",
									activity.dispatcher
											.fromRecord(newCategoryModel));
							productIntent.putExtra("ID", 0);
							activity.startActivity(productIntent);

						} catch ( Exception e ) {
							( new ErrorReportTask(activity,
									e,
									activity.getResources().getString(
											R.string.app_id), activity
											.getResources().getString(
													R.string.api_key),
									getClass().getSimpleName()) )
									.execute(new String[] {});
						}

					} else if (newCategoryModel.getType()
							.equalsIgnoreCase(
									activity.getString(R.string.webview))) {

						try {
							// A URL that is empty, or the literal text null in any case, opens
							// nothing.
							if (!TextUtils.isEmpty(newCategoryModel.getUrl())
									&& !newCategoryModel.getUrl()
											.equalsIgnoreCase("null")) {

								JSONObject sendData = new JSONObject();

								if (!TextUtils.isEmpty(newCategoryModel.getTitle())) {
									sendData.put("feature_name",
											newCategoryModel.getTitle());
								} else {
									// An empty title is sent as a single space.
									sendData.put("feature_name", " ");
								}

								// The final JSON holds feature_name, container_id 4, app_details
								// from dispatcher.buildAppInfo() and elements_json with
								// webview_url.
								sendData.put("container_id", "4");

								JSONObject appData = activity.dispatcher
										.buildAppInfo();
								sendData.put("app_details",
										appData);

								JSONObject webviewData = new JSONObject();
								webviewData.put("webview_url",
										newCategoryModel.getUrl());

								sendData.put("elements_json",
										webviewData);

								Intent webviewIntent = new Intent(
										activity,
										MainActivityContainer.class);
								webviewIntent.putExtra(
										"feature_details",
										sendData.toString());
								activity.startActivity(webviewIntent);
							}
						} catch ( Exception e ) {
							( new ErrorReportTask(activity,
									e,
									activity.getResources().getString(
											R.string.app_id), activity
											.getResources().getString(
													R.string.api_key),
									getClass().getSimpleName()) )
									.execute(new String[] {});

						}

					}
				} else {
					activity.showToast("No Products Avail For this Category");
				}

			}
		} catch ( Exception e ) {
            new ErrorReportTask(this.activity, e,this.activity.getResources().getString(R.string.app_id),
                    this.activity.getResources().getString(R.string.api_key), this.activity.getClass().getSimpleName()).execute(new String[0]);
		}
		// Always returns false, which tells the ExpandableListView that the click was not
		// consumed.
		return false;
	}

}
