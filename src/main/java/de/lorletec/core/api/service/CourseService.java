/*
 * Forwards course, booking and livestream requests to a CourseApi and unwraps the data or response
 * field of the reply. Most calls let ApiException reach the caller. getLivestream and
 * getLivestreamsList turn it into a null result, and markLivestreamAsViewed ignores it. Callers of
 * those three must therefore treat null or silence as a possibly failed request.
 */
package de.lorletec.core.api.service;

import de.lorletec.api.ApiException;
import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.common.model.HrEventData;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.jobs.livestreams.LivestreamJobs;
import de.lorletec.core.model.courses.Livestream;

import java.util.List;

import livestream.LivestreamItem;

import app.api.response.ApiResponse;

public class CourseService {

    private CourseApi api;

    public CourseService(CourseApi api) {
        this.api = api;
    }

    public List<Booking> getBookingsForCourse(String courseId, String isoDateFrom, String isoDateUntil,
                                              Integer includeTickets, Integer includeWaitingList, String select, String sort) {
        return api.getBookingsForCourse(courseId, isoDateFrom, isoDateUntil, includeTickets, includeWaitingList, select, sort).data;
    }

    public Course getCourse(String courseId, String ownerId) {
        return api.getCourse(courseId, ownerId).data;
    }

    public List<LivestreamItem> getFavorited(String projectId, String ownerId) {
        return api.getFavorited(projectId, ownerId).data;
    }

    /**
     * Reads the response field, not data. On ApiException it falls through to the final return
     * null, so null means either a failed call or a reply with no response.
     */
    public Livestream getLivestream(String livestreamId, String ownerId, String userId, Boolean isGroup) {
        try {
            return api.getLivestream(livestreamId, ownerId, userId, isGroup).response;
        } catch (ApiException e) {
        }
        return null;
    }

    /**
     * Most query values come from params, but the separate projectId argument and params.projectId
     * are both sent. The api receives ownerId before projectId, the reverse of this method's
     * parameter order, so keep both sides in step when editing.
     */
    public List<Livestream> getLivestreamsList(LivestreamJobs.LivestreamsListParams params, String projectId, String ownerId, String profileId,
                                               Boolean liveOnly, Boolean rstOnly, Boolean isGroup, String summaryLevel) {
        try {
            return api.getLivestreamsList(params.status, ownerId, projectId, profileId, rstOnly, isGroup, summaryLevel,
                    params.parent, params.course, params.search, params.categories, params.duration, params.sort, params.include,
                    liveOnly, params.flagsOn, params.detach, params.projectId, params.fields, params.limit).data;
        } catch (ApiException e) {
            return null;
        }
    }

    public List<LivestreamItem> getWatched(String projectId, String ownerId) {
        return api.getWatched(projectId, ownerId).data;
    }

    /**
     * Void data can only be null, so the return carries no value. The call matters for its effect,
     * and an ApiException propagates here, unlike in getLivestream.
     */
    public Void joinLivestream(String livestreamId, String profileId) {
        return api.joinLivestream(livestreamId, profileId).data;
    }

    public Void leaveLivestream(String livestreamId, String profileId) {
        return api.leaveLivestream(livestreamId, profileId).data;
    }

    public Void livestreamSendHrJob(String livestreamId, String profileId, HrEventData postBody) {
        return api.livestreamSendHrJob(livestreamId, profileId, postBody).data;
    }

    public void markLivestreamAsViewed(String livestreamId) {
        try {
            api.markLivestreamAsViewed(livestreamId);
        } catch (ApiException e) {
        }
    }


}
