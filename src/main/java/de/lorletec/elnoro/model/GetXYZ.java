package de.lorletec.elnoro.model;

/**
 * A batch of axis samples as the sensor sends them for one measurement.
 */
public class GetXYZ {
    private final XYZ[] xyz;

    public GetXYZ(XYZ[] xyz) {
        this.xyz = xyz;
    }

    public XYZ[] getXYZ() {
        return xyz;
    }
}
