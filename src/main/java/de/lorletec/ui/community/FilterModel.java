/*
 * Holds community search filters as nullable public fields that Parceler copies into a Parcel. It
 * fills some of these fields from the user's session when mandatory filters are switched on.
 */
package de.lorletec.ui.community;

import de.lorletec.AppConfig;

import app.profile.model.Gender;

import org.parceler.Parcel;

import app.profile.AgeGroup;
import app.profile.ProfileType;
import app.profile.Sport;

import app.session.UserSession;

import app.ui.EmptyUtils;

@Parcel
public class FilterModel {

    public String sort;
    public String forcedProject;
    public ProfileType profession;
    public Sport subprofession;
    public String country;
    public String username;
    public Gender gender;
    public String city;
    public String cityFull;
    public Boolean lookingForPartner;
    public String locationId;
    public String locationName;
    public String sport;
    public AgeGroup age;

    /**
     * Does nothing unless AppConfig.mandatoryFilters is set. The country, project and studio steps
     * write only into a field that is still empty, so earlier choices are kept. The else-if chain
     * runs at most one branch, and the studio branch sets locationName along with locationId.
     * userSession must not be null while the flag is on.
     */
    public void addMandatoryFilters(UserSession userSession) {
        if (!AppConfig.mandatoryFilters) return;
        if (AppConfig.countryFilter && userSession.getProjectData().isCountryAllowed && EmptyUtils.isEmpty(country)) {
            country = userSession.getUserProfile().country;
        }
        if (!EmptyUtils.isEmpty("")) {
            forcedProject = "";
        } else if (!EmptyUtils.isEmpty(userSession.getSettings().projectId) && EmptyUtils.isEmpty(forcedProject)) {
            forcedProject = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
        } else if (!EmptyUtils.isEmpty(userSession.getSettings().studioId) && EmptyUtils.isEmpty(locationId)) {
            locationId = userSession.getSettings().studioId;
            locationName = userSession.getSettings().title;
        }
    }
}
