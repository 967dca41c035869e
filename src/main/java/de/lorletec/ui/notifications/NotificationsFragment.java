/*
 * Loads the user's notifications page by page into NotificationsAdapter through RecyclerSelector,
 * and routes taps, swipes and reports to other screens or background jobs. Jobs are queued with
 * the fragment's requestId, and their results come back as EventBus events on the main thread,
 * each filtered first by handleMatchingResponse. onViewCreated builds the adapter, paginator and
 * swipe helper, reads userId and the stored notification time, and then requests page 1. Every
 * later load, the unread count and mark all as read depend on that setup. lastCreatedTime goes out
 * with each page request and is moved forward when the user marks all as read.
 */
package de.lorletec.ui.notifications;

import app.notification.NotificationChannels;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import notificationdata.DeepLinkTarget;

import de.lorletec.core.jobs.activity.NotificationsJob;
import de.lorletec.core.jobs.activity.ReportJob;
import de.lorletec.core.jobs.device.DeviceCounterTask;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.core.notifications.Message;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.image.GalleryResults;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.mcshape.R;

import recycler.ItemHolder;
import recycler.RecyclerSelector;
import gi.SwipeHelperCallback;

import core.requests.StringRequest;

import java.util.Date;

import app.session.UserSession;

import app.notification2.NotificationHelper;
import app.notification2.NotificationType;

import org.greenrobot.eventbus.ThreadMode;

import app.auth.UserProvider;

import app.dialog.ConfirmationDialog;

import app.requests.NamedRequest;

import app.binding.NotificationsBinding;

import app.activity.feed.ActivityFeedItem;

import app.feed2.DateFormatUtils;
import app.feed2.NotificationFactory;

import app.ui.EmptyUtils;

public class NotificationsFragment extends BaseBindingFragment<NotificationsBinding> {

    /**
     * Milliseconds of the last-read notification time. It starts from the profile's notification
     * time and is sent with each page request.
     */
    protected long lastCreatedTime;

    protected UserProvider profileRepository;
    protected UserSession userSession;

    protected NotificationsAdapter adapter;
    private NotificationFactory activityStore;
    private String userId;
    private RecyclerSelector<ActivityFeedItem, NotificationsAdapter.NotificationsViewHolder> paginator;
    private SwipeHelperCallback swipeHelper;

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProfileEvent(StringRequest response) {
        if (handleMatchingResponse(response, requestId)) return;
        loadPage(1);
    }

    private void loadFirstPage() {
        loadPage(1);
    }

    public int getUnreadCount() {
        // Returns -1 while a page is loading, else the number of loaded rows. For example, 12
        // loaded rows and no load in flight give 12.
        if (paginator.loading) return -1;
        return adapter.getItemCount();
    }

