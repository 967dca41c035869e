/*
 * Recognises Polar device names and completes Polar ids with a hexadecimal check digit.
 * addCheckDigit parses the id as hex and appends the digit that computeCheckDigit derives from its
 * nibbles.
 */
package polar.scan;

public final class PolarIds {

    /** returns the device id with the check digit attached, or an empty string if the id is not hexadecimal */
    public static String addCheckDigit(String deviceId) {
        try {
            long id;
            byte checkDigit;
            // A six-character id gets "1" plus the digit, a seven-character id gets just the
            // digit, and ids of any other length come back unchanged.
            switch(deviceId.length()) {
                case 6:
                    id = Long.parseLong(deviceId, 16);
                    checkDigit = computeCheckDigit(id, 6);
                    deviceId = deviceId + "1" + String.format("%01X", checkDigit);
                    break;
                case 7:
                    id = Long.parseLong(deviceId, 16);
                    checkDigit = computeCheckDigit(id, 7);
                    deviceId = deviceId + String.format("%01X", checkDigit);
                    break;
            }
        } catch (NumberFormatException ex) {
            deviceId = "";
        }
        return deviceId;
    }

    private static byte computeCheckDigit(long deviceId, int idDigits) {
        int offset;
        byte[] idBytes = new byte[7];
        // Callers pass 6 or 7. A value of 6 falls to the default branch, which uses 1 as the first
        // nibble and reads the id from bit 0.
        switch(idDigits) {
            case 7:
                idBytes[0] = (byte) (0x0F & deviceId);
                offset = 4;
                break;
            case 8:
                idBytes[0] = (byte) (0x0F & (deviceId >> 4));
                offset = 8;
                break;
            default:
                idBytes[0] = 1;
                offset = 0;
                break;
        }

        // the following nibbles of the id, starting at the offset
        for(int i=1; i<idBytes.length; i++) {
            idBytes[i] = (byte) (0x0F & (deviceId >> (offset + (i-1)*4)));
        }

        // Even-indexed nibbles are weighted by 3 and odd ones by 1, and the sum modulo 16 gives
        // one hex digit.
        return (byte) ((((idBytes[0] + idBytes[2] + idBytes[4] + idBytes[6]) * 3) + (idBytes[1] + idBytes[3] + idBytes[5])) % 16);
    }

    public static String getModelName(String polarName) {
        // Example: "Polar H10 1234567" becomes "H10 1234567", and the text before its last space,
        // "H10", is returned. If no space is left, substring throws.
        String rest = polarName.replaceFirst("Polar ", "");
        int pos = rest.lastIndexOf(" ");
        return rest.substring(0, pos);
    }

    public static boolean isPolarDevice(String deviceName) {
        if (deviceName == null)
            return false;

        return deviceName.startsWith("Polar") && deviceName.split(" ").length > 2;
    }
}
