/*
 * Gson-mapped bank account record with a copy operation and field-by-field equality. clone uses
 * Object.clone for a shallow copy, which is enough here because every field is an immutable String
 * or a boolean.
 */
package app.profile.model;

import com.google.gson.annotations.SerializedName;

public class BankAccount implements Cloneable {
    @SerializedName("bank_account_owner") public String bankAccountOwner;
    @SerializedName("iban") public String iban;
    @SerializedName("bank_name") public String bankName;
    @SerializedName("bic") public String bic;
    @SerializedName("is_default") public boolean isDefault;

    @Override
    public BankAccount clone() {
        BankAccount ba;
        try {
            ba = (BankAccount) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Fallback copy: sets all five fields by hand, so the result still compares equal to
            // this object under equals.
            ba = new BankAccount();
            ba.bankAccountOwner = bankAccountOwner;
            ba.iban = iban;
            ba.bankName = bankName;
            ba.bic = bic;
            ba.isDefault = isDefault;
        }

        return ba;
    }

    /**
     * Two accounts are equal when isDefault matches and each String field is null on both sides or
     * equal by String.equals; a null argument fails the instanceof test and gives false.
     */
    @Override
    public boolean equals(Object o) {
        // self check
        if (this == o)
            return true;
        // null check
        if (!(o instanceof BankAccount))
            return false;
        // type check and cast
        BankAccount ba = (BankAccount) o;
        // field comparison
        return isDefault == ba.isDefault
                && (bankAccountOwner == null ? ba.bankAccountOwner == null : bankAccountOwner.equals(ba.bankAccountOwner))
                && (iban == null ? ba.iban == null : iban.equals(ba.iban))
                && (bankName == null ? ba.bankName == null : bankName.equals(ba.bankName))
                && (bic == null ? ba.bic == null : bic.equals(ba.bic));
    }
}
