/*
 * Declares an empty final class with no fields or methods.
 */
package de.lorletec.common.views;

public final class ViewUtils {
}
