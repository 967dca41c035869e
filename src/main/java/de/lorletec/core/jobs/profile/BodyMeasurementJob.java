/*
 * Runs one body-measurement operation per job, chosen by the params' action code. It can read a
 * page of measurements, create, update or delete one, or set or clear the before and after body
 * photos. The factories diffMeasurement and heightSync build ready update and create jobs, and
 * each returns null when it has nothing to send. After each measurement change the job reloads the
 * summary into the session and recomputes the stored profile weight through syncWeightFrom and
 * updateWeight. Only cases 0 and 1 return a list; the others return null.
 */
package de.lorletec.core.jobs.profile;

import app.feed2.ApiRequestUtils;
import app.network.PermissionCheck;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import core.requests.CategoryListRequest;
import app.profile.model.BodyAnalysis;
import app.profile.model.BodyMetrics;
import app.profile.model.Measurement;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BodyMeasurementJob extends BaseJob<List<Measurement>> {

    ProfileService api;
    HealthApi healthApi;
    UserSession settings;

    public BodyMeasurementJob(BodyMeasurementParams jobParams) {
        super(jobParams);
    }

    public static BodyMeasurementParams newParams(@org.jetbrains.annotations.Nullable String event) {
        return new BodyMeasurementParams(event);
    }

    /**
     * Builds an update job (action 2) from the difference between two versions of a measurement,
     * comparing only the date and value fields. When diffToRequestBody gives null, no job is built
     * and null is returned. The old measurement's id travels in the locale param, which loadResult
     * case 2 hands to updateBodyMeasurement.
     */
    public static BodyMeasurementJob diffMeasurement(Measurement old, Measurement newMeasurement, String profileId, String eventId) {
        RequestBody body = ApiRequestUtils.diffToRequestBody("", old, newMeasurement, "date", "value");
        if (body == null) {
            return null;
        }
        return (BodyMeasurementJob) newParams(eventId)
                .setAction(2)
                .setProfileId(profileId)
                .setLocale(old.id)
                .setBody(body)
                .build();
    }

    /**
     * Builds a create job (action 1) only when profileRecord.bodyFat differs between the two
     * users, as judged by EqualityUtils.objectsEqual. The new measurement has type "height", the
     * current time and the new bodyFat value; equal values give null.
     */
    public static BodyMeasurementJob heightSync(UserProfile oldUser, UserProfile newUser, String eventId) {
        BodyMeasurementJob job = null;
        if (!EqualityUtils.objectsEqual(oldUser.profileRecord.bodyFat, newUser.profileRecord.bodyFat)) {
            job = (BodyMeasurementJob) BodyMeasurementJob.newParams(eventId)
                    .setProfileId(newUser.userId)
                    .setAction(1)
                    .setMeasurement(new Measurement("height", new Date(), newUser.profileRecord.bodyFat))
                    .build();
        }
        return job;
    }

    /**
     * Orders newest first: rhs is compared to lhs, so a later date sorts ahead of an earlier one.
     */
    private static int compareByDate(Measurement lhs, Measurement rhs) {
        return rhs.date.compareTo(lhs.date);
    }

    /**
     * Writes and persists the profile weight only when it differs from the stored value, so an
     * unchanged weight causes no update() call; the float comparison is exact.
     */
    private void updateWeight(float value) {
        if (settings.getUserProfile().appearanceData.weight != value) {
            settings.getUserProfile().appearanceData.weight = value;
            settings.getUserProfile().appearanceData.update();
        }
    }

    /**
     * A non-null measurement of another type leaves the weight alone, while a weight measurement
     * or null goes on. The start value is the measurement's value, or 0 when it or its value is
     * null. With body check enabled, the newest analysis wins when there is no measurement or the
     * analysis was created later: a 70 entry from Monday and a 72 analysis from Tuesday give 72.
     */
    private void syncWeightFrom(Measurement item) {
        if (item != null && !"weight".equals(item.measurement_type)) {
            return;
        }
        float weight = item != null && item.value != null ? item.value : 0f;
        if (settings.getProjectData().enableBodycheck) {
            List<BodyAnalysis> lastItem = healthApi.getBodycheckLastItem("_id,created,weight").data;
            if (!EmptyUtils.isEmpty(lastItem)) {
                BodyAnalysis analysis = lastItem.get(0);
                if (item == null || analysis.created.after(item.date)) {
                    weight = analysis.weight;
                }
            }
        }
        updateWeight(weight);
    }

    @Override
    protected PermissionCheck<List<Measurement>> createResultHolder() {
        // The holder is keyed by page and event; its limit field receives the action code and its
        // name field the locale param.
        CategoryListRequest req = new CategoryListRequest(page, eventId);
        req.limit = ((BodyMeasurementParams) jobParams).action;
        req.name = jobParams.locale;
        return req;
    }

    @Override
    protected List<Measurement> loadResult() {
        BodyMeasurementParams pp = (BodyMeasurementParams) jobParams;
        // An action code without a case here falls through to the final return null.
        switch (pp.action) {
            case 0:
                // measurementId sits in the argument slot where case 3 passes the type "weight".
                List<Measurement> measurementList = api.getBodyMeasurement(pp.profileId, pp.measurementId, jobParams.page, jobParams.limit);
                if (settings.getProjectData().enableBodycheck) {
                    // The body-check list is requested with only a field list and no page or
                    // limit, and every entry becomes a Measurement appended to this page.
                    List<BodyAnalysis> bodycheckList = healthApi.getBodycheckList("_id,created,weight").data;
                    if (!EmptyUtils.isEmpty(bodycheckList)) {
                        if (measurementList == null) {
                            measurementList = new ArrayList<>();
                        }
                        for (BodyAnalysis b : bodycheckList) {
                            measurementList.add(new Measurement(b));
                        }
                        // we need local sorting
                        Collections.sort(measurementList, BodyMeasurementJob::compareByDate);
                    }
                }
                // the first page sets it always, 0 for an empty list; later pages hold older entries
                if (jobParams.page == 1) {
                    // After the sort, index 0 is the newest entry, so its value becomes the
                    // profile weight.
                    updateWeight(!EmptyUtils.isEmpty(measurementList) ? measurementList.get(0).value : 0f);
                }
                return measurementList;
            case 1:
                // Case 1 returns the created measurement as a one-item list; the summary refresh
                // and weight sync run before the return.
                Measurement m = api.createBodyMeasurement(pp.profileId, pp.measurement);
                List<Measurement> r = new ArrayList<>();
                r.add(m);
                BodyMetrics summary = api.getBodyMeasurementSummary(pp.profileId);
                settings.updateTexts(summary);
                syncWeightFrom(m);
                return r;
            case 2:
                // Case 2 sends the diff body for the measurement whose id is in locale, then
                // refreshes summary and weight like case 1 but returns null.
                m = api.updateBodyMeasurement(jobParams.locale, jobParams.body);
                summary = api.getBodyMeasurementSummary(pp.profileId);
                settings.updateTexts(summary);
                syncWeightFrom(m);
                break;
            case 3:
                api.deleteBodyMeasurement(jobParams.locale);
                summary = api.getBodyMeasurementSummary(pp.profileId);
                settings.updateTexts(summary);
                // After a delete the newest remaining weight entry is fetched (page 1, limit 1)
                // for the session's profileKey rather than pp.profileId; when none is left,
                // syncWeightFrom gets null and falls back to 0 or the latest body-check weight.
                List<Measurement> list = api.getBodyMeasurement(settings.profileKey, "weight", Integer.valueOf(1), Integer.valueOf(1));
                syncWeightFrom(!EmptyUtils.isEmpty(list) ? list.get(0) : null);
                break;
            case 4: {
                // Cases 4 and 5 upload pp.media; the flag passed to updateBodyImage is true for
                // the after photo and false for the before photo, and a null container leaves the
                // session as it was.
                MediaContainer data = api.updatePhotoBodyAfter(pp.media);
                if (data != null) {
                    settings.updateBodyImage(data, true);
                }
                break;
            }
            case 5: {
                MediaContainer data = api.updatePhotoBodyBefore(pp.media);
                if (data != null) {
                    settings.updateBodyImage(data, false);
                }
                break;
            }
            case 6: {
                // Cases 6 and 7 delete the photo path on the profile with a patch, then clear the
                // session image by passing null.
                api.updateProfile(pp.profileId, PatchModel.delete("media/body_after"), true);
                settings.updateBodyImage(null, true);
                break;
            }
            case 7: {
                api.updateProfile(pp.profileId, PatchModel.delete("media/body_before"), true);
                settings.updateBodyImage(null, false);
                break;
            }
        }
        return null;

    }

    /**
     * The action field picks the branch in loadResult; measurement is read only by case 1, media
     * only by 4 and 5, and profileId by 0, 1, 2, 3, 6 and 7.
     */
    public static class BodyMeasurementParams extends JobParams {
        /**
         * 0-- getBodyMeasurement
         * 1-- createBodyMeasurement
         * 2-- updateBodyMeasurement
         * 3-- deleteBodyMeasurement
         * 4-- create body-after picture
         * 5-- create body-before picture
         * 6-- clear body-after picture
         * 7-- clear body-before picture
         */
        public int action;

        public Measurement measurement;
        public String measurementId;
        public String profileId;
        public Media media;

        public BodyMeasurementParams(@org.jetbrains.annotations.Nullable String eventId) {
            super(eventId);
        }

        @Override
        public BodyMeasurementJob build() {
            return new BodyMeasurementJob(this);
        }

        public BodyMeasurementParams setAction(int action) {
            this.action = action;
            return this;
        }


        public BodyMeasurementParams setMeasurement(Measurement measurement) {
            this.measurement = measurement;
            return this;
        }

        /**
         * Wraps the given id, width and height in a new Media, which cases 4 and 5 upload.
         */
        public BodyMeasurementParams setMedia(String id, int width, int height) {
            Media media = new Media();
            media.setCloudinaryId(id);
            media.setWidth(width);
            media.setHeight(height);
            this.media = media;
            return this;
        }

        public BodyMeasurementParams setProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }


        public BodyMeasurementParams setMeasurementId(String measurementId) {
            this.measurementId = measurementId;
            return this;
        }
    }
}
