/*
 * Base activity for the register and login screens. Each instance gets a random requestId, kept
 * across recreation through the saved state; onCreate hides the action bar and, outside the selfie
 * app, runs init only after the cookie settings dialog reports back. init builds the AuthNavigator
 * and picks the first screen from app type, deep link, settings and login state. Jobs are queued
 * with requestId and their results come back as EventBus events on the main thread; the login and
 * Facebook handlers ignore events with another key. A successful login goes through completeLogin
 * to exitAuth, which leaves for MainActivity and finishes this activity.
 */
package app.auth2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jobqueue.JobQueue;

import app.auth.UserAccount;
import app.dialog.AskEmailDialog;
import app.dialog.CookieSettingsFragment;
import app.legal.LinkAccountFragment;
import app.legal.LoginFragment;
import app.livestream2.PusherClient;
import app.login.LoginCallback;
import app.login.PendingLoginCallback;
import app.ui.EmailShareUtils;
import app.ui.EmptyUtils;
import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.jobs.auth.FacebookRegisterJob;
import de.lorletec.ui.auth.RegisterActivity;
import de.lorletec.ui.base.BaseProgressActivity;
import de.lorletec.ui.deeplink.DeepLinkActivity;
import de.mcshape.R;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.auth.AuthDataStore;
import text.TextResult;
import actions.AuthAction;

public abstract class RegisterBaseActivity extends BaseProgressActivity<Void> implements AskEmailDialog.EmailSubmitListener {

    protected AuthDataStore authDataStore;

    /**
     * Package-private so RegisterActivityInjector can set it; init hands the current value to
     * AuthNavigator, so it has to be set before init runs.
     */
    JobQueue jobManager;

    PusherClient pusherClient;

    /**
     * Will be generated on creation. Will be used by App or background process (jobs)
     * to identify auth request.
     */
    protected String requestId;

    /**
     * Stays null until init, which outside the selfie app waits for the cookie dialog callback;
     * AuthNavigator's static helpers do nothing meanwhile.
     */
    private AuthNavigator navigator;

    private AuthViewModel viewModel;

    /**
     * Set by the Facebook handler whenever messageResId is non-zero; the email dialog is only
     * shown after that assignment, so onEmailSubmitted finds it filled.
     */
    private UserAccount authData;

    public RegisterBaseActivity() {
        requestId = UUID.randomUUID().toString();
    }

    // region show methods

    private void showErrorDialog(final int errorCode) {
        AskEmailDialog.show(getSupportFragmentManager(), this, errorCode);
    }

