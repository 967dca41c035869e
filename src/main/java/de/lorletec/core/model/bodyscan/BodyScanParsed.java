/*
 * Turns one body-scan measurement into display values, each with a block index from 0 to 5 that
 * places it on a six-step scale. The values are segment muscle masses, muscle protein and water,
 * fat split into essential, reserve and excess parts, body water and visceral fat, plus an
 * overview in percent of body weight. The scan constructor copies the basic data and derives the
 * fat fraction, ideal fat percent and squared height, then runs the calculate steps in a fixed
 * order. Threshold tables are stored per percent of weight or per square metre of height and are
 * scaled to the person before comparing. A second constructor fills only stored totals from a user
 * profile, and equalsManual compares exactly those totals.
 */
package de.lorletec.core.model.bodyscan;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.db.model.UserProfileAppearanceData;

import java.util.Date;

import app.ui.DecimalRounding;

/**
 * converts body scan data to app data using pre-defined algorithms
 */
public class BodyScanParsed {
    /**
     * getBlockIndex starts its scan at BLOCKS_MAX_INDEX - 1, so this is the number of step entries
     * it reads, and 5 is the highest index it returns.
     */
    public static final int BLOCKS_MAX_INDEX = 6;
    private boolean isMale;
    private float age;
    private float height;
    private float fatFraction;
    // body fat share in percent, rounded to one digit
    private float fatPercentRounded;


    /**
     * Height is divided by 100 before squaring, so the BMI and the per-square-metre tables treat
     * it as centimetres.
     */
    public BodyScanParsed(BodyscanIq scan) {
        this.created = scan.measurementDate;
        // Any gender code other than 1 selects the female factors and tables.
        isMale = (scan.measurement.gender == 1);
        age = scan.measurement.age;
        weight = scan.measurement.weight;
        height = scan.measurement.height;
        // This is a fraction, not a percent. 18 kg of fat at 80 kg gives 0.225 and fatPercentRounded 22.5. A
        // weight of 0 yields NaN or Infinity instead of an exception.
        fatFraction = scan.measurement.bodyFatMass / weight;
        fatPercentRounded = DecimalRounding.roundFloatHalfUp(fatFraction * 100f, 1);
        // getIdealFatPct returns a whole percent that is widened to float; calculateFatMass and
        // calculateOverView read it, so it must be set before they run.
        idealFat = getIdealFatPct();
        // For 180 cm this gives 3.24. Both calculateMuscleDistribution and calculateMuscleProtein
        // scale their tables by it, so it must be assigned before either runs.
        height100Pow2 = Math.pow(height / 100, 2);

        // calculateMuscleDistribution must run before calculateMuscleProtein, which sums the
        // segment muscles it stores.
        calculateWater(scan.measurement);
        calculateMuscleDistribution(scan.measurement);
        calculateMuscleProtein(scan.measurement);
        calculateFatMass(scan.measurement);
        calculateVisceralFat(scan.measurement);
        calculateOverView(scan.measurement);
    }

    /**
     * Declared below the constructor but only assigned there; it reads as 0 until then.
     */
    private double height100Pow2;

