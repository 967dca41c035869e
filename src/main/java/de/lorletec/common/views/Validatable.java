package de.lorletec.common.views;

/**
 * Implemented by inputs that can report whether their current value is acceptable.
 */
public interface Validatable {

    /**
     * True if this input is valid
     */
    boolean isValid();
}
