package app.profile.model;

import java.util.List;

import ob.c_2;

public class IdentityInfo {

    @c_2("_id")
    public String id;

    @c_2("passport_number")
    public String passport_number;

    /**
     * Typed as BankAccount, not BankAccount2 from this package.
     */
    @c_2("bank_accounts")
    public List<BankAccount> bankAccounts;


}