    /**
     * Estimates the muscle mass of each body segment and its block index.
     * Values are rounded to 2 digits.
     */
    private void calculateMuscleDistribution(BodyscanMeasurement measurement) {
        // This offset is subtracted from the lean body mass estimate below, so women get twice the
        // deduction.
        float sexOffset = isMale ? 2.186f : 4.372f;

        //LBM
        double lbm = 88.83 * Math.pow(height, 0.663) * Math.pow(weight, 0.444);
        lbm /= 1000;
        lbm *= 1.937;
        // An impedance of 0 makes lbm infinite, and every segment value then becomes infinite or
        // NaN.
        lbm += Math.pow(height, 2) / measurement.impedance * 0.126;
        lbm -= age * 0.062d;
        lbm -= sexOffset;
        lbm -= 2.881d;
        // These sex-specific factors shrink the whole estimate before it is split over the
        // segments.
        if (isMale) {
            lbm *= 0.843999981880188f;
        } else {
            lbm *= 0.7250000238418579f;
        }

        // segment factors
        float legFactor;
        float trunkFactor;
        if (isMale) {
            legFactor = 1.162f; // Legs
            trunkFactor = 0.8778f; // Trunk
        } else {
            legFactor = 1.219f; // Legs
            trunkFactor = 0.8157f; // Trunk
        }


        float rightLeg = measurement.rightLegSoftLeanMass;
        float leftLeg = measurement.leftLegSoftLeanMass;
        float trunk = measurement.trunkSoftLeanMass;
        float rightArm = measurement.rightArmSoftLeanMass;
        float leftArm = measurement.leftArmSoftLeanMass;

        double sum = rightLeg + leftLeg + trunk + rightArm + leftArm;
        // The scale spreads lbm in proportion to the measured soft lean masses; a sum of 0 gives
        // Infinity or NaN. Legs and trunk are scaled again by their factors, so the five results
        // do not add up to lbm.
        double segmentScale = lbm / sum;
        leftArm = (float) DecimalRounding.roundHalfUp(leftArm * segmentScale, 2);
        rightArm = (float) DecimalRounding.roundHalfUp(rightArm * segmentScale, 2);
        leftLeg = (float) DecimalRounding.roundHalfUp(leftLeg * segmentScale * legFactor, 2);
        rightLeg = (float) DecimalRounding.roundHalfUp(rightLeg * segmentScale * legFactor, 2);
        trunk = (float) DecimalRounding.roundHalfUp(trunk * segmentScale * trunkFactor, 2);


        // the rounded BMI selects the step table
        double bmi100 = weight / height100Pow2;
        // The BMI is rounded to a whole number before the band is chosen, so 24.5 becomes 25 and
        // picks the 25 to 30 tables.
        bmi100 = Math.round(bmi100);

        double[] armSteps = getStepsArm(bmi100, isMale);
        double[] legSteps = getStepsLeg(bmi100, isMale);
        double[] torsoSteps = getStepsTorso(bmi100, isMale);

        leftArmMuscles = leftArm;
        rightArmMuscles = rightArm;
        leftLegMuscles = leftLeg;
        rightLegMuscles = rightLeg;
        trunkMuscles = trunk;

        // The getSteps methods return a new array on each call, so converting the per-square-metre
        // steps in place changes no shared table.
        for (int i = 0; i < 6; i++) {
            armSteps[i] = convertFromIndex(armSteps[i], 2, height100Pow2);
            legSteps[i] = convertFromIndex(legSteps[i], 2, height100Pow2);
            torsoSteps[i] = convertFromIndex(torsoSteps[i], 2, height100Pow2);
        }


        leftArmMusclesIndex = -1;
        rightArmMusclesIndex = -1;
        leftLegMusclesIndex = -1;
        rightLegMusclesIndex = -1;
        trunkMusclesIndex = -1;

        leftArmMusclesIndex = getBlockIndex(leftArm, armSteps);
        rightArmMusclesIndex = getBlockIndex(rightArm, armSteps);
        leftLegMusclesIndex = getBlockIndex(leftLeg, legSteps);
        rightLegMusclesIndex = getBlockIndex(rightLeg, legSteps);
        trunkMusclesIndex = getBlockIndex(trunk, torsoSteps);
    }


    private void calculateMuscleProtein(BodyscanMeasurement measurement) {
        // The protein percent falls linearly with fat percent. At 22.5% it is about 11.41%, which
        // gives 9.1 kg at 80 kg.
        double val = 17.4693878 - (0.26938776 * fatPercentRounded);
        val /= 100f;
        val *= weight;
        muscle_protein = (float) DecimalRounding.roundHalfUp(val, 1);



        muscle_mass = DecimalRounding.roundFloatHalfUp(leftArmMuscles + rightArmMuscles + leftLegMuscles +
                rightLegMuscles + trunkMuscles, 1);

        // Muscle water is whatever part of the summed segment muscle is not counted as protein.
        muscle_water = DecimalRounding.roundFloatHalfUp(muscle_mass - muscle_protein, 1);


        // find the index for the muscle spectrum
        float bmi = measurement.BMI;
        float[] spectrum;

        if (bmi < 25) {
            spectrum = isMale ? new float[]{8.38f, 8.83f, 8.98f, 9.29f, 9.59f, 9.88f}
                    : new float[]{6.29f, 6.59f, 6.9f, 7.2f, 7.5f, 7.8f};
        } else if (bmi >= 25 && bmi < 30) {
            spectrum = isMale ? new float[]{9.1f, 9.42f, 9.74f, 10.06f, 10.38f, 10.69f}
                    : new float[]{7.02f, 7.34f, 7.66f, 7.98f, 8.29f, 8.6f};
        } else {
            spectrum = isMale ? new float[]{9.99f, 10.58f, 10.78f, 11.17f, 11.56f, 11.95f}
                    : new float[]{7.7f, 8.11f, 8.53f, 8.94f, 9.35f, 9.76f};
        }

        // The spectrum is per square metre and is scaled with one decimal digit inside
        // getMuscleMassBlockIndex.
        muscle_massBlockIndex = getMuscleMassBlockIndex(muscle_mass, spectrum);
    }


