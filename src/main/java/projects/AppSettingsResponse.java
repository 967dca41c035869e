package projects;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the app settings endpoint. A missing is_video_muted stays null.
 */
public class AppSettingsResponse {

    @SerializedName("is_video_muted")
    public Boolean is_video_muted;
}
