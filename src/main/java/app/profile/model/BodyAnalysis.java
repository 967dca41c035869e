package app.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.activity.BaseModel;

import json.JsonName;

/**
 * A body analysis record. Only a subset of its fields survives parceling; the rest come back as 0
 * or null.
 */
public class BodyAnalysis extends BaseModel {

    private static final float[] ratios = {
            0.143F, 0.286F, 0.429F, 0.571F, 0.714F, 0.857F,
    };
    /**
     * val must be non-null. The input must start with "[" and end with "]" and hold exactly 63 or
     * 64 comma-separated numbers; anything else gives null. Example: "[1,2,3]" has 3 items and
     * gives null. "[]" splits into one empty item, so it also gives null.
     */
    public static float[] parseFloatArray(com.google.gson.e_2 gson, String val) {
        if (val.startsWith("[") && val.endsWith("]")) {
            String[] spl = val.substring(1, val.length() - 1).split(",");
            if (spl.length != 64 && spl.length != 63) {
                return null;
            }
            try {
                // A single unparseable item, or any failure in the gson call, makes the whole
                // array null. Partial results are never returned.
                float[] vals = new float[spl.length];
                for (int i = 0; i < spl.length; i++) {
                    // Float.parseFloat trims surrounding whitespace, so "1, 2" parses the same as
                    // "1,2".
                    vals[i] = Float.parseFloat(spl[i]);
                }
                gson.x(vals);
                return vals;
            } catch (Throwable ignore) {}
        }
        return null;
    }

    @JsonName("health_score") public float health_score;
    @JsonName("weight") public float weight;
    @JsonName("total_body_water") public float total_body_water;

    @JsonName("skeletal_muscle_mass") public float skeletal_muscle_mass;
    @JsonName("smm_standardization") public float smm_standardization;

    @JsonName("lean_mass") public float lean_mass;
    @JsonName("muscle_mass_assessment") public int muscle_mass_assessment;
    @JsonName("body_mass_index") public float body_mass_index;
    @JsonName("bone_mineral_content") public float bone_mineral_content;
    @JsonName("fat_control_fc") public float fat_control_fc;
    @JsonName("fm_fat_mass") public float fm_fat_mass;
    @JsonName("fm_standardization") public float fm_standardization;
    @JsonName("lean_control") public float lean_control;
    @JsonName("bacal_metabolic_rate") public float bacal_metabolic_rate;
    @JsonName("biological_age") public float biological_age;
    @JsonName("body_type") public float body_type;
    @JsonName("body_type_analysis_axis_x") public float body_type_analysis_axis_x;
    @JsonName("body_type_analysis_axis_y") public float body_type_analysis_axis_y;
    @JsonName("free_fat_mass") public float free_fat_mass;
    @JsonName("percentage_body_fat") public float percentage_body_fat;
    @JsonName("waist_hip_ratio") public float waist_hip_ratio;
    @JsonName("weight_control_wc") public float weight_control_wc;
    @JsonName("weight_standardization") public float weight_standardization;
    @JsonName("right_arm_lean_mass") public float right_arm_lean_mass;
    @JsonName("right_leg_lean_mass") public float right_leg_lean_mass;
    @JsonName("left_arm_lean_mass") public float left_arm_lean_mass;
    @JsonName("left_leg_lean_mass") public float left_leg_lean_mass;
    @JsonName("trunk_lean_mass") public float trunk_lean_mass;
    @JsonName("right_arm_fat_mass") public float right_arm_fat_mass;
    @JsonName("right_leg_fat_mass") public float right_leg_fat_mass;
    @JsonName("left_arm_fat_mass") public float left_arm_fat_mass;
    @JsonName("left_leg_fat_mass") public float left_leg_fat_mass;
    @JsonName("trunk_fat_mass") public float trunk_fat_mass;
    @JsonName("user_height") public float user_height;
    @JsonName("profile") public String profile;

