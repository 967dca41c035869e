/*
 * Edits the user's bank account data. When the view is created, it shows progress and enqueues a
 * BankDataJob tagged with requestId, and the matching bus response rebuilds the list. On submit,
 * the base confirm flow calls validateInput, which adds IBAN and BIC format checks after the base
 * validation. Then buildJobs turns the difference between the adapter's originalBankData and
 * bankData into at most one ProfileUpdateJob. Several methods cast items to BankDataEditAdapter,
 * so setupItems must create that type.
 */
package de.lorletec.ui.profile.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.profile.edit.BankDataEditAdapter;
import org.greenrobot.eventbus.Subscribe;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.BankDataJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.mcshape.R;
import app.profile.fields.ProfileField;
import helpers.BankDataValidator;
import app.ui.EmptyUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class BankDataEditFragment extends BaseProfileEditFragment {

    @Override
    protected void setupItems() {
        // The base onViewCreated calls this before bindItems, so the list is built around this
        // adapter, and the later casts to BankDataEditAdapter rely on it.
        items = new BankDataEditAdapter(getContext(), profileManager.context, session, ownProfile);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected boolean validateInput() {
        if (!super.validateInput()) {
            return false;
        }

        // An empty field is allowed and skips its check. The first field that fails shows its
        // toast and ends validation, so the BIC is not checked while the IBAN is invalid.
        String iban = items.getStringValue(ProfileField.bank_iban);
        if (!EmptyUtils.isEmpty(iban)) {
            if (!BankDataValidator.isValidIban(iban)) {
                Toast.makeText(getContext(), getString(R.string.invalid_iban_format), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        String bic = items.getStringValue(ProfileField.bank_bic);
        if (!EmptyUtils.isEmpty(bic)) {
            if (!BankDataValidator.isValidBic(bic)) {
                Toast.makeText(getContext(), getString(R.string.invalid_bic_format), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * The response of bank data
     *
     * @param event the job response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBankDataJobEvent(BankDataJob.BankDataRequest event) {
        // Responses carrying another request id are ignored, so a bank data job started elsewhere
        // does not touch this list.
        if (isMismatchedResponse(event, requestId)) {
            return;
        }

        // Progress is hidden for every matching response, but items are rebuilt only when the job
        // reports Boolean.TRUE; a null or false value leaves the list as it was.
        setProgressVisible(false);
        if (Boolean.TRUE.equals(event.value)) {
            ((BankDataEditAdapter) items).initItems();
            items.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setProgressVisible(true);
        // This runs after super.onViewCreated, so the adapter and list already exist when the
        // response arrives and rebuilds them.
        enqueueJob(BankDataJob.params(requestId).build());
    }

    @Override
    protected void buildJobs(ArrayList<BaseJob> jobs) {
        // A null job means there is nothing to send; with an empty list the base submit closes the
        // screen at once, without progress.
        ProfileUpdateJob job = ProfileUpdateJob.fromBankAccountDiff(
                editedProfile, ownProfile, ((BankDataEditAdapter) items).originalBankData, ((BankDataEditAdapter) items).bankData, requestId
        );
        if (job != null) {
            jobs.add(job);
        }
    }
}
