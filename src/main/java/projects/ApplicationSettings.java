package projects;

import com.google.gson.annotations.SerializedName;

import app.config.AppConfig;

/**
 * The "application_settings" of a project or subproject: the remote app config, plus whether it
 * carries custom or shop settings and the Luci switch copied over from the project settings.
 */
public class ApplicationSettings extends AppConfig {

    @SerializedName("hasCustomSettings")
    public boolean hasCustomSettings;

    @SerializedName("hasShopSettings")
    public boolean hasShopSettings;

    @SerializedName("enableLuci")
    public boolean enableLuci;
}
