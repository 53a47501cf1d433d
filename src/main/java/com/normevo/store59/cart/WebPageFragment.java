/*
 * Shows one more-page entry in a WebView. onCreateView parses the "feature_details" argument as
 * JSON and takes its elements_json. It then loads either the entry's url directly or an HTML body
 * wrapped by loadHtmlBody. initWebView must run before that step, because it finds the progress
 * bar and the WebView and installs the SSL client.
 */
package com.normevo.store59.cart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.normevo.store59.R;

import org.json.JSONObject;

public class WebPageFragment extends Fragment implements View.OnClickListener{
	private ProgressBar progressBar;
	private WebView webView;
	private JSONObject details;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.more_sub_page, container, false);
		setHasOptionsMenu(true);
		initWebView();
		// If no arguments were set, the resulting exception is caught and reported like a parse
		// error, and the empty page is still returned.
		Bundle bundle = getArguments();
		try {
			details = new JSONObject(bundle.getString("feature_details"));
			Log.d("morepagewebview", details.toString());
			JSONObject elementJson = details.getJSONObject("elements_json");

			// Keys are tried in the order url, body, body_html, so an entry with both bodies shows
			// body. With none of the three, nothing loads and the progress bar stays visible.
			if (elementJson.has("url")) {

				webView.loadUrl(elementJson.getString("url"));
				progressBar.setVisibility(View.GONE);
			} else if (elementJson.has("body")) {
				loadHtmlBody(elementJson.getString("body"));

			} else if (elementJson.has("body_html")) {
				loadHtmlBody(elementJson.getString("body_html").replace("src=\"//", "src=\"http://"));

			}

		} catch (Exception e) {
			new plobalapps.android.baselib.tasks.ErrorReportTask(getActivity(),e,getResources().getString(
                    R.string.app_id),getResources().getString(
                    R.string.api_key), getClass().getSimpleName()).execute();

		}

		return rootView;
	}
	
	/**
	 * Wraps a fragment in a full document with a styled, justified paragraph. Text that already
	 * contains "<html><body>" gets only the paragraph around it. A viewport tag and an image rule
	 * are appended last so images scale to the screen width.
	 */
	private void loadHtmlBody(String html){
		String pish = "<html><body>";
		String posh = "</body></html>";
		if(!html.contains(pish)){
			pish =pish+"<p align=\"justify\" ><font color=\"black\"><span style=\"font-family:Helvetica; font-size: 15; line-height:1.5\">";
			html=pish+html+"<br/></span></p>"+posh;
		}else{
			pish ="<p align=\"justify\" ><font color=\"black\"><span style=\"font-family:Helvetica; font-size: 15; line-height:1.5\">";
			html=pish+html+"<br/></span></p>";
		}

		html+="<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n"+
		"<style type=\"text/css\">\n"+
		"img{display: block;\n"+
		   "   max-width: 100%;\n"+
		   "   height: auto;}\n"+
		"</style>";
		// The progress bar is hidden right after this call, before rendering finishes.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing the menu removes every action the host added while this page shows.
		menu.clear();
	}
	/**
	 * Handles item selections
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View v) {

		
	}
	

	// Use of this method is to initialisze all the required webview instance
	@SuppressLint("NewApi")
	private void initWebView() {
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.more_sub_page_progressBar);
		webView = (WebView) rootView.findViewById(R.id.more_page_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new SslWebViewClient(this));
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);

	}
	
	
}
