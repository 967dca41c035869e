package app.progress;

import ob.c_2;

public class ExerciseSet {

    /**
     * Weight is kept as text. CompletedExercise parses it into bestWeight with parseFloatSafe.
     */
    @c_2("weight")
    public String weight;
}
