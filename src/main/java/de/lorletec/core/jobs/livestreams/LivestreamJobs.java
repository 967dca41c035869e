package de.lorletec.core.jobs.livestreams;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.network.PermissionCheck;
import app.session.UserSession;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import de.lorletec.core.api.service.CourseService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.courses.GetLivestreamsResult;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.ui.livestreams.model.LivestreamsFilterModel;

/**
 * Loads livestreams: one livestream by id (with its members when asked), or the lists the
 * livestreams screens show, each kind when its load flag is set: the scheduled livestreams
 * (grouped into months and days), the on-demand recordings, and the programs (the recordings
 * grouped by the program they belong to). The result is posted as a {@link LivestreamsLoadedEvent}
 * that carries the params, so a screen can tell its requests apart.
 */
public class LivestreamJobs extends BaseJob<GetLivestreamsResult> {

    /**
     * The status value that asks for livestreams that are not cancelled or hidden.
     */
    static final String STATUS_ACTIVE = "active";

    /**
     * Set by LivestreamJobsInjector before the job runs.
     */
    transient CourseService courseService;
    transient UserSession settings;

    private final LivestreamsListParams params;

    public LivestreamJobs(JobParams params) {
        super(params);
        this.params = (LivestreamsListParams) params;
    }

    public static LivestreamsListParams newListParams(String eventId) {
        return new LivestreamsListParams(eventId);
    }

    /**
     * Params for the query of one livestream (byId) or a plain list.
     */
    public static LivestreamsListParams query(String eventId) {
        return new LivestreamsListParams(eventId);
    }

    /**
     * The facilities (studios) whose livestreams are listed: the params' project when one is set,
     * else the project of the session. Null when neither is known.
     */
    public static String buildFilter(UserSession settings, LivestreamsListParams params) {
        if (!EmptyUtils.isEmpty(params.projectId)) {
            return params.projectId;
        }
        String project = settings == null ? null : settings.getAppPreferences().getProject();
        return EmptyUtils.isEmpty(project) ? null : project;
    }

    @Override
    protected GetLivestreamsResult loadResult() {
        GetLivestreamsResult result = new GetLivestreamsResult();
        if (params.includeFlags != null && params.includeFlags && params.flagsOn == null && settings != null) {
            params.flagsOn = settings.profileKey;
        }
        if (!EmptyUtils.isEmpty(params.livestreamId)) {
            result.livestream = courseService.getLivestream(params.livestreamId, params.fields,
                    params.include, params.detach);
            return result;
        }
        String facilities = params.filtered ? buildFilter(settings, params) : params.projectId;
        if (params.withLivestreams) {
            String from = params.onlyFuture ? ">" + DateTimeUtils.formatIsoDate(Calendar.getInstance()) : null;
            result.setRegular(load(facilities, "false", Boolean.TRUE, from));
        }
        if (params.withOnDemand) {
            result.onDemand = load(facilities, "true", Boolean.TRUE, null);
        }
        if (params.withPrograms) {
            result.programs = groupByProgram(load(facilities, "true", Boolean.TRUE, null));
        }
        if (params.withCourses) {
            List<Livestream> courses = load(facilities, null, null, null);
            if (courses != null) {
                for (Livestream course : courses) {
                    course.isCategory = true;
                }
                if (result.programs == null) {
                    result.programs = courses;
                } else {
                    result.programs.addAll(courses);
                }
            }
        }
        return result;
    }

    /**
     * One list request: the livestreams of the facilities, on demand or not (null for both), the
     * children of programs or the programs themselves, from the given date on.
     */
    private List<Livestream> load(String facilities, String onDemand, Boolean children, String fromDate) {
        Boolean parents = children == null ? Boolean.TRUE : null;
        List<Livestream> list = courseService.getLivestreamsList(params, null, facilities,
                onDemand, params.includeFlags, parents, children, fromDate);
        if (list == null || !params.featuredOnly) {
            return list;
        }
        List<Livestream> featured = new ArrayList<>(list.size());
        for (Livestream l : list) {
            if (l.featured) {
                featured.add(l);
            }
        }
        return featured;
    }

    /**
     * Puts the recordings under one row per program (the populated parent), in the order the
     * programs first appear; recordings without a program stay rows of their own.
     */
    static List<Livestream> groupByProgram(List<Livestream> recordings) {
        if (recordings == null) {
            return null;
        }
        Map<String, Livestream> programs = new LinkedHashMap<>();
        List<Livestream> rows = new ArrayList<>();
        for (Livestream l : recordings) {
            Livestream parent = l.parent;
            if (parent == null || parent._id == null) {
                rows.add(l);
                continue;
            }
            Livestream row = programs.get(parent._id);
            if (row == null) {
                row = parent;
                row.isCategory = true;
                row.childs = new ArrayList<>();
                programs.put(parent._id, row);
                rows.add(row);
            }
            row.childs.add(l);
        }
        return rows;
    }

