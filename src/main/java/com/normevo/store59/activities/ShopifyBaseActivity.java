/*
 * Base activity that binds to ShopifyService, installs a crash handler, themes the toolbar and
 * supplies the search menu. onCreate requests the binding once through MessengerServiceConnection,
 * and onDestroy unbinds it. sendServiceMessage posts typed requests to the service with a reply
 * Messenger. The toolbar is set up in onStart, so a subclass's layout must contain R.id.toolbar by
 * then.
 */
package com.normevo.store59.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.services.ShopifyService;

import plobalapps.android.baselib.helpers.DataManager;
import plobalapps.android.baselib.util.AppConfig;
import plobalapps.android.uncaughtexception.CrashHandler;

/**
 * 
 * Manages the services
 * 
 */
public class ShopifyBaseActivity extends AppCompatActivity {

	
	protected AppConfig appConfig;
	protected DataManager cartManager;
	/**
	 * Target of sendServiceMessage; this class only reads it and never assigns it.
	 */
	Messenger messenger = null;
	/**
	 * Non-null once binding has been requested; it guards both rebinding and sending.
	 */
	ServiceConnection serviceConnection = null;
	protected Toolbar toolbar = null;

	@Override
	protected void onCreate( Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

                // Installs a CrashHandler only when the default handler is not one already, so
                // each activity's onCreate leaves an existing one in place.
                if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)
                    ;
                else Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this,
                        this.getResources().getString(R.string.app_id)));

		appConfig = AppConfig.getInstance(this);
		cartManager = DataManager.getInstance(this);

		bindShopifyService();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the status bar and toolbar take the current theme color each
		// time the activity becomes visible.
		setupToolbar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the binding requested in onCreate.
		unbindService(serviceConnection);
	}

	private void setupToolbar() {

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;

		int color = appConfig.getThemeColor();

		// setStatusBarColor exists only from API 21, so older versions keep the default status
		// bar.
		if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// statusbar, 自定义颜色。 设置5.0以上系统状态栏颜色
			this.getWindow().setStatusBarColor(color);
		}
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			toolbar.setTitleTextColor(Color.WHITE);// 标题颜色
			toolbar.setBackgroundColor(color);// 自定一颜色 主题色
			setSupportActionBar(toolbar);

		}

		// Every screen except MainMenuTypeThree gets a back arrow.
		if (!MainMenuTypeThree.class.isInstance(this)) {
			toolbar.setNavigationIcon(R.drawable.back_arrow); // 非首页显示返回箭头
		}

		// The navigation click is handled by ToolbarNavigationClickListener on every screen.
		toolbar.setNavigationOnClickListener( new ToolbarNavigationClickListener(this));
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem grid_list_view_item = menu.findItem(R.id.action_product_grid_list_view); // grid, list 切换按钮
		if (grid_list_view_item != null) {
			// The grid/list toggle from toolbar_menu stays hidden unless a subclass override shows
			// it.
			grid_list_view_item.setVisible(false);
		}
		return true;
	}

	public void setToolbarTitle(String title) {
		toolbar.setTitle(title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.toolbar_menu, menu);
		MenuItem search_item = menu.findItem(R.id.action_search); //搜索按钮
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_search) {
			startActivity(new Intent(this, SearchProductActivity.class));
			overridePendingTransition(R.anim.shopify_right_in,
					R.anim.shopify_left_out);
		}
		// The search item still falls through to the base implementation after search is started.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Send messages to shopify service.
	 * 
	 * @param type
	 *            Message type
	 * @param data
	 *            Bundle data to be sent
	 * @param m
	 *            {@link Messenger} that receives the reply
	 */

	public void sendServiceMessage(int type, Bundle data, Messenger m) {
		// Messages are dropped when binding was never requested. Any exception from send is
		// printed, and that message is dropped too.
		if (serviceConnection != null) {
			Message msg = new Message();
			msg.what = type;
			msg.setData(data);
			msg.replyTo = m;
			try {
				messenger.send(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void 
	onServiceConnected(ComponentName arg0, IBinder arg1) {

	}

	protected void onServiceDisconnected(ComponentName arg0) {

	}

	/**
	 * Bind to Shopify service
	 */
	private void bindShopifyService() {

		if (serviceConnection == null) {

			// The service is started as well as bound. Because the bind flags are 0, without
			// BIND_AUTO_CREATE, the bind only connects to the running service, and that service
			// keeps running after unbind.
			startService(new Intent(this, ShopifyService.class));

			serviceConnection = new MessengerServiceConnection(this);
			Intent intent = new Intent(this, ShopifyService.class);
			bindService(intent, serviceConnection, 0);

		}
	}

	void showToast(final String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

	}

}
