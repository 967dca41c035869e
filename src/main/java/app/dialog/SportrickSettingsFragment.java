/*
 * Lets the user log in, or request a password reset, by queueing SportrickLoginJob runs on the
 * JobManager. Each request gets a pendingTag made of an action prefix and a random UUID. The
 * fragment then registers on the EventBus and handles, on the main thread, only the
 * SportrickLoginTask event that carries that tag. Failures show a toast and keep the dialog open;
 * successes dismiss it. Dismissal, for any reason, unregisters from the bus and calls the success
 * callback.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.binding.DialogSportrickSettingsBinding;
import app.callback.SuccessCallback;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.SpanUtils;
import app.ui.ViewUtils;
import app.ui.SimpleTextWatcher;

import com.birbit.android.jobqueue.JobManager;

import de.lorletec.common.views.ColoredClickableSpan;
import de.lorletec.common.views.SelectableLinkMovementMethod;
import de.lorletec.core.jobs.profile.SportrickLoginJob;
import de.lorletec.ui.base.SessionBaseFragment;
import de.mcshape.R;

import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SportrickSettingsFragment extends SessionBaseFragment<DialogSportrickSettingsBinding> {

    /**
     * jobQueue and eventBus are filled in by SportrickSettingsInjector. Both must be set before
     * any click or dismissal uses them.
     */
    JobManager jobQueue;
    EventBus eventBus;

    private SuccessCallback callback;
    /**
     * Holds the tag of the latest request. A new request overwrites it, so results from older jobs
     * are ignored.
     */
    private String pendingTag;
    private boolean registering;


    public static void show(
            final FragmentManager fragmentManager,
            final SuccessCallback callback
    ) {
        SportrickSettingsFragment dialog = new SportrickSettingsFragment();
        dialog.callback = callback;
        dialog.show(fragmentManager, "SportrickSettingsFragment");
    }

    @Override
    public int getTheme() {
        return R.style.DefaultAlertDialogTheme;
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        this.binding = DialogSportrickSettingsBinding.inflate(inflater, container, false);
        // The view named forgot runs submit, which sends the login or register request. The reset
        // request comes from the link in the title.
        this.binding.forgot.setOnClickListener(this::onSubmitClicked);
        binding.email.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearUsernameError(s);
            }
        });
        binding.password.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearPasswordError(s);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Unregistering here stops events from reaching a dismissed fragment. The callback runs on
        // every dismissal, whether or not any request succeeded.
        if (eventBus.isRegistered(SportrickSettingsFragment.this))
            eventBus.unregister(SportrickSettingsFragment.this);
        if (callback != null)
            callback.onSuccess();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SpannableString forgotPass = SpanUtils.span(
                getString(R.string.password),
                new ColoredClickableSpan(Color.WHITE, Color.LTGRAY, true, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingTag = "forgot_" + java.util.UUID.randomUUID().toString();
                        // Action 3 carries only the tag; no username or password is taken from the
                        // fields.
                        jobQueue.addJobInBackground(SportrickLoginJob
                                .newParams(pendingTag)
                                .setAction(3)
                                .build()
                        );
                        // EventBus throws if the same subscriber registers twice, hence the check
                        // before each register.
                        if(!eventBus.isRegistered(SportrickSettingsFragment.this)) {
                            eventBus.register(SportrickSettingsFragment.this);
                        }

                        hideKeyboard();
                    }
                })
        );
        binding.title.setText(SpanUtils.format(getString(R.string.forgot_password_template), forgotPass));
        binding.title.setMovementMethod(SelectableLinkMovementMethod.getInstance());
    }

    private void hideKeyboard() {
        // Hides the keyboard via forgot first. Only if that call returns false does it try again
        // via password.
        if(!ViewUtils.hideKeyboard(getActivity(), binding.forgot)) {
            ViewUtils.hideKeyboard(getActivity(), binding.password);
        }
    }

    private void onSubmitClicked(View view) {
        submit();
    }

    private void clearUsernameError(CharSequence text) {
        // Errors clear only once text is present. Deleting back to empty leaves the field without
        // an error until the next submit.
        if (!EmptyUtils.isEmpty(text)) {
            binding.emailLayout.setError(null);
        }
    }

    private void clearPasswordError(CharSequence text) {
        if (!EmptyUtils.isEmpty(text)) {
            binding.passwordLayout.setError(null);
        }
    }

    private void submit() {
        boolean hasError = false;
        // Both fields are checked before returning, so each empty field shows its error at the
        // same time.
        if (EmptyUtils.isEmpty(binding.email.getText())) {
            hasError = true;
            binding.emailLayout.setError(getString(R.string.this_field_is_mandatory));
        }

        if (EmptyUtils.isEmpty(binding.password.getText())) {
            hasError = true;
            binding.passwordLayout.setError(getString(R.string.this_field_is_mandatory));
        }
        if (hasError) {
            return;
        }

        // registering selects action 1 with the register_ prefix; otherwise the request uses
        // action 0 with login_. Both pass the fields' text as typed.
        if(registering){
            pendingTag = "register_" + UUID.randomUUID().toString();
            jobQueue.addJobInBackground(SportrickLoginJob
                    .newParams(pendingTag)
                    .setAction(1)
                    .setUsername(binding.email.getText().toString())
                    .setPassword(binding.password.getText().toString())
                    .build()
            );
        } else {
            pendingTag = "login_" + UUID.randomUUID().toString();
            jobQueue.addJobInBackground(SportrickLoginJob
                    .newParams(pendingTag)
                    .setAction(0)
                    .setUsername(binding.email.getText().toString())
                    .setPassword(binding.password.getText().toString())
                    .build()
            );
        }

        if(!eventBus.isRegistered(SportrickSettingsFragment.this)) {
            eventBus.register(SportrickSettingsFragment.this);
        }
        hideKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sportrickJobEvent(SportrickLoginJob.SportrickLoginTask job) {
        // Events whose key differs from pendingTag are dropped. The prefix of the matching tag
        // then decides which messages apply.
        if (!EqualityUtils.stringsEqual(pendingTag, job.key)) return;

        if(pendingTag.startsWith("forgot_")) {
            if (job.hasCause()) {
                // A messageResId of 4858 gets a message specific to this flow. Other failures use
                // the job's own toast.
                if(job.messageResId == 4858) {
                    Toast.makeText(getContext(), R.string.sportrick_account_not_linked, Toast.LENGTH_LONG).show();
                } else {
                    job.showToast(getContext());
                }
                return;
            }
            Toast.makeText(getContext(), R.string.password_reset, Toast.LENGTH_LONG).show();
        }else if(pendingTag.startsWith("login_")) {
            if (job.hasCause()) {
                if(job.messageResId == 4858) {
                    Toast.makeText(getContext(), R.string.wrong_user_or_password, Toast.LENGTH_LONG).show();
                } else {
                    job.showToast(getContext());
                }
                return;
            }
            Toast.makeText(getContext(), R.string.authenticated_successfully, Toast.LENGTH_LONG).show();
        } else if(pendingTag.startsWith("register_")) {
            if (job.hasCause()) {
                // The detail text is compared before the code, so a duplicate-username failure
                // gets its own message even if it also carries 4858.
                if("Username already exists".equals(job.detail)) {
                    Toast.makeText(getContext(), R.string.username_already_exists, Toast.LENGTH_LONG).show();
                } else if(job.messageResId == 4858) {
                    Toast.makeText(getContext(), R.string.wrong_user_or_password, Toast.LENGTH_LONG).show();
                } else {
                    job.showToast(getContext());
                }
                return;
            }
        }
        // Reached only on success, including registration, which dismisses without a toast; every
        // failure path returns above.
        dismiss();
    }
}
