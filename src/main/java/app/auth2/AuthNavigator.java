/*
 * Routes the auth screens' actions to fragment swaps and background jobs. Static helpers take a
 * Fragment, find its host RegisterBaseActivity and that activity's navigator, and forward the
 * call; when the host is another activity or has no navigator yet, the call is dropped without
 * notice. Instance methods either replace the fragment in R.id.main_content under a fixed tag or
 * add a job to the JobQueue given at construction, and exitToMain leaves for MainActivity.
 */
package app.auth2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jobqueue.JobQueue;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.jobs.auth.LoginJob;
import de.lorletec.core.jobs.auth.RegisterJob;
import de.lorletec.ui.MainActivity;
import de.mcshape.R;

import app.auth.RegistrationRequest;
import app.legal.BaseAuthFragment;
import app.legal.LoginFragment;
import app.legal.PasswordResetFragment;
import app.legal.RecoveryDialog;
import app.recovery.AccountRecoveryJob;
import app.session.UserSession;

@Deprecated
public class AuthNavigator {
    private final Context context;
    private final JobQueue jobManager;
    private final UserSession settings;
    /**
     * Not final, but only the constructor sets it; every fragment and dialog this class shows goes
     * through it.
     */
    private FragmentManager fragmentManager;

    public AuthNavigator(Context context, FragmentManager fragmentManager, JobQueue jobManager, UserSession settings) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.jobManager = jobManager;
        this.settings = settings;
    }

    /**
     * Returns null when the fragment's activity is not a RegisterBaseActivity, including a
     * detached fragment whose getActivity() is null, since instanceof is false for null.
     */
    private static RegisterBaseActivity registerActivityOf(Fragment fragment) {
        FragmentActivity act = fragment.getActivity();
        if (!(act instanceof RegisterBaseActivity)) {
            return null;
        }
        return (RegisterBaseActivity) act;
    }

    public static void notifyAuthResult(Fragment fragment, String requestId, String type, String id, String accessToken) {
        RegisterBaseActivity act = registerActivityOf(fragment);
        if (act == null) return;
        AuthNavigator navigator = act.getNavigator();
        // The navigator is null until the activity's init has run, so an earlier call has no
        // effect.
        if (navigator == null) return;

        navigator.submitAuthData(requestId, type, id, accessToken);
    }

    public static void showLoginError(Fragment fragment, int errorCode, String requestId) {
        RegisterBaseActivity act = registerActivityOf(fragment);
        if (act == null) return;
        AuthNavigator navigator = act.getNavigator();
        if (navigator == null) return;

        navigator.showLoginFragmentWithError(errorCode, requestId);
    }

    public static void popRecovery(Fragment fragment) {
        RegisterBaseActivity act = registerActivityOf(fragment);
        if (act == null) return;
        AuthNavigator navigator = act.getNavigator();
        if (navigator == null) return;

        navigator.clearRecovery();
    }

    public static void requestAuthFromFragment(Fragment fragment, String email, boolean isPasswordReset) {
        RegisterBaseActivity act = registerActivityOf(fragment);
        if (act == null) return;
        AuthNavigator navigator = act.getNavigator();
        if (navigator == null) return;

        navigator.sendAuthRequest(email, isPasswordReset);
    }

    public static void submitProvider(Fragment fragment, RegistrationRequest registrationRequest, String requestId) {
        RegisterBaseActivity act = registerActivityOf(fragment);
        if (act == null) return;
        AuthNavigator navigator = act.getNavigator();
        if (navigator == null) return;

        navigator.sendProviderAuth(registrationRequest, requestId);
    }

    public void submitAuthData(String requestId, String type, String id, String accessToken) {
        // The builder starts from accessToken and then gets requestId, type and id through the
        // setters in the order shown; the job is only queued here.
        jobManager.addJob(LoginJob.createParams(accessToken)
                .setMail(requestId)
                .setPassword(type)
                .setToken(id)
                .build());
    }

    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.main_content, fragment, tag);
        // With the back stack entry, Back undoes this replace and shows the previous screen again;
        // without it the previous screen is gone.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit() schedules the transaction rather than running it at once, and throws
        // IllegalStateException once the activity state has been saved.
        transaction.commit();
    }

    public void showLoginFragmentWithError(int errorCode, String requestId) {
        replaceFragment(PasswordResetFragment.newInstance(null, errorCode, requestId), "LOGIN_FRAGMENT_TAG", true);
    }

    /**
     * Of the three login variants only this one skips the back stack; the other two override
     * errorCode 0 or the null first argument.
     */
    public void showLoginFragment(String requestId) {
        replaceFragment(PasswordResetFragment.newInstance(null, 0, requestId), "LOGIN_FRAGMENT_TAG", false);
    }

    public void showLoginFragmentWithUser(String openlogin, String requestId) {
        replaceFragment(PasswordResetFragment.newInstance(openlogin, 0, requestId), "LOGIN_FRAGMENT_TAG", true);
    }

    public void exitToMain() {
        // Only the druhr app type clears the session before MainActivity starts.
        if (BaseLorleTecApp.getAppType() == BaseLorleTecApp.AppType.druhr) {
            settings.clearSession();
        }
        MainActivity.start(context);
    }

    public void clearRecovery() {
        // Shows RecoveryDialog under RECOVERY_FRAGMENT_TAG; nothing is removed here.
        RecoveryDialog.showDialog(fragmentManager, "RECOVERY_FRAGMENT_TAG");
    }

    public void showRegisterFragment(String requestId, boolean addToBackStack) {
        replaceFragment(LoginFragment.newInstance(requestId), "REGISTER_FRAGMENT_TAG", addToBackStack);
    }

    public void showSelectFragment(String requestId, boolean selectAfterLogin) {
        // The select screen always replaces without a back stack entry, through showFragment.
        showFragment(BaseAuthFragment.newInstance(selectAfterLogin, requestId), "SELECT_FRAGMENT_TAG");
    }

    private void showFragment(Fragment f, String tag) {
        replaceFragment(f, tag, false);
    }

    public void sendAuthRequest(String email, boolean isPasswordReset) {
        // The flag picks the job: true queues a password reset, false a username recovery, both
        // for the given email.
        jobManager.addJob(isPasswordReset ? AccountRecoveryJob.forPasswordReset(email) : AccountRecoveryJob.forUsernameRecovery(email));
    }

    public void sendProviderAuth(RegistrationRequest registrationRequest, String requestId) {
        jobManager.addJob(new RegisterJob(registrationRequest, requestId));
    }
}
