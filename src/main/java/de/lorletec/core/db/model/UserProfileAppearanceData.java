/*
 * A local DBFlow row holding a user's appearance and body-composition values, filled from two
 * sources: the server Profile through fillFromProfile, and a body analysis plus the latest weight
 * measurement through setBodycheck. Both fill methods pass every assignment through checkAndSet,
 * which raises the shared hasChanges flag on any differing value, so each returns whether it
 * altered the row. The sources overlap: once setBodycheck has stored a non-empty bodycheckId,
 * fillFromProfile stops overwriting the measured body-composition fields, so the order of the two
 * calls decides which source owns them. toAppearance turns the stored values back into a
 * BodyComposition.
 */
package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.annotation.ColumnIgnore;
import com.raizlabs.android.dbflow.structure.BaseModel;

import de.lorletec.core.model.user.Profile;

import app.profile.model.BodyAnalysis;
import app.profile.model.BodyComposition;
import app.profile.model.EmergencyContact;
import app.profile.model.EyeColor;
import app.profile.model.HairColor;
import app.profile.model.Measurement;
import app.profile.model.ShirtSize;
import app.profile.model.ShoeSize;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

public class UserProfileAppearanceData extends BaseModel {
    public String id;

    public float water;

    public float fat_mass;

    public float muscle_mass;

    public float fat_visceral;

    public float fat_essential;

    public float fat_reserve;

    /**
     * Only setBodycheck writes this; fillFromProfile and toAppearance never touch it, and the same
     * holds for bio_age.
     */
    public float weight;

    public float left_arm_muscles;
    public float right_arm_muscles;
    public float left_leg_muscles;
    public float right_leg_muscles;
    public float torso_muscles;

    public float bio_age;

    /**
     * Raised by checkAndSet on any differing value and reset only at the start of fillFromProfile
     * and setBodycheck, so it reports the changes of the latest fill call; ColumnIgnore keeps it
     * out of the DBFlow table.
     */
    @ColumnIgnore
    public boolean hasChanges;

    public EyeColor eye_color;

    public int height;

    public HairColor hair_color;

    public String body_measurements;

    public ShirtSize clothing_size;
    public ShoeSize shoe_size;

    public String sports;
    public String language;

    public String tattoos;

    public String piercings;

    public String booking_phone;

    public String booking_contact_person;

    /**
     * Id of the analysis stored by setBodycheck; while EmptyUtils.isEmpty holds for it,
     * fillFromProfile also overwrites water, fat mass, muscle mass, visceral fat and the five
     * segment muscle values.
     */
    public String bodycheckId;

    // FACEBOOK fans
    public int fb_count;
    // INSTAGRAM fans
    public int ig_count;

    public String nutrition_style;



    public UserProfileAppearanceData() {
        super();
    }

    /**
     * Returns the value to store: the old one when EqualityUtils.valuesEqual calls them equal,
     * else the new one, flagging hasChanges. It never clears the flag. Primitive fields pass
     * through boxed, which is why callers mixing a primitive with a boxed argument unbox the
     * result with intValue or floatValue.
     */
    private <T> T checkAndSet(T oldValue, T newValue) {
        boolean areEqual = EqualityUtils.valuesEqual(oldValue, newValue);
        if (!areEqual) {
            hasChanges = true;
        }

        return areEqual ? oldValue : newValue;
    }

