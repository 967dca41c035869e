/*
 * Registration screen that also starts a Facebook login. A native sign-up disables the inputs,
 * validates them through InputValidator and hands a RegistrationRequest with this screen's eventId
 * to AuthNavigator. A Facebook login disables its button, then fetches the profile through a Graph
 * "me" request, maps it with Gson and queues a FacebookLoginJob. The inputs are enabled again only
 * by onAuthenticationEvent, on an event whose key equals eventId and which has no cause, or by the
 * Facebook error and cancel callbacks. eventId comes from the saved state or from the arguments
 * and is saved again in onSaveInstanceState, so it survives recreation.
 */
package app.legal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.SelectableLinkMovementMethod;
import de.lorletec.common.views.Snackbar;
import de.lorletec.core.jobs.auth.FacebookLoginJob;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;

import app.auth.RegistrationRequest;
import app.auth.UserAccount;
import app.auth2.AuthNavigator;
import app.auth2.RegisterBaseActivity;
import app.binding.FragmentRegisterBaseBinding;
import app.core.FacebookLoginHelper;
import app.core.ThemeColors;
import app.feed2.InputValidator;
import app.feed2.WebUrls;
import app.insets.KeyboardInsets;
import app.login.LoginCallback;
import app.network.ErrorResult;
import app.session.UserSession;
import actions.AuthAction;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.ui.ViewUtils;

import java.util.Arrays;

import com.facebook.GraphRequest;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration and login screen. It also receives the Facebook login callbacks onSuccess, onError and onCancel
 * for the callbackManager it registers.
 */
