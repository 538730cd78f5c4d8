package india.river.map.gk.base.appinfo;

/**
 * No constructor is declared, so instances come from the implicit no-argument one and are filled
 * in through setters.
 */
public class AppInfo {

    /**
     * Only appLabel starts with a value; every other field stays null until its setter runs.
     */
    private String appLabel = "River Map app"; //default
    private String appName;
    private String title;
    private String subtitle;
    private String author;
    private String website;
    private String email;
    private String phone;
    private String address;
    private String version;
    private String license;
    private String copyright;

    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getLicense() {
        return license;
    }
    public void setLicense(String license) {
        this.license = license;
    }
    public String getCopyright() {
        return copyright;
    }
    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }
    public String getTitle() {
        return title;
    }
    /**
     * This setter writes the appName field.
     */
    public void setName(String appName) {
        this.appName = appName;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getAuthor() {
        return author;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public String getWebsite() {
        return website;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setWebsite(String website) {
        this.website = website;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

}
