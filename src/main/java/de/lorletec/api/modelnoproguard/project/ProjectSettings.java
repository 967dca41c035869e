/*
 * Holds project-wide settings read by Gson: a logo, a web base URL and routes, and four feature
 * flags on top of the inherited sub-project flags, plus two transient title fields that Gson
 * skips. mergeFrom overlays another settings object onto this one, then clears enableSportrick
 * when no user id is given.
 */
package de.lorletec.api.modelnoproguard.project;

import androidx.annotation.Keep;

import de.lorletec.api.modelnoproguard.base.MediaSimple;

import com.google.gson.annotations.SerializedName;

import project.WebRoutes;

import app.ui.ReflectionUtils;
import app.ui.EmptyUtils;
import annotations.SettingKey;

public class ProjectSettings extends SubProjectSettings implements Cloneable {

    @SerializedName("logo")
    public MediaSimple logo;

    @SerializedName("web-base-url")
    public String webBaseUrl;

    @SerializedName("web-routes")
    public WebRoutes webRoutes;

    @SerializedName("enableFitpoint")
    public boolean enableFitpoint;

    @SerializedName("enableLanguageSettings")
    public boolean enableLanguageSettings;

    @SerializedName("enableCountrySettings")
    public boolean enableCountrySettings;

    @SerializedName("enableMusicPlaylists")
    public boolean enableMusicPlaylists;

    // helper values
    @Keep
    public transient String nutritionCatTitle;

    @Keep
    public transient String trainingCatTitle;

    @Override
    public ProjectSettings clone() {
        try {
            // super.clone makes a shallow copy, so logo, webRoutes and the inherited extra_areas
            // list stay shared between the clone and the original.
            return (ProjectSettings) super.clone();
        } catch (CloneNotSupportedException ex) {
            // Cannot be reached while the class implements Cloneable; the catch exists only
            // because the exception is checked.
            throw new AssertionError();
        }
    }

    /**
     * Merges the fields marked with {@link SettingKey} of the given settings with these settings.
     */
    public void mergeFrom(SubProjectSettings settings, String uId) {
        ReflectionUtils.copyAnnotatedFields(this, settings, SettingKey.class);
        // Sportrick is disabled when no user id is given
        if(EmptyUtils.isEmpty(uId)) {
            enableSportrick = false;
        }
    }
}