    @Override
    protected PermissionCheck<GetLivestreamsResult> createResultHolder() {
        return new LivestreamsLoadedEvent(eventId, params);
    }

    /**
     * The result of a livestreams request, with the params it was made with.
     */
    public static class LivestreamsLoadedEvent extends PermissionCheck<GetLivestreamsResult> {

        public final LivestreamsListParams params;

        public LivestreamsLoadedEvent(String eventId, LivestreamsListParams params) {
            super(eventId);
            this.params = params;
        }

        /**
         * True when the request failed (its error is shown) or the activity is gone.
         */
        public boolean checkError(Activity activity) {
            return showError(activity);
        }
    }

    /**
     * The params of a livestreams request; each setter returns the params for chaining.
     */
    public static class LivestreamsListParams extends JobParams<LivestreamJobs> {

        // list filters, sent as the query values of the same meaning
        public String status;
        public String parent;
        public String course;
        public String categories;
        public String duration;
        public String sort;
        public String include;
        public Boolean includeFlags;
        public String flagsOn;
        public Boolean detach;
        public String projectId;

        // what to load
        public String livestreamId;
        public boolean withLivestreams;
        public boolean withOnDemand;
        public boolean withPrograms;
        public boolean withCourses;
        public boolean onlyFuture;
        public boolean featuredOnly;
        public boolean filtered;
        public boolean combined;

        public LivestreamsListParams(String eventId) {
            super(eventId);
        }

        public LivestreamsListParams active(boolean active) {
            this.status = active ? STATUS_ACTIVE : null;
            return this;
        }

        /**
         * Populates the given paths; withFlags also asks for the watched and favorite flags of the
         * user.
         */
        public LivestreamsListParams populate(String include, boolean withFlags) {
            this.include = include;
            this.includeFlags = withFlags ? Boolean.TRUE : null;
            return this;
        }

        /**
         * Plain objects, without the server's document wrappers.
         */
        public LivestreamsListParams lean() {
            this.detach = Boolean.TRUE;
            return this;
        }

        public LivestreamsListParams includeMembers() {
            return populate("members.profile", false);
        }

        public LivestreamsListParams fields(String fields) {
            this.fields = fields;
            return this;
        }

        public LivestreamsListParams sort(String sort) {
            this.sort = sort;
            return this;
        }

        public LivestreamsListParams page(int page) {
            this.page = page;
            return this;
        }

        public LivestreamsListParams limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public LivestreamsListParams byId(String livestreamId) {
            this.livestreamId = livestreamId;
            return this;
        }

        public LivestreamsListParams category(String categoryId) {
            this.categories = categoryId;
            return this;
        }

        public LivestreamsListParams course(String courseId) {
            this.course = courseId;
            return this;
        }

        public LivestreamsListParams parent(String parent) {
            this.parent = parent;
            return this;
        }

        public LivestreamsListParams loadLivestreams(boolean load) {
            this.withLivestreams = load;
            return this;
        }

        public LivestreamsListParams loadOnDemand(boolean load) {
            this.withOnDemand = load;
            return this;
        }

        public LivestreamsListParams loadPrograms(boolean load) {
            this.withPrograms = load;
            return this;
        }

        public LivestreamsListParams loadCourses(boolean load) {
            this.withCourses = load;
            return this;
        }

        public LivestreamsListParams onlyFuture(boolean onlyFuture) {
            this.onlyFuture = onlyFuture;
            return this;
        }

        public LivestreamsListParams featured(boolean featured) {
            this.featuredOnly = featured;
            return this;
        }

        public LivestreamsListParams requestId(String requestId) {
            this.eventId = requestId;
            return this;
        }

        /**
         * Restricts the lists to the facilities of the session (see buildFilter).
         */
        public LivestreamsListParams filtered() {
            this.filtered = true;
            return this;
        }

        /**
         * Applies the filter of the filter screen: name search, categories and the duration range
         * in minutes. A null filter changes nothing.
         */
        public LivestreamsListParams filter(LivestreamsFilterModel filter) {
            if (filter == null) {
                return this;
            }
            this.search = EmptyUtils.isEmpty(filter.name) ? null : filter.name;
            if (!EmptyUtils.isEmpty(filter.categories)) {
                this.categories = String.join(",", filter.categories);
            }
            if (filter.durationStart != null && filter.durationEnd != null) {
                this.duration = ">=" + filter.durationStart * 60 + ",<=" + filter.durationEnd * 60;
            } else if (filter.durationStart != null) {
                this.duration = ">=" + filter.durationStart * 60;
            } else if (filter.durationEnd != null) {
                this.duration = "<=" + filter.durationEnd * 60;
            }
            return this;
        }

        /**
         * Marks the request as one of several whose results the screen merges.
         */
        public LivestreamsListParams combine(boolean combined) {
            this.combined = combined;
            return this;
        }

        @Override
        public LivestreamsListParams clone() {
            return (LivestreamsListParams) super.clone();
        }

        @Override
        public LivestreamJobs build() {
            return new LivestreamJobs(this);
        }
    }
}
