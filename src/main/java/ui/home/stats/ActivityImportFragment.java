/*
 * Starts an activity import from the chosen source and reports the outcome through
 * host.startImportFragment. onCreate picks the source, or runtastic when there is no host. For
 * Google Fit it builds a FitConnector, whose answers come back through onActivityResult and
 * onRequestPermissionsResult. For runtastic it registers on the event bus and queues a
 * RuntasticSettingsJob tagged with a random id. The job's event carries a url that fitClient opens
 * in a custom tab, and the token it returns is read in onActivityResult. onDestroyView unregisters
 * from the bus and releases fitClient.
 */
package ui.home.stats;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.binding.ImportAuthFragmentBinding;
import app.core.CustomTabLauncher;
import app.feed2.WebUrls;
import app.branodor.ImportSource;
import app.profile.fields.ProfileField;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.workout.model.SyncFlags;

import jobqueue.JobQueue;

import de.lorletec.core.jobs.integrations.RuntasticSettingsJob;

import fit.FitConnector;

import app.settings.AppSettings;

public class ActivityImportFragment extends BaseBackPressFragment<ImportAuthFragmentBinding> {

    UserSession userSource;
    WebUrls syncManager;
    JobQueue jobQueue;
    EventBus eventBus;
    AppSettings appSettings;

    /**
     * Id of the last queued settings job, passed to checkPermission so replies can be matched to
     * this request.
     */
    private String requestId;
    private CustomTabLauncher fitClient;
    private FitConnector fitConnector;

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = ImportAuthFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (host != null) {
            host.openFragment(this);
        }
        if (fitClient != null) {
            // The result query key "token" carries the access token; a null or empty value starts
            // no import.
            String accessToken = fitClient.getResultQuery(requestCode, resultCode, data, "token");
            if (!EmptyUtils.isEmpty(accessToken)) {
                host.startImportFragment(this, accessToken);
            }
        }
        if (fitConnector != null) {
            // Both branches start the import: null when the connector handled the result,
            // Boolean.TRUE when it did not.
            if (fitConnector.handleActivityResult(requestCode, resultCode, data, this)) {
                host.startImportFragment(this, null);
            } else {
                host.startImportFragment(this, Boolean.TRUE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (host != null) {
            source = host.getImportSource();
        } else {
            source = ImportSource.runtastic;
        }
        // Any other source connects nothing.
        switch (source) {
            case google_fit:
                connectGoogleFit();
                break;
            case runtastic:
                connectRuntastic();
                break;
        }
    }

    private void connectRuntastic() {
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice, and onCreate can run again.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // A fresh id on each call, so replies to an earlier request fail the match.
        requestId = UUID.randomUUID().toString();
        jobQueue.addJob(RuntasticSettingsJob.params(requestId).withAction(0).build());
    }

    private void connectGoogleFit() {
        SyncFlags config = new SyncFlags(appSettings.getPreferences(), ProfileField.gfitSettingNames());
        fitConnector = new FitConnector(config);
        // When connect returns true, the import starts at once; otherwise it waits for the
        // activity or permission result.
        if (fitConnector.connect(this)) {
            host.startImportFragment(this, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // Released and nulled so a later event builds a new launcher bound to the new view.
        if (fitClient != null) {
            fitClient.release();
            fitClient = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (fitConnector != null) {
            // A handled permission result starts the import only if the connector is now
            // authorized; an unhandled one starts it with Boolean.TRUE.
            if (fitConnector.handlePermissionResult(requestCode, grantResults)) {
                if (fitConnector.isAuthorized(this)) {
                    host.startImportFragment(this, null);
                }
            } else {
                host.startImportFragment(this, Boolean.TRUE);
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so fitClient can open a tab directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRuntasticJobEvent(RuntasticSettingsJob.RuntasticSettingsJobRequest jobRequest) {
        // Returns early when checkPermission with requestId returns true.
        if (jobRequest.checkPermission(getContext(), requestId)) {
            return;
        }
        // open the returned url in a custom tab
        if (jobRequest.value != null && !EmptyUtils.isEmpty(jobRequest.value.url)) {
            // Created on first use and reused for later urls until onDestroyView.
            if (fitClient == null) {
                fitClient = new CustomTabLauncher(null, this);
            }
            fitClient.openUrl(jobRequest.value.url);
        }
    }
}
