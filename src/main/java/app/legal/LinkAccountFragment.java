/*
 * Dialog that asks a user to type a password so that an existing account, found under the given
 * mail, can be linked with the supplied access token. show puts the token, name, mail and event id
 * into the arguments. onViewCreated builds the greeting from name and mail. confirmLink reads the
 * same arguments plus the typed password, queues a LinkAccountsJob on the injected jobManager and
 * dismisses at once, without waiting for the job's outcome.
 */
package app.legal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import de.lorletec.core.jobs.auth.LinkAccountsJob;
import de.lorletec.ui.base.SessionBaseFragment;
import de.mcshape.R;

import app.binding.DialogLinkAccountsBinding;
import app.insets.KeyboardInsets;

public class LinkAccountFragment extends SessionBaseFragment<DialogLinkAccountsBinding> {

    /**
     * Set by LinkAccountFragmentInjector. confirmLink dereferences it, so it must be set before
     * the user can confirm.
     */
    com.birbit.android.jobqueue.JobManager jobManager;

    public LinkAccountFragment() {

    }

    public static void show(FragmentManager manager, String accessToken, String name, String mail, String eventId) {
        LinkAccountFragment fragment = new LinkAccountFragment();

        Bundle bundle = new Bundle();
        bundle.putString("TAG_ACCESS_TOKEN", accessToken);
        bundle.putString("TAG_NAME", name);
        bundle.putString("TAG_MAIL", mail);
        bundle.putString("TAG_EVENT_ID", eventId);

        fragment.setArguments(bundle);
        fragment.show(manager, "TAG_LINK_FRAGMENT");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android accepts window feature requests only before content is added, so this runs right
        // after the dialog is created.
        dialog.getWindow().requestFeature(STYLE_NO_TITLE);
        return dialog;
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DialogLinkAccountsBinding.inflate(inflater, container, false);
        binding.linkContinue.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not hosted as a dialog. Otherwise the window
        // is stretched to full width and its height follows the content.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.linkText.setText(buildWelcomeMessage(getArguments().getString("TAG_NAME"), getArguments().getString("TAG_MAIL")));
        // Pressing done on the password keyboard takes the same path as tapping the continue
        // button.
        KeyboardInsets.setOnEditorDone(binding.linkPassword, this::confirmLink);
    }

    private String buildWelcomeMessage(String name, String mail) {
        return getString(R.string.hello) + " " + name + "!\n\n" + getString(R.string.there_is_already_an_account_for, getString(R.string.app_name)) + " " + mail + " " + getString(R.string.enter_your_password_to_link_fb_with_your_account, getString(R.string.app_name));
    }

    private void onConfirmClick(View view) {
        confirmLink();
    }

    private void confirmLink() {
        // Disabled first so that a second tap or a second editor action cannot queue a duplicate
        // job before dismiss takes effect.
        binding.linkContinue.setEnabled(false);

        Bundle bundle = getArguments();
        jobManager.addJobInBackground(new LinkAccountsJob(bundle.getString("TAG_ACCESS_TOKEN"), bundle.getString("TAG_MAIL"), binding.linkPassword.getText().toString(), bundle.getString("TAG_EVENT_ID")));

        dismiss();
    }
}
