package app.profile.model;

import java.util.List;

import ob.c_2;

public class ProfileRelations {

    /**
     * The list stays null until assigned, so check before iterating.
     */
    @c_2("relations_profiles")
    public List<RelatedProfile> relations_profiles;


}
