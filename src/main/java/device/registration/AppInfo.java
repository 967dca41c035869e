package device.registration;

import ob.c_2;

/**
 * One entry of the apps_installed list, holding an app title and its version.
 */
class AppInfo {
    public AppInfo(String title, String version) {
        this.title   = title;
        this.version = version;
    }

    @c_2("title")
    public String title;

    @c_2("version")
    public String version;
}
