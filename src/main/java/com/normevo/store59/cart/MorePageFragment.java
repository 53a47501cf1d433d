/*
 * Builds the account and information page: fixed rows for FAQ, contact, orders, login/logout,
 * rating and sharing, plus two lists filled from service data. All data arrives asynchronously.
 * sendRequest posts a request code through the host activity together with this page's Messenger,
 * and MoreMessageHandler later hands the reply Bundle to the matching update method. onCreateView
 * must run first, since it creates the Messenger and finds every view those callbacks touch. The
 * loggedIn flag and shareText are the state this page shares with its click listeners.
 */
package com.normevo.store59.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.activities.ShopifyBaseActivity;
import com.normevo.store59.core.SelectionListener;

import org.json.JSONArray;
import org.json.JSONObject;

import plobalapps.android.baselib.BaseFragment;

/**
 * More Page fragment.
 */

public class MorePageFragment extends BaseFragment {
	/**
	 * Kept so updateLoginState can look up the login row long after creation.
	 */
	private View rootView;
	private ProgressBar moreProgressBar, infoProgressBar;
	private TextView profileTextView,showLoveTextView, infoTextView,
			moreTextView, logoutTextView;
	private RelativeLayout  contactUsLayout;
	private ImageView loginArrow;
	private LinearLayout moreLayout, infoLayout, showLoveLayout;

