/*
 * Gson model listing related profiles; the list is null when the key is absent.
 */
package app.profile.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProfileRelations {

    @SerializedName("relations_profiles")
    public List<RelatedProfile> relations_profiles;


}