    /**
     * Both buttons dismiss and return to the login screen through finishAuthStep; the positive one
     * then also opens an email app chooser.
     */
    private void showPendingActivationDialog(final LoginCallback event) {
        new AlertDialog.Builder(this).setTitle(R.string.success)
                .setMessage(R.string.account_pending_activation)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishAuthStep();
                    }
                })
                .setPositiveButton(R.string.open_email, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishAuthStep();
                        EmailShareUtils.openEmailChooser(RegisterBaseActivity.this);
                    }
                }).show();
    }

    // endregion show methods


    public static void startRegister(Context context) {
        startRegisterShowLogin(context, false);
    }

    public static void startRegisterShowLogin(Context context, boolean showLogin) {
        if (context == null) {
            return;
        }
        Intent start = new Intent(context, RegisterActivity.class);
        // The flags clear the current task, so the register screen starts in a fresh one;
        // TAG_SHOW_LOGIN is read later by showLoginOrRegister.
        start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start.putExtra("TAG_SHOW_LOGIN", showLogin);
        context.startActivity(start);
    }

    private void continueCreate(final Bundle savedState) {
        init(savedState);
    }

    private void handleDeepLink(final Intent intent) {
        Uri data = intent.getData();
        // init calls this only for VIEW intents whose scheme matches the deep link base URL; with
        // an empty or missing openlogin parameter no screen is shown.
        String openLogin = data.getQueryParameter("openlogin");
        if (!EmptyUtils.isEmpty(openLogin)) {
            showLoginOrRegister(openLogin);
        }
    }

    public AuthNavigator getNavigator() {
        return navigator;
    }

    @Override
    public void onEmailSubmitted(final String email, int errorCode) {
        authData.setEmail(email);
        // errorCode is the one showErrorDialog gave the dialog: 4407 retries the Facebook
        // registration with the entered email, 4102 opens the link-account screen, any other code
        // only stores the email.
        switch (errorCode) {
            case 4407:
                // try again to register with this email address
                showProgress(true);
                jobManager.addJob(new FacebookRegisterJob(authData.getAccessToken(), authData, requestId));
                break;
            case 4102:
                showAuthFragment(authData.getAccessToken(), authData, requestId);
                break;
        }
    }

    /**
     * Initializes this class.
     *
     * @param savedState the state
     */
    protected void init(final Bundle savedState) {
        navigator = new AuthNavigator(this, getSupportFragmentManager(), jobManager, settings());
        Intent intent = getIntent();
        // The selfie app checks only login state; deep links and the login flow setting are not
        // looked at.
        if (BaseLorleTecApp.isSelfieApp()) {
            if (settings().getAppPreferences().isLoggedIn()) {
                exitAuth();
            } else {
                navigator.showLoginFragment(requestId);
            }
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW) &&
                intent.getScheme() != null && intent.getScheme().equals(Uri.parse(DeepLinkActivity.getBaseUrl()).getScheme())) {
            handleDeepLink(intent);
        } else if (settings().isLoginFlowEnabled()) {
            showLoginOrRegister(null);
        } else if (settings().getAppPreferences().isLoggedIn()) {
            exitAuth();
        } else {
            // Only this last branch skips on recreation, leaving the fragments the manager
            // restored; the branches above show their screen again.
            if (savedState != null) {
                return;
            }

            showLoginOrRegister(null);
        }
    }

    protected void finishAuthStep() {
        Fragment f = null;
        // Takes the first fragment in the manager's list; only if that one is a LoginFragment are
        // its fields cleared.
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            f = fragments.get(0);
        }

        if (f instanceof LoginFragment) {
            ((LoginFragment) f).clearFields();
        }
        // Both screens get a back stack entry; a required password setup passes errorCode 1,
        // otherwise no user is prefilled.
        if (settings().requiresPasswordSetup()) {
            navigator.showLoginFragmentWithError(1, requestId);
        } else {
            navigator.showLoginFragmentWithUser(null, requestId);
        }
    }

    public void completeLogin(boolean requireTerms) {
        settings().setAuthenticated(requireTerms);
        exitAuth();
    }

    protected void showAuthFragment(final String accessToken, final UserAccount user, final String requestId) {
        LinkAccountFragment.show(getSupportFragmentManager(), accessToken, user.getName(), user.getEmail(), requestId);
    }

    protected void showLoginOrRegister(String email) {
        // Legacy auth shows the select screen, flagged by the home gym preference. Otherwise
        // register replaces without back stack, and with TAG_SHOW_LOGIN the login screen goes on
        // top with an entry, so Back returns to register.
        if (AppConfig.useLegacyAuth) {
            boolean selectAfterLogin = settings().getAppPreferences().needsHomeGymSelection();
            navigator.showSelectFragment(requestId, selectAfterLogin);
        } else {
            navigator.showRegisterFragment(requestId, false);
            if (getIntent().getBooleanExtra("TAG_SHOW_LOGIN", false)) {
                navigator.showLoginFragmentWithUser(email, requestId);
            }
        }
    }

    /**
     * Set in onCreate: the screen shows its own layout (B is Void, there is no binding).
     */
    protected boolean useCustomLayout;

    @Override
    protected int getLayoutResId() {
        // onCreate sets the flag to true before super.onCreate, giving activity_register; while
        // false the superclass layout is used.
        return useCustomLayout ? R.layout.activity_register : super.getLayoutResId();
    }

    private void showProgress(boolean show) {
        setLoading(show);
    }

    /**
     * Shows message when it is an error; returns true when one was shown (the caller stops).
     */
    private boolean handleErrorMessage(String message, boolean hasError) {
        // An error with an empty message returns false, so callers go on to their other handling.
        if (hasError && !EmptyUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    private void handleLoginError(LoginCallback event) {
        event.showToast(this);
    }

    protected void exitAuth() {
        // The user channel is subscribed, MainActivity started, then this activity finished.
        pusherClient.subscribeUserChannel();
        navigator.exitToMain();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationEvent(final LoginCallback event) {
        // Null, empty or foreign keys are dropped, so another register activity's results never
        // act here.
        if (EmptyUtils.isEmpty(event.key) || !event.key.equals(requestId)) {
            return;
        }
        showProgress(false);
        if (event.hasCause()) {
            // 4403 gets a wrong-password toast worded for Link or for any other action; other
            // causes use the event's own toast.
            if (event.messageResId == 4403) {
                Toast.makeText(this, getString(event.action == AuthAction.Link ? R.string.specified_password_is_not_correct : R.string.wrong_user_or_password), Toast.LENGTH_LONG).show();
            } else {
                handleLoginError(event);
            }
        } else {
            event.showErrors(this);
            // An unconfirmed registration is checked first, so it opens the pending dialog and
            // never completes login; no response otherwise means nothing beyond showErrors.
            if (event.action == AuthAction.Register && !event.isUserConfirmed()) {
                showPendingActivationDialog(event);
            } else if (event.action == AuthAction.Link && event.hasResponse()) {
                Toast.makeText(this, R.string.linked_authenticated_successfully, Toast.LENGTH_SHORT).show();
                completeLogin(false);
            } else if (event.hasResponse()) {
                Toast.makeText(this, R.string.authenticated_successfully, Toast.LENGTH_SHORT).show();
                completeLogin(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        // set custom layout
        this.useCustomLayout = true;
        super.onCreate(savedState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // ViewModelProvider returns the same AuthViewModel across configuration changes.
        viewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        if (BaseLorleTecApp.isSelfieApp()) {
            init(savedState);
        } else {
            // init, and with it the navigator and first screen, runs only once the dialog calls
            // back.
            CookieSettingsFragment.show(getSupportFragmentManager(), settings(), jobManagerLazy.get(), false, false, () -> continueCreate(savedState));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFacebookAuthenticationEvent(final PendingLoginCallback event) {
        if (EmptyUtils.isEmpty(event.key) || !event.key.equals(requestId)) {
            return;
        }

        showProgress(false);

        // Code 0: a cause with non-empty detail is toasted and stops; otherwise a response
        // completes login with requireTerms true, toasting detail or the default success text.
        if (event.messageResId == 0) {
            if (!handleErrorMessage(event.detail, event.hasCause())) {
                event.showErrors(this);
                if (event.hasResponse()) {
                    String message = event.detail;
                    if (message == null) {
                        message = getString(R.string.authenticated_successfully);
                    }
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    completeLogin(true);
                }
            }
        } else {
            // Other codes keep account and token for onEmailSubmitted. 4407 with a cause retries
            // the Facebook registration when the account has an email, else asks for one; 4102
            // does the same but opens the link-account screen.
            authData = event.account;
            authData.setAccessToken(event.accessToken);
            if (event.hasCause() && event.messageResId == 4407) {
                if (EmptyUtils.isEmpty(event.account.getEmail())) {
                    showErrorDialog(event.messageResId);
                } else {
                    showProgress(true);
                    jobManager.addJob(new FacebookRegisterJob(event.accessToken, event.account, requestId));
                }
            } else if (event.hasCause() && event.account != null && event.messageResId == 4102) {
                if (EmptyUtils.isEmpty(event.account.getEmail())) {
                    showErrorDialog(event.messageResId);
                } else {
                    showAuthFragment(event.accessToken, authData, requestId);
                }
            } else {
                handleLoginError(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TextResult event) {
        // Unlike the two handlers above, this one checks no key: every TextResult stops progress
        // and posts 2 with a cause, 1 without.
        showProgress(false);
        if (event.hasCause()) {
            viewModel.postResult(2);
        } else {
            Toast.makeText(this, R.string.confirmation_email_send, Toast.LENGTH_SHORT).show();
            viewModel.postResult(1);
        }
        int errorCode = event.messageResId;
        String message = event.detail;
        // Known codes replace detail with a local string, 4406 choosing by multiline. Example: a
        // cause with code 4202 toasts incorrect_username_mail; code 0 keeps detail; without a
        // cause nothing is toasted.
        if (event.hasCause() && errorCode != 0) {
            if (errorCode == 4002) {
                message = getString(R.string.no_valid_mail_supplied);
            } else if (errorCode == 4202) {
                message = getString(R.string.incorrect_username_mail);
            } else if (errorCode == 4406) {
                message = getString(event.multiline ? R.string.incorrect_username_mail : R.string.wrong_user_or_password);
            }
        }
        handleErrorMessage(message, event.hasCause());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the id saved in onSaveInstanceState, so events from jobs queued before
        // recreation still pass the key checks.
        if (savedInstanceState.containsKey("EXTRA_EVENT_ID")) {
            requestId = savedInstanceState.getString("EXTRA_EVENT_ID");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("EXTRA_EVENT_ID", requestId);
    }
}
