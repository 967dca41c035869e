package app.profile.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class IdentityInfo {

    @SerializedName("_id")
    public String id;

    @SerializedName("passport_number")
    public String passport_number;

    /**
     * Typed as BankAccount, not IbanInfo from this package.
     */
    @SerializedName("bank_accounts")
    public List<BankAccount> bankAccounts;


}