    /**
     * Update local data using the profile object
     */
    public boolean fillFromProfile(Profile profile) {
        // Reset change flag
        hasChanges = false;

        // A null fan count counts as 0, so a stored 0 paired with a null count from the profile is
        // no change.
        id = checkAndSet(id, profile.getId());
        ig_count = checkAndSet(ig_count, profile.ig_fan_count == null ? 0 : profile.ig_fan_count).intValue();
        fb_count = checkAndSet(fb_count, profile.fb_fan_count == null ? 0 : profile.fb_fan_count).intValue();

        BodyComposition appearance = profile.appearance_data;
        if (appearance != null) {
            eye_color = checkAndSet(eye_color, appearance.eye_color);
            // The profile height is rounded before comparing, e.g. 175.6 becomes 176 and matches a
            // stored 176 without flagging a change.
            height = checkAndSet(height, Math.round(appearance.height));

            hair_color = checkAndSet(hair_color, appearance.hair_color);
            body_measurements = checkAndSet(body_measurements, appearance.body_measurements);
            clothing_size = checkAndSet(clothing_size, appearance.clothing_size);
            shoe_size = checkAndSet(shoe_size, appearance.shoe_size);
            nutrition_style = checkAndSet(nutrition_style, appearance.nutrition_style);
            sports = checkAndSet(sports, appearance.sports);
            language = checkAndSet(language, appearance.language);
            tattoos = checkAndSet(tattoos, appearance.tattoos);
            piercings = checkAndSet(piercings, appearance.piercings);

            // A difference in these two alone also sets hasChanges in this branch.
            fat_essential = checkAndSet(fat_essential, appearance.getFatEssential());
            fat_reserve = checkAndSet(fat_reserve, appearance.getFatReserve());

            // If the user data is not from the bodycheck we update all fields
            if (EmptyUtils.isEmpty(bodycheckId)) {
                water = checkAndSet(water, appearance.getWater());
                fat_mass = checkAndSet(fat_mass, appearance.getFatMass());
                muscle_mass = checkAndSet(muscle_mass, appearance.getMuscleMass());
                fat_visceral = checkAndSet(fat_visceral, appearance.getFatVisceral());

                left_arm_muscles = checkAndSet(left_arm_muscles, appearance.getLeftArmMuscles());
                right_arm_muscles = checkAndSet(right_arm_muscles, appearance.getRightArmMuscles());
                left_leg_muscles = checkAndSet(left_leg_muscles, appearance.getLeftLegMuscles());
                right_leg_muscles = checkAndSet(right_leg_muscles, appearance.getRightLegMuscles());
                torso_muscles = checkAndSet(torso_muscles, appearance.getTorsoMuscles());
            }

        } else {
            // Without appearance data every appearance field is cleared to null or 0, which flags
            // a change only if it held a value; the bodycheckId rule below still guards the
            // measured fields.
            eye_color = checkAndSet(eye_color, null);
            height = checkAndSet(height, 0);
            hair_color = checkAndSet(hair_color, null);
            body_measurements = checkAndSet(body_measurements, null);
            clothing_size = checkAndSet(clothing_size, null);
            shoe_size = checkAndSet(shoe_size, null);
            nutrition_style = checkAndSet(nutrition_style, null);
            sports = checkAndSet(sports, null);
            language = checkAndSet(language, null);
            tattoos = checkAndSet(tattoos, null);
            piercings = checkAndSet(piercings, null);

            fat_essential = checkAndSet(fat_essential, 0f).floatValue();
            fat_reserve = checkAndSet(fat_reserve, 0f).floatValue();


            if (EmptyUtils.isEmpty(bodycheckId)) {
                water = checkAndSet(water, 0f).floatValue();
                fat_mass = checkAndSet(fat_mass, 0f).floatValue();
                muscle_mass = checkAndSet(muscle_mass, 0f).floatValue();
                fat_visceral = checkAndSet(fat_visceral, 0f).floatValue();

                left_arm_muscles = checkAndSet(left_arm_muscles, 0f).floatValue();
                right_arm_muscles = checkAndSet(right_arm_muscles, 0f).floatValue();
                left_leg_muscles = checkAndSet(left_leg_muscles, 0f).floatValue();
                right_leg_muscles = checkAndSet(right_leg_muscles, 0f).floatValue();
                torso_muscles = checkAndSet(torso_muscles, 0f).floatValue();
            }
        }

        // Booking contact follows the same pattern: copied when present, cleared otherwise.
        EmergencyContact bookingData = profile.booking_data;
        if (bookingData != null) {
            booking_phone = checkAndSet(booking_phone, bookingData.phone);
            booking_contact_person = checkAndSet(booking_contact_person, bookingData.contact_person);
        } else {
            booking_phone = checkAndSet(booking_phone, null);
            booking_contact_person = checkAndSet(booking_contact_person, null);
        }

        // True if any field written above differed from what was stored.
        return hasChanges;
    }

    /**
     * Whether none of the appearance attributes are set
     */
    public boolean isEmpty() {
        // Covers ten fields; nutrition_style and all numeric body-composition fields are not
        // checked, so a row holding only measurements counts as empty.
        return eye_color == null && height == 0 && hair_color == null && EmptyUtils.isEmpty(body_measurements)
                && clothing_size == null && shoe_size == null && EmptyUtils.isEmpty(sports)
                && EmptyUtils.isEmpty(language) && EmptyUtils.isEmpty(tattoos) && EmptyUtils.isEmpty(piercings);
    }

