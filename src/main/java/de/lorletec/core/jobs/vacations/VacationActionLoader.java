/*
 * Result holder that exposes the username, profile id, vacation id and action of a
 * VacationActionJob as public fields, copied from its constructor arguments. The constructor takes
 * the username before the profile id.
 */
package de.lorletec.core.jobs.vacations;

import app.network.PermissionCheck;
import app.profile.model.MembershipStatus;

public class VacationActionLoader extends PermissionCheck<Void> {

    public MembershipStatus action;
    public String profileId, profileUsername;
    public String vacationId;

    public VacationActionLoader(String eventId, String username, String profileId, String vacationId, MembershipStatus action) {
        super(eventId);
        this.action = action;
        this.profileUsername = username;
        this.profileId = profileId;
        this.vacationId = vacationId;
    }
}
