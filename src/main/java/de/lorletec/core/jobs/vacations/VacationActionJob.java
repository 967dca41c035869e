/*
 * Performs one membership action on a vacation by mapping a MembershipStatus to the matching
 * ProfileApi call. It reports completion through a VacationActionLoader that carries the action's
 * inputs.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import app.profile.model.MembershipStatus;

public class VacationActionJob extends BaseJob<Void> {

    protected transient ProfileApi profileApi;

    private String vacationId, profileId, profileUsername;
    private MembershipStatus action;


    /**
     * Shorter form for callers without a username; profileUsername stays null.
     */
    public VacationActionJob(String vacationId, String profileId, MembershipStatus action, String eventId) {
        this(vacationId, profileId, null, action, eventId);
    }

    public VacationActionJob(String vacationId, String profileId, String profileUsername, MembershipStatus action, String eventId) {
        super(eventId);
        this.vacationId = vacationId;
        this.profileId = profileId;
        this.profileUsername = profileUsername;
        this.action = action;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        // The arguments follow the loader's constructor order, with the username before the
        // profile id.
        return new VacationActionLoader(eventId, profileUsername, profileId, vacationId, action);
    }

    @Override
    protected Void loadResult() {
        // A null action throws NullPointerException at the switch, and a constant without a case
        // makes no call.
        switch (action) {
            // accepted, declined and left send only the vacation id, while invited and kicked also
            // send the profile id.
            case accepted:
                profileApi.acceptToVacation(vacationId);
                break;
            case declined:
                profileApi.declineToVacation(vacationId);
                break;
            case invited:
                profileApi.inviteToVacation(vacationId, profileId);
                break;
            case kicked:
                profileApi.kickFromVacation(vacationId, profileId);
                break;
            case left:
                profileApi.leaveFromVacation(vacationId);
                break;
        }
        return null;
    }
}
