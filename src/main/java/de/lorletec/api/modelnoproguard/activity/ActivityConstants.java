/*
 * Declares an empty final class in this package; it defines no constants or other members.
 */
package de.lorletec.api.modelnoproguard.activity;

public final class ActivityConstants {
}
