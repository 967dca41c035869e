/*
 * Shows a result dialog for check-in and bodycheck events and routes its two buttons by type. The
 * static show methods dismiss any instance under TAG and then put title, message, flags, type and
 * data into the arguments. onViewCreated reads these back, and the type it stores decides what the
 * buttons do. Type 3 shows a buy-access text and opens a course web page; type 1 carries a parcel
 * that the yes button shares and a no button that opens the bodycheck feed. A positive close delay
 * posts a dismiss on the main looper, which onDestroyView cancels.
 */
package app.checkin.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import app.binding.VisionResultBinding;
import app.core.ThemeColors;
import app.dialog.InjectedDialogFragment;
import app.feed2.WebUrls;
import app.profile.feed.FeedMode;
import app.auth.UserProvider;
import app.session.UserSession;
import types.ActivityType2;
import app.ui.EmptyUtils;
import app.profile.model.BodyAnalysis;

public class VisionResultDialogFragment extends InjectedDialogFragment<VisionResultBinding> {

    /**
     * Creates new instance and shows via fragment manager.
     */
    public static void showResultDialog(FragmentActivity a, String title, String msg, Parcelable data, boolean ok, boolean progress, int type) {
        FragmentManager fm = a.getSupportFragmentManager();
        // check if before
        DialogFragment f = (DialogFragment) fm.findFragmentByTag(TAG);
        if (f != null) {
            f.dismiss();
        }
        f = (DialogFragment) fm.getFragmentFactory().instantiate(a.getClassLoader(), VisionResultDialogFragment.class.getName());
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, msg);
        args.putBoolean(KEY_OK, ok);
        args.putBoolean(KEY_PROGRESS, progress);
        // For type 1 this parcel must be a BodyAnalysis, because shareBodyScale casts it.
        args.putParcelable(KEY_DATA, data);
        f.setArguments(args);
        f.show(fm, TAG);
    }

    /**
     * Creates new instance and shows type result dialog
     */
    public static void showResultText(FragmentActivity a, String title, String data, String webBaseUrl, int type) {
        // Only type, title and the two data strings are set. For type 3, data goes to
        // courseDetailUrl and a non-empty webBaseUrl replaces the session base URL. For other types ok
        // is false, so the yes button is hidden.
        FragmentManager fm = a.getSupportFragmentManager();
        // check if before
        DialogFragment f = (DialogFragment) fm.findFragmentByTag(TAG);
        if (f != null) {
            f.dismiss();
        }
        f = (DialogFragment) fm.getFragmentFactory().instantiate(a.getClassLoader(), VisionResultDialogFragment.class.getName());
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_DATA, data);
        args.putString(KEY_DATA2, webBaseUrl);
        f.setArguments(args);
        f.show(fm, TAG);
    }

    public static void showBodycheckAdded(FragmentActivity a, Parcelable bodyAnalysis, int type) {
        // ok is true and progress is false, so the yes button shows. The share and profile actions
        // apply only when type is 1.
        showResultDialog(a, a.getString(R.string.bodycheck_added), a.getString(R.string.would_you_like_to_post_bodycheck), bodyAnalysis, true, false, type);
    }

    /**
     * Argument keys. The package-private ones are also written by
     * CheckInReceiver.showDialogFragment.
     */
    static final String KEY_TITLE = "KEY_TITLE";
    static final String KEY_MESSAGE = "KEY_MESSAGE";
    static final String KEY_OK = "KEY_OK";
    static final String KEY_PROGRESS = "KEY_PROGRESS";
    private static final String KEY_DATA = "KEY_DATA";
    private static final String KEY_DATA2 = "KEY_DATA2";

    private static final String KEY_TYPE = "KEY_TYPE";

    static final String KEY_ICON = "KEY_ICON";
    static final String KEY_CLOSE_DELAY = "KEY_CLOSE_DELAY";

    /**
     * Tag used by the static show methods. It differs from the class-name tag that CheckInReceiver
     * uses, so neither path finds the other's dialogs.
     */
    private static final String TAG = "VisionResultDialogFragment";
    // optional data
    private Parcelable parcelData;
    private String dataText, webBaseUrl;

    /**
     * Stays 0 when there are no arguments, in which case both buttons only dismiss.
     */
    private int type;

    /**
     * Auto close runs on the main thread. dismissAllowingStateLoss does not throw when the host
     * state has already been saved.
     */
    private final Handler closeHandler = new Handler(Looper.getMainLooper());
    private final Runnable closeRunnable = this::dismissAllowingStateLoss;

    @Inject
    UserSession sessionHolder;
    @Inject
    UserProvider profileRepo;
    @Inject
    WebUrls webUrls;

    /**
     * Opens {@link BaseProfileFragment} on the bodycheck feed for type 1, then dismisses.
     */
    private void onSubmit() {
        if (type == CheckInReceiver.VISION_CHECK_IN_SUCCESS) {
            BaseProfileFragment.startProfileWithPage(getActivity(), FeedMode.MODE_BODYCHECK);
        }
        dismiss();
    }

    private void shareBodyScale() {
        Activity activity = getActivity();
        // Skips sharing when the host is gone, finishing or detached.
        if (activity != null && !activity.isFinishing() && !isDetached()) {
            WOYM woym = new WOYM();
            woym.type = 3;
            woym.timelines = new ArrayList<>(Collections.singletonList(0));
            // Requires parcelData to be a non-null BodyAnalysis, which type 1 callers must supply.
            woym.activityId = ((BodyAnalysis) parcelData)._id;
            woym.shareSource = parcelData;
            woym.shareActivityType = ActivityType2.BODYSCALE;
            woym.shareMode = true;
            WOYMActivity.startWithWoym(activity, woym);
        }
    }

    private void openWebView() {
        // A non-empty webBaseUrl overrides the session base URL.
        String baseUrl = !EmptyUtils.isEmpty(webBaseUrl) ? webBaseUrl : sessionHolder.getProjectData().webBaseUrl;
        String url = webUrls.courseDetailUrl(dataText, baseUrl);
        // The yes button text doubles as the web view title; for type 3 it was set to the
        // buy-access string.
        WebViewActivity.launch(getContext(), binding.buttonYes.getText().toString(), url);
    }

    private void showConfirmButton() {
        binding.buttonYes.setText(R.string.yes);
        binding.buttonNo.setVisibility(View.VISIBLE);
    }

    private void applyButtonTint() {
        // Uses the session's theme colors once they are ready, and otherwise the static primary
        // color for both buttons.
        if (sessionHolder.context.isReady()) {
            ThemeColors tc = sessionHolder.context;
            tc.applyPrimaryTint(getContext(), binding.buttonYes, binding.buttonNo);
        } else {
            ColorStateList tint = androidx.appcompat.content.res.AppCompatResources.getColorStateList(getContext(), R.color.primary);
            ViewCompat.setBackgroundTintList(binding.buttonYes, tint);
            ViewCompat.setBackgroundTintList(binding.buttonNo, tint);

        }
    }

    private void onPrimaryClick(View v) {
        handlePrimaryAction();
    }

    private void onSecondaryClick(View v) {
        onSubmit();
    }

    /**
     * Type 1 shares the bodycheck and type 3 opens the course page; any other type only dismisses.
     */
    private void handlePrimaryAction() {
        switch (type) {
            case CheckInReceiver.VISION_CHECK_IN_SUCCESS:
                shareBodyScale();
                break;
            case CheckInReceiver.VISION_ACTION_REQUIRED:
                openWebView();
        }
        dismiss();
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        // Listeners are attached here, before onViewCreated decides which buttons show.
        binding = VisionResultBinding.inflate(inflater, container, false);

        binding.buttonYes.setOnClickListener(b -> onPrimaryClick(b));
        binding.buttonNo.setOnClickListener(b -> onSecondaryClick(b));
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending auto close so that it cannot run after the view is gone.
        closeHandler.removeCallbacks(closeRunnable);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments nothing is bound and the layout keeps its defaults.
        if (args == null) {
            return;
        }
        // set tint
        applyButtonTint();
        // set type
        type = args.getInt(KEY_TYPE, -1);
        // Type 3 uses a fixed message and ignores ok, progress, message, icon and close delay.
        if (type == CheckInReceiver.VISION_ACTION_REQUIRED) {
            binding.message.setText(R.string.you_dont_have_access_buy_tickets);
            binding.buttonYes.setText(R.string.buy_access);
            dataText = args.getString(KEY_DATA);
            webBaseUrl = args.getString(KEY_DATA2);

        } else {
            // check if we have any data required for bodycheck confirmation
            if (type == CheckInReceiver.VISION_CHECK_IN_SUCCESS) {
                // Only type 1 reads the parcel, shows the no button and relabels yes.
                parcelData = args.getParcelable(KEY_DATA);
                showConfirmButton();
            }

            boolean ok = args.getBoolean(KEY_OK);
            boolean progress = args.getBoolean(KEY_PROGRESS);

            // A false or absent ok hides the yes button. For type 1 from showBodycheckAdded, ok is
            // true, so both buttons show.
            if (!ok) {
                binding.buttonYes.setVisibility(View.GONE);
            }

            if (progress) {
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            String message = args.getString(KEY_MESSAGE);

            if (EmptyUtils.isEmpty(message)) {
                binding.message.setVisibility(View.GONE);
            } else {
                binding.message.setText(message);
            }

            // Defaults to -1 when absent, so dialogs without an icon code show none. Zero and
            // negative codes also show none.
            int icon = args.getInt(KEY_ICON, -1);
            if (icon > 0) {
                // code 4917 gets the clock icon, any other positive code the close icon
                if (icon == 4917) {
                    binding.icon.setImageResource(R.drawable.ic_time);
                } else {
                    binding.icon.setImageResource(R.drawable.ic_close_round);
                }
                binding.icon.setVisibility(View.VISIBLE);
            }

            long closeDelay = args.getLong(KEY_CLOSE_DELAY, 0L);
            // For example, CheckInReceiver's success action passes 1000, so that dialog closes one
            // second after its view is created.
            if (closeDelay > 0L) {
                closeHandler.postDelayed(closeRunnable, closeDelay);
            }
        }
        // The title applies to every type; a null or empty title hides the title view.
        String title = args.getString(KEY_TITLE);

        if (EmptyUtils.isEmpty(title)) {
            binding.title.setVisibility(View.GONE);
        } else {
            binding.title.setText(title);
        }
    }
}
