/*
 * Runs a registration screen in step states: 0 shows the login button and hides the contract
 * fields, 1 shows email, contract number, birthdate and privacy fields, and 2 hides them while a
 * request runs. The register button opens step 1, then on a second press validates the form and
 * queues a LucyAuthJob with action 2. The login button queues action 1 with only the POI. Job and
 * login results arrive as main-thread EventBus events checked against eventId. A URL result opens
 * a web view dialog with this fragment as callback. onSuccess then queues a LoginJob, and its
 * result completes login in the hosting activity.
 */
package app.legal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.auth2.RegisterBaseActivity;
import app.binding.FragmentRegisterLucyBinding;
import app.callback.Callback;
import app.core.ThemeColors;
import app.picker.DatePickerLauncher;
import app.feed2.InputValidator;
import app.login.LoginCallback;
import app.session.UserSession;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;
import app.webview.WebViewDialogFragment;

import de.lorletec.core.jobs.auth.LoginJob;
import de.lorletec.core.jobs.poi.LucyAuthJob;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.profile.SelectPoiActivity;
import de.mcshape.R;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

public class LucyRegistrationFragment extends BaseBindingFragment<FragmentRegisterLucyBinding> implements Callback<String> {

    ThemeColors themeColors;
    UserSession locationProvider;
    /**
     * onActivityResult accepts only results carrying this request code; for any other code, only
     * the superclass call runs.
     */
    private static final int REQUEST_POI = 214;
    /**
     * Null until the date picker returns a date. It is preselected when the picker reopens, and
     * submitRegistration requires it.
     */
    private Date birthDate;
    /**
     * Set from the EXTRA_POI argument on attach or from a picker result. It is sent as the locale
     * of both LucyAuthJob requests and as the password of the LoginJob, and onSuccess stops when
     * it is empty.
     */
    private String poiId;
    /** random per instance: the key of this form's jobs and of the results it takes */
    private final String eventId = java.util.UUID.randomUUID().toString();
    private String poiTitle;
    /**
     * 0 is the default form, 1 has the contract form open, and 2 means a request was sent without
     * a contract. onAttach and onViewCreated reset it to 0.
     */
    private int step;
    /**
     * The theme primary color when themeColors is ready, otherwise R.color.primary. It is used
     * only to color the birthdate picker.
     */
    private int accentColor;
    /**
     * Created disabled and enabled only when the contract form opens. It is nulled in
     * onDestroyView so that attachBackCallback can register a new one.
     */
    private OnBackPressedCallback backCallback;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentRegisterLucyBinding.inflate(inflater, container, false);
        // Touch listeners rather than click listeners: the handlers act only on ACTION_UP and
        // return true then, so other touch actions are not consumed.
        binding.studio.setOnTouchListener(this::onPoiTouch);
        binding.birthdate.setOnTouchListener(this::onBirthdateTouch);

