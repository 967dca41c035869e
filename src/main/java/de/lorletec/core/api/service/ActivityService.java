/*
 * Turns activity requests into calls on ActivityApi and returns the response or data field of each
 * reply. Most public methods pick an ActivityApi overload by checking which request fields are
 * null or empty: object type, activity type, reference id, target id or locale. The flag list
 * readers all go through getList and differ only in the flags and order values they pass. The
 * injected ActivityApi is the only state the service holds.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.activity.GetActivitiesJob;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.model.useractivity.UserActivityGFitSimple;

import request.ReportBody;
import sorting.SortOrder;

import app.media.MediaType;
import app.media.UploadFolder;

import app.ui.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import activity.ActivityCategory;
import types.ActivityType2;

public class ActivityService {
    /**
     * Index of the entry kept when a lookup returns a list but the caller wants one activity. Used
     * by get and getActivity.
     */
    private static final int FIRST_MATCH_INDEX = 0;
    private final ActivityApi activityApi;

    public ActivityService(ActivityApi activityApi) {
        this.activityApi = activityApi;
    }

    /**
     * Shared by getListWithFlags, which passes true as flags, and getListWithoutFlags, which
     * passes null. With no object type the target-only overload is used. With one, the object-type
     * overload is used and also gets the fixed "owner" literal, true, and three trailing nulls.
     */
    private List<UserActivity> getList(ActivityApi.ActivityRequest request, Integer page, Integer limit, Boolean flags, String order) {
        if (request.getObjectType() == null) {
            return activityApi.getList(
                    request.getTargetId(),
                    request.getActivityApiType().getValue(),
                    request.getStatus(),
                    page,
                    limit,
                    flags,
                    order,
                    null).response;
        } else {
            return activityApi.getList(
                    request.getObjectType().getValue(),
                    request.getTargetId(),
                    request.getActivityApiType().getValue(),
                    request.getStatus(),
                    page,
                    limit,
                    flags,
                    "owner",
                    true,
                    order,
                    null,
                    null,
                    null).response;
        }
    }

    /**
     * Builds the shoutout media body from separate ids. The overload further down builds it from a
     * Media object. Both post through addShoutoutsPhoto.
     */
    public void addShoutoutsMedia(String objectId, String objectType, String targetId, String ownerType, String ownerId, MediaType type, UploadFolder uploadFolder, String image) {
        activityApi.addShoutoutsPhoto(new ActivityApi.AddShoutoutsMediaBody(objectId, objectType, targetId, ownerType, ownerId, type, uploadFolder, image));
    }

    /**
     * projectId is sent only when the request has an object type. The path without a type passes
     * null there and reads the reply's data field instead of response.
     */
    public UserActivity create(ActivityApi.ActivityRequest request, String projectId) {
        if (request.getObjectType() == null) {
            return activityApi.create(request.getBody(), request.getTargetId(), request.getActivityApiType().getValue(), null, null).data;
        } else {
            return activityApi.create(
                    request.getBody(),
                    request.getObjectType().getValue(),
                    request.getTargetId(),
                    request.getActivityApiType().getValue(),
                    null,
                    projectId).response;
        }
    }

    public void delete(String objectId, String targetId) {
        activityApi.delete(objectId, targetId);
    }

    /**
     * The checks run in order. With no activity type, it deletes by target alone and ignores any
     * reference id. With a type but an empty reference id, it calls deleteByReference. With both
     * set, it calls deleteParticular for that one entry. Example: type set and referenceId "" goes
     * to deleteByReference. In each case a set object type picks the overload that also takes it.
     */
    public void delete(ActivityApi.ActivityRequest request) {
        if (request.getActivityApiType() == null) {
            if (request.getObjectType() == null) {
                activityApi.delete(request.getTargetId());
            } else {
                activityApi.delete(request.getObjectType().getValue(), request.getTargetId());
            }
        } else if (EmptyUtils.isEmpty(request.getReferenceId())) {
            if (request.getObjectType() == null) {
                activityApi.deleteByReference(request.getTargetId(), request.getActivityApiType().getValue());
            } else {
                activityApi.deleteByReference(request.getObjectType().getValue(), request.getTargetId(), request.getActivityApiType().getValue());
            }
        } else {
            if (request.getObjectType() == null) {
                activityApi.deleteParticular(request.getTargetId(), request.getActivityApiType().getValue(), request.getReferenceId());
            } else {
                activityApi.deleteParticular(request.getObjectType().getValue(), request.getTargetId(), request.getActivityApiType().getValue(), request.getReferenceId());
            }
        }
    }

    /**
     * With no object type, the target lookup filtered by owner returns a list and only its first
     * entry is kept; an empty list gives null. With an object type, the API returns a single
     * activity directly.
     */
    public UserActivity get(ActivityApi.ActivityRequest request) {
        if (request.getObjectType() == null) {
            List<UserActivity> activityList = activityApi.getForTarget(request.getTargetId(), request.getOwner()).response;
            return activityList.isEmpty() ? null : activityList.get(FIRST_MATCH_INDEX);
        } else {
            return activityApi.get(
                    request.getObjectType().getValue(),
                    request.getTargetId()).response;
        }
    }

    /**
     * The branches are tried in order and the first match wins: a non-empty targetId, then a null
     * objectType, then an empty locale, then the full query. Example: if both targetId and
     * objectType are set, the call still goes to getListTarget, so activityType, complete and
     * hasFilter are not sent. Every branch after the first reads activityType.getValue(), so
     * activityType must be set whenever targetId is empty.
     */
    public List<UserActivity> getActivities(GetActivitiesJob.ActivityListParams params) {
        if (!EmptyUtils.isEmpty(params.targetId)) {
            return activityApi.getListTarget(
                    params.targetId,
                    params.searchQuery,
                    params.ownerId,
                    params.page,
                    params.limit,
                    params.search,
                    params.persist,
                    params.country,
                    params.placeId
            ).response;
        }

        if (params.objectType == null) {
            return activityApi.getList(
                    params.locale,
                    params.activityType.getValue(),
                    null,
                    params.page,
                    params.limit,
                    params.complete,
                    params.country,
                    params.placeId
            ).response;
        }

        if (EmptyUtils.isEmpty(params.locale)) {
            return activityApi.getListNoId(
                    params.objectType.getValue(),
                    params.activityType.getValue(),
                    null,
                    params.profileId,
                    null,
                    params.page,
                    params.limit,
                    params.complete,
                    params.search,
                    params.persist,
                    params.country,
                    params.hasFilter,
                    params.placeId
            ).response;
        }

        // This literal is sent as the last argument only for the RATINGS category; every other
        // category sends null.
        String projectId = params.activityType == ActivityCategory.RATINGS ? "-true" : null;
        return activityApi.getList(
                params.objectType.getValue(),
                params.locale,
                params.activityType.getValue(),
                null,
                params.page,
                params.limit,
                params.complete,
                params.search,
                params.persist,
                params.country,
                params.hasFilter,
                params.placeId,
                projectId
        ).response;
    }

    public List<UserActivity> getActivitiesByType(ActivityCategory type, String targetId, Integer page, Integer limit) {
        return activityApi.getActivitiesByType(type.getValue(), targetId, page, limit).response;
    }

    /**
     * objectType and activityType must be non-null, since both are dereferenced. Returns the first
     * activity of the data list, or null when EmptyUtils reports the list empty.
     */
    public UserActivity getActivity(GetActivitiesJob.ActivityListParams params) {
        List<UserActivity> found = activityApi.getActivity(
                params.objectType.getValue(),
                params.locale,
                params.activityType.getValue(),
                null,
                params.page,
                params.limit,
                params.complete,
                params.country,
                params.placeId,
                params.profileId).data;
        return EmptyUtils.isEmpty(found) ? null : found.get(FIRST_MATCH_INDEX);
    }

    /**
     * A null reply becomes an empty string; otherwise the activity's body is returned.
     */
    public String getActivityComment(ActivityType2 category, ActivityCategory type, String projectId, String comment) {
        UserActivity response = activityApi.getActivityComment(category.getValue(), projectId, type.getValue(), comment).response;
        if (response == null) {
            return "";
        }
        return response.getBody();
    }

    public List<UserActivity> getAttendedMedia(String refId, Integer page, Integer limit) {
        return activityApi.getAttendedMedia(ActivityCategory.ATTEND.getValue(), refId, page, limit).response;
    }

    public UserActivity getById(String activityId) {
        return activityApi.getById(activityId).response;
    }

    /**
     * A null count from the API is returned as 0.
     */
    public int getCount(ActivityType2 type, ActivityCategory user, String activityId) {
        Integer response = activityApi.getCount(type.getValue(), user.getValue(), activityId).response;
        return response != null ? response : 0;
    }

    public List<UserActivityGFitSimple> getGoogleFitImportedActivities(String projectId, String userId) {
        return activityApi.getGoogleFitImportedActivities(projectId, userId).response;
    }

    /**
     * Always queries the ATTEND category with the fixed "de" literal. getLastPicturesByTargetQuery
     * below makes the same ATTEND query but through getLastPicturesByLang, with the caller's
     * targetQuery in that slot.
     */
    public List<UserActivity> getLastPictures(Integer page, Integer pageSize) {
        return activityApi.getLastPictures(ActivityCategory.ATTEND.getValue(), "de", page, pageSize).response;
    }

    public List<UserActivity> getLastPicturesByTargetQuery(Integer page, String targetQuery, Integer pageSize) {
        return activityApi.getLastPicturesByLang(ActivityCategory.ATTEND.getValue(), targetQuery, page, pageSize).response;
    }

    /**
     * Uses UPDATED_DESC as the default sort order.
     */
    public List<UserActivity> getListWithFlags(ActivityApi.ActivityRequest request, Integer page, Integer limit) {
        return getListWithFlags(request, page, limit, SortOrder.UPDATED_DESC.getValue());
    }

    public List<UserActivity> getListWithFlags(ActivityApi.ActivityRequest request, Integer page, Integer limit, String order) {
        return getList(request, page, limit, true, order);
    }

    public List<UserActivity> getListWithoutFlags(ActivityApi.ActivityRequest request, Integer page, Integer limit, String order) {
        return getList(request, page, limit, null, order);
    }

    /**
     * newest true calls the newest endpoint and false calls the best endpoint. Both return the
     * data field.
     */
    public List<UserActivity> getMemberStuff(int page, int limit, boolean newest) {
        if (newest) {
            return activityApi.getNewestMemberStuff(page, limit).data;
        }

        return activityApi.getBestMemberStuff(page, limit).data;
    }

    /**
     * Unlike getList, this always sends flags as false rather than null. It dereferences
     * objectType and activityApiType, so both must be set.
     */
    public List<UserActivity> getRatings(ActivityApi.ActivityRequest request, Integer page, Integer limit, String order) {
        return activityApi.getRatings(
                request.getObjectType().getValue(),
                request.getTargetId(),
                request.getActivityApiType().getValue(),
                request.getStatus(),
                page,
                limit,
                false,
                order,
                null).response;
    }

    public ArrayList<UserActivity> getSaved(String projectId, Integer page, Integer limit) {
        return activityApi.getSavedPosts(projectId, page, limit).data;
    }

    public List<UserActivity> getShoutOutsHomeScreen(int page, int limit) {
        return activityApi.getShoutOutsHomeScreen(page, limit).data;
    }

    public List<UserActivity> getUploadedMedia(String projectId, Integer page, Integer limit) {
        return activityApi.getUploadedMedia(ActivityCategory.UPLOAD.getValue(), projectId, page, limit).response;
    }

    public void hide(String activityId) {
        activityApi.hidePost(activityId);
    }

    public UserActivity update(String objectId, RequestBody requestBody) {
        return activityApi.update(objectId, requestBody).data;
    }

    /**
     * Wraps the single patch in a one-element array. Returns true when the API reply is non-null
     * and false when it is null.
     */
    public boolean updateActivity(String objectId, ActivityApi.ActivityPatchBody body) {
        return activityApi.updateActivity(objectId, new ActivityApi.ActivityPatchBody[]{body}) != null;
    }

    public void updateVoid(String objectId, RequestBody requestBody) {
        activityApi.updateVoid(objectId, requestBody);
    }

    /**
     * A null or empty comment is sent as null inside the ReportBody. All four report methods pass
     * the same fixed literal as their last argument.
     */
    public void reportActivity(String activityId, String comment) {
        activityApi.reportActivity(activityId, new ReportBody(EmptyUtils.isEmpty(comment) ? null : comment), "prj::00000000-0000-0000-0000-000000000000");
    }

    public void reportMedia(String mediaId, String comment) {
        activityApi.reportMedia(mediaId, new ReportBody(EmptyUtils.isEmpty(comment) ? null : comment), "prj::00000000-0000-0000-0000-000000000000");
    }

    /**
     * Uses the reportActivity endpoint, but its ReportBody also carries the value "notification".
     */
    public void reportNotification(String notificationId, String comment) {
        activityApi.reportActivity(notificationId, new ReportBody(EmptyUtils.isEmpty(comment) ? null : comment, "notification"), "prj::00000000-0000-0000-0000-000000000000");
    }

    public void reportProfile(String customerId, String comment) {
        activityApi.reportProfile(customerId, new ReportBody(EmptyUtils.isEmpty(comment) ? null : comment), "prj::00000000-0000-0000-0000-000000000000");
    }

    public void save(String projectId) {
        activityApi.savePost(projectId);
    }

    public void unSave(String projectId) {
        activityApi.unsavePost(projectId);
    }

    public void unhide(String activityId) {
        activityApi.unhidePost(activityId);
    }

    public void addShoutoutsMedia(Media media, MediaType type, UploadFolder uploadFolder, String imageCompressionVersion) {
        activityApi.addShoutoutsPhoto(new ActivityApi.AddShoutoutsMediaBody(media, type, uploadFolder, imageCompressionVersion));
    }

    /**
     * Passes locale, placeId, search, persist and complete from JobParams, in that order, and
     * returns the data field.
     */
    public UserActivity getById(JobParams params) {
        return activityApi.getById(params.locale, params.placeId, params.search, params.persist, params.complete).data;
    }

    /**
     * Picks the call by targetKind. Null uses the locale-based create, adding activityType and
     * refresh only when activityType is set. ACT sends only refresh and location. Any other kind
     * sends its value, the locale and an optional activityType, through create_no_project when
     * enabled is non-empty and through create otherwise. Each path calls toPatchBody() once to
     * build the body.
     */
    public UserActivity create(SaveActivityJob.SaveActivityParams params) {
        if (params.targetKind == null) {
            if (params.activityType == null) {
                return activityApi.create(params.toPatchBody(), params.locale, null).response;
            } else {
                // This overload's reply is read from data, while the other create paths in this
                // method read response.
                return activityApi.create(params.toPatchBody(),
                                params.locale,
                                params.activityType.getValue(),
                                params.refresh,
                                null
                        ).data;
            }
        } else if (params.targetKind == ActivityType2.ACT) {
            return activityApi.create(params.toPatchBody(), params.refresh, params.location).response;
        } else {
            if (!EmptyUtils.isEmpty(params.enabled)) {
                return activityApi.create_no_project(
                        params.toPatchBody(),
                        params.targetKind.getValue(),
                        params.locale,
                        params.activityType != null ? params.activityType.getValue() : null,
                        params.refresh,
                        null
                ).response;
            } else {
                return activityApi.create(
                        params.toPatchBody(),
                        params.targetKind.getValue(),
                        params.locale,
                        params.activityType != null ? params.activityType.getValue() : null,
                        params.refresh,
                        null
                ).response;
            }
        }
    }
}