    /**
     * Stores the analysis id and its body-composition values, returning whether anything changed.
     * With no analysis it clears bodycheckId, which hands the measured fields back to
     * fillFromProfile, and only takes the weight from lastMeasurement; the other measured values
     * keep what they held. fat_essential and fat_reserve are never set here.
     */
    public boolean setBodycheck(BodyAnalysis analysis, Measurement lastMeasurement) {
        hasChanges = false;

        if (analysis == null) {
            bodycheckId = checkAndSet(bodycheckId, null);
            // Update weight from the last measurement if there is no analysis
            if (lastMeasurement != null) {
                weight = checkAndSet(weight, lastMeasurement.value);
            }
        } else {
            bodycheckId = checkAndSet(bodycheckId, analysis._id);

            // use the weight of whichever is newer, the measurement or the analysis
            if (lastMeasurement != null) {
                // Example: a measurement dated after analysis.created wins; on an equal date after
                // returns false, so the analysis weight is used.
                if (lastMeasurement.date.after(analysis.created)) {
                    // measurement was done after analysis - use the measurement
                    weight = checkAndSet(weight, lastMeasurement.value);
                } else {
                    // analysis is newer
                    weight = checkAndSet(weight, analysis.weight);
                }
            } else {
                // no measurement - use the analysis value
                weight = checkAndSet(weight, analysis.weight);
            }

            bio_age = checkAndSet(bio_age, analysis.biological_age);
            water = checkAndSet(water, analysis.total_body_water);
            fat_mass = checkAndSet(fat_mass, analysis.fm_fat_mass);
            muscle_mass = checkAndSet(muscle_mass, analysis.skeletal_muscle_mass);
            fat_visceral = checkAndSet(fat_visceral, analysis.muscle_mass_assessment * 1.0F);

            left_arm_muscles = checkAndSet(left_arm_muscles, analysis.left_arm_lean_mass);
            right_arm_muscles = checkAndSet(right_arm_muscles, analysis.right_arm_lean_mass);
            left_leg_muscles = checkAndSet(left_leg_muscles, analysis.left_leg_lean_mass);
            right_leg_muscles = checkAndSet(right_leg_muscles, analysis.right_leg_lean_mass);
            torso_muscles = checkAndSet(torso_muscles, analysis.trunk_lean_mass);
        }

        return hasChanges;
    }


    /**
     * Builds a fresh BodyComposition from the stored values; id, weight, bio_age, fan counts,
     * booking contact and bodycheckId are not part of it.
     */
    public BodyComposition toAppearance() {
        BodyComposition appearance = new BodyComposition();

        appearance.eye_color = eye_color;
        appearance.height = height;
        appearance.hair_color = hair_color;
        appearance.body_measurements = body_measurements;
        appearance.clothing_size = clothing_size;
        appearance.shoe_size = shoe_size;
        appearance.nutrition_style = nutrition_style;
        appearance.sports = sports;
        appearance.language = language;
        appearance.tattoos = tattoos;
        appearance.piercings = piercings;

        appearance.setWater(water);
        appearance.setFatMass(fat_mass);
        appearance.setFatVisceral(fat_visceral);
        appearance.setFatEssential(fat_essential);
        appearance.setFatReserve(fat_reserve);
        appearance.setMuscleMass(muscle_mass);

        appearance.setLeftArmMuscles(left_arm_muscles);
        appearance.setRightArmMuscles(right_arm_muscles);
        appearance.setLeftLegMuscles(left_leg_muscles);
        appearance.setRightLegMuscles(right_leg_muscles);
        appearance.setTorsoMuscles(torso_muscles);

        return appearance;
    }

    /**
     * The return value of fillFromProfile is dropped, though hasChanges keeps its result; profile
     * must be non-null since fillFromProfile reads it directly.
     */
    public UserProfileAppearanceData(Profile profile) {
        this();
        fillFromProfile(profile);
    }

    /**
     * Same as the Profile constructor but filled through setBodycheck; either argument may be
     * null.
     */
    public UserProfileAppearanceData(BodyAnalysis analysis, Measurement lastMeasurement) {
        this();
        setBodycheck(analysis, lastMeasurement);
    }
}
