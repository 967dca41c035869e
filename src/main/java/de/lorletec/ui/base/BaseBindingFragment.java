/*
 * Fragment base that queues background jobs and drives a progress bar borrowed from the host
 * activity. It counts outstanding requests so that the bar hides only when the last one finishes.
 * showProgress raises the counter and shows the bar, onRequestFinished lowers it and hides the bar
 * at zero, and the enqueue helpers pair these calls with jobDispatcher.addJob. Error results are
 * matched to this fragment by requestId before they finish a request, and their text is shown as a
 * long toast.
 */
package de.lorletec.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import de.mcshape.R;

import java.util.UUID;

import app.api.response.ErrorMessages;
import app.network.ErrorResult;
import app.ui.EmptyUtils;
import app.ui.TintUtils;

import com.birbit.android.jobqueue.Job;
import jobqueue.JobQueue;

public class BaseBindingFragment<B> extends SessionTrackedFragment<B> {

    protected ProgressBar progressBar;
    /**
     * When true, setProgressVisible always uses GONE, though pendingRequests keeps counting.
     */
    protected boolean keepProgressHidden;
    /**
     * Random per instance; compared with ErrorResult.key to tell this fragment's responses from
     * any others on the same channel.
     */
    protected String requestId = UUID.randomUUID().toString();
    /**
     * Not assigned in this class; every enqueue method dereferences it, so it must be set before
     * any job is queued.
     */
    protected JobQueue jobDispatcher;
    /**
     * Number of showProgress calls not yet matched by onRequestFinished; onRequestFinished never
     * leaves it below zero.
     */
    protected int pendingRequests;
    /**
     * Guards tintProgressBar so the drawable is tinted at most once per fragment instance.
     */
    private boolean tintApplied;
    /**
     * Subclasses that keep their own options menu clear this before super.onCreate.
     */
    protected boolean defaultOnCreate = true;

    public static String buildErrorMessage(Context context, String errorMessage, Integer errorMessageId, boolean needAddFieldName) {
        return ErrorMessages.errorMessageWithoutPath(context, errorMessageId, errorMessage, needAddFieldName);
    }

    /**
     * Queues without raising pendingRequests or showing the bar.
     */
    protected void enqueueJob(Job job) {
        jobDispatcher.addJob(job);
    }

    protected void enqueueJobWithProgress(Job job) {
        showProgress();
        jobDispatcher.addJob(job);
    }

    protected void enqueueJobWithOptionalProgress(Job job, boolean showProgress) {
        if (showProgress) {
            showProgress();
        }
        jobDispatcher.addJob(job);
    }

    /**
     * Example: with two pending, the first call leaves 1 and the bar stays visible; the second
     * reaches 0 and hides it; an extra call would give -1, which is reset to 0.
     */
    public void onRequestFinished() {
        pendingRequests--;
        if (pendingRequests <= 0) {
            pendingRequests = 0;
            hideProgress();
        }
    }

    /**
     * Returns true when buildErrorMessage yields non-empty text, which is then toasted; false
     * means there was nothing to report.
     */
    protected boolean showErrorIfAny(String errorMessage, Integer errorMessageId, boolean needAddFieldName) {
        String info = buildErrorMessage(getContext(), errorMessage, errorMessageId, needAddFieldName);
        if (!EmptyUtils.isEmpty(info)) {
            Toast.makeText(getContext(), info, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    protected boolean showErrorFor(ErrorResult result) {
        return showErrorIfAny(result.detail, result.messageResId, result.needAddFieldName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (defaultOnCreate) {
            setHasOptionsMenu(false);
        }

        // Only a host implementing ProgressBarProvider supplies a bar; otherwise progressBar stays
        // null and the show and hide calls change nothing on screen.
        if (getActivity() != null && getActivity() instanceof ProgressBarProvider) {
            progressBar = ((ProgressBarProvider) getActivity()).getProgressBar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The bar belongs to the activity and outlives this fragment, so it is hidden here rather
        // than left spinning for the next screen.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    protected void hideProgress() {
        setProgressVisible(false);
    }

    /**
     * True when the result has no key or carries the key of another request.
     */
    protected boolean isMismatchedResponse(ErrorResult result, String requestId) {
        return EmptyUtils.isEmpty(result.key) || !requestId.equals(result.key);
    }

    /**
     * Foreign responses return true and leave the counter alone; a matching one returns
     * showErrorFor's result, so false means this request finished without an error.
     */
    protected boolean handleMatchingResponse(ErrorResult result, String requestId) {
        // only responses to the given request finish it and report errors
        if (!EmptyUtils.isEmpty(result.key) && requestId.equals(result.key)) {
            onRequestFinished();
            return showErrorFor(result);
        }
        return true;
    }

    public void showProgress() {
        pendingRequests++;
        showProgressBar();
    }

    /**
     * Returns the requested state even when no bar exists or keepProgressHidden forces GONE.
     */
    protected boolean setProgressVisible(boolean visible) {
        if (progressBar != null) {
            tintProgressBar();
            progressBar.setVisibility(visible && !keepProgressHidden ? View.VISIBLE : View.GONE);
        }
        return visible;
    }

    protected void showProgressBar() {
        setProgressVisible(true);
    }

    /**
     * Reached only from setProgressVisible after its null check, so progressBar is non-null here.
     */
    protected void tintProgressBar() {
        if (!tintApplied) {
            tintApplied = true;
            Drawable drawable = progressBar.getIndeterminateDrawable();
            TintUtils.tintDrawableByRes(drawable, R.color.primary_text_inverse, getContext());
        }
    }

}
