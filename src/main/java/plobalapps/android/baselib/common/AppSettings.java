package plobalapps.android.baselib.common;

/**
 * The process-wide app settings: e-commerce platform, code version, currency format and the
 * store's feature flags.
 */
public class AppSettings {

    /**
     * One instance per process, created when the class loads and shared by every reader.
     */
    public static final AppSettings instance = new AppSettings();

    /**
     * Starts empty, not null. ShopifyServiceHandler treats empty as "not yet loaded".
     */
    private String platform = "";
    private String codeVersion = "";
    private String currencyFormat = "";
    private boolean dependentOptions;
    private boolean myAccountWebView;

    public String getPlatform() {
        return platform;
    }

    public String getPlatformName() {
        return platform;
    }

    public void setPlatform(String platform) {
        // Null is stored as empty, so callers' isEmpty checks keep working.
        this.platform = platform == null ? "" : platform;
    }

    public String getCodeVersion() {
        return codeVersion;
    }

    public void setCodeVersion(String codeVersion) {
        this.codeVersion = codeVersion;
    }

    /**
     * A price format holding the amount placeholder, or empty for the plain currency unit.
     */
    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public void setCurrencyFormat(String currencyFormat) {
        // Null is stored as empty, which means the plain currency unit.
        this.currencyFormat = currencyFormat == null ? "" : currencyFormat;
    }

    /**
     * True when the choice of one option narrows the values offered by the next.
     */
    public boolean hasDependentOptions() {
        return dependentOptions;
    }

    public void setDependentOptions(boolean dependentOptions) {
        this.dependentOptions = dependentOptions;
    }

    /**
     * True when "my account" is the store's web page rather than the app's own screens.
     */
    public static boolean isMyAccountWebView() {
        // Static, unlike the other accessors, but reads the same singleton.
        return instance.myAccountWebView;
    }

    public void setMyAccountWebView(boolean myAccountWebView) {
        this.myAccountWebView = myAccountWebView;
    }
}