	private SelectionListener host;
	private LayoutInflater inflater;
	private SharedPreferences preferences;
	private Messenger messenger;
	/**
	 * Stays -1 until onCreateView reads the page_position argument.
	 */
	int pagePosition = -1;
	/**
	 * Share message read from the config reply in updateLoginState. ShareAppClickListener places
	 * it before the store link.
	 */
	String shareText;
	/**
	 * Last login state reported by the service. LoginToggleClickListener reads it to choose
	 * between the logout dialog and the login screen.
	 */
	boolean loggedIn = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The creator must supply arguments, or getArguments() is null and this line throws.
		pagePosition = getArguments().getInt("page_position");

		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.more_page, null);
		// The host activity must implement SelectionListener, or this cast throws.
		// handleLogoutResult later calls its onReset.
		host = (SelectionListener) hostActivity;
		 // A new Messenger is made for each view creation. Replies to requests sent with it reach
		 // this instance through MoreMessageHandler.
		 messenger = new Messenger(new MoreMessageHandler(this));
		infoProgressBar = (ProgressBar) rootView.findViewById(R.id.more_info_progressBar);
		infoTextView = (TextView) rootView.findViewById(R.id.txtview_info);
		moreLayout = (LinearLayout) rootView.findViewById(R.id.more_LinearLayout);
		moreProgressBar = (ProgressBar) rootView.findViewById(R.id.more_progressBar);
		moreTextView = (TextView) rootView.findViewById(R.id.txtview_more);

		showLoveLayout=(LinearLayout) rootView.findViewById(R.id.layout_show_yor_love);
		showLoveTextView=(TextView)rootView.findViewById(R.id.txtview_show_love);
		logoutTextView = (TextView) rootView.findViewById(R.id.txtview_logout);
		preferences = getActivity()
				.getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

		infoLayout = (LinearLayout) rootView.findViewById(R.id.more_info_LinearLayout);
		loginArrow = (ImageView) rootView.findViewById(R.id.imageView_loginarrow);
		// On first creation loggedIn is still false, so the arrow starts visible. On a recreated
		// view it reflects the last reply.
		if (loggedIn) {
			loginArrow.setVisibility(View.GONE);
		} else {
			loginArrow.setVisibility(View.VISIBLE);
		}
		((RelativeLayout) rootView.findViewById(R.id.layout_faq)).setOnClickListener(new FaqClickListener(this));
		contactUsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_contact_us);
		profileTextView=(TextView)rootView.findViewById(R.id.txtview_profile);
		contactUsLayout.setOnClickListener(new ContactUsClickListener(this));
		((RelativeLayout) rootView.findViewById(R.id.layout_manage_orders)).setOnClickListener(new MyOrdersClickListener(this));
		((RelativeLayout) rootView.findViewById(R.id.layout_logout)).setOnClickListener(new LoginToggleClickListener(this));
		((RelativeLayout) rootView.findViewById(R.id.layout_rate_us)).setOnClickListener(new RateAppClickListener(this));
		((RelativeLayout) rootView.findViewById(R.id.layout_share_app)).setOnClickListener(new ShareAppClickListener(this));
		// Initial loads: code 11 fills the info list and code 38 fills the more list. Code 34,
		// sent with this page's tag, decides which optional sections are shown.
		sendRequest(11, null);
		sendRequest(38, null);
		Bundle tagBundle=new Bundle();
		tagBundle.putString("TAG", getString(R.string.more_page));
		sendRequest(34, tagBundle);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The lists are reloaded only when the shared refresh flag is set and names this page's
		// tag. updateInfoList and updateMoreList clear that flag when their replies arrive.
		if (MainMenuTypeThree.refreshRequired && MainMenuTypeThree.refreshPageTag
				.equalsIgnoreCase(getActivity().getResources().getString(R.string.config_shop_more))) {

			sendRequest(11, null);
			sendRequest(38, null);
		}
		Bundle bundle = new Bundle();
		bundle.putString("TAG", getResources().getString(R.string.is_user_loged_in));
		// Login state is requested on every resume, so coming back from the login screen redraws
		// the row.
		sendRequest(8, bundle);
		Bundle configBundle=new Bundle();
		configBundle.putString("TAG", getResources().getString(R.string.config));
		// A second code 8 request carries the config tag. updateLoginState tells the two replies
		// apart by TAG and parses config only for this one.
		sendRequest(8, configBundle);

	}

	/**
	 * Built on the host activity. OK confirms through LogoutConfirmListener, and cancel only
	 * dismisses the dialog.
	 */
	final void showLogoutDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				hostActivity);
		alertDialogBuilder.setMessage("Are you sure you wish to logout?");
		alertDialogBuilder.setPositiveButton("OK",
				new LogoutConfirmListener(this));
		alertDialogBuilder.setNegativeButton(getResources().getString(
				R.string.cancel), new LogoutCancelListener(this));
		alertDialogBuilder.create().show();

	}
	/**
	 * When the fragment has no activity, the request is dropped without notice. Otherwise the
	 * activity must be a ShopifyBaseActivity for the cast to succeed.
	 */
	public void sendRequest(int requestCode, Bundle tagBundle) {

		if (getActivity() != null)
			((ShopifyBaseActivity) getActivity()).sendServiceMessage(
					requestCode, tagBundle, messenger);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Handles the code 34 reply. Two booleans pick whether the show-your-love block and the
	 * contact-us block with its profile heading are shown. A missing key reads as false and hides
	 * its block, and a failed reply leaves both blocks as laid out.
	 */
	void updateSectionVisibility(Message msg){
		try {
			Bundle tagBundle = msg.getData();
			if (tagBundle.getBoolean("REQUEST_STATUS")) { //request success
				boolean	isContactUsReq=tagBundle.getBoolean(getString(R.string.is_contact_us));
				if(tagBundle.getBoolean(getString( R.string.is_show_your_love) ))
				{
					showLoveLayout.setVisibility(View.VISIBLE);
					showLoveTextView.setVisibility(View.VISIBLE);
				}
				else
				{
					showLoveLayout.setVisibility(View.GONE);
					showLoveTextView.setVisibility(View.GONE);
				}
				if(isContactUsReq)
				{
					contactUsLayout.setVisibility(View.VISIBLE);
					profileTextView.setVisibility(View.VISIBLE);
				}
				else {
					contactUsLayout.setVisibility(View.GONE);
					profileTextView.setVisibility(View.GONE);
				}

			}
		} catch (Exception e) {
			new plobalapps.android.baselib.tasks.ErrorReportTask(hostActivity,e,getResources().getString(
					R.string.app_id),getResources().getString(
					R.string.api_key), getClass().getSimpleName()).execute();
		}
	}

	/**
	 * Handles the code 11 reply. On success the TAG string is parsed as a JSON array and rendered
	 * by populateList. On failure, rows kept from an earlier load stay shown; with no rows the
	 * section, its heading and its progress bar are hidden.
	 */
	void updateInfoList(Message msg){
		try {
			// The shared refresh flag is cleared even when the fragment is detached, so onResume
			// will not reload until the flag is set again.
			if (MainMenuTypeThree.refreshRequired)
				MainMenuTypeThree.refreshRequired = false;
			// The views and resources below are used only while the fragment is attached.
			if (isAdded()) {
				Bundle tagBundle = msg.getData();
				if (tagBundle.getBoolean("REQUEST_STATUS")) { //request success
					populateList(new JSONArray(tagBundle.getString("TAG")),
							getResources().getString(R.string.caller_info));
				} else {
					if (infoLayout != null
							&& infoLayout.getChildCount() > 0) {
						infoLayout.setVisibility(View.VISIBLE);
						infoTextView.setVisibility(View.VISIBLE);
					} else {

						infoTextView.setVisibility(View.GONE);
						infoLayout.setVisibility(View.GONE);
						infoProgressBar.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			new plobalapps.android.baselib.tasks.ErrorReportTask(hostActivity,e,getResources().getString(
					R.string.app_id),getResources().getString(
					R.string.api_key), getClass().getSimpleName()).execute();
		}
	}

	/**
	 * Code 38 counterpart of updateInfoList for the more section, with the same flag clearing and
	 * fallback. Here the progress bar is hidden in both failure branches.
	 */
	void updateMoreList(Message msg){
		try {
			if (MainMenuTypeThree.refreshRequired)
				MainMenuTypeThree.refreshRequired = false;
			if (isAdded()) {
				Bundle tagBundle = msg.getData();
				if (tagBundle.getBoolean("REQUEST_STATUS")) { //request success
					populateList(new JSONArray(tagBundle.getString("TAG")),
							getResources().getString(R.string.caller_more));
				} else {
					if (moreLayout != null
							&& moreLayout.getChildCount() > 0) {
						moreLayout.setVisibility(View.VISIBLE);
						moreTextView.setVisibility(View.VISIBLE);
						moreProgressBar.setVisibility(View.GONE);
					} else {

						moreTextView.setVisibility(View.GONE);
						moreLayout.setVisibility(View.GONE);
						moreProgressBar.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			new plobalapps.android.baselib.tasks.ErrorReportTask(hostActivity,e,getResources().getString(
					R.string.app_id),getResources().getString(
					R.string.api_key), getClass().getSimpleName()).execute();
		}
	}

	/**
	 * Handles both code 8 replies. When a reply carries the login key, loggedIn is updated. The
	 * row is then redrawn: logout without an arrow, or login with the arrow. A reply without the
	 * key redraws the previous value.
	 */
	void updateLoginState(Message msg){
		try {

			if (isAdded()) {
				Bundle tagBundle = msg.getData();
				if (tagBundle.getBoolean("REQUEST_STATUS")) { //request success

					if (tagBundle
							.containsKey(getString(R.string.is_user_loged_in)))
						loggedIn = tagBundle
								.getBoolean(getString(R.string.is_user_loged_in));
					if (loggedIn) {

						logoutTextView.setText(getString(R.string.logout));
						loginArrow.setVisibility(View.GONE);
					} else {
						logoutTextView.setText(getString(R.string.login));
						loginArrow.setVisibility(View.VISIBLE);

					}
					// Only the reply whose TAG equals the config tag carries the config JSON
					// string. From it come shareText and, through is_login_btn_req, whether the
					// whole login row is shown.
					if (tagBundle.containsKey("TAG")) {
						if (tagBundle.getString("TAG")
								.equalsIgnoreCase(getResources().getString(R.string.config))) {
							String strConfig = tagBundle.getString(getString(R.string.config));
							JSONObject configJsonObject = new JSONObject(strConfig);
							// JSONObject getters throw on a missing key. If is_login_btn_req or
							// share_app is absent, the steps after it are skipped and the
							// exception is reported.
							boolean isLoginBtnReq = configJsonObject.getBoolean(
									getString(R.string.is_login_btn_req));

							this.shareText = configJsonObject.getString(getString(R.string.share_app));
							if (isLoginBtnReq)
								((RelativeLayout) rootView.findViewById(R.id.layout_logout)).setVisibility(View.VISIBLE);

							else
								((RelativeLayout) rootView.findViewById(R.id.layout_logout)).setVisibility(View.GONE);
						}
					}
				}
			}
		} catch (Exception e) {
			new plobalapps.android.baselib.tasks.ErrorReportTask(hostActivity,e,getResources().getString(
					R.string.app_id),getResources().getString(
					R.string.api_key), getClass().getSimpleName()).execute();
		}
	}
	/**
	 * Handles the code 23 reply sent after logout is confirmed. On success it first asks the host
	 * to reset through onReset, then redraws the login row from any reported login state.
	 */
	void handleLogoutResult(Message msg){
		try {
			Bundle tagBundle = msg.getData();
			if (tagBundle.getBoolean("REQUEST_STATUS")) { //request success
				host.onReset();
				if (tagBundle
						.containsKey(getString(R.string.is_user_loged_in)))
					loggedIn = tagBundle
							.getBoolean(getString(R.string.is_user_loged_in));
				if (loggedIn) {
					logoutTextView.setText(getString(R.string.logout));
					loginArrow.setVisibility(View.GONE);

				} else {
					logoutTextView.setText(getString(R.string.login));

					loginArrow.setVisibility(View.VISIBLE);

				}
			}
		} catch (Exception e) {
			new plobalapps.android.baselib.tasks.ErrorReportTask(hostActivity,e,getResources().getString(
					R.string.app_id),getResources().getString(
					R.string.api_key), getClass().getSimpleName()).execute();
		}
	}


	// Only entries that carry a url, body_html or body are listed.
	private void populateList(JSONArray moreJsonArray, String callerType) {

		// Only the layout named by callerType is cleared and refilled, so info and more replies
		// can arrive in either order without touching each other's rows.
		if (callerType.equalsIgnoreCase(getResources().getString(R.string.caller_info)))
			infoLayout.removeAllViews();
		if (callerType.equalsIgnoreCase(getResources().getString(R.string.caller_more)))
			moreLayout.removeAllViews();
		for (int i = 0; i < moreJsonArray.length(); i++) {
			// Each entry is tried on its own: a malformed entry is reported and skipped, and the
			// rest still render.
			try {
				JSONObject moreObject = moreJsonArray.getJSONObject(i);
				boolean isValidData = false;
				// An empty string counts as absent. An entry whose only content field is "" gets
				// no row.
				if (moreObject.has("url")
						&& !TextUtils.isEmpty(moreObject
								.getString("url"))) {
					isValidData = true;
					moreObject.getString("url");

				} else if (moreObject.has("body_html")
						&& !TextUtils.isEmpty(moreObject
								.getString("body_html"))) {
					isValidData = true;
					moreObject.getString("body_html");
				} else if (moreObject.has("body")
						&& !TextUtils.isEmpty(moreObject
								.getString("body"))) {
					isValidData = true;
					moreObject.getString("body");
				}
				if (isValidData) {
					View moreListitemView = inflater.inflate(
							R.layout.more_list_item, null);
					TextView moreListTitleTv = (TextView) moreListitemView
							.findViewById(R.id.more_list_item_TextView);

					// Reset for each entry so an untitled entry does not inherit the previous
					// title. Its tag becomes empty and its text stays as inflated.
					currentTitle = "";
					if (moreObject.has("title")) {
						currentTitle = moreObject.getString("title");
						moreListTitleTv.setText(currentTitle);
					}
					// MoreItemClickListener sends this tag as the feature name.
					moreListitemView.setTag(currentTitle);

					// Each row gets its own listener holding its JSON entry.
					moreListitemView
							.setOnClickListener(new MoreItemClickListener(this,moreObject));
					if (callerType.equalsIgnoreCase(getResources().getString(
							R.string.caller_info)))
						infoLayout.addView(moreListitemView);
					if (callerType.equalsIgnoreCase(getResources().getString(
							R.string.caller_more)))
						moreLayout.addView(moreListitemView);

				}
			} catch (Exception e) {
				new plobalapps.android.baselib.tasks.ErrorReportTask(
						getActivity(),e,getResources().getString(
						R.string.app_id),getResources().getString(
						R.string.api_key), getClass().getSimpleName()).execute();
			}
		}
		// Final visibility: a section with at least one row is shown and an empty one is hidden;
		// the progress bar is hidden either way. Example: three entries where only one has a
		// non-empty url give one row and a visible section.
		if (callerType.equalsIgnoreCase(getResources().getString(R.string.caller_info))) {
			if (infoLayout != null && infoLayout.getChildCount() > 0) {
				infoLayout.setVisibility(View.VISIBLE);
				infoTextView.setVisibility(View.VISIBLE);

				infoProgressBar.setVisibility(View.GONE);
			} else {
				infoLayout.setVisibility(View.GONE);
				infoTextView.setVisibility(View.GONE);

				infoProgressBar.setVisibility(View.GONE);
			}
		}
		if (callerType.equalsIgnoreCase(getResources().getString(R.string.caller_more))) {
			if (moreLayout != null && moreLayout.getChildCount() > 0) {
				moreLayout.setVisibility(View.VISIBLE);
				moreTextView.setVisibility(View.VISIBLE);
				moreProgressBar.setVisibility(View.GONE);
			} else {
				moreTextView.setVisibility(View.GONE);
				moreLayout.setVisibility(View.GONE);
				moreProgressBar.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Holds the title of the entry populateList is currently rendering.
	 */
	private String currentTitle = "";

}