    @JsonName("right_arm_lean_mass_radar") public float rightArmLeanMassRadar;
    @JsonName("right_leg_lean_mass_radar") public float rightLegLeanMassRadar;
    @JsonName("left_arm_lean_mass_radar") public float leftArmLeanMassRadar;
    @JsonName("left_leg_lean_mass_radar") public float leftLegLeanMassRadar;
    @JsonName("trunk_lean_mass_radar") public float trunkLeanMassRadar;
    @JsonName("right_arm_fat_mass_radar") public float rightArmFatMassRadar;
    @JsonName("right_leg_fat_mass_radar") public float rightLegFatMassRadar;
    @JsonName("left_arm_fat_mass_radar") public float leftArmFatMassRadar;
    @JsonName("left_leg_fat_mass_radar") public float leftLegFatMassRadar;
    @JsonName("trunk_fat_mass_radar") public float trunkFatMassRadar;

    @JsonName("ecw") public float ecw;
    @JsonName("icw") public float icw;
    @JsonName("extracellar_water_mas") public float extracellar_water_mas;
    @JsonName("intracellular_water_mass") public float intracellular_water_mass;
    @JsonName("protein") public float protein;
    @JsonName("mineral_normal_range_lower_limit") public float mineral_normal_range_lower_limit;
    @JsonName("mineral_normal_range_upper_limit") public float mineral_normal_range_upper_limit;
    @JsonName("protein_normal_range_lower_limit") public float protein_normal_range_lower_limit;
    @JsonName("protein_normal_range_upper_limit") public float protein_normal_range_upper_limit;
    @JsonName("fat_mass_normal_range_lower_limit") public float fat_mass_normal_range_lower_limit;
    @JsonName("fat_mass_normal_range_upper_limit") public float fat_mass_normal_range_upper_limit;
    @JsonName("ecw_normal_range_lower_limit") public float ecw_normal_range_lower_limit;
    @JsonName("ecw_normal_range_upper_limit") public float ecw_normal_range_upper_limit;
    @JsonName("icw_range_lower") public float icw_range_lower;
    @JsonName("icw_range_upper") public float icw_range_upper;
    @JsonName("bmc") public float bmc;

    @JsonName("muscle_quality") public float muscle_quality;
    @JsonName("ideal_weight") public float ideal_weight;
    @JsonName("protein_mass") public float protein_mass;

    public float getHealthScore() {
        return health_score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. Add a field to both at the
        // same position, or every later value shifts.
        dest.writeString(this._id);
        dest.writeFloat(this.weight);
        dest.writeFloat(this.total_body_water);
        dest.writeFloat(this.lean_mass);
        dest.writeFloat(this.fm_fat_mass);
        dest.writeFloat(this.biological_age);
        dest.writeFloat(this.bacal_metabolic_rate);
        // The one int in the sequence. Its read must also use readInt, in this slot.
        dest.writeInt(this.muscle_mass_assessment);
        dest.writeFloat(this.protein_mass);
    }

    public BodyAnalysis() {
    }

    /**
     * Reads in the same order as writeToParcel. Fields not written keep their defaults.
     */
    protected BodyAnalysis(Parcel in) {
        this._id = in.readString();
        this.weight = in.readFloat();
        this.total_body_water = in.readFloat();
        this.lean_mass = in.readFloat();
        this.fm_fat_mass = in.readFloat();
        this.biological_age = in.readFloat();
        this.bacal_metabolic_rate = in.readFloat();
        this.muscle_mass_assessment = in.readInt();
        this.protein_mass = in.readFloat();
    }

    public static final Parcelable.Creator<BodyAnalysis> CREATOR = new Parcelable.Creator<BodyAnalysis>() {
        @Override
        public BodyAnalysis createFromParcel(Parcel source) {
            return new BodyAnalysis(source);
        }

        @Override
        public BodyAnalysis[] newArray(int size) {
            return new BodyAnalysis[size];
        }
    };

}
