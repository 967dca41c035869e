/*
 * Registration dialog with a username, email and password form, a terms checkbox and a Facebook
 * login button. A submission goes through InputValidator to AuthNavigator with eventId. A Facebook
 * login fetches the profile and queues a FacebookLoginJob on the lazily resolved jobManager. The
 * dialog subscribes to the injected EventBus from onCreate and onStart until onStop, and
 * onAuthenticationEvent closes it on a success for its eventId or enables the form again on a
 * failure. On dismissal it hides the keyboard and the hint and posts an "EXTRA_RESULT" fragment
 * result to the parent fragment manager.
 */
package app.legal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import de.lorletec.common.views.Snackbar;
import de.lorletec.core.jobs.auth.FacebookLoginJob;
import de.lorletec.ui.base.SessionBaseFragment;
import de.mcshape.R;

import app.auth.RegistrationRequest;
import app.auth.UserAccount;
import app.auth2.AuthNavigator;
import app.auth2.RegisterBaseActivity;
import app.core.FacebookLoginHelper;
import app.feed2.InputValidator;
import app.login.LoginCallback;
import app.session.UserSession;
import app.ui.BundleFactory;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import dagger.Lazy;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The binding type is Void because onCreateView inflates the layout itself and keeps the views in
 * fields.
 */
public class RegisterFragment extends SessionBaseFragment<Void> {
    private String eventId;

    private Button createButton;
    private Button facebookButton;
    private EditText usernameField;
    private EditText emailField;
    private EditText passwordField;
    private CheckBox termsCheckBox;
    private TextView termsText;

    private Snackbar snackbar;
    /**
     * Set on the first password focus and used to choose the hint duration.
     */
    private boolean passwordFocused;
    /**
     * Created on the first Facebook click and reused on later clicks, so the anonymous callback is
     * registered only once per fragment.
     */
    private com.facebook.CallbackManager callbackManager;

    /**
     * Resolved through get() only when a Facebook profile arrives.
     */
    Lazy<com.birbit.android.jobqueue.JobManager> jobManager;
    Lazy<Gson> gsonProvider;
    /**
     * Injected, and required before onCreate, which checks its registration at once.
     */
    EventBus eventBus;
    UserSession tracker;


    public static void show(String eventId, FragmentManager manager) {
        RegisterFragment dialog = new RegisterFragment();
        // Only "event_id" is put into the arguments, and the dialog is shown under the tag
        // "RegisterFragment".
        dialog.setArguments(BundleFactory.bundleString("event_id", eventId));
        dialog.show(manager, "RegisterFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title. The window style itself comes from getTheme.
        this.setStyle(STYLE_NO_TITLE, 0);

        // Saved state takes precedence over the arguments. If both are null, eventId stays null.
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }
        if (args != null) {
            eventId = args.getString("event_id");
        }

        ensureEventBusRegistered();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop may call eventBus.unregister, so the guarded registration is repeated on every start.
        ensureEventBusRegistered();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered while stopped, so authentication events are delivered only between onStart
        // and onStop.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        createButton = view.findViewById(R.id.create);
        termsCheckBox = view.findViewById(R.id.tos_cb);
        termsText = view.findViewById(R.id.tos);
        usernameField = view.findViewById(R.id.username);
        passwordField = view.findViewById(R.id.password);
        emailField = view.findViewById(R.id.email);
        facebookButton = view.findViewById(R.id.facebook);

        passwordField.setOnFocusChangeListener(this::onPasswordFocusChanged);
        termsCheckBox.setOnCheckedChangeListener(this::onTermsCheckedChanged);
        facebookButton.setOnClickListener(this::onFacebookButtonClick);
        createButton.setOnClickListener(this::onSubmitClick);
        view.findViewById(R.id.close).setOnClickListener(this::onCancelClick);

        return view;
    }

    /**
     * Guarded by eventBus.isRegistered(this), so the calls from both onCreate and onStart reach eventBus.t
     * only while that check is false.
     */
    protected void ensureEventBusRegistered() {
        if (!eventBus.isRegistered(this)){
            eventBus.register(this);
        }
    }


    private void onCancelClick(View view) {
        closeDialog();
    }

    private void onSubmitClick(View view) {
        submitRegistration();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("event_id")) {
            eventId = savedInstanceState.getString("event_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("event_id", eventId);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        ViewUtils.hideKeyboard(getActivity());

        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }

        // tell the parent that the dialog was closed
        getParentFragmentManager().setFragmentResult("EXTRA_RESULT", BundleFactory.bundleBoolean("EXTRA_RESULT", true));
    }

    private void closeDialog() {
        dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.RoundedCornersDialogTransparent;
    }

