/*
 * Runs app start-up on the splash screen. onCreate starts the app-details task and push
 * registration, and applies the last cached init response. Once the service connects with a known
 * base URL, request 1 sends the app info, and its reply goes through parseInitResponse. That
 * method caches the reply, applies the app config or shows an expiry, update or toast message, and
 * may open MainMenuTypeThree. hasInternet, read from the ecomm availability check, decides whether
 * the menu opens at once or waits for the init reply. openMainMenu finishes this activity.
 */
package com.normevo.store59.activities;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.normevo.store59.MainMenuTypeThree;
import com.normevo.store59.R;
import com.normevo.store59.core.PluginDispatcher;

import org.json.JSONObject;

import plobalapps.android.baselib.utils.AppDetailsTask;
import plobalapps.android.baselib.common.AppSettings;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.utils.UserSession;

public class SplashActivity extends ShopifyBaseActivity {

	UserSession userSession;
	private Messenger messenger;
	com.google.android.gms.gcm.GoogleCloudMessaging gcmHelper;
	/**
	 * Push registration id, read from UserSession; it is empty until a registration has been
	 * stored.
	 */
	String regId;
	private ImageView splashImageView;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private View errorSplashView;
	private TextView errorTextView;

    private Button retryButton;
	private View errorLayout;
	private TextView expiryTextView;
	/**
	 * Holds isEcommAvailable() from startAppInit. When true the menu opens without waiting for the
	 * init reply, and parseInitResponse then does not open it a second time.
	 */
	private boolean hasInternet = false;
	/**
	 * Makes the init and app-details requests run at most once per activity instance, even if the
	 * service connects again.
	 */
	boolean initDone = false;
	PluginDispatcher appManager;
    private String logoVisibility = "1";

    ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		MainMenuTypeThree.fromSplash = true;
		fetchAppDetails();
		appManager = PluginDispatcher.getInstance(this);
		preferences = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		messenger = new Messenger(new SplashHandler(this));
		userSession = UserSession.getInstance(this);
		AppSettings.instance.setCodeVersion(getResources().getString(R.string.code_version));
		regId = userSession.getRegId();
		registerForPushIfNeeded();
		splashImageView = (ImageView) findViewById(R.id.imageView);
		errorSplashView = findViewById(R.id.error_Splash);
		retryButton = (Button) findViewById(R.id.error_screen_retry_btn);
		errorTextView = (TextView) findViewById(R.id.error_screen_description);
		progressBar = (ProgressBar) findViewById(R.id.splash_progressBar);
		errorLayout = findViewById(R.id.rlErrorView);
		expiryTextView = (TextView)findViewById(R.id.ui_expire_textView);
		retryButton.setOnClickListener(new RetryClickListener(this));
        // Applies the last init response cached by parseInitResponse. On first launch the default
        // "" makes applyAppConfig do nothing.
        applyAppConfig(preferences.getString(getResources().getString(R.string.review_client_details), ""));
	}

	/**
	 * Starts registration only when isGooglePlayServicesAvailable returns 0
	 * (ConnectionResult.SUCCESS) and no id is stored yet.
	 */
	private void registerForPushIfNeeded() {
		if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0) {
			if(TextUtils.isEmpty(regId)) {
				regId = registerForPush();
				Log.d("RegisterActivity", "GCM RegId: "+regId);
			}
		}

	}

	/**
	 * Returns the id read before the task starts. On first registration that value is still empty,
	 * so the debug log in registerForPushIfNeeded shows an empty id.
	 */
	public String registerForPush() {
			regId = userSession.getRegId();
			if (TextUtils.isEmpty(regId)) {
				new RegisterGcmTask(this).execute(new String[0]);
			}
		return regId;
	}

	final void fetchAppDetails() {
		new AppDetailsTask(this, getResources().getString(R.string.app_id),
				getResources().getString(R.string.api_version),
				new SplashLoadCallback(this)).execute();
	}

	/**
	 * Cannot be dismissed by back or outside taps; the two listeners handle retry and exit.
	 */
	final void showRetryDialog() {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Alert");
			alert.setCancelable(false);
			alert.setMessage(getString(R.string.base_url_failure));
			alert.setPositiveButton("Retry", new SplashRetryDialogListener(this));
			alert.setNegativeButton("Cancel", new SplashExitDialogListener(this));
			alert.create().show();
		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources()
					.getString(R.string.app_id), getResources().getString(
					R.string.api_key), getClass().getSimpleName()).execute();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		toolbar.setVisibility(View.GONE);
	}

	/**
	 * Unlike SearchProductActivity, this goes through sendServiceMessage with the splash
	 * messenger.
	 */
	public void sendRequest(int identifier, Bundle data) {
		sendServiceMessage(identifier, data, messenger);
	}

	/**
	 * Both branches parse the response, because a failed request can still carry a status message
	 * to show; parse errors are reported inside parseInitResponse.
	 */
	void handleInitResponse(final Message msg) {
		Bundle data = msg.getData();
		boolean requestStatus = data.getBoolean("REQUEST_STATUS");
		if (requestStatus) {
			try {
				String response = data.getString("RESPONSE");
				Log.d("Init", response);
				parseInitResponse(response);
			} catch (final Exception e) {
				new ErrorReportTask(this, e, getResources()
						.getString(R.string.app_id), getResources().getString(
						R.string.api_key), getClass().getSimpleName()).execute();
			}
		} else {
			String response = data.getString("RESPONSE");
			parseInitResponse(response);
		}
	}

	void handleAnalyticsResponse(final Message msg) {
		Bundle data = msg.getData();
		boolean requestStatus = data.getBoolean("REQUEST_STATUS");
		if (requestStatus) {
			try {
				String response = data.getString("RESPONSE");
				Log.d("Analytics", response);
			} catch (final Exception e) {
				new ErrorReportTask(this, e, getResources()
						.getString(R.string.app_id), getResources().getString(
						R.string.api_key), getClass().getSimpleName()).execute();
			}
		} else {
			String response = data.getString("RESPONSE");
			parseInitResponse(response);
		}
	}

	/**
	 * Missing "error", "message" or "status" throws, and the reply is then reported but neither
	 * cached nor applied. mac_id is stored before the registration check, so device registration
	 * can start with the id from this same reply. Every reply that parses is cached, whatever its
	 * status.
	 */
	private void parseInitResponse(String response) {
		JSONObject responseJsonObject;
		try {
			responseJsonObject = new JSONObject(response);
			int error = responseJsonObject.getInt("error");
			String message = responseJsonObject.getString("message");
			int status = responseJsonObject.getInt("status");
            if (responseJsonObject.has("mac_id")) {
				userSession.setMacId(responseJsonObject.getString("mac_id"));
			}

            String deviceId = userSession.getRegId();
            String macId = userSession.getMacId();

            if (!userSession.isDeviceRegistered() && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(macId)) {
                new RegisterDeviceTask(this, deviceId, macId).execute(new String[0]);
            }

            preferencesEditor.putString(
                    getResources().getString(R.string.review_client_details), response);
            preferencesEditor.commit();

			// Examples: 200/0 applies the config; 404/1 clears the platform and shows the message
			// in the expiry view; 426/1 shows the update dialog; any other pair, such as 500/1,
			// shows a toast.
			if (status == 200 && error == 0) {
				applyAppConfig(response);
                // When hasInternet is true, startAppInit has already opened the menu, so it is
                // opened here only in the other case.
                if(!hasInternet) {
                    openMainMenu();
                }
			} else if (status == 404 && error == 1) {
                AppSettings.instance.setPlatform("");
				errorLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				expiryTextView.setText(message);
			} else if (status == 426 && error == 1) {
				showUpdateDialog(message);
			} else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }

		} catch (final Exception e) {
			new ErrorReportTask(this, e, getResources()
					.getString(R.string.app_id), getResources().getString(
					R.string.api_key), getClass().getSimpleName()).execute();
		}

	}

	/**
	 * Missing "app" or "theme_json" throws and is reported, while "dependency_json" is optional. A
	 * show_logo_on_splash value of "1" shows the logo, any other value hides it, and when the key
	 * is absent the logo is left as it is.
	 */
	private void applyAppConfig(String jsonResponse) {
        try {
            if (!TextUtils.isEmpty(jsonResponse)) {
                userSession.getClientDetails();
                JSONObject responseJsonObject = new JSONObject(jsonResponse);
                JSONObject appData = responseJsonObject.getJSONObject("app");
                if (appData.has("dependency_json")) {
                    JSONObject dependencies = appData.getJSONObject("dependency_json");
                    JSONObject ecomm = dependencies.getJSONObject("ecomm");
                    String ecommPlatform = ecomm.getString("platform");
                    AppSettings.instance.setPlatform(ecommPlatform);
                    appManager.storeEcommDetails(ecomm);
                }
                JSONObject themeData = appData.getJSONObject("theme_json");
                if(themeData.has("show_logo_on_splash")){
                    logoVisibility = themeData.getString("show_logo_on_splash");
                    if(logoVisibility.equals("1")){
                        splashImageView.setVisibility(View.VISIBLE);
                    } else {
                        splashImageView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
			new ErrorReportTask(this, e, getResources()
					.getString(R.string.app_id), getResources().getString(
					R.string.api_key), getClass().getSimpleName()).execute();
		}
	}

	/**
	 * Sends request 14 before leaving, then finishes the splash so back does not return to it.
	 */
	private void openMainMenu() {
		sendRequest(14, null);
		Intent intent = new Intent(SplashActivity.this,	MainMenuTypeThree.class);
		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.shopify_fade_in, R.anim.shopify_fade_out);
	}

	@Override
	protected void onServiceConnected(ComponentName className, IBinder service) {

        // With an empty base URL nothing is sent and initDone stays false, so a later connection
        // can still start init.
        if (!initDone && !TextUtils.isEmpty(PluginDispatcher.getInstance(this).getBaseUrl())) {
			startAppInit();
			sendAppDetails();
			initDone = true;
        }
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

	/**
	 * Four cases. Online with hasInternet: send request 1 and open the menu at once. Online
	 * without it: send request 1 and wait for parseInitResponse. Offline with hasInternet: open
	 * the menu. Offline without it: show the no-internet error view.
	 */
	final void startAppInit() {
        hasInternet = appManager.isEcommAvailable();
        if (cartManager.isNetworkAvailable()) {
			Bundle data = new Bundle();
			data.putString("app_details", appManager.buildAppInfo().toString());
			sendRequest(1, data);
            if(hasInternet){
				openMainMenu();
			}
		} else {
            if(hasInternet){
                openMainMenu();
            } else {
                errorTextView.setText(getResources().getString(R.string.check_internet));
                errorSplashView.setVisibility(View.VISIBLE);
                splashImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
		}
	}

	/**
	 * Sends the same app info as request 1, but as request 41, and only when online; there is no
	 * offline fallback.
	 */
	final void sendAppDetails() {
		if (cartManager.isNetworkAvailable()) {
			Bundle data = new Bundle();
			data.putString("app_details", appManager.buildAppInfo().toString());
			sendRequest(41, data);
		}
	}

	/**
	 * The buttons get null listeners, so a tap on either just closes the dialog.
	 * DialogShowListener receives the dialog once it is shown.
	 */
	private void showUpdateDialog(String message) {
		AlertDialog updateAlertDialog = new AlertDialog.Builder(SplashActivity.this).setTitle("Update").setCancelable(false).setMessage(message).setPositiveButton("Update", null).setNegativeButton("Close", null).create();
		updateAlertDialog.setOnShowListener(new DialogShowListener(this, updateAlertDialog));
		updateAlertDialog.show();
	}
}
