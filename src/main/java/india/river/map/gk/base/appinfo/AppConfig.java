package india.river.map.gk.base.appinfo;

/**
 * The app's configuration from the version API: latest version, store link, app name (the title of
 * the more-apps item) and the interval in milliseconds before the next version check.
 */
public class AppConfig {

    private String latestVersion;
    private String appStoreUrl;
    private String appName;
    private long updateInterval;

    public AppConfig(String latestVersion, String appStoreUrl, String appName, long updateInterval) {
        this.latestVersion = latestVersion;
        this.appStoreUrl = appStoreUrl;
        this.appName = appName;
        this.updateInterval = updateInterval;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getMoreAppsTitle() {
        return appName;
    }

    public long getUpdateInterval() {
        return updateInterval;
    }
}
