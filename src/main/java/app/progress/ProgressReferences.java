package app.progress;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.EmptyUtils;

public class ProgressReferences {

    @SerializedName("progress_completedExercises")
    public List<CompletedExercise> completedExercises;

    /**
     * Returns a new list of entries that have an exercise, a date, sets and a non-zero best
     * weight. Each candidate is updated in place by updateFromExercise.
     */
    public List<CompletedExercise> getCompletedExercises() {
        if (EmptyUtils.isEmpty(completedExercises)) {
            return Collections.emptyList();
        }

        List<CompletedExercise> rep = new ArrayList<>();
        for (CompletedExercise e : completedExercises) {
            if (e == null || e.exercise == null || EmptyUtils.isUnset(e.date) || EmptyUtils.isEmpty(e.setData)) {
                continue;
            }

            e.updateFromExercise();
            if (e.bestWeight == 0) {
                continue;
            }

            rep.add(e);
        }
        return rep;
    }
}
