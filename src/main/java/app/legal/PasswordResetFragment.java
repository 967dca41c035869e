/*
 * Base login form fragment. It reads username, mode and event id from its arguments, prefills the
 * username, and builds a forgot-password link that calls AuthNavigator.popRecovery. Submitting
 * with a non-empty username hides the keyboard, disables the form, runs the onPreSubmit hook, and
 * hands the typed credentials plus eventId to AuthNavigator.notifyAuthResult. LoginCallback events
 * arrive on the main thread. A false succeededFor(eventId) re-enables the form, and every event's
 * result goes to onAuthStateChanged. The event id is saved with instance state, and the saved
 * value replaces the argument value on restore.
 */
package app.legal;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.auth2.AuthNavigator;
import app.binding.FragmentLoginBinding;
import app.core.ThemeColors;
import app.insets.KeyboardInsets;
import app.login.LoginCallback;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import de.lorletec.AppConfig;
import de.lorletec.common.views.NoUnderlineClickableSpan;
import de.lorletec.ui.base.BaseBindingFragment;
import de.mcshape.R;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base for the login form. Subclasses adjust it through onViewReady, onPreSubmit,
 * onAuthStateChanged, isLinkBold and getLinkColor.
 */
public abstract class PasswordResetFragment extends BaseBindingFragment<FragmentLoginBinding> {

    ThemeColors themeColors;
    com.google.gson.Gson gson;

    private static final String EXTRA_USERNAME = "EXTRA_USERNAME";
    private static final String EXTRA_EVENT_ID = "EXTRA_EVENT_ID";
    /**
     * Stays null when neither the arguments nor saved state provide it. It is the key given to
     * notifyAuthResult and to succeededFor.
     */
    protected String eventId;
    /**
     * Read from "EXTRA_MODE", and 0 when the arguments lack that key.
     */
    protected int mode;
    private String username;
    /**
     * Stores the three values in the arguments for onCreate. The mode key is a literal rather than
     * a constant, so both places must spell it alike.
     */
    public static AuthDialog newInstance(String username, int mode, String eventId) {
        AuthDialog fragment = new AuthDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_USERNAME, username);
        args.putString(EXTRA_EVENT_ID, eventId);
        args.putInt("EXTRA_MODE", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);

        binding.loginButton.setOnClickListener(this::onLoginClicked);
        binding.backImage.setOnClickListener(this::onBackClicked);
    }

    private void onLoginClicked(View v){ submitLogin(); }

    private void onBackClicked(View v){ goBack(); }

    private void goBack(){ getActivity().onBackPressed(); }

    protected int getLinkColor() { return ContextCompat.getColor(getContext(), R.color.register_text_link); }

    protected void setupViews() { /* Nothing to do */ }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationEvent(LoginCallback loginCallback) {
        // A true result leaves the form disabled; any re-enabling after success is left to
        // onAuthStateChanged overrides.
        boolean result = loginCallback.succeededFor(eventId);
        if(!result){
            setFormEnabled(true);
        }
        onAuthStateChanged(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments supply username, mode and event id. Only the event id is saved, and the
        // saved one wins over the argument.
        Bundle b = getArguments();
        if (b != null) {
            username = b.getString(EXTRA_USERNAME);
            eventId = b.getString(EXTRA_EVENT_ID);
            mode = b.getInt("EXTRA_MODE");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_EVENT_ID)) {
            eventId = savedInstanceState.getString(EXTRA_EVENT_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving eventId lets a recreated fragment pass the same id to succeededFor and
        // notifyAuthResult.
        outState.putString(EXTRA_EVENT_ID, eventId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!EmptyUtils.isEmpty(username)){
            binding.usernameInput.setText(username);
        }

        // The keyboard's done action on the password field submits just as the login button does.
        KeyboardInsets.setOnEditorDone(binding.passwordInput, this::submitLogin);

        // Matching ignores case by lowercasing both strings, and the indices from the lowercase
        // copy are applied to the original text. forgot_password_q must contain the password
        // string, or indexOf returns -1 and setSpan throws. For example, with "Forgot Password?"
        // and "password", the span covers 7 to 15.
        String pwTextLowerCase = getString(R.string.password).toLowerCase();
        String text = getString(R.string.forgot_password_q);
        String matchText = text.toLowerCase();

        SpannableString ss = new SpannableString(text);

        // only the "password" part of the text is clickable
        ss.setSpan(new NoUnderlineClickableSpan(getLinkColor(), isLinkBold()) {

            @Override
            public void onClick(View view) {
                AuthNavigator.popRecovery(PasswordResetFragment.this);
            }
        }, matchText.indexOf(pwTextLowerCase), matchText.indexOf(pwTextLowerCase) + pwTextLowerCase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the clickable span receive taps.
        binding.forgotPassword.setMovementMethod(LinkMovementMethod.getInstance());
        binding.forgotPassword.setText(ss);

        // The hook runs after the username, link and editor action are set, so overrides can
        // change them.
        onViewReady();

        if(AppConfig.insetsEnabled) {
            KeyboardInsets.setupImeInsets(getActivity(), view, binding.loginButton);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_EVENT_ID)) {
            eventId = savedInstanceState.getString(EXTRA_EVENT_ID);
        }
    }

    protected void onViewReady() { /* no-op */ }

    protected boolean isLinkBold() { return true; }

    protected void setFormEnabled(boolean enabled) {
        binding.forgotPassword.setEnabled(enabled);
        binding.loginButton.setEnabled(enabled);
        binding.usernameInput.setEnabled(enabled);
        binding.passwordInput.setEnabled(enabled);
    }

    protected void onAuthStateChanged(boolean result) { /* no-op */ }

    protected void onPreSubmit() { /* no-op */ }

    protected void submitLogin() {
        // An empty username makes the call do nothing, with no message, while an empty password is
        // still submitted. The fourth argument passed is always null.
        if(!binding.usernameInput.getText().toString().isEmpty()) {
            ViewUtils.hideKeyboard(getActivity());
            setFormEnabled(false);
            onPreSubmit();
            AuthNavigator.notifyAuthResult(this, binding.usernameInput.getText().toString(), binding.passwordInput.getText().toString(), null, eventId);
        }
    }
}
