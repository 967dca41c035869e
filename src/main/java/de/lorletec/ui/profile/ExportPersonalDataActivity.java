/*
 * Lists the user's personal-data export requests, starts new ones and downloads finished exports
 * into the Downloads folder. The export button sends a DataExportJob, and its reply puts the new
 * request at the top of the list and starts polling. Each list reply sets isPolling from the
 * request statuses, and schedulePoll requests the list again after 5000 ms while that flag holds,
 * so polling continues until no request is open or inprogress. onPause cancels the pending poll
 * and onResume schedules it again. Download progress, errors and completion all go to one
 * notification id, so each update replaces the previous one.
 */
package de.lorletec.ui.profile;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.core.jobs.profile.DataExportJob;
import de.lorletec.core.jobs.profile.DownloadExportDataJob;
import de.lorletec.core.jobs.profile.ListExportRequestsJob;
import de.lorletec.core.model.user.DataExportRequest;
import de.lorletec.ui.base.SessionActivity;
import de.lorletec.ui.profile.adapters.ExportPrivacyDataAdapter;
import de.mcshape.R;

import animation.ViewRecycler;

import core.requests.DataExportListRequest;
import core.requests.ExportUserDataRequest;
import core.requests.FileUploadRequest;

import app.core.ThemeColors;
import app.binding.ExportPersonalDataBinding;
import app.notification2.NotificationHelper;
import app.ui.EmptyUtils;
import app.ui.FileUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import recycler.RecyclerSelector;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExportPersonalDataActivity extends SessionActivity<ExportPersonalDataBinding> {
    ThemeColors themeHelper;
    private RecyclerSelector<DataExportRequest, ExportPrivacyDataAdapter.ExportPrivacyDataViewHolder> requestsList;
    private Handler pollHandler;
    private Runnable pollRunnable;
    private boolean exportBeingPrepared;
    private boolean isPolling;

    /**
     * One runnable instance is created lazily and reused, so cancelPoll removes the same callback
     * that schedulePoll posted.
     */
    private Runnable getPollRunnable() {
        if (this.pollRunnable == null) {
            this.pollRunnable = () -> this.requestExportList();
        }
        return this.pollRunnable;
    }

    private void downloadExport(DataExportRequest dataExportRequest) {
        // A null file means no target file was created in Downloads, and the download is not
        // started.
        File file = FileUtils.createUniqueFile(this, "PersonalData", ".zip", Environment.DIRECTORY_DOWNLOADS);
        if (file == null) {
            return;
        }
        NotificationHelper.notifyIndeterminateProgress(this, this.getString(R.string.download_started), file.getName(), null, false, 6364);
        this.dispatchAction(new DownloadExportDataJob(dataExportRequest.id, file, this.sessionId));
    }

    private void schedulePoll() {
        // Cancelling first leaves at most one poll pending; when isPolling is false, this only
        // stops polling.
        this.cancelPoll();
        if (!this.isPolling) {
            return;
        }
        if (this.pollHandler == null) {
            // The no-argument Handler uses the calling thread's Looper, which is the main thread
            // for these lifecycle and event callbacks.
            this.pollHandler = new Handler();
        }
        this.pollHandler.postDelayed(this.getPollRunnable(), 5000L);
    }

    private void onRequestClicked(View view) {
        this.requestExport();
    }

    private void onItemClicked(DataExportRequest dataExportRequest, int position, View view, RecyclerView.ViewHolder viewHolder) {
        this.downloadExport(dataExportRequest);
    }

    private void requestExportList() {
        this.dispatcher.addJob(new ListExportRequestsJob(this.sessionId));
    }

    private void requestExport() {
        this.dispatcher.addJob(new DataExportJob(this.sessionId));
    }

    private void setupList() {
        ExportPrivacyDataAdapter adapter = new ExportPrivacyDataAdapter(this.getResources(), this.themeHelper);
        adapter.setHasStableIds(true);
        this.requestsList = new RecyclerSelector<>(this.binding.requests, adapter);
        this.requestsList.setOnItemClickListener((dataExportRequest, n, view, viewHolder) -> this.onItemClicked(dataExportRequest, n, view, viewHolder));
        // The list is requested as soon as the list is built, so existing requests appear on open.
        this.requestExportList();
    }

    public static void start(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), ExportPersonalDataActivity.class), 231);
    }

    private void cancelPoll() {
        if (this.pollHandler != null) {
            this.pollHandler.removeCallbacks(this.pollRunnable);
        }
    }

    @Override
    protected ExportPersonalDataBinding createBinding(LayoutInflater layoutInflater) {
        // The binding field is assigned here as well as returned, so the click handler can be
        // wired before onCreate continues.
        this.binding = ExportPersonalDataBinding.inflate(layoutInflater);
        this.binding.export.setOnClickListener(view -> this.onRequestClicked(view));
        return this.binding;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setSupportActionBar(this.binding.toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.export_personal_data);
        }
        this.setupList();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onDownloadExportUserDataEvent(FileUploadRequest result) {
        // When isStale returns true, the result's message is shown as a download error in the
        // download notification instead of being dropped.
        if (this.isStale(result, this.sessionId)) {
            String message = result.getMessage(this);
            NotificationHelper.notifyIndeterminateProgress(this, this.getString(R.string.download_error), message, null, false, 6364);
            return;
        }
        if (result.hasNoCause()) {
            String openFileLabel = this.getString(R.string.open_file);
            // FLAG_CANCEL_CURRENT replaces any earlier open-file intent, and withImmutable adds
            // the immutability flag the platform asks for on newer releases.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, ViewUtils.createOpenFileIntent(this, result.file, openFileLabel, "application/zip"), ViewUtils.withImmutable(PendingIntent.FLAG_CANCEL_CURRENT));
            NotificationCompat.Action action = new NotificationCompat.Action(R.drawable.ic_search_svg, openFileLabel, pendingIntent);
            NotificationHelper.notifyIndeterminateProgress(this, this.getString(R.string.download_completed), result.file.getName(), action, false, 6364);
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onListExportUserDataEvent(DataExportListRequest event) {
        if (this.isStale(event, this.sessionId)) {
            return;
        }
        boolean hasRequests = !EmptyUtils.isEmpty(event.value);
        // The title and list are only ever shown here, never hidden, so they stay visible once
        // they have content.
        if (hasRequests) {
            this.binding.requestsTitle.setVisibility(View.VISIBLE);
            this.binding.requests.setVisibility(View.VISIBLE);
        }
        this.requestsList.setItems(event.value);
        // Cleared before the scan, so a list with no open or inprogress request stops polling.
        this.isPolling = false;
        boolean hasUnfinishedRequest = false;
        if (hasRequests) {
            // any unfinished request shows the info, an open one keeps polling
            boolean unfinishedFound = false;
            for (DataExportRequest dataExportRequest : event.value) {
                // Statuses are compared in lower case. Example: "DONE" then "InProgress" marks an
                // unfinished request and turns polling on; a status other than done, open or
                // inprogress shows the info but does not poll.
                String status = dataExportRequest.status.toLowerCase();
                if (!unfinishedFound && !status.equals("done")) {
                    unfinishedFound = true;
                }
                if (!this.isPolling && (status.equals("open") || status.equals("inprogress"))) {
                    this.isPolling = true;
                }
                // The scan can stop once both flags are set, since neither can change back to
                // false.
                if (unfinishedFound && this.isPolling) break;
            }
            hasUnfinishedRequest = unfinishedFound;
        }
        // The info view is animated and toggled only when its state changes, not on every poll.
        if (hasUnfinishedRequest != this.exportBeingPrepared) {
            this.exportBeingPrepared = hasUnfinishedRequest;
            ViewRecycler.animateLayoutChanges(this.binding.root);
            this.binding.info.setVisibility(this.exportBeingPrepared ? View.VISIBLE : View.GONE);
        }
        this.schedulePoll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
        }
        // Every menu item is reported as handled; only the home item does something.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.cancelPoll();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onRequestExportUserDataEvent(ExportUserDataRequest dataExportRequest) {
        if (this.isStale(dataExportRequest, this.sessionId)) {
            return;
        }
        this.binding.requestsTitle.setVisibility(View.VISIBLE);
        this.binding.requests.setVisibility(View.VISIBLE);
        // The new request is shown at the top and the list is scrolled there.
        this.requestsList.addItem(dataExportRequest.value, true);
        this.binding.requests.scrollToPosition(0);
        ViewRecycler.animateLayoutChanges(this.binding.root);
        this.binding.info.setVisibility(View.VISIBLE);
        this.exportBeingPrepared = true;
        // Set before schedulePoll, so the first poll is posted even if no list reply has arrived
        // yet.
        this.isPolling = true;
        this.schedulePoll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // schedulePoll resumes polling only if isPolling is still set from the last reply.
        this.schedulePoll();
    }

    @Override
    protected void onContentReady() {
        if (!this.themeHelper.isReady()) {
            return;
        }
        this.themeHelper.applyTint(this, this.binding.toolbar);
        // The export button takes the accent color and the info view the primary color, both with
        // the button text color.
        TintUtils.setTextAndBackgroundColors(this.themeHelper.accentColor, this.themeHelper.buttonTextColor, this.binding.export);
        TintUtils.setTextAndBackgroundColors(this.themeHelper.primaryColor, this.themeHelper.buttonTextColor, this.binding.info);
    }
}