    @Override
    protected void onViewReady() {
        // Tinting is applied only when the session context reports ready. Otherwise the widgets
        // keep their layout colours.
        if (tracker.context.isReady()) {
            tracker.context.applyPrimaryTint(getContext(), createButton, termsCheckBox);

            TintUtils.setBackgroundColors(tracker.context.accentColor, usernameField,
                    emailField, passwordField);
        }
    }



    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationEvent(LoginCallback callback) {
        // Only events with this dialog's eventId count. Success closes the dialog and failure
        // re-enables the inputs.
        if (!EmptyUtils.isEmpty(callback.key) && eventId.equals(callback.key)) {
            if (callback.hasNoCause()) {
                dismiss();
            } else {
                setFieldsEnabled(true);
            }
        }
    }

    private void submitRegistration() {
        String userName = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        // An empty username or password ends the method silently, with no validation message and
        // with the fields left enabled.
        if (userName.isEmpty() || password.isEmpty()) {
            return;
        }

        ViewUtils.hideKeyboard(getActivity());
        setFieldsEnabled(false);

        // Validation runs only after the fields are disabled. On failure they are enabled again so
        // the user can correct the input.
        if (InputValidator.validate(getActivity(), usernameField.getText().toString(), emailField, passwordField)) {
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
            AuthNavigator.submitProvider(this, new RegistrationRequest(usernameField.getText().toString(),
                    passwordField.getText().toString(), emailField.getText().toString()), eventId);
        } else {
            setFieldsEnabled(true);
        }
    }

    private void startFacebookLogin() {
        // Everything is disabled for the length of the Facebook flow. The handlers below enable
        // the fields again on error, cancel or a missing profile, while success waits for
        // onAuthenticationEvent.
        setFieldsEnabled(false);

        if (callbackManager == null) {
            callbackManager = FacebookLoginHelper.registerCallback(new com.facebook.FacebookCallback<LoginResult>() {
                private void handleProfile(LoginResult result, JSONObject object, GraphResponse response) {
                    // A null profile ends the loading state in the activity, enables the form
                    // again and shows server_error, without queuing a job.
                    if (object != null) {
                        UserAccount account = gsonProvider.get().fromJson(object.toString(), UserAccount.class);
                        account.setAccessToken(result.getAccessToken().getToken());
                        jobManager.get().addJobInBackground(new FacebookLoginJob(account.getAccessToken(), account, eventId));
                    } else {
                        ((RegisterBaseActivity)getActivity()).setLoading(false);
                        setFieldsEnabled(true);
                        Toast.makeText(getContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(LoginResult result) {
                    ((RegisterBaseActivity)getActivity()).setLoading(true);

                    GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), (object, response) -> handleProfile(result, object, response));
                    Bundle parameters = new Bundle();
                    // Only id, name and email are requested, and this is the JSON that Gson maps
                    // onto UserAccount.
                    parameters.putString("fields", "id,name,email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onError(FacebookException error) {
                    Toast.makeText(getContext(), R.string.facebook_authentication_error, Toast.LENGTH_SHORT).show();
                    setFieldsEnabled(true);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(getContext(), R.string.facebook_authentication_canceled, Toast.LENGTH_SHORT).show();
                    setFieldsEnabled(true);
                }
            });
        }
        FacebookLoginHelper.login(this, callbackManager, Arrays.asList("public_profile", "email"));
    }

    private void setFieldsEnabled(boolean enabled) {
        // termsCheckBox is included so that its state cannot change while a request is in flight.
        usernameField.setEnabled(enabled);
        emailField.setEnabled(enabled);
        passwordField.setEnabled(enabled);
        createButton.setEnabled(enabled);
        termsCheckBox.setEnabled(enabled);
    }

    private void onFacebookButtonClick(View v) {
        startFacebookLogin();
    }

    private void onPasswordFocusChanged(View v, boolean focused) {
        if (focused) {
            if (passwordFocused) {
                // Any hint still showing is dismissed before it is replaced, so only one is
                // visible at a time. The first focus uses duration 0 and each later focus 5000.
                if (snackbar != null) {
                    snackbar.dismiss();
                }
                snackbar = Snackbar.make(R.string.invalid_password_format, v, 5000);
            } else {
                passwordFocused = true;
                if (snackbar != null) {
                    snackbar.dismiss();
                }
                snackbar = Snackbar.make(R.string.invalid_password_format, v, 0);
            }
        }
    }

    private void onTermsCheckedChanged(View v, boolean checked) {
        // The create button follows the checkbox, so ticking it enables the button and unticking
        // it disables it.
        createButton.setEnabled(checked);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The terms text is filled by LegalLinks from the session context, and the Facebook icon
        // is added to the button's text.
        LegalLinks.setRegisterTerms(getActivity(), tracker.context, termsText);
        LegalLinks.applyIconSpan(getContext(), facebookButton, null, R.drawable.ic_facebook,
                R.color.register_button_text_color, 0);
    }
}
