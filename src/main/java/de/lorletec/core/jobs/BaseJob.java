/*
 * Loads one value of type T and reports it, or a failure, as an ErrorResult posted on the
 * EventBus. The queue calls onRun, which runs execute without a context. Callers can also call
 * execute directly with a context, which first injects the collaborator fields. buildResult wraps
 * a loaded value in the holder a subclass returns from createResultHolder, while a thrown error
 * becomes an error result. API code 4412 triggers a token refresh, or a silent login, and then a
 * rerun of execute.
 */
package de.lorletec.core.jobs;

import android.content.Context;

import app.api.response.ApiError;
import app.api.response.ApiResponse;
import app.di.AndroidInjectionHelper;
import app.network.ErrorResult;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import de.lorletec.api.ApiException;
import de.lorletec.core.api.service.AuthService;

import app.auth.AuthDataStore;
import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;

import logging.Logger;

public class BaseJob<T> extends Job {
    protected JobManager jobManager;

    protected EventBus bus;

    protected AuthService authService;
    protected UserSession prefs;
    protected AuthDataStore authDataStore;
    /**
     * Set only by the JobParams constructor; when present, its silent flag suppresses results and
     * the tag is copied into each result's extra.
     */
    public JobParams jobParams;
    /**
     * Cleared by execute when the job is cancelled or silent; once false, publishEvent drops
     * results without a cause, but error results with a cause still go out.
     */
    public boolean publishResult = true;

    protected Object tag;

    /**
     * Copied into each success result's requestCode; error results do not receive it.
     */
    protected int count;
    public boolean isSticky;
    public Integer page;
    protected Integer limit;
    protected String eventId;
    /**
     * Guards the 4412 path so a rerun that hits 4412 again returns its error instead of refreshing
     * once more.
     */
    private boolean retryingAfterRefresh;

    public BaseJob() {
        // Priority 0, with no tag and no group.
        super(new Params(0));
    }

    public BaseJob(String eventId) {
        this(eventId, null);
    }

    /**
     * Jobs of one group (none for null) run one at a time, in the order queued, so their results
     * are posted in that order too.
     */
    public BaseJob(String eventId, String group) {
        // The eventId doubles as the job's queue tag.
        super(new Params(0).addTags(eventId).groupBy(group));
        this.eventId = eventId;
    }

    public BaseJob(Integer page, Integer limit, String eventId) {
        this(eventId);
        this.page = page;
        this.limit = limit;
    }

    public BaseJob(JobParams jobParams) {
        this(jobParams.page, jobParams.limit, jobParams.eventId);
        this.jobParams = jobParams;
        // The payload becomes the tag, and through it each result's extra.
        tag = jobParams.payload;
    }

    protected String getApiErrorMessage(ApiException ex) {
        return ex.resolveMessage(getApplicationContext());
    }

    /**
     * A null holder makes buildResult and both error builders return null, so nothing is
     * published.
     */
    protected PermissionCheck<T> createResultHolder() {
        //implementors should override this method
        return null;
    }

    protected PermissionCheck<T> buildResult(T value) {
        PermissionCheck<T> result = createResultHolder();
        if (result == null) return null;
        // A tag set only through setTag is not copied, since the copy depends on jobParams.
        if (jobParams != null) result.extra = tag;
        // The sticky flag travels as handled, which publishEvent reads to choose postSticky.
        result.handled = isSticky;
        result.value = value;
        result.requestCode = count;

        return result;
    }

    protected T loadResult() {
        return null;
    }

    /**
     * Receives null when the queue runs the job, so overrides must cope with a missing context.
     */
    protected T loadResultFor(Context context) {
        return loadResult();
    }

    protected void handleError(Throwable e) {
        e.printStackTrace();
    }

    private PermissionCheck<T> createErrorResult(Throwable cause, int code, String message, String fieldName) {
        PermissionCheck<T> result = createResultHolder();
        if (result == null) return null;

        if (jobParams != null) result.extra = tag;
        result.handled = isSticky;
        result.cause = cause;
        result.messageResId = code;
        result.messageKey = fieldName;

        // Precedence is the explicit message, then the ApiException's resolved message, then the
        // throwable's localized message; with none of these, detail stays unset.
        if (!EmptyUtils.isEmpty(message)) {
            result.detail = message;
        } else if (cause instanceof ApiException) {
            result.detail = getApiErrorMessage((ApiException) cause);
        } else if (cause != null) {
            result.detail = cause.getLocalizedMessage();
        }

        return result;
    }

