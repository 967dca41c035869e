/*
 * Data holder for a sub project, filled by Gson from the JSON keys named in @SerializedName;
 * absent keys leave fields null.
 */
package projects;

import de.lorletec.api.modelnoproguard.project.SubProjectSettings;

import com.google.gson.annotations.SerializedName;

/**
 * The sub project (or sub-sub project) a poi references.
 */
public class SubProject {

    @SerializedName("_id")
    public String id;

    @SerializedName("settings")
    public SubProjectSettings settings;

    @SerializedName("application_settings")
    public ApplicationSettings application_settings;

    @SerializedName("livestream_project")
    public String livestream_project;

    /**
     * Gson can build instances through this no-argument constructor.
     */
    public SubProject() {
    }
}
