/*
 * Body-composition measurement that Gson fills from JSON by the @SerializedName keys, with a
 * static helper that parses bracketed float lists and a reduced Parcelable form. Instances come
 * either from Gson, through the no-arg constructor, or from a Parcel, through CREATOR and the
 * protected constructor. writeToParcel and that constructor carry only the inherited _id and eight
 * measures, in one fixed order. Every other field is back at its Java default after a Parcel round
 * trip: 0 for numbers and null for profile.
 */
package app.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.activity.BaseModel;

import com.google.gson.annotations.SerializedName;

public class BodyAnalysis extends BaseModel {

    private static final float[] ratios = {
            0.143F, 0.286F, 0.429F, 0.571F, 0.714F, 0.857F,
    };
    /**
     * Parses text such as "[1.5,2,3]" into floats. It returns null if the text is not wrapped in
     * square brackets, if it does not split into exactly 63 or 64 comma-separated pieces, or if
     * any piece fails Float.parseFloat. val must not be null, because startsWith is called on it
     * directly.
     */
    public static float[] parseFloatArray(com.google.gson.Gson gson, String val) {
        if (val.startsWith("[") && val.endsWith("]")) {
            // The outer brackets are stripped before splitting, so "[1,2]" yields the pieces "1"
            // and "2"; Float.parseFloat ignores spaces around each piece, so "[1, 2]" also parses.
            String[] spl = val.substring(1, val.length() - 1).split(",");
            // No padding is done: 63 pieces give an array of length 63 and 64 pieces give length
            // 64.
            if (spl.length != 64 && spl.length != 63) {
                return null;
            }
            try {
                float[] vals = new float[spl.length];
                for (int i = 0; i < spl.length; i++) {
                    vals[i] = Float.parseFloat(spl[i]);
                }
                gson.toJson(vals);
                return vals;
            } catch (Throwable ignore) {}
        }
        return null;
    }

    @SerializedName("health_score") public float health_score;
    @SerializedName("weight") public float weight;
    @SerializedName("total_body_water") public float total_body_water;

    @SerializedName("skeletal_muscle_mass") public float skeletal_muscle_mass;
    @SerializedName("smm_standardization") public float smm_standardization;

    @SerializedName("lean_mass") public float lean_mass;
    /**
     * This is the only integer measure. It travels through the Parcel with writeInt and readInt,
     * so its slot in the order must stay an int.
     */
    @SerializedName("muscle_mass_assessment") public int muscle_mass_assessment;
    @SerializedName("body_mass_index") public float body_mass_index;
    @SerializedName("bone_mineral_content") public float bone_mineral_content;
    @SerializedName("fat_control_fc") public float fat_control_fc;
    @SerializedName("fm_fat_mass") public float fm_fat_mass;
    @SerializedName("fm_standardization") public float fm_standardization;
    @SerializedName("lean_control") public float lean_control;
    @SerializedName("bacal_metabolic_rate") public float bacal_metabolic_rate;
    @SerializedName("biological_age") public float biological_age;
    @SerializedName("body_type") public float body_type;
    @SerializedName("body_type_analysis_axis_x") public float body_type_analysis_axis_x;
    @SerializedName("body_type_analysis_axis_y") public float body_type_analysis_axis_y;
    @SerializedName("free_fat_mass") public float free_fat_mass;
    @SerializedName("percentage_body_fat") public float percentage_body_fat;
    @SerializedName("waist_hip_ratio") public float waist_hip_ratio;
    @SerializedName("weight_control_wc") public float weight_control_wc;
    @SerializedName("weight_standardization") public float weight_standardization;
    @SerializedName("right_arm_lean_mass") public float right_arm_lean_mass;
    @SerializedName("right_leg_lean_mass") public float right_leg_lean_mass;
    @SerializedName("left_arm_lean_mass") public float left_arm_lean_mass;
    @SerializedName("left_leg_lean_mass") public float left_leg_lean_mass;
    @SerializedName("trunk_lean_mass") public float trunk_lean_mass;
    @SerializedName("right_arm_fat_mass") public float right_arm_fat_mass;
    @SerializedName("right_leg_fat_mass") public float right_leg_fat_mass;
    @SerializedName("left_arm_fat_mass") public float left_arm_fat_mass;
    @SerializedName("left_leg_fat_mass") public float left_leg_fat_mass;
    @SerializedName("trunk_fat_mass") public float trunk_fat_mass;
    @SerializedName("user_height") public float user_height;
    @SerializedName("profile") public String profile;

