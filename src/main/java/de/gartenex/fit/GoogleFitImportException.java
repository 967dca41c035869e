package de.gartenex.fit;

/**
 * A Google Fit import that could not run or read its sessions; the message says why.
 */
public class GoogleFitImportException extends Exception {

    public GoogleFitImportException(String message) {
        super(message);
    }

    public GoogleFitImportException(String message, Throwable cause) {
        super(message, cause);
    }
}
