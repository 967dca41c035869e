package de.lorletec.elnoro.model;

/**
 * One sample of the sensor's three axes.
 */
public class XYZ {
    public double x;
    public double y;
    public double z;

    public XYZ(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
