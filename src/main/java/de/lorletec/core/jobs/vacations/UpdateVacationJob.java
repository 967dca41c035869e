/*
 * Sends a JSON patch for one vacation to ProfileService.updateVacation and keeps the local
 * vacation in step with the reply. createPatch compares an old and a new VacationPost field by
 * field and builds the job only when something changed. loadResult sends the patch. If
 * BaseLorleTecApp.isFitnessApp() is true, it updates the returned vacation from the stored post;
 * otherwise it calls update() on it.
 */
package de.lorletec.core.jobs.vacations;

import app.feed2.ApiRequestUtils;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationPost;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class UpdateVacationJob extends BaseJob<Vacation> {

    private String vacationId;
    private RequestBody typedInput;

    private VacationPost vacation;

    protected transient ProfileService profileService;

    /**
     * post must not be null, since its id is read here. createPatch passes the old post, so both
     * the id and the stored post come from it.
     */
    public UpdateVacationJob(VacationPost post, RequestBody typedInput, String eventId) {
        super(eventId);
        vacation = post;
        this.vacationId = post.id;
        this.typedInput = typedInput;
    }

    /**
     * Adds one PatchModel for each differing field among destination, trip_start, trip_end, poi
     * and title, keyed by the JSON field name. A change to the title alone gives one entry,
     * PatchModel("title", post.title). Returns null when nothing differs or when the body cannot
     * be built.
     */
    public static UpdateVacationJob createPatch(VacationPost oldPost, VacationPost post, String eventId) {
        ArrayList<PatchModel> patchList = new ArrayList<>();

        if (!EqualityUtils.stringsEqual(oldPost.destination, post.destination)) {
            patchList.add(new PatchModel("destination", post.destination));
        }
        if (!EqualityUtils.objectsEqual(oldPost.trip_start, post.trip_start)) {
            patchList.add(new PatchModel("trip_start", post.trip_start));
        }
        if (!EqualityUtils.objectsEqual(oldPost.trip_end, post.trip_end)) {
            patchList.add(new PatchModel("trip_end", post.trip_end));
        }
        if (!EqualityUtils.stringsEqual(oldPost.poi, post.poi)) {
            patchList.add(new PatchModel("poi", post.poi));
        }
        if (!EqualityUtils.stringsEqual(oldPost.title, post.title)) {
            patchList.add(new PatchModel("title", post.title));
        }

        if (EmptyUtils.isEmpty(patchList)) {
            return null;
        }

        RequestBody typedInput = ApiRequestUtils.toJsonBody(patchList, false);
        if (typedInput == null) {
            return null;
        }
        return new UpdateVacationJob(oldPost, typedInput, eventId);
    }

    @Override
    protected PermissionCheck<Vacation> createResultHolder() {
        return new UpdateVacationLoader(eventId);
    }

    @Override
    protected Vacation loadResult() {
        Vacation vacation = profileService.updateVacation(vacationId, typedInput);
        // A null reply from the service is returned unchanged, with no local update.
        if (BaseLorleTecApp.isFitnessApp()) {
            if (vacation != null) {
                vacation.updateFromSource((this.vacation));
            }
        } else if (vacation != null) {
            vacation.update();
        }
        return vacation;
    }
}
