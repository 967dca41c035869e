/*
 * Edits bank account details (owner, IBAN, bank name, BIC) held in a BankAccount separate from the
 * profile. The account is loaded from the injected AuthDataStore and, when present, cloned into
 * originalBankData. Typed text is copied into bankData by onTextChanged. The IBAN row also gets an
 * IbanInputBinder whose callbacks check the IBAN locally and fill bank name and BIC from lookup
 * results, refreshing those rows only when a value actually changes. bankData is null when the
 * store has no account and is created on demand by any write path. Bank rows appear only when the
 * profile is not simplified or bank data is mandatory, and the two card rows are always shown.
 */
package app.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import api.client.IbanInfoService;
import app.auth.AuthDataStore;
import app.session.UserSession;
import app.core.ThemeColors;
import app.di.AndroidInjectionHelper;
import iban.validation.IbanValidator;
import app.feed2.WebUrls;
import app.iban.IbanInputBinder;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.profile.model.BankAccount;
import app.profile.model.IbanInfo;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ViewUtils;
import recycler.RecyclerSelector.BaseViewHolder;
import de.lorletec.AppConfig;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter;
import de.lorletec.ui.profile.edit.EditProfileAdapter.AutoEditItemHolder;
import de.lorletec.ui.profile.edit.EditProfileAdapter.EditItemHolder;
import de.lorletec.ui.profile.edit.EditProfileAdapter.TextItemHolder;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class BankDataEditAdapter extends EditProfileAdapter {
    /**
     * These four fields are set by AndroidInjectionHelper.inject in the constructor and are null
     * before that call.
     */
    @Inject IbanInfoService ibanChecker;
    @Inject AuthDataStore bankRepo;
    @Inject app.session.UserSession session;
    @Inject WebUrls membershipSource;

    /**
     * Created on the first bind of the IBAN row and re-pointed to the new view on later binds;
     * released and cleared in onDataReady.
     */
    private IbanInputBinder ibanValidator;

    /**
     * Null until the store returns an account or the first write creates one.
     */
    public BankAccount bankData;
    /**
     * Set only when initItems loads a non-null account; otherwise it stays null, or keeps any
     * clone from an earlier initItems call.
     */
    public BankAccount originalBankData;

    public BankDataEditAdapter(Context c, ThemeColors tc, UserSession s, UserProfile p) {
        super(c, tc, s, p);
        // Injection must come before initItems, which reads session and bankRepo.
        AndroidInjectionHelper.inject(this, c);

        initItems();
    }

    @Override
    protected Object getFieldValue(ProfileItem fieldMap) {
        // With no bankData this returns null for every field, including ones the superclass would
        // otherwise answer.
        if (bankData == null) return null;

        switch (fieldMap.fieldType) {
            case bank_account_owner:
                return bankData.bankAccountOwner;
            case bank_iban:
                return bankData.iban;
            case bank_bank:
                return bankData.bankName;
            case bank_bic:
                return bankData.bic;
        }

        return super.getFieldValue(fieldMap);
    }

    @Override
    protected void onEditBound(EditItemHolder holder, ProfileItem fieldEntity, int position) {
        // Without bankData each bank row shows empty text rather than null.
        switch (fieldEntity.fieldType) {
            case bank_account_owner:
                if (bankData != null) {
                    holder.setTextValue(bankData.bankAccountOwner);
                } else {
                    holder.setTextValue("");
                }
                break;
            case bank_iban:
                if (bankData != null) {
                    holder.setTextValue(bankData.iban);
                } else {
                    holder.setTextValue("");
                }
                // The IBAN row must use an AutoEditItemHolder, or this cast throws. The binder is
                // attached after the row's text is set.
                ensureIbanValidator(((AutoEditItemHolder) holder));
                break;
            case bank_bic:
                if (bankData != null) {
                    holder.setTextValue(bankData.bic);
                } else {
                    holder.setTextValue("");
                }
                break;
            case bank_bank:
                if (bankData != null) {
                    holder.setTextValue(bankData.bankName);
                } else {
                    holder.setTextValue("");
                }
                break;
        }
    }

    private void ensureIbanValidator(AutoEditItemHolder holder) {
        if (ibanValidator == null) {
            ibanValidator = new IbanInputBinder(holder.autoEditText, ibanChecker, new IbanInputBinder.IbanCallback() {
                @Override
                public boolean validate(String iban) {
                    // The callback can arrive before any text change, so the account is created
                    // here first.
                    if (bankData == null) bankData = new BankAccount();

                    bankData.iban = iban;
                    // Rejected when empty, shorter than 5 characters, or failing IbanValidator.
                    // Example: a 4-character input fails the length check and the validator is
                    // never called. On rejection, bank name and BIC are cleared to null so they do
                    // not keep values from an earlier IBAN.
                    if (EmptyUtils.isEmpty(iban) || iban.length() < 5 || !IbanValidator.instance.isValidIban(iban)) {
                        updateBankName(BankDataEditAdapter.this, null);
                        updateBic(BankDataEditAdapter.this, null);
                        return false;
                    }
                    return true;
                }

                @Override
                public void onIbanInfo(IbanInfo bank) {
                    if (bankData == null) bankData = new BankAccount();
                    // A null lookup result clears both derived fields, just as a rejected IBAN
                    // does.
                    if (bank == null) {
                        updateBankName(BankDataEditAdapter.this, null);
                        updateBic(BankDataEditAdapter.this, null);
                        return;
                    }
                    // Each setter skips its row refresh when the value is unchanged.
                    updateBankName(BankDataEditAdapter.this, bank.name);
                    updateBic(BankDataEditAdapter.this, bank.bic);
                }
            });
        } else {
            ibanValidator.bindView(holder.autoEditText);
        }
    }

    static void updateBic(BankDataEditAdapter adapter, String bic) {
        adapter.setBic(bic);
    }

    static void updateBankName(BankDataEditAdapter adapter, String name) {
        adapter.setBankName(name);
    }

    /**
     * Requires bankData to be non-null; both callback paths create it first. An unchanged value
     * refreshes no row: binding the IBAN row sets its text, which runs the callbacks while the
     * list is laid out.
     */
    private void setBic(String bic) {
        if (EqualityUtils.stringsEqual(this.bankData.bic, bic)) return;
        this.bankData.bic = bic;
        refreshField(ProfileField.bank_bic);
    }

    /**
     * Follows the same rules as setBic, for the bank_bank row.
     */
    private void setBankName(String name) {
        if (EqualityUtils.stringsEqual(this.bankData.bankName, name)) return;
        this.bankData.bankName = name;
        refreshField(ProfileField.bank_bank);
    }

    @Override
    public void onDataReady() {
        // Releases the binder before the superclass handles the data; the next IBAN bind creates a
        // new one.
        if (ibanValidator != null) {
            ibanValidator.release();
            ibanValidator = null;
        }
        super.onDataReady();
    }

    @Override
    protected void onHolderClicked(ProfileItem fieldMap, int p, View v, TextItemHolder holder) {
        // The keyboard is hidden for any row click, before the switch; context must be an
        // Activity.
        ViewUtils.hideKeyboard((Activity)context);
        switch (fieldMap.fieldType) {
            case manage_your_cards:
                // Opens a web view titled from the string resource, at the home URL from WebUrls.
                WebViewActivity.launch(context, context.getString(R.string.manage_your_cards), membershipSource.homeUrl());
                break;
        }
    }

    @Override
    protected void onTextChanged(BaseViewHolder holder, ProfileItem fieldMap, String str) {
        // Each bank field creates bankData on demand; other fields are ignored. For the IBAN row,
        // validate also writes bankData.iban.
        switch (fieldMap.fieldType) {
            case bank_account_owner:
                if (bankData == null) {
                    bankData = new BankAccount();
                }
                bankData.bankAccountOwner = str;
                break;
            case bank_iban:
                if (bankData == null) {
                    bankData = new BankAccount();
                }
                bankData.iban = str;
                break;
            case bank_bank:
                if (bankData == null) {
                    bankData = new BankAccount();
                }
                bankData.bankName = str;
                break;
            case bank_bic:
                if (bankData == null) {
                    bankData = new BankAccount();
                }
                bankData.bic = str;
                break;
        }
    }

    public void initItems() {
        items = new ArrayList<>();
        // This placeholder is passed to the four bank value rows as their empty-field text.
        String emptyFieldText = context.getString(R.string.dash3);
        // Example: with simplifiedProfile on and bank data not mandatory, only the two card rows
        // remain; otherwise there are seven rows.
        if (!AppConfig.simplifiedProfile || session.getProjectData().bank_data_mandatory) {
            items.add(new ProfileItem(ProfileField.bank_manage));

            items.add(new ProfileItem(ProfileField.bank_account_owner, emptyFieldText));
            items.add(new ProfileItem(ProfileField.bank_iban, emptyFieldText));

            items.add(new ProfileItem(ProfileField.bank_bank, emptyFieldText));
            items.add(new ProfileItem(ProfileField.bank_bic, emptyFieldText));
        }

        items.add(new ProfileItem(ProfileField.manage_card_data));
        items.add(new ProfileItem(ProfileField.manage_your_cards));

        // Required fields are listed only when bank data is mandatory; otherwise the list is null
        // rather than empty.
        if (session.getProjectData().bank_data_mandatory) {
            requiredFields = new ArrayList<>(4);
            requiredFields.add(ProfileField.bank_account_owner);
            requiredFields.add(ProfileField.bank_iban);
            requiredFields.add(ProfileField.bank_bank);
            requiredFields.add(ProfileField.bank_bic);
        } else {
            requiredFields = null;
        }

        // Loaded after the rows are built and after requiredFields is set.
        bankData = bankRepo.getBankAccount();
        if (bankData != null) {
            originalBankData = bankData.clone();
        }
    }
}
