/*
 * Validates IBANs by rejecting the check digits 00, 01 and 99, then applying the mod-97 test,
 * which a valid IBAN passes with remainder 1. The class holds no state, so the one public instance
 * can be shared.
 */
package iban.validation;

public class IbanValidator {

    public static final IbanValidator instance = new IbanValidator();

    private int mod97(String iban) {
        int checksumLength = 2;
        // Moves the country code and check digits, the first four characters, to the end, so DE89…
        // becomes …DE89.
        String lettersFrom = iban.substring(checksumLength + checksumLength);
        String checksum = iban.substring(0, checksumLength + checksumLength);
        String ibanWithoutChecksum = lettersFrom + checksum;
        long curEval = 0;
        for(int i = 0; i < ibanWithoutChecksum.length(); i++) {
            // getNumericValue maps letters of either case to 10–35, so each letter appends two
            // digits (D → 13).
            int curDigit = Character.getNumericValue(ibanWithoutChecksum.charAt(i));
            if(curDigit < 0 || curDigit > 35) {  //Neither a digit nor a letter
                return -1;
            }
            if(curDigit > 9) {  //Letters, eval to 2 digit value
                curEval = curEval * 100  + curDigit;
            }
            else {
                curEval = curEval * 10 + curDigit;
            }
            // Reducing mod 97 once the value passes nine digits keeps it within long range and
            // leaves the final remainder unchanged.
            if(curEval > 999999999) {
                curEval %= 97;
            }
        }
        return (int)(curEval % 97);
    }

    public boolean isValidIban(String iban) {
        if (iban == null || iban.length() < 5) {
            return false;
        }
        String sillyChecksum = iban.substring(2, 4);
        if("00".equals(sillyChecksum) || "01".equals(sillyChecksum) || "99".equals(sillyChecksum)) {
            return false;
        }
        // mod97 returns -1 for any character that is not a letter or digit, so an IBAN containing
        // spaces fails here.
        int checksumValue = mod97(iban);
        if(checksumValue != 1) {
            return false;
        }
        return true;
    }
}
