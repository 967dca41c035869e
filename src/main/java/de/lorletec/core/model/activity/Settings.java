package de.lorletec.core.model.activity;

import com.google.gson.annotations.SerializedName;

/**
 * Extra data an activity carries beside its content: what it points at (target and its type, e.g.
 * a waiting list entry) and whether the system wrote it (a chat's join, leave or call notes).
 */
public class Settings {

    @SerializedName("target")
    public String target;

    @SerializedName("target_type")
    public String target_type;

    @SerializedName("system_message")
    public boolean system_message;

    public Settings() {
    }

    public boolean isSystemMessage() {
        return system_message;
    }
}