    private void calculateFatMass(BodyscanMeasurement measurement) {
        // The essential share is 6% of weight for men and 9% for women.
        float essentialFatFactor = isMale ? 0.06f : 0.09f;
        float fatMass = DecimalRounding.roundFloatHalfUp(measurement.bodyFatMass, 1);

        fat_essential = DecimalRounding.roundFloatHalfUp(weight * essentialFatFactor, 1);
        // The cap stops the essential part from exceeding the measured fat, so the reserve cannot
        // go negative through it.
        fat_essential = Math.min(fat_essential, fatMass);

        // This local variable shadows the field. It turns the ideal percent into kilograms, for
        // example 18% of 80 kg is 14.4.
        float idealFat = weight * this.idealFat;
        idealFat /= 100;
        idealFat = DecimalRounding.roundFloatHalfUp(idealFat, 1);


        // Male, 80 kg, 18.0 kg fat gives essential 4.8 and ideal 14.4. The excess is then 3.6 and
        // the reserve 9.6.
        float fatOverIdeal = DecimalRounding.roundFloatHalfUp(fatMass - idealFat, 1);

        if (fatOverIdeal > 0) {
            fat_excessive = fatOverIdeal;
            fat_reserve = DecimalRounding.roundFloatHalfUp(measurement.bodyFatMass - (fat_essential + fat_excessive), 1);
        } else {
            fat_excessive = 0;
            fat_reserve = DecimalRounding.roundFloatHalfUp(measurement.bodyFatMass - fat_essential, 1);
        }

        // Each part is rounded to one digit, so the total matches the measured fat mass only up to
        // that rounding.
        fat_mass = fat_essential + fat_excessive + fat_reserve;

        int[] spec = getFatSpectrum();
        float weightFactor = (weight / 100f);
        // The spectrum is descending, so index 0 means the most fat. For 80 kg male aged 25 the
        // thresholds are 19.2, 18.4, 17.6, 16.8, 12.8, 10.4, and 18.0 kg gives index 2. Any
        // value below the fifth threshold gives index 5.
        for (int i = 0; i < spec.length; i++) {
            float threshold = DecimalRounding.roundFloatHalfUp(spec[i] * weightFactor, 1);
            if (i == 0) {
                if (fatMass > threshold) {
                    fat_massBlockIndex = i;
                    break;
                }
            } else if (i == spec.length - 1) {
                fat_massBlockIndex = i;
                break;
            } else {
                if (fatMass >= threshold) {
                    fat_massBlockIndex = i;
                    break;
                }
            }
        }
    }

    private void calculateVisceralFat(BodyscanMeasurement measurement) {
        this.visceralFat = measurement.visceralFatMass;

        // Levels are scanned from the smallest threshold upward. Level 9 passes 5 and 8 and stops
        // at 10, giving index 3. A level above 16 assigns nothing, and the index keeps its default
        // 0.
        for (int i = 5; i >= 0; i--) {
            if (measurement.visceralFatLevel > VISCERAL_FAT_BLOCKS[i]) {
                continue;
            }

            visceralFatBlockIndex = i;
            break;
        }
    }

    private void calculateWater(BodyscanMeasurement measurement) {
        this.water = measurement.totalBodyWater;
        this.waterIcw = measurement.ICW;
        this.waterEcw = measurement.ECW;
        // getWaterBlockIndex reads the water field, so the field must be set first.
        waterBlockIndex = getWaterBlockIndex();
    }

