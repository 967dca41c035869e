/*
 * Holds mutable, chainable request options that a job reads in its constructor, and turns itself
 * into that job. Setters return this, and several normalise input: empty text or language is
 * ignored, empty location becomes null, and a non-empty query is mirrored into text. build picks
 * the job class by reflection, from jobClass or else from a subclass's type argument. execute
 * builds and runs the job on the caller's thread and returns its result. submitTo tags the job
 * with a BusManager's id and enqueues it there.
 */
package de.lorletec.core.jobs;

import android.content.Context;

import app.network.ErrorResult;
import app.ui.EmptyUtils;

import de.lorletec.core.api.RequestParams;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.ui.home.blocks.BusManager;

import sorting.SortOrder;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import app.image.ImageConfig;
import app.profile.feed.FeedMode;
import image.ImageSize;

import logging.Logger;

/**
 * Allows for adding (default) properties to a BaseJob and create easily chainable methods.
 * <br/>
 * These classes allows for building chainable methods e.g. method chaining.
 *
 * */
public class JobParams<JOB extends BaseJob> implements Cloneable {

    /**
     * Handed to the job as its tag, which ends up in each result's extra.
     */
    public Object payload;

    /**
     * Paging defaults of page 1 and limit 20, copied into the job's page and limit fields.
     */
    public Integer page = 1;
    public Integer limit = 20;
    public String query;
    /**
     * Mostly custom request params can be set.
     */
    public String subProject;
    public String subSubProject;
    public String location;
    public Boolean refresh;
    public Boolean persist;
    public boolean retry;
    public String origin;
    public String sessionKey;
    public String text;
    public String eventId;
    public String orderBy;
    public Boolean complete;
    public String search;
    public String country;
    public String placeId;
    public String locale;
    public String sortOrder;
    public boolean async;
    public String ownerId;

    public MediaUploadContainer mediaUpload;

    public RequestBody body;
    public boolean skipCache;
    public Boolean offline;
    public ImageSize imageSize;
    public ImageConfig callback;
    //custom job Class
    public Class<BaseJob> jobClass;

    public boolean force;
    /**
     * Read by BaseJob.execute: a silent job loads but returns and publishes no success result.
     */
    public boolean silent;
    public String enabled;
    /**
     * The fields the API answers with, the select it applies, the field it sorts by and how many
     * items it skips.
     */
    public String fields;
    public String select;
    public String sortField;
    public Integer offset;
    //the profile feed the job loads for
    public FeedMode feedMode;

    public JobParams() {
    }

    public JobParams(String eventId) {
        this.eventId = eventId;
    }

    public JobParams setEnabled(boolean enabled) {
        // Stored as the string "1" when on and null when off.
        this.enabled = enabled ? "1" : null;
        return this;
    }

    public JobParams enable() {
        this.enabled = "1";
        return this;
    }

    public JobParams markComplete() {
        complete = Boolean.TRUE;
        return this;
    }

    public JobParams setComplete(Boolean complete) {
        this.complete = complete;
        return this;
    }

    public boolean isComplete() {
        return Boolean.TRUE.equals(complete);
    }

    public JobParams setText(String text) {
        // Null or empty text leaves the current text unchanged.
        if (EmptyUtils.isEmpty(text)) return this;
        this.text = text;
        return this;
    }

    public JobParams setLanguage(String language) {
        // An empty language changes nothing, and null clears query while leaving text. Example:
        // "de" sets both query and text to "de".
        if (language == null || !language.isEmpty()) {
            setQuery(language);
        }
        return this;
    }

    public JobParams setQueryAndText(String query, String text) {
        this.query = query;
        this.text = text;
        return this;
    }

    public JobParams setQuery(String query) {
        this.query = query;
        // text follows a non-empty query but is not cleared when query is null or empty.
        if (!EmptyUtils.isEmpty(query)) {
            this.text = query;
        }
        return this;
    }

    public JobParams setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public JobParams setPage(Integer page) {
        this.page = page;
        return this;
    }

    public JobParams setRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    public JobParams setProject(String projectId) {
        // The project id is stored in location, and the enabled flag is left alone.
        return setLocation(projectId, false);
    }