        // registerButton opens or submits the contract form. loginButton submits without a
        // contract.
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.registerButton.setOnClickListener(this::onRegisterClick);
        binding.loginButton.setOnClickListener(this::onLoginClick);
    }

    @Override
    protected void onViewReady() {
        LegalLinks.setTermsOfService(getActivity(), themeColors, binding.termsOfService);
        LegalLinks.setSupportedByText(getResources(), binding.bottomTitle1, binding.bottomTitle2);
        // Without ready theme colors, the buttons and checkbox keep their default tint and the
        // logo stays as laid out; only accentColor gets a fallback.
        if (!themeColors.isReady()) {
            this.accentColor = ContextCompat.getColor(getContext(), R.color.primary);
        } else {
            this.accentColor = themeColors.primaryColor;
            themeColors.applyPrimaryTint(getContext(), new Object[]{binding.registerButton, binding.loginButton, binding.privacyCheckBox});
            binding.logo.setImageBitmap(themeColors.loginLogo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result counts only with this request code, RESULT_OK and non-null data. An empty
        // EXTRA_POI keeps the previous POI and title.
        if (requestCode == REQUEST_POI && resultCode == Activity.RESULT_OK && data != null) {
            String newPoiId = data.getStringExtra("EXTRA_POI");
            if (!EmptyUtils.isEmpty(newPoiId)) {
                poiId = newPoiId;
                poiTitle = data.getStringExtra("EXTRA_POI_TITLE");
                binding.studio.setText(poiTitle);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are optional. Without them, poiId and poiTitle stay null until the picker sets
        // them, and onSuccess will not queue a login meanwhile.
        Bundle args = getArguments();

        if(args != null) {
            poiId = args.getString("EXTRA_POI");
            poiTitle = args.getString("EXTRA_POI_TITLE");
        }

        this.step = 0;
        // Registers only while backCallback is null, with this fragment as the lifecycle owner of
        // the callback.
        attachBackCallback();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationEvent(LoginCallback loginCallback) {

        // A true checkPermission result ends handling with no UI change, so the progress indicator
        // stays as it was.
        boolean receiver = loginCallback.checkPermission(getContext(), eventId);
        if(receiver){
            return;
        }

        setProgressVisible(false);
        loginCallback.showToast(getContext());

        // hasNoCause is the success branch: a success toast, then completeLogin(false), but only
        // when the host is a RegisterBaseActivity that is not finishing.
        if(loginCallback.hasNoCause()){
            Toast.makeText(getContext(), R.string.authenticated_successfully, Toast.LENGTH_LONG).show();
            Activity a = getActivity();
            if (a instanceof RegisterBaseActivity && !a.isFinishing()) {
                ((RegisterBaseActivity) a).completeLogin(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callback is removed and nulled so the next onViewCreated registers a fresh one.
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLucyJobEvent(LucyAuthJob.LucyAuthResult lucyAuthResult) {
        // Buttons are re-enabled and progress is hidden before the eventId check, so any delivered
        // LucyAuthResult resets these controls even when it then returns early.
        binding.registerButton.setEnabled(true);
        binding.loginButton.setEnabled(true);
        setProgressVisible(false);
        if (lucyAuthResult.checkPermission(getContext(), eventId)) {
            return;
        }

        // retryCount selects the outcome. With 1 and a value, that value opens in a web view
        // dialog; with 1 and no value, an error toast shows. With 2 and a value, success is
        // reported and the form returns to step 0. Any other case keeps only the reset controls.
        int retryCount = lucyAuthResult.retryCount;
        if (retryCount == 1) {
            if (EmptyUtils.isEmpty(lucyAuthResult.value)) {
                Toast.makeText(getContext(), R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                return;
            }
            WebViewDialogFragment.showUrlDialog(lucyAuthResult.value, getChildFragmentManager(), this);
            return;
        }

        if (retryCount == 2 && !EmptyUtils.isEmpty(lucyAuthResult.value)) {
            Toast.makeText(getContext(), R.string.registered_successfully, Toast.LENGTH_SHORT).show();
            step = 0;
            updateStepVisibility();
            disableBackCallback();
        }
    }

    private void attachBackCallback() {
        if (this.backCallback == null) {
            // Created disabled so that a system back press goes to other handlers until the
            // contract form enables it.
            this.backCallback = new OnBackPressedCallback(false) {
                @Override
                public void handleOnBackPressed() {
                    // Only step 1 is handled: back returns to step 0 and disables the callback, so
                    // the next back press leaves the screen.
                    if (step == 1) {
                        step = 0;
                        updateStepVisibility();
                        disableBackCallback();
                    }
                }
            };
            requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        }
    }

    @Override
    public void onSuccess(String url) {
        // An empty URL or missing POI undoes the busy state and queues nothing, leaving the
        // buttons usable.
        if (EmptyUtils.isEmpty(url) || EmptyUtils.isEmpty(poiId)) {
            binding.registerButton.setEnabled(true);
            binding.loginButton.setEnabled(true);
            setProgressVisible(false);
            return;
        }

        // the job expects the path without its leading slash
        if (url.startsWith("/")) {
            // Only one slash is removed: "/a/b" becomes "a/b", while "//x" becomes "/x".
            url = url.substring(1);
        }

        // The login job carries this form's eventId, the URL as mail and poiId as password, with
        // auto login set. onAuthenticationEvent checks LoginCallback events against that same
        // eventId.
        jobDispatcher.addJob(LoginJob.createParams(eventId).setAutoLogin().setMail(url).setPassword(poiId).build());
    }

    private boolean onPoiTouch(View v, MotionEvent event) {
        return openPoiPicker(event);
    }

    private boolean onBirthdateTouch(View v, MotionEvent event) {
        return showBirthdatePicker(event);
    }

    private void onBackClick(View v){
        onBackNavigation();
    }

    private void onRegisterClick(View v){
        toggleContractMode();
    }

    private void onLoginClick(View v){
        submitWithoutContract();
    }

    private void onBackNavigation() {
        // The on-screen back button mirrors the system back callback at step 1. At steps 0 and 2
        // it pops the activity's fragment back stack instead.
        if (step == 1) {
            step = 0;
            updateStepVisibility();
            disableBackCallback();
            return;
        }

        FragmentActivity a = getActivity();
        if (a == null || a.isFinishing()) {
            return;
        }

        a.getSupportFragmentManager().popBackStack();
    }

    private void disableBackCallback() {
        if (backCallback != null) {
            backCallback.setEnabled(false);
        }
    }

    private boolean showBirthdatePicker(MotionEvent event) {
        // The picker opens once per tap. Other actions are not consumed.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        ViewUtils.hideKeyboard(getActivity());
        // The range is relative to today. On a given day in year Y, only dates from that day in
        // Y-100 to that day in Y-10 can be picked.
        Calendar calMin = Calendar.getInstance();
        calMin.add(Calendar.YEAR, -100);
        Calendar calMax = Calendar.getInstance();
        calMax.add(Calendar.YEAR, -10);
        DatePickerLauncher.create(getChildFragmentManager())
                .setDate(birthDate)
                .setColor(accentColor)
                .setMaxDate(calMax)
                .setMinDate(calMin)
                .show(this::onBirthdateSelected);
        return true;
    }

    private void submitWithoutContract() {
        // Step 2 hides the contract fields. Both buttons stay disabled until a LucyAuthResult
        // event re-enables them.
        step = 2;
        updateStepVisibility();
        binding.registerButton.setEnabled(false);
        binding.loginButton.setEnabled(false);
        setProgressVisible(true);
        jobDispatcher.addJob(LucyAuthJob.createParams(eventId).withAction(1).setLocale(poiId).build());
    }

    private void toggleContractMode() {
        // A first press only opens the form and arms the back callback; pressing again while the
        // form is open submits it.
        if (step == 1) {
            submitRegistration();
        } else {
            step = 1;
            updateStepVisibility();
            if (backCallback != null) {
                backCallback.setEnabled(true);
            }
        }
    }

    private boolean openPoiPicker(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The chosen POI is read back in onActivityResult.
        SelectPoiActivity.startForResult(this, false);
        return true;
    }

    private void submitRegistration() {
        // Checks run in order: email, contract number, birthdate. The first failure shows its
        // toast and returns, with the buttons still enabled and nothing queued.
        final String email = binding.email.getText().toString();
        if (!InputValidator.isValidEmail(email)) {
            Toast.makeText(getActivity(), getString(R.string.invalid_mail_format), Toast.LENGTH_SHORT).show();
            return;
        }

        final String contractNumber = binding.contractNumber.getText().toString();
        if (EmptyUtils.isEmpty(contractNumber)) {
            Toast.makeText(getActivity(), getString(R.string.please_fill_contract_number), Toast.LENGTH_SHORT).show();
            return;
        }

        if (EmptyUtils.isUnset(birthDate)) {
            Toast.makeText(getActivity(), getString(R.string.please_fill_birthdate), Toast.LENGTH_SHORT).show();
            return;
        }

        binding.registerButton.setEnabled(false);
        binding.loginButton.setEnabled(false);
        setProgressVisible(true);
        // Fields map onto the builder as written: contract number to withFirstName, email to
        // withLastName, privacy checkbox state to withFlag, and poiId to setLocale.
        jobDispatcher.addJob(LucyAuthJob.createParams(eventId)
                .withAction(2)
                .withFirstName(contractNumber)
                .withBirthDate(birthDate)
                .withLastName(email)
                .withFlag(binding.privacyCheckBox.isChecked())
                .setLocale(poiId)
                .build());
    }

    private void onBirthdateSelected(Calendar date) {
        // A null date leaves the earlier selection and text unchanged.
        if (date == null) {
            return;
        }
        DateTimeUtils.clearTime(date);
        birthDate = date.getTime();
        binding.birthdate.setText(DateTimeUtils.formatDate(birthDate));
    }

    // step 1 shows the contract form, steps 0 and 2 hide it
    private void updateStepVisibility() {
        // Any step other than 0, 1 or 2 returns without changing visibility. For example, step 3
        // passes the first test, fails the step 1 and step 2 tests, and returns.
        if (step != 0) {
            if (step == 1) {
                binding.loginButton.setVisibility(View.GONE);
                binding.email.setVisibility(View.VISIBLE);
                binding.contractNumber.setVisibility(View.VISIBLE);
                binding.birthdate.setVisibility(View.VISIBLE);
                binding.privacyCheckBox.setVisibility(View.VISIBLE);
                return;
            }
            if (step != 2) {
                return;
            }
        }
        binding.loginButton.setVisibility(View.VISIBLE);
        binding.email.setVisibility(View.GONE);
        binding.contractNumber.setVisibility(View.GONE);
        binding.birthdate.setVisibility(View.GONE);
        binding.privacyCheckBox.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // step is reset without calling updateStepVisibility, so the new view shows the layout's
        // own visibilities. The POI title kept in the field is shown again.
        this.step = 0;
        attachBackCallback();
        binding.studio.setText(poiTitle);
    }
}
