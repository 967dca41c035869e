package de.lorletec.api.model;

import java.util.Set;

import project.ApiProject;

/**
 * What loading the project settings found: the project as loaded, the (sub)project the member
 * belongs to, the store links of a custom app, the adverts, and flags for each part of the
 * settings that changed. The pending flags tell the loader that the user data or the user profile
 * must be saved again.
 */
public class ProjectSettingsLoadResult {

    public ApiProject project;

    /**
     * The project whose data was asked for; the deepest subproject once a poi names one.
     */
    public String hCWGProject;
    public String subproject;

    public String itunes_url;
    public String google_play_url;

    /**
     * True when the app shows exactly one location.
     */
    public boolean singleGym;

    public AdResult adResult;

    /**
     * The names of the tracked project data values the load changed; null when none were tracked.
     */
    public Set<String> changedFields;

    public boolean pendingUpdateUserData;
    public boolean pendingUpdateUserProfile;
    public boolean pendingUpdateCustomization;

    public boolean hasProjectChanges;
    public boolean hasHCChanges;
    public boolean hasIsApprovedChanges;
    public boolean hasPsTechIntegrationChanges;
    public boolean hasOnlineTrainingVisibilityChanges;
    public boolean hasCompanyFitnessChanges;
    public boolean hasGlobalMusicChanges;

    public boolean changedPoi;
    public boolean changedFitPoints;
    public boolean changedHealthPoints;
    public boolean changedEsolution;
    public boolean changedLivestreams;
    public boolean changedShopVisibility;
    public boolean changedShopProjects;
    public boolean changedMembershipEnabled;
    public boolean changedMembershipFees;
    public boolean changedShopOpenPayments;
    public boolean changedTrialTrainings;
}
