/*
 * Shows a page in a web view under a title bar with a close icon. The URL and title come from the
 * launching intent's "url" and "title" extras. An initial scale of 1 with a wide viewport opens
 * the page zoomed out to fit the screen. Pinch zoom is on, while the on-screen zoom buttons are
 * hidden where the platform allows. Page events go to WebViewTitleClient, which is given this
 * activity.
 */
package com.normevo.store59.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.store59.R;

public class WebViewTitleActivity extends android.support.v7.app.AppCompatActivity {


    WebView webView;
    ProgressBar progressBar;
    private ImageView closeIcon;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_title);

        initViews();
    }

    private void initViews() {
        // Any setup failure, such as a missing view, is reported instead of crashing; views set up
        // after the failing step stay unconfigured.
        try{
            closeIcon = (ImageView)findViewById(R.id.webview_close_iv);
            closeIcon.setColorFilter(Color.parseColor("#000000"));
            closeIcon.setOnClickListener(new CloseClickListener(this));

            titleText = (TextView)findViewById(R.id.webview_title_name_tv);

            progressBar = (ProgressBar)findViewById(R.id.webview_progressBar);
            webView = (WebView) findViewById(R.id.webview_webview);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setInitialScale(1);
            webView.getSettings().setUseWideViewPort(true);
            // setDisplayZoomControls exists only from API 11, so the call is guarded by the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                // Honeycomb
                webView.getSettings().setDisplayZoomControls(false);
            }
            webView.setWebViewClient(new WebViewTitleClient(this));

            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
            String title = getIntent().getStringExtra("title");
            titleText.setText(title);
        } catch (Exception e){
            new plobalapps.android.baselib.tasks.ErrorReportTask(WebViewTitleActivity.this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_webview_title, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }
}
