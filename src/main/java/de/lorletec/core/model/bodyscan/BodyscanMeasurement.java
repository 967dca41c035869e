package de.lorletec.core.model.bodyscan;

import com.google.gson.annotations.SerializedName;

/**
 * The raw values of one body scan (bioelectrical impedance) as the scanner reports them: masses
 * in kg, height in cm, water in litres. BodyScanParsed turns them into the values the app shows.
 */
public class BodyscanMeasurement {

    /** 1 for male, anything else female. */
    @SerializedName("gender")
    public int gender;

    @SerializedName("age")
    public float age;

    @SerializedName("weight")
    public float weight;

    @SerializedName("height")
    public float height;

    @SerializedName("impedance")
    public float impedance;

    @SerializedName("BMI")
    public float BMI;

    @SerializedName("bodyFatMass")
    public float bodyFatMass;

    @SerializedName("totalBodyWater")
    public float totalBodyWater;

    /** intracellular water */
    @SerializedName("ICW")
    public float ICW;

    /** extracellular water */
    @SerializedName("ECW")
    public float ECW;

    @SerializedName("visceralFatMass")
    public float visceralFatMass;

    @SerializedName("visceralFatLevel")
    public float visceralFatLevel;

    @SerializedName("leftArmSoftLeanMass")
    public float leftArmSoftLeanMass;

    @SerializedName("rightArmSoftLeanMass")
    public float rightArmSoftLeanMass;

    @SerializedName("leftLegSoftLeanMass")
    public float leftLegSoftLeanMass;

    @SerializedName("rightLegSoftLeanMass")
    public float rightLegSoftLeanMass;

    @SerializedName("trunkSoftLeanMass")
    public float trunkSoftLeanMass;
}