    protected void loadPage(int page) {
        // The paginator decides whether this page may load. The NotificationFactory is created on
        // the first load and reused for every later page.
        if (!paginator.canLoadPage(page)) return;
        if (activityStore == null) {
            activityStore = new NotificationFactory(getContext(), DateFormatUtils.numericDateTimeFormat);
        }
        enqueueJobWithProgress(new NotificationsJob(userId, lastCreatedTime, activityStore, page, requestId));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNotificationsEvent(NotificationsJob.NotificationsPageRequest response) {
        if (handleMatchingResponse(response, requestId)) return;

        // Only mode 0 responses are handed to the paginator; other modes end here.
        if (response.mode == 0) {
            paginator.onPageLoaded(response.value, response.resId);
        }
    }

    public void markAllAsRead() {
        // The list is checked before the dialog opens and again on confirm, because it can change
        // while the dialog is shown.
        if (adapter.getItemCount() == 0) return;

        ConfirmationDialog.showWithTitle(getChildFragmentManager(), R.string.mark_all_as_read_confirm,
                new ConfirmationDialog.ConfirmationListener() {
                    @Override
                    public void onConfirmed() {
                        if (adapter.getItemCount() == 0) return;

                        // Clears posted notification 100 and resets the device counter to 0 before
                        // the first row is read.
                        NotificationChannels.cancel(getContext(), 100);
                        jobDispatcher.addJob(new DeviceCounterTask(0));

                        //update last read
                        ActivityFeedItem entry = adapter.getItem(0);
                        // If the first row has no activity, the counter and posted notification
                        // are already cleared, but the read time stays unchanged.
                        if (entry.activity == null) return;

                        // For example, if the first row's activity was created at t ms,
                        // lastCreatedTime becomes t. ProfileUpdateJob then sends it as a Date, and
                        // its response reloads page 1 through onUpdateProfileEvent.
                        lastCreatedTime = entry.activity.getCreated().getTime();
                        enqueueJobWithProgress(ProfileUpdateJob.fromLastReceivedDate(new Date(lastCreatedTime), userId, requestId));
                    }
                });
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching; the base class adds the root to the container.
        binding = NotificationsBinding.inflate(inflater, container, false);
    }

    @Override
    public String getTitle() {
        return getString(R.string.notifications);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with code 254 carries the new status as the intent action and the item id as
        // EXTRA_SOURCE_ID. The adapter updates the matching row.
        if (requestCode == 254) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getAction() != null) {
                    final String action = data.getAction();
                    final String id = data.getStringExtra("EXTRA_SOURCE_ID");

                    adapter.updateStatus(getContext(), id, action);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment take part in the host's options menu.
        setHasOptionsMenu(true);
        trackRequestCode(R.id.menu_notifications_mark_all_read);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportPostEvent(NamedRequest response) {
        // Confirms a sent report with a short toast.
        if (handleMatchingResponse(response, requestId)) return;
        Toast.makeText(getContext(), getString(R.string.report_send), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment starts with no spinner showing; this override also stops the
        // pull-to-refresh indicator.
        hideProgress();
        binding.swipeRefresh.setColorSchemeResources(R.color.primary_dark);
        // Pulling down reloads from page 1.
        binding.swipeRefresh.setOnRefreshListener(this::loadFirstPage);

        adapter = new NotificationsAdapter(getContext(), new NotificationsAdapter.ItemListener() {
            @Override
            public void onReportClicked(ActivityFeedItem notification) {
                // Report icons are visible only on rows with an activity, so notification.activity
                // is set here. 3 is passed along with the activity id.
                ReportJob.showReportDialog(getActivity(), notification.activity.getId(), 3, jobDispatcher, requestId);
            }

            @Override
            public void onItemClicked(ActivityFeedItem notification) {
                // Routing order: a placeholder wins, then a message, then the activity type, then
                // an image, and finally the owner's profile.
                if (notification.placeholder != null) {
                    NotificationHelper.handleIntent(getActivity(), notification.placeholder.getTarget());
                    return;
                }
                if (notification.message != null) {
                    Message xmessage = notification.message;
                    NotificationType type = xmessage.type;
                    if (type != null) {
                        if (NotificationType.deep_link.equals(type)) {
                            // Deep links of the web-open type open a web view with the message
                            // title and targetId, and nothing is returned to the host.
                            if (DeepLinkTarget.dl_web_open_url.equals(xmessage.targetType)) {
                                FragmentActivity fm = getActivity();
                                WebViewActivity.launchWithArgs(fm, xmessage.title, xmessage.targetId, null);
                                return;
                            }
                        }
                        if (type == NotificationType.general || type == NotificationType.poi) {
                            // General and poi messages with a body of 1 to 100 characters do
                            // nothing on tap. A 40-character body stops here, while a
                            // 150-character or empty body goes back to the host activity.
                            if (!EmptyUtils.isEmpty(xmessage.body) && xmessage.body.length() <= 100) return;
                        }
                    }
                    //return the notification to the activity caller to handle it
                    ((NotificationsActivity) getActivity()).returnNotification(xmessage);

                } else {
                    if (notification.activity != null && notification.activityType != null) {
                        // Each handled type returns, so only a default type reaches the image or
                        // profile fallback below.
                        switch (notification.activityType) {
                            case SHARE:
                            case LIKE:
                                // SHARE and LIKE open the target id when present, else the
                                // activity's own id.
                                if (EmptyUtils.isEmpty(notification.activity.getTargetId())) {
                            WOYMDetailActivity.startById(getActivity(), notification.activity.getId());
                                } else {
                            WOYMDetailActivity.startById(getActivity(), notification.activity.getTargetId());
                                }
                                return;
                            case COMMENT:
                            case UPLOAD:
                            case GLOBAL_STATUS:
                            case STATUS:
                            WOYMDetailActivity.startById(getActivity(), notification.activity.getId());
                                return;

                            case TRAIN2GETHER:
                                // accept and decline both open the owner's profile, pending opens
                                // TrainTogetherActivity, and any other status does nothing.
                                final String status = notification.activity.getStatus();
                                if ("accept".equals(status)) {
                            BaseProfileFragment.startProfile(getActivity(), notification.owner, userId);
                                } else if ("decline".equals(status)) {
                            BaseProfileFragment.startProfile(getActivity(), notification.owner, userId);
                                } else if ("pending".equals(status)) {
                            TrainTogetherActivity.start(NotificationsFragment.this, notification.activity.getId(), notification.owner);
                                }
                                return;
                            default:
                                break;
                        }
                    }
                    // Otherwise, a row with an image opens the gallery with code 14, and any other
                    // row opens the owner's profile.
                    if (notification.image != null) {
                        new GalleryResults.GalleryBuilder(NotificationsFragment.this, 14)
                                .addImage(notification.image)
                                .start();
                    } else {
                        BaseProfileFragment.startProfile(getActivity(), notification.owner, userId);
                    }
                }
            }
        });

        // Read before the first loadPage below, which sends both values with the job.
        userId = profileRepository.getUserId();
        lastCreatedTime = userSession.getUserProfile().getNotificationTime();
        paginator = new RecyclerSelector<ActivityFeedItem, NotificationsAdapter.NotificationsViewHolder>(binding.notificationsList, adapter, false);
        // Further pages load through the same loadPage path when the paginator asks for them.
        paginator.setLoadMoreListener(this::loadPage);
        // Only left swipes are handled.
        swipeHelper = new SwipeHelperCallback(0.6f, new SwipeHelperCallback.SwipeActions(0, ItemTouchHelper.LEFT) {
            @Override
            public void onSwiped(ItemHolder viewHolder, int direction) {
                int pos = viewHolder.getAdapterPosition();
                final ActivityFeedItem notification = paginator.adapter.getItem(pos);

                // Rows without an activity or an activity id are not removed, and no job runs for
                // them.
                if (notification == null || notification.activity == null) return;
                if (EmptyUtils.isEmpty(notification.activity._id)) return;

                // The row is removed at once, and the job that follows runs without a progress
                // indicator.
                paginator.adapter.removeItem(pos);
                enqueueJobWithOptionalProgress(new NotificationsJob(notification.activity._id, 1, requestId), false);
            }

            @Override
            public void onChildDraw(Canvas canvas, RecyclerView recyclerView, ItemHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Only the holder's click target moves with the finger, by dX and dY.
                View v = viewHolder.getClickTarget();
                v.setTranslationX(dX);
                v.setTranslationY(dY);
            }
        });
        swipeHelper.attachToRecyclerView(binding.notificationsList);

        // First load once adapter, paginator and swipe helper are in place.
        loadPage(1);
    }

    @Override
    protected void hideProgress() {
        super.hideProgress();
        // Stops the pull-to-refresh spinner whenever progress is hidden, including after refresh
        // loads.
        binding.swipeRefresh.setRefreshing(false);
    }
}
