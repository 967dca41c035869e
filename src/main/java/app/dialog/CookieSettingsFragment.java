/*
 * Asks the user once whether cookies may be used and records the answer. The static show method
 * skips the dialog when UserSession already holds a decision, at most queueing a ProfileUpdateJob
 * to sync it. Otherwise it opens this fragment with a listener that stores the choice, optionally
 * saves it, and fires the callback. Inside the fragment, allow, don't-allow and cancelling all go
 * through that one listener as BUTTON_POSITIVE or BUTTON_NEGATIVE. onCreate picks colors and
 * builds the description with a clickable privacy-policy link; onViewCreated and onViewReady then
 * apply them.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.binding.DialogCookiesSettingsBinding;
import app.callback.SuccessCallback;
import app.core.ThemeColors;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.ui.TintUtils;
import app.feed2.WebUrls;

import com.birbit.android.jobqueue.JobManager;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.ColoredClickableSpan;
import de.lorletec.common.views.SelectableLinkMovementMethod;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.ui.base.SessionBaseFragment;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;

public class CookieSettingsFragment extends SessionBaseFragment<DialogCookiesSettingsBinding> {
    /**
     * Set through CookieSettingsInjector. It must be non-null before onCreate, which reads it
     * straight away.
     */
    ThemeColors themeColors;

    private DialogInterface.OnClickListener onAcceptListener;
    private SpannableStringBuilder message;

    private int linkColor;
    private int linkPressedColor;
    private int acceptColor;

    /**
     * Only feeds setCancelable. When false, back and outside taps are ignored, so the user has to
     * press a button.
     */
    private boolean showDeclineOption;

    public static void show(
            final FragmentManager fragmentManager,
            UserSession userSession,
            JobManager jobQueue,
            boolean showDeclineOption,
            boolean callSave,
            SuccessCallback callback
    ) {
        if(!userSession.hasCookieDecision()) {
            showFragment(fragmentManager, showDeclineOption, (dialog, which) -> {
                // Anything other than BUTTON_POSITIVE counts as a refusal, including the
                // BUTTON_NEGATIVE sent when the dialog is cancelled.
                final boolean allowCookies = (which == DialogInterface.BUTTON_POSITIVE);
                userSession.setCookiesAllowed(allowCookies);
                if (callSave) {
                    // The consent job is queued only when the user id is non-empty. Without one,
                    // the choice is kept only in the session.
                    if (!EmptyUtils.isEmpty(userSession.getUserId())) {
                        jobQueue.addJobInBackground(ProfileUpdateJob.fromCookieConsent(userSession.getUserId(), allowCookies, ""));
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            });
        } else {
            // An existing decision is re-sent only if callSave is set and the session marks it as
            // unsynced. The callback fires either way, immediately.
            if (callSave && !userSession.isCookieDecisionSynced()) {
                if (!EmptyUtils.isEmpty(userSession.getUserId())) {
                    jobQueue.addJobInBackground(ProfileUpdateJob.fromCookieConsent(userSession.getUserId(), userSession.areCookiesEnabled(), ""));
                }
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    public static void showFragment(
            final FragmentManager fragmentManager,
            boolean showDeclineOption,
            DialogInterface.OnClickListener listener
    ) {
        CookieSettingsFragment dialog = new CookieSettingsFragment();
        // The listener and the flag are plain fields, not arguments, so they do not survive
        // re-creation of the fragment.
        dialog.onAcceptListener = listener;
        dialog.showDeclineOption = showDeclineOption;
        dialog.show(fragmentManager, "CookiesSettingsFragment");
    }

    @Override
    public int getTheme() {
        return R.style.DefaultAlertDialogTheme;
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        this.binding = DialogCookiesSettingsBinding.inflate(inflater, container, false);
        this.binding.allow.setOnClickListener(this::onAcceptClicked);
        this.binding.dontAllow.setOnClickListener(this::onDeclineClicked);
    }

    private void onAcceptClicked(View v) {
        acceptAndDismiss();
    }

    private void onDeclineClicked(View v) {
        declineAndDismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onAcceptListener != null) {
            // Cancelling is possible only while the dialog is cancelable. It reports a decline
            // with a null dialog, exactly as declineAndDismiss does.
            onAcceptListener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void declineAndDismiss() {
        if (onAcceptListener != null) {
            onAcceptListener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        }
        dismiss();
    }

    private void acceptAndDismiss() {
        if (onAcceptListener != null) {
            onAcceptListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding.description.setText(message);
        // The link movement method is what makes the privacy span inside message respond to taps.
        this.binding.description.setMovementMethod(SelectableLinkMovementMethod.getInstance());
        setCancelable(showDeclineOption);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme colors are used once they are ready. Otherwise all three colors come from fixed
        // resources.
        if (this.themeColors.isReady()) {
            acceptColor = themeColors.accentColor;
            linkColor = themeColors.getAccentColor();
            linkPressedColor = themeColors.getLightAlpha();
        } else {
            acceptColor = ContextCompat.getColor(getContext(), R.color.dialog_button_color);
            linkColor = ContextCompat.getColor(getContext(), R.color.feed_clickable);
            linkPressedColor = ContextCompat.getColor(getContext(), R.color.feed_clicked_bg);
        }

        String privacyTitle = getString(R.string.privacy_policy2);
        SpannableString privacyPolicy = SpanUtils.span(
                privacyTitle,
                new ColoredClickableSpan(linkColor, linkPressedColor, true) {
                    @Override
                    public void onClick(View v) {
                        // Custom apps with a non-empty privacy text show that text in-app. Every
                        // other case opens the localized policy page in a web view.
                        if (BaseLorleTecApp.isCustomApp() && !EmptyUtils.isEmpty(themeColors.privacyText)) {
                            SimpleTextActivity.launch(getActivity(), privacyTitle, themeColors.privacyText, false);
                        } else {
                            WebViewActivity.launch(
                                    getActivity(),
                                    privacyTitle,
                                    WebUrls.localizeUrl("https://www.gym-portal.example/{lang}/agb/mobileApp")
                            );
                        }
                    }
                }
        );
        // The template string receives privacyPolicy as its argument, so the link sits inside the
        // surrounding sentence.
        message = SpanUtils.format(
                getString(R.string.cookie_settings_decr),
                privacyPolicy
        );
    }

    @Override
    protected void onViewReady() {
        TintUtils.setTextColors(acceptColor,
                binding.allow,
                binding.dontAllow
        );
    }

}
