/*
 * Static helpers that build patch lists and JSON request bodies for the API. Patch lists come
 * either from single values, where zero or empty means remove, or from a reflective comparison of
 * two models' public fields. diffToRequestBody feeds such a diff into toJsonBody. Every body
 * builder ends in createRequestBody, which logs failures and returns null instead of throwing. The
 * class also builds "$gte:" date filter strings, splits id sets into comma-joined batches and maps
 * stats providers to activity types.
 */
package app.feed2;

import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import types.ActivityType2;
import app.api.JsonRequestBody;
import app.json.adapters.DateFormatProvider;
import logging.Logger;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import com.google.gson.Gson;
import okhttp3.RequestBody;

public class ApiRequestUtils {

    /**
     * Always appends two entries in this order: the studio reference under settings/studio, then
     * the data-sharing flag.
     */
    public static void addStudioSettings(List<PatchModel> list, BaseIdModel baseGym, boolean shareData) {
        list.add(new PatchModel("settings/studio", baseGym));
        list.add(new PatchModel("share_data_to_gym", shareData));
    }

    public static void addStudioSettingsById(List<PatchModel> list, String gymId, boolean shareData) {
        addStudioSettings(list, new BaseIdModel(gymId), shareData);
    }

    /**
     * Zero means "no value" and yields a remove patch instead of a change to "0". Any other value
     * is sent as its decimal string, so 42 becomes "42".
     */
    public static void addLongPatch(ArrayList<PatchModel> patches, String which, long val) {
        if (val == 0) {
            patches.add(PatchModel.remove(which));
        } else {
            patches.add(PatchModel.change(which, Long.toString(val)));
        }
    }

    /**
     * Text that EmptyUtils.isEmpty reports as empty removes the path; anything else is sent
     * unchanged as a change.
     */
    public static void addStringPatch(ArrayList<PatchModel> patches, String which, String val) {
        if (EmptyUtils.isEmpty(val)) {
            patches.add(PatchModel.remove(which));
        } else {
            patches.add(PatchModel.change(which, val));
        }
    }

