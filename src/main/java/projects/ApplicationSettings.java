package projects;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.config.AppConfig;

/**
 * The "application_settings" of a project or subproject: the remote app config, plus the
 * locations a custom app is limited to and the Luci switch copied over from the project settings.
 */
public class ApplicationSettings extends AppConfig {

    @SerializedName("selected_locations")
    public List<String> selected_locations;

    @SerializedName("hasCustomSettings")
    public boolean hasCustomSettings;

    @SerializedName("hasShopSettings")
    public boolean hasShopSettings;

    @SerializedName("enableLuci")
    public boolean enableLuci;
}
