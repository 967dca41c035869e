/*
 * Declares an empty final class with no members or behaviour.
 */
package de.lorletec.ui.gyms;

public final class GymsUtils {
}
