/*
 * The only constant, All, carries mutable name and country fields shared by all code using it.
 */
package de.lorletec.ui.gyms;

public enum GymRegion {
    All;

    public String name;
    public String country;
}
