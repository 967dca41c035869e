/*
 * Screen listing the comments on one target, given by id and type in the starting intent, with
 * paging, pull to refresh, posting and deleting of comments. Each action queues a job tagged with
 * requestId, and results return as EventBus events handled on the main thread. Fetched comments
 * are kept in comments and handed to CommentsAdapter, which sorts them; on back or up the list is
 * returned to the caller as the activity result. The loading flag allows at most one page fetch in
 * flight.
 */
package de.lorletec.ui.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.CommentsViewBinding;
import app.core.ThemeColors;
import app.dialog.ConfirmationDialog;
import jobqueue.JobQueue;
import app.paging.EndlessScrollListener;
import app.requests.UserActivityListRequest;
import app.requests.UserActivityRequest;
import app.requests.UserActivityUpdateRequest;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;
import activity.ActivityCategory;
import types.ActivityType2;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.activity.ActivityDeleteJob;
import de.lorletec.core.jobs.activity.GetActivitiesJob;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.model.References;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.base.BaseProgressActivity;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.view.CommentEditText;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class CommentsActivity extends BaseProgressActivity<CommentsViewBinding> implements CommentsAdapter.Listener {

    /**
     * Once onGetActivitiesEvent passes it to adapter.setItems, the adapter holds this same list
     * object, so its sorting, prepending and removing also change this list and thus the returned
     * result.
     */
    private List<UserActivity> comments = new ArrayList<>();

    /**
     * Set when a page fetch is queued and cleared by any list response carrying our key; while
     * set, loadComments ignores further requests.
     */
    private boolean loading;
    /**
     * Remembers the comment a confirmed delete refers to, so that the delete response can remove
     * it from the adapter.
     */
    private UserActivity pendingDelete;
    private LinearLayoutManager layoutManager;
    private CommentsAdapter adapter;

    private String currentUserId;
    private ActivityType2 targetType;
    private String targetId;

    /**
     * Random per instance; here only list responses are filtered by it.
     */
    private String requestId = UUID.randomUUID().toString();

    ThemeColors toolbarHelper;
    JobQueue jobDispatcher;

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        // Keeps the first fully visible position when a layout manager is already attached; on
        // first setup the list starts at 0.
        int offset = 0;
        if (binding.commentsList.getLayoutManager() != null) {
            offset = ((LinearLayoutManager) binding.commentsList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        binding.commentsList.setLayoutManager(layoutManager);
        binding.commentsList.scrollToPosition(offset);

        if (Build.VERSION.SDK_INT >= 21) {
            DefaultItemAnimator animator = new DefaultItemAnimator();
            binding.commentsList.setItemAnimator(animator);
        }

        adapter = new CommentsAdapter(this, this);
        binding.commentsList.setAdapter(adapter);

        // 30 is the same page size given to GetActivitiesJob.
        binding.commentsList.addOnScrollListener(new EndlessScrollListener(layoutManager, 30) {
            @Override
            public void onLoadMore(int page) {
                loadComments(page);
            }
        });

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the response replace the list rather than merge into it,
                // since onGetActivitiesEvent assigns directly when comments is empty.
                comments.clear();
                loadComments(1);
            }
        });

        // The input is shown only when isRegistered() is true and isBelow16() is false; otherwise
        // it is hidden.
        if (isRegistered() && !isBelow16()) {
            binding.commentInput.setOnSendClickListener(new CommentEditText.SendListener() {
                @Override
                public void onSend(String text) {
                    if (requireAuthorized()) {
                        // A post uses category COMMENT, while the list fetch uses COMMENTS.
                        jobDispatcher.addJob(new SaveActivityJob(new ActivityApi.ActivityRequest(targetType, targetId, ActivityCategory.COMMENT, new ActivityApi.ActivityPostBody(text)), requestId));
                        // The field is cleared right after queuing, before the save result
                        // arrives.
                        binding.commentInput.getText().clear();
                        ViewUtils.hideKeyboard(CommentsActivity.this, binding.commentInput);
                        binding.commentInput.clearFocus();
                    }
                }
            });
        } else {
            binding.commentInput.setVisibility(View.GONE);
        }

        loadComments(1);

        // Turns on the inline bar through setLoading(true), because useInlineProgress is set
        // before setupRecyclerView runs; the list response turns it off again through
        // onAllRequestsDone.
        onDataChanged();
    }

    private void loadComments(int page) {
        if (!loading) {
            loading = true;
            jobDispatcher.addJob(new GetActivitiesJob(
                    new ActivityApi.ActivityRequest(targetType, targetId, ActivityCategory.COMMENTS), page, 30, requestId)
            );
        }
    }

    private void returnCommentsResult() {
        Intent returnIntent = new Intent();
        // The caller receives the list as currently held, under EXTRA_COMMENTS.
        returnIntent.putParcelableArrayListExtra("EXTRA_COMMENTS", (ArrayList) comments);
        setResult(Activity.RESULT_OK, returnIntent);
    }

    public static void start(Activity context, String targetId, ActivityType2 targetType) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("INTENT_TARGET_ID", targetId);
        intent.putExtra("INTENT_TARGET_TYPE", targetType);
        // 225 is the request code that the caller's onActivityResult receives.
        context.startActivityForResult(intent, 225);
    }

    /**
     * Called when a registered viewholder in the list is clicked or it's avatar
     *
     * @param position the position in the list
     */
    @Override
    public void onAvatarClick(int position) {
        if (!requireAuthorized()) {
            return;
        }

        // position comes from the adapter and indexes comments, which the adapter shares after
        // setItems.
        UserActivity item = comments.get(position);
        Profile profile = item.getSafeReferences().getOwner();
        if (profile != null) {
            BaseProfileFragment.startProfile(this, profile, prefs.getUserId());
        }
    }

    @Override
    public void onDeleteClick(int position) {
        ConfirmationDialog.showWithTitle(getSupportFragmentManager(), R.string.delete_comment_confirmation, new ConfirmationDialog.ConfirmationListener() {
            @Override
            public void onConfirmed() {
                // Read when the user confirms, so position must still point at the same item at
                // that moment.
                pendingDelete = comments.get(position);
                // Deletes by the comment's own id with target type ACTIVITY, not by this screen's
                // target.
                jobDispatcher.addJob(new ActivityDeleteJob(new ActivityApi.ActivityRequest(ActivityType2.ACTIVITY, pendingDelete.getId()), requestId));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the caller never sees it.
        returnCommentsResult();
        super.onBackPressed();
    }

    @Override
    protected ViewGroup getSnackbarRoot() {
        return binding.contentLayout;
    }

    @Override
    protected CommentsViewBinding createBinding(LayoutInflater layoutInflater) {
        // progressBar is set here so that BaseProgressActivity's inline mode drives this layout's
        // own bar.
        binding = CommentsViewBinding.inflateWithoutParent(layoutInflater);

        progressBar = binding.progressBar;

        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Set before setupRecyclerView so that its onDataChanged uses the inline bar.
        useInlineProgress = true;

        // get the target vars
        targetId = getIntent().getStringExtra("INTENT_TARGET_ID");
        // Read as a Serializable, matching how start puts the enum into the intent.
        targetType = (ActivityType2) getIntent().getSerializableExtra("INTENT_TARGET_TYPE");
        currentUserId = prefs.getUserId();

        // setup the recyclerview
        setupRecyclerView();
    }

    @Override
    protected void onContentReady() {
        if (toolbarHelper.isReady()) {
            toolbarHelper.applyTint(this, binding.toolbar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateActivityEvent(UserActivityRequest event) {
        // Not filtered by requestId, so every UserActivityRequest posted on the bus is handled
        // here.
        setLoading(false);
        showResultError(event);

        if (event.value != null) {
            UserActivity uAct = event.value;
            uAct.setReferences(new References(currentUserId));

            adapter.prependItem(event.value);
            // New comments go to the top, which matches the adapter's newest-first order.
            layoutManager.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteActivityEvent(UserActivityUpdateRequest event) {
        setLoading(false);
        showResultError(event);

        // Only a COMMENT callback removes pendingDelete; other updates leave the list unchanged.
        if (event.callback != null && event.callback == ActivityCategory.COMMENT) {
            adapter.removeItem(pendingDelete);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivitiesEvent(UserActivityListRequest event) {
        // Drops list responses that have no key or belong to another request.
        if (EmptyUtils.isEmpty(event.key) || !event.key.equals(requestId)) {
            return;
        }

        // Hides the bar before any error is shown.
        onAllRequestsDone();
        showResultError(event);

        if (event.value != null && adapter != null) {
            // With items already held, a page is merged using equals, skipping duplicates: holding
            // A,B and receiving B,C gives A,B,C. An empty list is replaced by the response list
            // itself.
            if (!comments.isEmpty()) {
                for (UserActivity activity : event.value) {
                    if (!comments.contains(activity)) {
                        comments.add(activity);
                    }
                }
            } else {
                comments = event.value;
            }
            // setItems sorts the whole list by date again, so merged pages do not stay in arrival
            // order.
            adapter.setItems(comments);
        }
        // loading and the refresh spinner are reset by every response, a failed one too.
        loading = false;
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like back: the result is set before finishing.
                returnCommentsResult();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
