package project;

import de.lorletec.api.modelnoproguard.project.ProjectSettings;

import com.google.gson.annotations.SerializedName;

import annotations.SettingKey;
import projects.ApplicationSettings;
import projects.SubProject;

/**
 * A project as the projects endpoint returns it. The fields marked with {@link SettingKey} are
 * the ones PoiService asks for when it builds its project select.
 */
public class ApiProject {

    @SerializedName("_id")
    public String id;

    @SerializedName("settings")
    public ProjectSettings settings;

    @SerializedName("application_settings")
    public ApplicationSettings application_settings;

    @SerializedName("parent")
    @SettingKey("parent")
    public String parent;

    @SerializedName("sub_parent")
    @SettingKey("sub_parent")
    public String sub_parent;

    /**
     * Merges the settings of the poi's subproject into these settings; Sportrick stays on only
     * when the poi has a Sportrick id.
     */
    public void applySubProject(SubProject subProject, String sportrickId) {
        if (subProject == null || subProject.settings == null) {
            return;
        }
        if (settings == null) {
            settings = new ProjectSettings();
        }
        settings.mergeFrom(subProject.settings, sportrickId);
    }

    /**
     * Whether the project lets the user pick the language; false without settings.
     */
    public boolean hasLanguageSupport() {
        return settings != null && settings.enableLanguageSettings;
    }

    /**
     * Whether the project lets the user pick the country; false without settings.
     */
    public boolean hasCountrySupport() {
        return settings != null && settings.enableCountrySettings;
    }

    /**
     * Whether login codes (enableBarmerLoginCodes) are on for the project; false without settings.
     */
    public Boolean getEnableLoginCodes() {
        return settings != null && settings.enableBarmer;
    }
}