    /**
     * Fields are looked up with getField, so only public fields, declared or inherited, are found.
     * A change patch with the after value is added only where EqualityUtils.valuesEqual reports a
     * difference. The path is a plain concatenation, so fieldPath must carry its own separator:
     * "profile/" plus "name" gives "profile/name". Both models must be non-null. A missing or
     * inaccessible field is printed and skipped, so the result can cover fewer fields than were
     * asked for.
     */
    public static ArrayList<PatchModel> diffToPatches(String fieldPath, Object modelBefore, Object modelAfter, String... fields) {
        Class<?> clsBefore = modelBefore.getClass();
        Class<?> clsAfter = modelAfter.getClass();
        ArrayList<PatchModel> patches = new ArrayList<>();
        for (String field : fields) {
            try {
                Field modelBeforeField = clsBefore.getField(field);
                Object oBefore = modelBeforeField.get(modelBefore);
                Field modelAfterField = clsAfter.getField(field);
                Object oAfter = modelAfterField.get(modelAfter);
                if (!EqualityUtils.valuesEqual(oBefore, oAfter)) {
                    PatchModel patchModel = PatchModel.change(fieldPath + field, oAfter);
                    patches.add(patchModel);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return patches;
    }

    /**
     * The instanceof checks run in a fixed order and the first match wins, so an object of several
     * of these types gets the earliest one. Null and unmatched types map to UNKNOWN.
     */
    public static ActivityType2 activityTypeOf(ActivityStatsProvider statsProvider) {
        if (statsProvider == null) {
            return ActivityType2.UNKNOWN;
        }

        if (statsProvider instanceof News) {
            return ActivityType2.NEWS;
        }
        if (statsProvider instanceof Poi) {
            return ActivityType2.POI;
        }
        if (statsProvider instanceof Mibenix) {
            return ActivityType2.EVENT;
        }
        if (statsProvider instanceof UserActivity) {
            return ActivityType2.ACTIVITY;
        }
        if (statsProvider instanceof Media) {
            return ActivityType2.MEDIA;
        }
        if (statsProvider instanceof Profile) {
            return ActivityType2.PROFILE;
        }
        if (statsProvider instanceof Course) {
            return ActivityType2.COURSES;
        }
        return ActivityType2.UNKNOWN;
    }

    public static RequestBody diffToRequestBody(String fieldPath, Object modelBefore, Object modelAfter, String... fields) {
        List<PatchModel> patches = diffToPatches(fieldPath, modelBefore, modelAfter, fields);
        return toJsonBody(patches, false);
    }

    /**
     * Creates a {@link RequestBody} with the json of the object.
     * Also suppresses any exception by logging it
     *
     * @param object the object that has to be in the body
     * @return the new body or {@code null}
     */
    public static RequestBody toJsonBody(Object object, boolean keepNull) {
        if (object == null) {
            return null;
        }

        try {
            // A new Gson is built on every call. Any failure while serializing or creating the
            // body is logged and returned as null.
            Gson gson = DefaultGson.build();
            String json = gson.toJson(object);
            return createRequestBody(json, keepNull);
        } catch (Throwable t) {
            Logger.log(t);
            return null;
        }
    }

    public static RequestBody toGsonBody(Gson gson, Object object) {
        // Unlike toGsonBodyFlagged, a null Gson is rejected up front, and null values are always
        // dropped.
        if (object == null || gson == null) {
            return null;
        }

        try {
            String json = gson.toJson(object);
            return createRequestBody(json, false);
        } catch (Throwable t) {
            Logger.log(t);
            return null;
        }
    }

    public static RequestBody toGsonBodyFlagged(Gson gson, Object object, boolean keepNull) {
        // Only the object is null-checked; a null Gson fails inside the try and ends in the logged
        // null return.
        if (object == null) {
            return null;
        }

        try {
            String json = gson.toJson(object);
            return createRequestBody(json, keepNull);
        } catch (Throwable t) {
            Logger.log(t);
            return null;
        }
    }

    public static RequestBody createRequestBody(String json, boolean keepNull) {
        try {
            // keepNull is passed straight to JsonRequestBody.create. Any throwable is logged and
            // turned into null, so callers must handle a null body.
            return JsonRequestBody.create(json, keepNull);
        } catch (Throwable t) {
            Logger.log(t);
            return null;
        }
    }

    public static String currentFormattedDate() {
        return DateFormatProvider.get().format(new Date());
    }

    public static String greaterThanOrEqualDate(Date date) {
        // The filter is "$gte:" followed by the date as yyyy-MM-dd, so only the day counts and the
        // time of day is dropped.
        String formattedDate = DateFormatUtils.formatIsoDate(date);
        return "$gte:" + formattedDate;
    }

    public static String greaterThanOrEqualNow() {
        Date now = Calendar.getInstance().getTime();
        String nowFormatted = DateFormatUtils.formatIsoDate(now);
        return "$gte:" + nowFormatted;
    }

    public static List<String> joinIdsInBatches(Set<String> subGyms) {
        // A null or empty set gives null, not an empty list; a set holding only empty ids gives an
        // empty list.
        if (EmptyUtils.isEmpty(subGyms)) {
            return null;
        }

        ArrayList<String> subGymIdJoined = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String subGymId : subGyms) {
            if (EmptyUtils.isEmpty(subGymId)) {
                continue;
            }

            // Each id is followed by a comma until count has reached 501; the id appended at that
            // point closes the batch with no trailing comma. Since count starts at 0, each full
            // batch holds 502 ids, and the counter restarts for the next batch.
            sb.append(subGymId);
            // close the batch once more than 500 ids have been joined
            if (count > 500) {
                subGymIdJoined.add(sb.toString());
                sb.setLength(0);
                count = 0;
            } else {
                sb.append(",");
                count++;
            }
        }

        // left over
        if (sb.length() > 0) {
            // The open batch always ends in a comma, which is cut off here, so "a,b," becomes
            // "a,b". If the last id closed a batch exactly, the builder is empty and nothing is
            // added.
            subGymIdJoined.add(sb.substring(0, sb.length() - 1));
        }

        return subGymIdJoined;
    }

}
