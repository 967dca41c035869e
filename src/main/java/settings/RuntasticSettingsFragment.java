/*
 * Profile edit screen for run metrics sent to a remote integration. setupItems builds the adapter
 * and a MetricFilter of the saved state read from preferences. Each toggle reaches onItemClick
 * with a null item. If any of the four metrics differs, a RuntasticSettingsJob is queued under a
 * fixed tag, after any earlier job with that tag is cancelled. A job result either pushes settings
 * into the adapter or opens a URL in a custom tab. Returning from that tab resubmits the settings,
 * while any other activity result rolls the rows back to the settings saved before the last
 * change.
 */
package settings;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.CustomTabLauncher;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.ui.EmptyUtils;
import app.workout.model.MetricFilter;

import com.birbit.android.jobqueue.TagConstraint;

import de.lorletec.core.jobs.integrations.RuntasticSettingsJob;
import de.lorletec.ui.profile.edit.BaseProfileEditFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RuntasticSettingsFragment extends BaseProfileEditFragment {

    private CustomTabLauncher integrationHelper;
    private MetricFilter pendingSettings;
    private MetricFilter runtasticSettings;

    @Override
    protected void setupItems() {
        items = new RuntasticSettingsAdapter(getContext(), profileManager.context, session, ownProfile);
        runtasticSettings = new MetricFilter(session.getAppPreferences().getPreferences(), ProfileField.runtasticSettingNames());
    }

    @Override
    protected void onItemClick(ProfileItem item, int position, View v, RecyclerView.ViewHolder h) {
        if (item == null) {
            // Saved before the comparison, even when nothing differs, so onActivityResult has a
            // state to roll back to.
            pendingSettings = runtasticSettings;
            MetricFilter newSettings = ((RuntasticSettingsAdapter) items).getRuntasticSettings();
            if (newSettings.duration != runtasticSettings.duration || newSettings.distance != runtasticSettings.distance || newSettings.pace != runtasticSettings.pace || newSettings.calories != runtasticSettings.calories) {
                runtasticSettings = newSettings;

                // submit metric-settings
                jobDispatcher.cancel(null, TagConstraint.ANY, "RuntasticSettingsFragmentEventId");
                enqueueJob(RuntasticSettingsJob.params("RuntasticSettingsFragmentEventId").withAction(1).withSettings(runtasticSettings).build());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // integrationHelper is null until the first URL event, so any earlier result always takes
        // the rollback branch below.
        if (integrationHelper != null && integrationHelper.isCustomTabResult(requestCode, resultCode, data)) {
            // A custom tab return resubmits the current settings silently and with force set,
            // without a progress indicator.
            enqueueJobWithOptionalProgress(RuntasticSettingsJob.params("RuntasticSettingsFragmentEventId").withAction(1).withSettings(runtasticSettings).withSilent(true).setForce(true).build(), false);
        } else {
            // no browser redirect result - restore the saved settings
            if (pendingSettings != null) {
                ((RuntasticSettingsAdapter) items).applyRuntasticSettings(pendingSettings);
                runtasticSettings = pendingSettings;
                // Cleared after use, so a second unrelated result does not roll back again.
                pendingSettings = null;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //do nothing here
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRuntasticJobEvent(RuntasticSettingsJob.RuntasticSettingsJobRequest event) {
        if (event.checkPermission(getContext(), "RuntasticSettingsFragmentEventId")) {
            return;
        }
        // Progress is hidden before the null check, so it also goes away when the result carries
        // no value.
        hideProgress();
        if (event.value == null) {
            return;
        }
        // Returned settings win over a URL. The launcher is created on the first URL and kept, so
        // onActivityResult can recognise its result later.
        if (event.value.settings != null) {
            ((RuntasticSettingsAdapter) items).applyRuntasticSettings(event.value.settings);
        } else if (!EmptyUtils.isEmpty(event.value.url)) {
            if (integrationHelper == null) {
                integrationHelper = new CustomTabLauncher(null, this);
            }
            integrationHelper.openUrl(event.value.url);
        }
    }
}