    private void calculateOverView(BodyscanMeasurement measurement) {
        overviewBmi = measurement.BMI;
        // Body water as percent of weight, for example 44 kg at 80 kg gives 55.0.
        overviewWater = DecimalRounding.roundFloatHalfUp(((measurement.totalBodyWater / weight) * 100f), 1);
        // This uses the unrounded fat percent, whereas calculateMuscleProtein uses fatPercentRounded. At 22.5%
        // it gives 11.4.
        overviewMuscle_protein = (float) DecimalRounding.roundHalfUp(17.4693878d - (fatFraction * 100f) * 0.26938776d, 1);
        // Passive tissue is the remainder after fat, water and protein. With 22.5, 55.0 and 11.4
        // it comes to 11.1.
        overviewPassive_boy_tissue = DecimalRounding.roundFloatHalfUp(100f - fatPercentRounded - overviewWater - overviewMuscle_protein, 1);
        // Adding the parts back gives 100 minus fatPercentRounded, 77.5 in the example, apart from
        // float error.
        overviewFatFreeMass = overviewWater + overviewMuscle_protein + overviewPassive_boy_tissue;

        // These are percentages here, whereas fat_essential holds kilograms.
        overviewEssential_fat = isMale ? 6f : 9f;

        // A fat percent exactly equal to the ideal counts as no excess.
        boolean hasFat = fatPercentRounded - idealFat > 0;


        // Both branches make overviewFatMass sum back to fatPercentRounded. For male 22.5% with ideal 18,
        // reserve is 12, excess 4.5 and essential 6. Reserve goes negative when fatPercentRounded is below the
        // essential share.
        overviewFat_reserve = hasFat ? fatPercentRounded - (overviewEssential_fat + (fatPercentRounded - idealFat))
                : fatPercentRounded - overviewEssential_fat;
        overviewExcessive_fat = hasFat ? fatPercentRounded - idealFat : 0;

        overviewFatMass = overviewEssential_fat + overviewFat_reserve + overviewExcessive_fat;
    }

    /**
     * @return the fat mass thresholds (percent of weight) for the age group
     */
    private int[] getFatSpectrum() {
        int[][] spectrum;
        if (isMale) {
            // for male
            spectrum = new int[][]{
                    {24, 23, 22, 21, 16, 13},
                    {25, 24, 23, 22, 17, 14},
                    {26, 25, 24, 23, 18, 15},
                    {26, 25, 24, 23, 18, 15},
                    {27, 26, 25, 24, 19, 16}
            };
        } else {
            // for woman
            spectrum = new int[][]{
                    {32, 31, 30, 29, 25, 23},
                    {33, 32, 31, 30, 27, 24},
                    {34, 33, 32, 31, 28, 25},
                    {36, 35, 34, 33, 30, 27},
                    {37, 36, 35, 34, 31, 28}
            };
        }

        // Bands are inclusive upper bounds, so age 30 takes row 0 and age 45 takes row 2. An age
        // above 9999 or NaN matches no bound and falls back to row 0.
        int[] parts = new int[]{30, 40, 50, 60, 9999};
        for (int i = 0; i < parts.length; i++) {
            if (age <= parts[i]) {
                return spectrum[i];
            }
        }
        return spectrum[0];
    }

    /**
     * Ideal fat as a percent of body weight, set once in the constructor.
     */
    private float idealFat;

    /**
     * Each bound is inclusive. A NaN age fails every test and gets the above-60 values.
     */
    private int getIdealFatPct() {
        if (age <= 30) {
            return isMale ? 18 : 26;
        }

        if (age <= 40) {
            return isMale ? 19 : 27;
        }

        if (age <= 50) {
            return isMale ? 20 : 28;
        }

        if (age <= 60) {
            return isMale ? 20 : 30;
        }

        // age above 60
        return isMale ? 21 : 31;
    }

    /**
     * Thresholds are percent of weight. Male at 80 kg gives 40.0, 41.6, 43.2, 44.8 and 47.2, so
     * 42.0 kg of water gives index 2. Anything above the fifth threshold gives 5.
     */
    private int getWaterBlockIndex() {
        float weightFactor = (weight / 100);
        int[] spec = isMale ? WATER_BLOCKS_MALE : WATER_BLOCKS_FEMALE;
        for (int i = 0; i < 6; i++) {
            float threshold = DecimalRounding.roundFloatHalfUp((spec[i] * weightFactor), 1);

            if (i == 0) {
                if (water < threshold) {
                    return i;
                }
                continue;
            }
            if (i == 5) {
                return i;
            }

            if (water <= threshold) {
                return i;
            }
        }

        // BLOCK 0
        return 0;
    }