    private PermissionCheck<T> createApiErrorResult(Throwable cause, ApiResponse<?> res) {
        int code;
        String message;
        String field = null;
        // Only the first error is used, each part falling back to the response. Example: res.code
        // 422 and message "Invalid", with a first error of code 0, empty message, no path and
        // field "email", give 422, "Invalid" and "email".
        if (!EmptyUtils.isEmpty(res.errors)) {
            ApiError err = res.errors.get(0);
            code = EmptyUtils.isZero(err.code) ? res.code : err.code.intValue();
            message = EmptyUtils.isEmpty(err.message) ? res.message : err.message;
            field = EmptyUtils.isEmpty(err.path) ? err.field : err.path;
        } else {
            code = res.code;
            message = res.message;
        }
        PermissionCheck<T> result = createErrorResult(cause, code, message, field);
        if (result != null) {
            result.richError = res.desc_obj;
        }
        return result;
    }

    /**
     * Refresh the token and run the job again
     */
    protected ErrorResult refreshTokenAndRetry(ErrorResult firstError) {
        // If refreshing or the rerun throws, a silent login is tried before giving up.
        try {
            authService.refreshToken();

            Logger.logInfo("Token refreshed.");
            return runJob();
        } catch (Exception e) {
            Logger.logException(e);
            return reloginAndRetry(firstError);
        }
    }

    /**
     * A failure here is only logged, the job is not run again and the first error is returned.
     */
    private ErrorResult reloginAndRetry(ErrorResult firstError) {
        try {
            // The error built before the refresh is returned only when both the refresh path and
            // this login path fail.
            authService.loginSilently(true);
            return runJob();
        } catch (Exception e) {
            Logger.logException(e);
            return firstError;
        }
    }

    /**
     * Passes the application context, so execute injects the fields again before loading.
     */
    private ErrorResult runJob() {
        Context context = getApplicationContext();
        return execute(context);
    }

    @Override
    protected void onCancel(int status, Throwable cause) {
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable cause, int runCount, int maxRunCount) {
        return null;
    }

    @Override
    public void onRun() {
        // No context is passed, so execute injects nothing; a null return from a cancelled, silent
        // or unpublished job, or one without a holder, posts nothing.
        ErrorResult r = execute(null);
        if (r == null) return;

        publishEvent(r);
    }

    protected void publishEvent(ErrorResult result) {
        // Skips a null result, and skips a result without a cause once publishing is off; an error
        // with a cause is still posted for a silenced job.
        if (result == null || !publishResult && !result.hasCause()) return;
        // Sticky results go through postSticky, all others through post.
        if (result.handled) bus.postSticky(result);
        else bus.post(result);
    }

    protected void publishData(T data) {
        publishEvent(buildResult(data));
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public BaseJob setSticky(boolean isSticky) {
        this.isSticky = isSticky;
        return this;
    }

    public ErrorResult execute(Context context) {
        if (context != null) {
            AndroidInjectionHelper.injectContext(this, context);
        }
        try {
            T value = loadResultFor(context);

            // Checked after loading, so a cancelled or silent job still loads but drops the value;
            // clearing publishResult also mutes later causeless publishData calls.
            if (isCancelled() || (jobParams != null && jobParams.silent)) {
                publishResult = false;
                return null;
            }
            if (publishResult) return buildResult(value);

        } catch (Throwable e) {
            handleError(e);
            if (e instanceof ApiException) {
                ApiResponse res = ((ApiException) e).error;
                // The job is rerun once after the refresh and the rerun's result is returned.
                if (res.code == 4412) {
                    // While a rerun is in progress the flag is set, so a repeated 4412 skips this
                    // block and falls through to the plain error result.
                    if (!retryingAfterRefresh) {
                        retryingAfterRefresh = true;
                        try {
                            return refreshTokenAndRetry(createApiErrorResult(e, res));
                        } finally {
                            // Reset in finally so a later run of the same job can refresh again.
                            retryingAfterRefresh = false;
                        }
                    }
                } else if (res.code == 4400
                        || res.status == 401) {
                    // unauthorized: log the user out and report the error with code 4400
                    authService.logout(getApplicationContext(), false, true, true, true);
                    // Rewritten on the response itself, so a 401 carrying another code is reported
                    // as 4400.
                    res.code = 4400;
                }
                return createApiErrorResult(e, res);
            } else {
                // Non-API failures get code 0 and take their detail from the throwable.
                return createErrorResult(e, 0, null, null);
            }
        }
        return null;
    }

}
