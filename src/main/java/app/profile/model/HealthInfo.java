/*
 * Gson model of a profile's health data. Absent lists stay null, and an absent waist circumference
 * stays 0.
 */
package app.profile.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HealthInfo {

    @SerializedName("health_insurance_number")
    public String health_insurance_number;

    @SerializedName("waist_circumference")
    public float waist_circumference;

    @SerializedName("contraindications")
    public List<String> contraindications;

    @SerializedName("contraindications_body_check")
    public List<String> contraindications_body_check;

    @SerializedName("pre_existent")
    public List<String> pre_existent;

}
