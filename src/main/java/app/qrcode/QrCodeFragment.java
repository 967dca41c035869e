/*
 * Shows a door-opening QR code. It is either a static image read from the app file user_qr.jpg, or
 * a dynamic code fetched by a PsTechQrJob and drawn as a 256-pixel bitmap. The project flag
 * enablePsTechBridge enables the dynamic code. enablePsTechIntegration together with the USER_QR
 * preference enables the static one. The bottom menu for switching appears only when both flags
 * and the preference are set. Dependencies are injected in onAttach. Job results arrive over
 * EventBus. onViewCreated requests the dynamic code before deciding what to show first.
 */
package app.qrcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.core.ThemeColors;
import app.di.AndroidInjectionHelper;
import app.feed2.QrCodeGenerator;
import jobqueue.JobQueue;
import store.AppPreferences;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.FileUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;
import app.binding.QrCodeActivityBinding;

import de.lorletec.core.jobs.project.PsTechQrJob;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.base.ContentFragment;
import de.mcshape.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.UUID;

public class QrCodeFragment extends ContentFragment<QrCodeActivityBinding> {
    /**
     * Tags this instance's job, so results for other requests are ignored in the event handler.
     */
    private String requestId = UUID.randomUUID().toString();
    private String dynamicQrCode;
    /**
     * True while a job is outstanding. It blocks duplicate jobs and keeps the static image from
     * appearing while the dynamic one loads.
     */
    private boolean dynamicRequested;
    /**
     * Set just before each programmatic setSelectedItemId, so a selection callback that reaches
     * onMenuItemSelected clears it and returns without acting.
     */
    private boolean suppressNextSelection;

    UserSession userSettings;
    JobQueue jobRunner;
    ThemeColors navigationHelper;
    AppPreferences permissions;

    /**
     * With no cached code, the dynamic tab starts a request and shows the spinner; otherwise it
     * redraws the cached code. Returning true accepts the selection.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (suppressNextSelection) {
            suppressNextSelection = false;
            return true;
        }
        switch (item.getItemId()) {
            case R.id.qr_dynamic:
                if (EmptyUtils.isEmpty(dynamicQrCode)) {
                    requestDynamicQr();
                } else {
                    showDynamicQr();
                }
                break;
            case R.id.qr_static:
                showStaticQr();
                break;
        }
        return true;
    }

    private void setQrTitle() {
        getActivity().setTitle(R.string.qr_open_door);
    }

    private void setupMenu() {
        if (userSettings.getProjectData().enablePsTechBridge && userSettings.getProjectData().enablePsTechIntegration) {
            if (permissions.contains("USER_QR")) {
                binding.menu.setVisibility(View.VISIBLE);
                binding.menu.setOnNavigationItemSelectedListener(this::onMenuItemSelected);
            }
        }
    }

    private void loadInitialQr() {
        if (getContext() == null) {
            return;
        }
        // A cached dynamic code wins. The static image is used only when no dynamic request is
        // pending, which onViewCreated's earlier requestDynamicQr call makes true whenever the
        // bridge is enabled.
        if (userSettings.getProjectData().enablePsTechBridge && !EmptyUtils.isEmpty(dynamicQrCode)) {
            showDynamicQr();
        } else {
            // Don't show the static QR while the dynamic one is loading
            if (!dynamicRequested && userSettings.getProjectData().enablePsTechIntegration && permissions.contains("USER_QR")) {
                showStaticQr();
            }
        }
    }

    private void showStaticQr() {
        // If the file is missing or cannot be decoded, the views are left as they were, for
        // example with the spinner still showing.
        File staticQr = FileUtils.getFile(getContext(), "user_qr.jpg");
        if (staticQr.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(staticQr.getAbsolutePath());
            if (bitmap != null) {
                binding.image.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                binding.image.setVisibility(View.VISIBLE);
                binding.message.setVisibility(View.GONE);
                binding.progress.setVisibility(View.GONE);
                if (binding.menu.getVisibility() == View.VISIBLE) {
                    suppressNextSelection = true;
                    binding.menu.setSelectedItemId(R.id.qr_static);
                }
            }
        }
    }

    private void showDynamicQr() {
        if (EmptyUtils.isEmpty(dynamicQrCode)) {
            return;
        }
        // A null bitmap from the generator likewise leaves the current views unchanged.
        Bitmap bitmap = QrCodeGenerator.createQrCode(dynamicQrCode, 256);
        if (bitmap != null) {
            binding.image.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
            binding.image.setVisibility(View.VISIBLE);
            binding.message.setVisibility(View.GONE);
            binding.progress.setVisibility(View.GONE);
            if (binding.menu.getVisibility() == View.VISIBLE) {
                suppressNextSelection = true;
                binding.menu.setSelectedItemId(R.id.qr_dynamic);
            }
        }
    }

    public static void start(Activity activity) {
        Bundle args = new Bundle();
        // Passed to the hosting activity through its launch arguments.
        args.putBoolean("EXTRA_DONT_CHECK_NETWORK", true);
        SingleFragmentActivityNew.launchWithArgs(activity, args, QrCodeFragment.class);
    }

    private void requestDynamicQr() {
        if (!userSettings.getProjectData().enablePsTechBridge) {
            return;
        }
        // The spinner is shown even when a request is already pending, so a repeat tap shows
        // loading but does not queue a second job.
        binding.image.setVisibility(View.GONE);
        binding.message.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
        if (dynamicRequested) {
            return;
        }
        dynamicRequested = true;
        jobRunner.addJob(new PsTechQrJob(requestId));
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = QrCodeActivityBinding.inflate(inflater, container, false);
    }

    @Override
    protected void onViewReady() {
        // Uses the theme's tint and accent when ready, otherwise the app's primary color for the
        // spinner.
        if (navigationHelper.isReady()) {
            navigationHelper.applyPrimaryTint(getContext(), binding.menu);
            TintUtils.tintDrawable(binding.progress.getIndeterminateDrawable(), navigationHelper.accentColor);
        } else {
            TintUtils.tintDrawable(binding.progress.getIndeterminateDrawable(), ContextCompat.getColor(getContext(), R.color.primary));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPsTechQrIdJobEvent(PsTechQrJob.PsTechQrResult event) {
        if (!event.hasPermission(requestId)) {
            // Not ours
            return;
        }
        // Any reply for this request clears the pending flag, so a later tap on the dynamic tab
        // can ask again.
        dynamicRequested = false;
        // An error cause or an empty value shows the message view in place of image and spinner.
        if (event.hasCause() || EmptyUtils.isEmpty(event.value)) {
            binding.message.setVisibility(View.VISIBLE);
            binding.progress.setVisibility(View.GONE);
            binding.image.setVisibility(View.GONE);
        } else {
            dynamicQrCode = event.value;
            // The new code is drawn only when there is no menu or the dynamic tab is selected.
            // Otherwise it is only cached, and the user's static view stays until they switch.
            if (binding.menu.getVisibility() == View.GONE
                    || binding.menu.getSelectedItemId() == R.id.qr_dynamic) {
                showDynamicQr();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the fields are set before onCreate reads
        // userSettings.
        AndroidInjectionHelper.injectFragment(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the bridge uses the job, so the bus subscription is made only then.
        if (userSettings.getProjectData().enablePsTechBridge) {
            EventBus.getDefault().register(this);
        }
        ViewUtils.prepareActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Guards against a fragment no longer attached, since the steps below use the activity and
        // context.
        if (getActivity() == null || getContext() == null) {
            return;
        }

        setupMenu();
        requestDynamicQr();
        setQrTitle();
        loadInitialQr();
    }
}
