/*
 * Gson-mapped body profile that mixes composition figures, sizes, colours and free-text fields.
 * The eleven composition figures are held as FloatAsStr wrappers. Each has a getter that returns
 * the wrapper's value, or 0 when the wrapper is null, and a setter that always replaces the
 * wrapper with a new one. Through the getters, a stored 0 looks the same as a figure that was
 * never set; check the field itself for null to tell them apart.
 */
package app.profile.model;

import de.lorletec.api.model.FloatAsStr;

import com.google.gson.annotations.SerializedName;

public class BodyComposition {

    @SerializedName("fat_essential") public FloatAsStr fat_essential;
    @SerializedName("fat_visceral") public FloatAsStr fat_visceral;
    @SerializedName("fat_reserve") public FloatAsStr fat_reserve;
    @SerializedName("fat_mass") public FloatAsStr fat_mass;
    @SerializedName("right_arm_muscles") public FloatAsStr right_arm_muscles;
    @SerializedName("left_arm_muscles") public FloatAsStr left_arm_muscles;
    @SerializedName("right_leg_muscles") public FloatAsStr right_leg_muscles;
    @SerializedName("left_leg_muscles") public FloatAsStr left_leg_muscles;
    @SerializedName("torso_muscles") public FloatAsStr torso_muscles;
    @SerializedName("muscle_mass") public FloatAsStr muscle_mass;
    @SerializedName("water") public FloatAsStr water;

    @SerializedName("shoe_size") public ShoeSize shoe_size;
    @SerializedName("clothing_size") public ShirtSize clothing_size;

    @SerializedName("tattoos") public String tattoos;
    @SerializedName("piercings") public String piercings;

    @SerializedName("body_measurements") public String body_measurements;
    @SerializedName("hair_color") public HairColor hair_color;
    @SerializedName("eye_color") public EyeColor eye_color;

    /**
     * Height is a plain float rather than a wrapper, so a missing key leaves it at 0 rather than
     * null.
     */
    @SerializedName("height") public float height;

    @SerializedName("language") public String language;
    @SerializedName("nutrition_style") public String nutrition_style;
    @SerializedName("sports") public String sports;

    public float getFatEssential() {
        // A null wrapper, meaning the field was never set or Gson left it empty, reads as 0.
        return fat_essential == null ? 0 : fat_essential.value;
    }
    public void setFatEssential(float arg) {
        // Each call makes a new wrapper and does not change the old one, so a previously read
        // wrapper keeps its value.
        fat_essential = new FloatAsStr(arg);
    }

    public float getFatVisceral() {
        return fat_visceral == null ? 0 : fat_visceral.value;
    }
    public void setFatVisceral(float arg) {
        // The setters never store null; once any setter has run, the matching getter reads the
        // wrapper's value instead of falling back to 0.
        fat_visceral = new FloatAsStr(arg);
    }

    public float getFatReserve() {
        return fat_reserve == null ? 0 : fat_reserve.value;
    }
    public void setFatReserve(float arg) {
        fat_reserve = new FloatAsStr(arg);
    }


    public float getFatMass() {
        return fat_mass == null ? 0 : fat_mass.value;
    }
    public void setFatMass(float arg) {
        fat_mass = new FloatAsStr(arg);
    }


    public float getRightArmMuscles() {
        return right_arm_muscles == null ? 0 : right_arm_muscles.value;
    }
    public void setRightArmMuscles(float arg) {
        right_arm_muscles = new FloatAsStr(arg);
    }

    public float getLeftArmMuscles() {
        return left_arm_muscles == null ? 0 : left_arm_muscles.value;
    }
    public void setLeftArmMuscles(float arg) {
        left_arm_muscles = new FloatAsStr(arg);
    }

    public float getRightLegMuscles() {
        return right_leg_muscles == null ? 0 : right_leg_muscles.value;
    }
    public void setRightLegMuscles(float arg) {
        right_leg_muscles = new FloatAsStr(arg);
    }

    public float getLeftLegMuscles() {
        return left_leg_muscles == null ? 0 : left_leg_muscles.value;
    }
    public void setLeftLegMuscles(float arg) {
        left_leg_muscles = new FloatAsStr(arg);
    }

    public float getTorsoMuscles() {
        return torso_muscles == null ? 0 : torso_muscles.value;
    }
    public void setTorsoMuscles(float arg) {
        torso_muscles = new FloatAsStr(arg);
    }

    public float getMuscleMass() {
        return muscle_mass == null ? 0 : muscle_mass.value;
    }
    public void setMuscleMass(float arg) {
        muscle_mass = new FloatAsStr(arg);
    }

    public float getWater() {
        return water == null ? 0 : water.value;
    }
    public void setWater(float arg) {
        water = new FloatAsStr(arg);
    }
}