    @SerializedName("right_arm_lean_mass_radar") public float rightArmLeanMassRadar;
    @SerializedName("right_leg_lean_mass_radar") public float rightLegLeanMassRadar;
    @SerializedName("left_arm_lean_mass_radar") public float leftArmLeanMassRadar;
    @SerializedName("left_leg_lean_mass_radar") public float leftLegLeanMassRadar;
    @SerializedName("trunk_lean_mass_radar") public float trunkLeanMassRadar;
    @SerializedName("right_arm_fat_mass_radar") public float rightArmFatMassRadar;
    @SerializedName("right_leg_fat_mass_radar") public float rightLegFatMassRadar;
    @SerializedName("left_arm_fat_mass_radar") public float leftArmFatMassRadar;
    @SerializedName("left_leg_fat_mass_radar") public float leftLegFatMassRadar;
    @SerializedName("trunk_fat_mass_radar") public float trunkFatMassRadar;

    @SerializedName("ecw") public float ecw;
    @SerializedName("icw") public float icw;
    @SerializedName("extracellar_water_mas") public float extracellar_water_mas;
    @SerializedName("intracellular_water_mass") public float intracellular_water_mass;
    @SerializedName("protein") public float protein;
    @SerializedName("mineral_normal_range_lower_limit") public float mineral_normal_range_lower_limit;
    @SerializedName("mineral_normal_range_upper_limit") public float mineral_normal_range_upper_limit;
    @SerializedName("protein_normal_range_lower_limit") public float protein_normal_range_lower_limit;
    @SerializedName("protein_normal_range_upper_limit") public float protein_normal_range_upper_limit;
    @SerializedName("fat_mass_normal_range_lower_limit") public float fat_mass_normal_range_lower_limit;
    @SerializedName("fat_mass_normal_range_upper_limit") public float fat_mass_normal_range_upper_limit;
    @SerializedName("ecw_normal_range_lower_limit") public float ecw_normal_range_lower_limit;
    @SerializedName("ecw_normal_range_upper_limit") public float ecw_normal_range_upper_limit;
    @SerializedName("icw_range_lower") public float icw_range_lower;
    @SerializedName("icw_range_upper") public float icw_range_upper;
    @SerializedName("bmc") public float bmc;

    @SerializedName("muscle_quality") public float muscle_quality;
    @SerializedName("ideal_weight") public float ideal_weight;
    @SerializedName("protein_mass") public float protein_mass;

    public float getHealthScore() {
        return health_score;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The Parcel constructor must read the same
        // types in the same order, or every later value lands in the wrong field.
        dest.writeString(this._id);
        dest.writeFloat(this.weight);
        dest.writeFloat(this.total_body_water);
        dest.writeFloat(this.lean_mass);
        dest.writeFloat(this.fm_fat_mass);
        dest.writeFloat(this.biological_age);
        dest.writeFloat(this.bacal_metabolic_rate);
        dest.writeInt(this.muscle_mass_assessment);
        dest.writeFloat(this.protein_mass);
    }

    /**
     * Gson uses this constructor, so a missing JSON key leaves the field at 0 or null.
     */
    public BodyAnalysis() {
    }

    /**
     * Mirrors writeToParcel step for step. A new parcelled field must be added at the same
     * position in both methods.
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

    /**
     * Android looks up this static field by its name to rebuild single instances and arrays from a
     * Parcel.
     */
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
