package helpers;

import java.util.Locale;
import java.util.regex.Pattern;

import iban.validation.IbanValidator;

/**
 * Format checks of the bank data a member enters: the IBAN by its check digits, the BIC by its
 * form (bank, country and location code, optionally a branch code). Spaces are ignored.
 */
public final class BankDataValidator {

    private static final Pattern BIC = Pattern.compile("[A-Z]{4}[A-Z]{2}[A-Z0-9]{2}([A-Z0-9]{3})?");

    private BankDataValidator() {
    }

    public static boolean isValidIban(String iban) {
        if (iban == null) {
            return false;
        }
        return IbanValidator.instance.isValidIban(normalize(iban));
    }

    public static boolean isValidBic(String bic) {
        if (bic == null) {
            return false;
        }
        return BIC.matcher(normalize(bic)).matches();
    }

    private static String normalize(String value) {
        return value.replace(" ", "").toUpperCase(Locale.ROOT);
    }
}