    public JobParams setLocation(String location, boolean status) {
        this.location = EmptyUtils.isEmpty(location) ? null : location;
        if (status) {
            enable();
        }
        return this;
    }

    public JobParams setOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public JobParams applyParams(RequestParams params) {
        // setLanguage replaces any query and text set before this call, unless the language is
        // empty.
        return setProject(params.project).setLanguage(params.language)
                .setSubProject(params.subProject).setSubSubProject(params.subSubProject);
    }

    public JobParams setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }

    public JobParams setPlaceId(String placeId) {
        this.placeId = placeId;
        return this;
    }

    public JobParams applyCountry(SortOrder sort) {
        return setCountry(sort.getValue());
    }

    public JobParams setCountry(String country) {
        this.country = country;
        return this;
    }

    public JOB build() {
        try {
            if (jobClass != null) {
                // Requires a public constructor taking exactly JobParams; the cast to JOB is
                // unchecked.
                Constructor<BaseJob> c = jobClass.getConstructor(JobParams.class);
                return (JOB) c.newInstance(this);
            }

            // fall back to the job class given as type argument of a JobParams subclass
            Type type = getClass().getGenericSuperclass();
            // Only a subclass declared with a concrete job class as type argument, such as an
            // anonymous one, reaches this branch. A plain JobParams has Object as superclass and
            // yields null, and a type-variable argument fails the Class cast.
            if (type instanceof ParameterizedType) {
                return (JOB) ((Class) ((ParameterizedType) type).getActualTypeArguments()[0])
                        .getConstructor(JobParams.class).newInstance(this);
            }
        } catch (Exception e) {
            // Any reflection failure is logged, and build returns null.
            Logger.logException(e);
        }
        return null;
    }

    public JobParams setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public ErrorResult execute(Context context) {
        // async becomes the job's sticky flag and so the result's handled field; the result is
        // returned, not posted.
        return build().setSticky(async).execute(context);
    }

    public void submitTo(BusManager manager) {
        // setEventId also changes this params object, so the manager's id stays on it for later
        // builds.
        manager.enqueueJob(setEventId(manager.getInstanceId()).build());
    }

    public JobParams setSubProject(String subProject) {
        this.subProject = subProject;
        return this;
    }

    public JobParams setSubSubProject(String subSubProject) {
        this.subSubProject = subSubProject;
        return this;
    }

    public JobParams clearQuery() {
        // Sets query to an empty string rather than null and leaves text untouched.
        this.query = "";
        return this;
    }

    public JobParams setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public JobParams setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public JobParams skipCache() {
        this.skipCache = true;
        return this;
    }

    public JobParams setBody(RequestBody body) {
        this.body = body;
        return this;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so payload, body, mediaUpload and other
            // references are shared with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            //this won't and shouldn't happen
            throw sneakyThrow(e);
        }
    }

    public JobParams setOffline() {
        this.offline = Boolean.TRUE;
        return this;
    }

    public JobParams setRefresh(Boolean refresh) {
        this.refresh = refresh;
        return this;
    }

    public JobParams enablePersist() {
        this.persist = Boolean.TRUE;
        return this;
    }

    public JobParams setPersist(Boolean persist) {
        this.persist = persist;
        return this;
    }

    public JobParams makeSilent() {
        this.silent = true;
        return this;
    }

    public JobParams setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public JobParams setOrderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public JobParams setForce(boolean force) {
        this.force = force;
        return this;
    }

    public JobParams setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public JobParams imageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
        return this;
    }

    public JobParams setCallback(ImageConfig config) {
        this.callback = config;
        return this;
    }

    public JobParams setFields(String fields) {
        this.fields = fields;
        return this;
    }

    public JobParams setSelect(String select) {
        this.select = select;
        return this;
    }

    public JobParams setSortField(String sortField) {
        this.sortField = sortField;
        return this;
    }

    public JobParams setSearch(String search) {
        this.search = search;
        return this;
    }

    public JobParams setSearchAndPersist(String search, boolean persist) {
        this.search = search;
        // The boolean is boxed, so persist is never null after this call.
        this.persist = persist;
        return this;
    }

    public JobParams setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception escapes undeclared; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
