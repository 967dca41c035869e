package app.profile.model;

import java.util.List;

import ob.c_2;

public class HealthInfo {

    @c_2("health_insurance_number")
    public String health_insurance_number;

    /**
     * A primitive float, so it reads 0 rather than null when never set.
     */
    @c_2("waist_circumference")
    public float waist_circumference;

    @c_2("contraindications")
    public List<String> contraindications;

    @c_2("contraindications_body_check")
    public List<String> contraindications_body_check;

    @c_2("pre_existent")
    public List<String> pre_existent;

}