public class LoginFragment extends BaseBindingFragment<FragmentRegisterBaseBinding>
        implements com.facebook.FacebookCallback<LoginResult> {

    /**
     * Correlation key taken from "event_id". Results from AuthNavigator and the jobs are matched
     * against it in onAuthenticationEvent.
     */
    protected String eventId;

    /**
     * Created in onCreate by FacebookLoginHelper with this fragment as the callback, and later
     * passed to FacebookLoginHelper.login.
     */
    private com.facebook.CallbackManager callbackManager;

    app.session.UserSession userRepository;
    Gson gson;

    ThemeColors themeColors;

    UserSession tracker;

    /**
     * The password-format hint. It is dismissed in onDestroy and when a valid submission goes out.
     */
    private Snackbar snackbar;
    /**
     * Stays false until the password field gets focus for the first time, and picks the hint
     * duration in onPasswordFocusChanged.
     */
    private boolean passwordFocused;

    public LoginFragment() {
    }

    /**
     * Only "event_id" is put into the arguments, and onCreate reads it back when there is no saved
     * state.
     */
    public static LoginFragment newInstance(String eventId) {
        Bundle args = new Bundle();

        args.putString("event_id", eventId);

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentRegisterBaseBinding.inflate(inflater, container, false);
        binding.registerButton.setOnClickListener(this::onSubmitClick);
        binding.loginButton.setOnClickListener(this::onLoginClick);
        binding.btFacebook.setOnClickListener(this::onFacebookClick);
        binding.registerPassword.setOnFocusChangeListener(this::onPasswordFocusChanged);
        binding.continueWithoutLogin.setOnClickListener(this::onContinueWithoutLoginClick);
        binding.fragmentLoginIvBack.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Long labels are scaled down. For example, a label of more than five characters at 20px
        // becomes 16px, while a label of five characters or fewer keeps its size.
        if (binding.orText.getText().length() > 5) {
            binding.orText.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.orText.getTextSize() * 0.8f);
        }
        // Pressing done on the password keyboard submits, just like the register button.
        KeyboardInsets.setOnEditorDone(binding.registerPassword, this::submitRegistration);
        setupTermsText();

        // When hideLegalLinks is set, setupTermsText returns early and instead the IME insets are
        // set up for the view together with the register button.
        if (AppConfig.hideLegalLinks) {
            KeyboardInsets.setupImeInsets(getActivity(), view, binding.registerButton);
        }
    }

    private void onCloseClick(View view) {
        goBack();
    }

    private void goBack() {
        getActivity().onBackPressed();
    }

    private void onContinueWithoutLoginClick(View view) {
        continueWithoutLogin();
    }

    /**
     * Clears user data through LegalLinks, using tracker and userRepository.
     */
    private void continueWithoutLogin() {
        LegalLinks.clearUserData(getContext(), tracker, userRepository);
    }

    private void onFacebookClick(View view) {
        loginWithFacebook();
    }

    private void onLoginClick(View view) {
        openLogin();
    }

    private void onSubmitClick(View view) {
        submitRegistration();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments. If both are null, eventId keeps its
        // previous value.
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }
        if (args != null) {
            eventId = args.getString("event_id");
        }

        // Registered on every create, so a recreated fragment gets a new callbackManager tied to
        // itself.
        callbackManager = FacebookLoginHelper.registerCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the hint does not outlive the fragment that created it.
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // containsKey is checked so that a bundle without the key leaves eventId unchanged instead
        // of setting it to null.
        if (savedInstanceState != null && savedInstanceState.containsKey("event_id")) {
            eventId = savedInstanceState.getString("event_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("event_id", eventId);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationEvent(LoginCallback callback) {
        // Only a success for this screen's own eventId unlocks the form. Events with another key,
        // an empty key or a cause leave every field as it is.
        if (!EmptyUtils.isEmpty(callback.key) && eventId.equals(callback.key) && callback.hasNoCause()) {
            binding.username.setEnabled(true);
            binding.registerEmail.setEnabled(true);
            binding.registerPassword.setEnabled(true);
            binding.registerButton.setEnabled(true);
            binding.btFacebook.setEnabled(true);
        }
    }

    private int getLinkColor() {
        return ContextCompat.getColor(getContext(), R.color.register_text_link);
    }

    public void clearFields() {
        binding.username.setText("");
        binding.registerEmail.setText("");
        binding.registerPassword.setText("");
    }

    private void openLogin() {
        // The login form opens through AuthNavigator.showLoginError with 0 and this screen's
        // eventId.
        AuthNavigator.showLoginError(this, 0, eventId);
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // The first focus shows the hint with duration 0. Every later focus shows it with
            // 5000.
            if (passwordFocused) {
                snackbar = Snackbar.make(R.string.invalid_password_format, v, 5000);
            } else {
                passwordFocused = true;
                snackbar = Snackbar.make(R.string.invalid_password_format, v, 0);
            }
        }
    }

    public void setupTermsText() {
        // With legal links hidden, the terms text keeps whatever the layout supplies.
        if (AppConfig.hideLegalLinks) return;
        int linkColor = getLinkColor();

        SpannableString privacyLink = SpanUtils.createLink(getContext(),
                R.string.terms_of_service_privacy, linkColor, Color.LTGRAY, new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        // Custom privacy text is used only when
                        // BaseLorleTecApp.isCrashReportingEnabled returns true and themeColors
                        // holds a non-empty privacyText. Otherwise a localized web page opens.
                        if (BaseLorleTecApp.isCrashReportingEnabled() && !EmptyUtils.isEmpty(themeColors.privacyText)) {
                            SimpleTextActivity.launch(LoginFragment.this.getActivity(),
                                    LoginFragment.this.getString(R.string.privacy), themeColors.privacyText, false);
                        } else {
                            WebViewActivity.launch(LoginFragment.this.getActivity(),
                                    LoginFragment.this.getString(R.string.privacy),
                                    WebUrls.localizeUrl("https://www.gym.example/{lang}/agb/mobileApp"));
                        }
                    }
                });

        SpannableString legalLink = SpanUtils.createLink(getContext(),
                R.string.terms_of_service_legal, linkColor, Color.LTGRAY, new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        // Same choice as for the privacy link, this time with imprintText and the
                        // imprint page.
                        if (BaseLorleTecApp.isCrashReportingEnabled() && !EmptyUtils.isEmpty(themeColors.imprintText)) {
                            SimpleTextActivity.launch(LoginFragment.this.getActivity(),
                                    LoginFragment.this.getString(R.string.impressum), themeColors.imprintText, false);
                        } else {
                            WebViewActivity.launch(LoginFragment.this.getActivity(),
                                    LoginFragment.this.getString(R.string.impressum),
                                    WebUrls.localizeUrl("https://www.gym.example/{lang}/impressum/mobileApp"));
                        }
                    }
                });
        // Places the two link spans into the terms_of_service string through SpanUtils.format.
        CharSequence text = SpanUtils.format(getString(R.string.terms_of_service), privacyLink, legalLink);
        binding.termsOfService.setText(text);
        // Without a link-aware movement method the spans in the text would not react to taps.
        binding.termsOfService.setMovementMethod(SelectableLinkMovementMethod.getInstance());
    }

    private void submitRegistration() {
        ViewUtils.hideKeyboard(getActivity());

        // Fields are disabled before validation so they cannot be edited while the request is in
        // flight. They are enabled again only on failed validation or by onAuthenticationEvent.
        binding.username.setEnabled(false);
        binding.registerEmail.setEnabled(false);
        binding.registerPassword.setEnabled(false);
        binding.registerButton.setEnabled(false);

        if (validateInput()) {
            // A valid submission no longer needs the password-format hint.
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
            AuthNavigator.submitProvider(this, new RegistrationRequest(binding.username.getText().toString(),
                    binding.registerPassword.getText().toString(), binding.registerEmail.getText().toString()), eventId);
        } else {
            binding.username.setEnabled(true);
            binding.registerEmail.setEnabled(true);
            binding.registerPassword.setEnabled(true);
            binding.registerButton.setEnabled(true);
        }
    }

    private boolean validateInput() {
        // The username is passed as text, while email and password are passed as views, so
        // InputValidator can act on those two fields directly.
        return InputValidator.validate(getActivity(), binding.username.getText().toString(), binding.registerEmail,
                binding.registerPassword);
    }

    private void loginWithFacebook() {
        // Stays disabled until onError, onCancel or a matching success event turns it back on.
        binding.btFacebook.setEnabled(false);
        FacebookLoginHelper.login(this, callbackManager, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onSuccess(LoginResult result) {
        ((RegisterBaseActivity)getActivity()).setLoading(true);

        // The Graph callback runs after the request completes. A non-null profile becomes a
        // UserAccount, and the login token is copied onto it before the job is queued under
        // eventId.
        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), (object, response) -> {
            if (object != null) {
                UserAccount account = gson.fromJson(object.toString(), UserAccount.class);
                account.setAccessToken(result.getAccessToken().getToken());
                jobDispatcher.addJob(new FacebookLoginJob(account.getAccessToken(), account, eventId));
            } else {
                // A missing profile is reported through the session's event bus as a LoginCallback
                // for eventId with a cause and server_error as its detail.
                ErrorResult error = new LoginCallback(AuthAction.Login, eventId);
                error.cause = new Exception();
                error.detail = getString(R.string.server_error);
                sessionManager.getEventBus().post(error);
            }
        });
        Bundle parameters = new Bundle();
        // Only id, name and email are requested, and these make up the JSON that Gson maps onto
        // UserAccount.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(getContext(), R.string.facebook_authentication_error, Toast.LENGTH_SHORT).show();
        binding.btFacebook.setEnabled(true);
    }

    @Override
    public void onCancel() {
        Toast.makeText(getContext(), R.string.facebook_authentication_canceled, Toast.LENGTH_SHORT).show();
        binding.btFacebook.setEnabled(true);
    }
}
