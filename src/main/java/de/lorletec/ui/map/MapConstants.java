/*
 * Declares an empty final class in the map package with no members.
 */
package de.lorletec.ui.map;

public final class MapConstants {
}
