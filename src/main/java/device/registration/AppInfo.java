/*
 * Holds one installed app's title and version, which Gson serializes under the keys title and
 * version.
 */
package device.registration;

import com.google.gson.annotations.SerializedName;

class AppInfo {
    public AppInfo(String title, String version) {
        this.title   = title;
        this.version = version;
    }

    @SerializedName("title")
    public String title;

    @SerializedName("version")
    public String version;
}