    /**
     * Below the first threshold gives 0, a value up to threshold i gives i for 1 to 4, and
     * anything higher gives 5. Male, BMI under 25, at 3.24 the thresholds are 27.2, 28.6, 29.1,
     * 30.1 and 31.1, so 29.0 kg gives 2.
     */
    private int getMuscleMassBlockIndex(float muscleMass, float[] spectrum) {
        for (int i = 0; i < 6; i++) {
            double threshold = convertFromIndex(spectrum[i], 1, height100Pow2);

            if (i == 0) {
                if (muscleMass < threshold) {
                    return i;
                } else {
                    continue;
                }
            } else if (i == 5) {
                return i;
            }

            if (muscleMass <= threshold) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Multiplies a per-square-metre value by the squared height and rounds half up to scale
     * digits, so 0.488 at 3.24 with scale 2 gives 1.58.
     */
    public static double convertFromIndex(double indexValue, int scale, double heightFactor) {
        return DecimalRounding.roundHalfUp(indexValue * heightFactor, scale);
    }

    /**
     * Expects steps ascending with at least six entries and scans them from the top. A value above
     * steps[4] gives 5, above steps[3] gives 4, above steps[2] gives 3, above steps[1] gives 2,
     * anything from steps[0] up to steps[1] gives 1, and anything below steps[0] gives 0. With
     * male arm steps of 1.58, 1.68, 1.78 for a
     * height factor of 3.24, a value of 1.70 gives 2.
     */
    public static int getBlockIndex(float x, double[] steps) {
        for (int i = BLOCKS_MAX_INDEX - 1; i >= 0; i--) {
            double v = steps[i];

            if (i == 5) {
                if (x > v) {
                    return i;
                } else {
                    continue;
                }
            } else if (i == 0) {
                // A NaN x fails every comparison above and ends here with 1.
                if (x < v) {
                    return i;
                } else {
                    return i + 1;
                }
            }

            if (x > v) {
                i++;
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns a new array of six ascending per-square-metre arm thresholds, chosen by sex and by
     * the BMI bands under 25, 25 to 30, and 30 or more. A NaN BMI falls into the last band.
     */
    public static double[] getStepsArm(double bmi, boolean male) {
        double[] steps = new double[6];
        if (bmi < 25.0) {
            if (male) {
                steps[0] = 0.488;
                steps[1] = 0.519;
                steps[2] = 0.549;
                steps[3] = 0.58;
                steps[4] = 0.611;
                steps[5] = 0.641;
            } else {
                steps[0] = 0.34;
                steps[1] = 0.372;
                steps[2] = 0.398;
                steps[3] = 0.423;
                steps[4] = 0.448;
                steps[5] = 0.474;
            }
        } else if (bmi >= 25.0 && bmi < 30.0) {
            if (male) {
                steps[0] = 0.529;
                steps[1] = 0.562;
                steps[2] = 0.595;
                steps[3] = 0.628;
                steps[4] = 0.66;
                steps[5] = 0.693;
            } else {
                steps[0] = 0.359;
                steps[1] = 0.389;
                steps[2] = 0.418;
                steps[3] = 0.448;
                steps[4] = 0.477;
                steps[5] = 0.507;
            }
        } else {
            if (male) {
                steps[0] = 0.564;
                steps[1] = 0.604;
                steps[2] = 0.643;
                steps[3] = 0.683;
                steps[4] = 0.722;
                steps[5] = 0.762;
            } else {
                steps[0] = 0.373;
                steps[1] = 0.407;
                steps[2] = 0.441;
                steps[3] = 0.476;
                steps[4] = 0.51;
                steps[5] = 0.544;
            }
        }
        return steps;
    }

    /**
     * Same band and sex selection as getStepsArm, with leg thresholds.
     */
    public static double[] getStepsLeg(double bmi, boolean male) {
        double[] steps = new double[6];
        if (bmi < 25.0) {
            if (male) {
                steps[0] = 1.699;
                steps[1] = 1.774;
                steps[2] = 1.848;
                steps[3] = 1.923;
                steps[4] = 1.997;
                steps[5] = 2.072;
            } else {
                steps[0] = 1.413;
                steps[1] = 1.491;
                steps[2] = 1.568;
                steps[3] = 1.646;
                steps[4] = 1.723;
                steps[5] = 1.801;
            }
        } else if (bmi >= 25.0 && bmi < 30.0) {
            if (male) {
                steps[0] = 1.831;
                steps[1] = 1.916;
                steps[2] = 2.002;
                steps[3] = 2.087;
                steps[4] = 2.172;
                steps[5] = 2.258;
            } else {
                steps[0] = 1.571;
                steps[1] = 1.654;
                steps[2] = 1.737;
                steps[3] = 1.82;
                steps[4] = 1.903;
                steps[5] = 1.986;
            }
        } else {
            if (male) {
                steps[0] = 2.042;
                steps[1] = 2.15;
                steps[2] = 2.257;
                steps[3] = 2.365;
                steps[4] = 2.472;
                steps[5] = 2.58;
            } else {
                steps[0] = 1.73;
                steps[1] = 1.838;
                steps[2] = 1.946;
                steps[3] = 2.055;
                steps[4] = 2.163;
                steps[5] = 2.271;
            }
        }
        return steps;
    }

    /**
     * Same band and sex selection as getStepsArm, with torso thresholds.
     */
    public static double[] getStepsTorso(double bmi, boolean male) {
        double[] steps = new double[6];
        if (bmi < 25.0) {
            if (male) {
                steps[0] = 3.82;
                steps[1] = 3.98;
                steps[2] = 4.13;
                steps[3] = 4.29;
                steps[4] = 4.45;
                steps[5] = 4.6;
            } else {
                steps[0] = 2.6;
                steps[1] = 2.76;
                steps[2] = 2.91;
                steps[3] = 3.07;
                steps[4] = 3.23;
                steps[5] = 3.38;
            }
        } else if (bmi >= 25.0 && bmi < 30.0) {
            if (male) {
                steps[0] = 4.19;
                steps[1] = 4.34;
                steps[2] = 4.49;
                steps[3] = 4.64;
                steps[4] = 4.79;
                steps[5] = 4.94;
            } else {
                steps[0] = 3.41;
                steps[1] = 3.49;
                steps[2] = 3.58;
                steps[3] = 3.66;
                steps[4] = 3.74;
                steps[5] = 3.83;
            }
        } else {
            if (male) {
                steps[0] = 4.55;
                steps[1] = 4.73;
                steps[2] = 4.91;
                steps[3] = 5.1;
                steps[4] = 5.28;
                steps[5] = 5.46;
            } else {
                steps[0] = 3.83;
                steps[1] = 3.94;
                steps[2] = 4.05;
                steps[3] = 4.17;
                steps[4] = 4.28;
                steps[5] = 4.39;
            }
        }
        return steps;
    }

    /**
     * Compares exactly the twelve values the profile constructor fills, using exact float
     * equality, so NaN never matches and any rounding difference counts as unequal.
     */
    public boolean equalsManual(BodyScanParsed other) {
        return water == other.water
                && fat_mass == other.fat_mass
                && visceralFat == other.visceralFat
                && fat_essential == other.fat_essential
                && fat_reserve == other.fat_reserve
                && fat_excessive == other.fat_excessive
                && muscle_mass == other.muscle_mass
                && leftArmMuscles == other.leftArmMuscles
                && rightArmMuscles == other.rightArmMuscles
                && leftLegMuscles == other.leftLegMuscles
                && rightLegMuscles == other.rightLegMuscles
                && trunkMuscles == other.trunkMuscles;
    }

    @Override
    public String toString() {
        return "BodyScanParsed{" +
                "\nwater=" + water +
                ",\nwaterIcw=" + waterIcw +
                ",\nwaterEcw=" + waterEcw +
                ",\nwaterBlockIndex=" + waterBlockIndex +
                "\n-------,\nvisceralFat=" + visceralFat +
                ",\nvisceralFatBlockIndex=" + visceralFatBlockIndex +
                "\n-------,\nmuscle_protein=" + muscle_protein +
                ",\nmuscle_water=" + muscle_water +
                ",\nmuscle_mass=" + muscle_mass +
                ",\nmuscle_massBlockIndex=" + muscle_massBlockIndex +
                "\n-------,\noverviewWater=" + overviewWater +
                ",\noverviewMuscle_protein=" + overviewMuscle_protein +
                ",\noverviewPassive_boy_tissue=" + overviewPassive_boy_tissue +
                ",\noverviewEssential_fat=" + overviewEssential_fat +
                ",\noverviewFat_reserve=" + overviewFat_reserve +
                ",\noverviewExcessive_fat=" + overviewExcessive_fat +
                "\n-------,\nfat_essential=" + fat_essential +
                ",\nfat_reserve=" + fat_reserve +
                ",\nfat_excessive=" + fat_excessive +
                ",\nfat_mass=" + fat_mass +
                ",\nfat_massBlockIndex=" + fat_massBlockIndex +
                "\n-------,\nleftArmMuscles=" + leftArmMuscles +
                ",\nrightArmMuscles=" + rightArmMuscles +
                ",\nleftLegMuscles=" + leftLegMuscles +
                ",\nrightLegMuscles=" + rightLegMuscles +
                ",\ntrunkMuscles=" + trunkMuscles +
                ",\nleftArmMusclesIndex=" + leftArmMusclesIndex +
                ",\nrightArmMusclesIndex=" + rightArmMusclesIndex +
                ",\nleftLegMusclesIndex=" + leftLegMusclesIndex +
                ",\nrightLegMusclesIndex=" + rightLegMusclesIndex +
                ",\ntrunkMusclesIndex=" + trunkMusclesIndex +
                "}";
    }

    /**
     * Water thresholds in percent of body weight, ascending; getWaterBlockIndex indexes them from
     * 0 to 5.
     */
    private static final int[] WATER_BLOCKS_MALE = new int[]{50, 52, 54, 56, 59, 62, 68};
    private static final int[] WATER_BLOCKS_FEMALE = new int[]{45, 47, 49, 51, 54, 57, 63};
    /**
     * Visceral fat levels in descending order; calculateVisceralFat reads indices 5 down to 0.
     */
    private static final int[] VISCERAL_FAT_BLOCKS = new int[]{16, 15, 12, 10, 8, 5, 3};

    /*-------- manual data --------*/
    public boolean isManualData;

    /*-------- waterBlock--------*/
    public float water, waterIcw, waterEcw;
    /**
     * Higher index means more water relative to weight.
     */
    public int waterBlockIndex;

    /*-------- muscle protein and water--------*/
    public float muscle_protein, muscle_water, muscle_mass;
    /**
     * Higher index means more muscle relative to height.
     */
    public int muscle_massBlockIndex;

    /*-------- visceral fat--------*/
    public float visceralFat;
    /**
     * Higher index means a lower visceral fat level.
     */
    public int visceralFatBlockIndex;

    /*-------- muscle distribution--------*/
    public float leftArmMuscles, rightArmMuscles, leftLegMuscles, rightLegMuscles, trunkMuscles;
    public int leftArmMusclesIndex, rightArmMusclesIndex, leftLegMusclesIndex, rightLegMusclesIndex,
            trunkMusclesIndex;

    /*-------- Fat-mass--------*/
    public float fat_essential, fat_reserve, fat_excessive, fat_mass;
    /**
     * Index 0 means the most fat and 5 the least.
     */
    public int fat_massBlockIndex;

    /*-------- Overview--------*/
    public float overviewWater, overviewMuscle_protein, overviewPassive_boy_tissue, overviewFatMass,
            overviewEssential_fat, overviewFat_reserve, overviewExcessive_fat, overviewBmi,
            overviewFatFreeMass;


    /**
     * Only the scan constructor sets this; after the profile constructor it stays 0.
     */
    public float weight;

    /**
     * Only the scan constructor sets this; after the profile constructor it stays null.
     */
    public Date created;

    /**
     * Fills only the stored totals. Every block index, overview value, weight and created keep
     * their defaults, and a null profile or appearance fails with a NullPointerException.
     */
    public BodyScanParsed(UserProfile profile) {
        UserProfileAppearanceData appearance = profile.appearanceData;
        isManualData = true;
        water =  appearance.water;
        fat_mass = appearance.fat_mass;
        visceralFat = appearance.fat_visceral;
        fat_essential = appearance.fat_essential;
        fat_reserve = appearance.fat_reserve;
        // The excess is derived rather than read, for example 18.0 minus 4.8 minus 9.6 gives 3.6.
        fat_excessive = fat_mass - fat_essential - fat_reserve;

        muscle_mass = appearance.muscle_mass;

        leftArmMuscles = appearance.left_arm_muscles;
        rightArmMuscles = appearance.right_arm_muscles;

        leftLegMuscles = appearance.left_leg_muscles;
        rightLegMuscles = appearance.right_leg_muscles;

        trunkMuscles = appearance.torso_muscles;
    }
}
