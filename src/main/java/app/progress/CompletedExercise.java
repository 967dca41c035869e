/*
 * A Gson model for one completed exercise, with transient fields derived after parsing.
 * updateFromExercise copies the nested exercise's id and title and finds the highest set weight.
 * An entry can collect other entries in history, which sortHistory orders newest first.
 */
package app.progress;

import de.lorletec.api.modelnoproguard.base.BaseTitleDescIdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.ui.SafeParser;
import com.google.gson.annotations.SerializedName;

public class CompletedExercise {
    @SerializedName("date")
    public Date date;
    @SerializedName("exercise")
    public BaseTitleDescIdItem exercise;
    @SerializedName("set_data")
    public List<ExerciseSet> setData;

    public transient float bestWeight;
    public transient String exerciseId;
    public transient String exerciseTitle;
    public transient List<CompletedExercise> history;

    private static int compareByDate(CompletedExercise x, CompletedExercise y) {
        // The arguments are reversed, so dates sort in descending order; a null date throws.
        return y.date.compareTo(x.date);
    }

    public void addHistory(CompletedExercise e) {
        if (history == null) {
            history = new ArrayList<>();
        }
        history.add(e);
    }

    /**
     * Requires exercise and setData to be non-null. bestWeight is never reset, so a second call
     * keeps the earlier value as a floor.
     */
    public void updateFromExercise() {
        exerciseId = exercise._id;
        exerciseTitle = exercise.title;

        for (ExerciseSet e : setData) {
            if (e == null) {
                continue;
            }
            // bestWeight starts at 0, so only positive parsed weights raise it; for example,
            // weights "40" and "52.5" give 52.5.
            float d = SafeParser.parseFloatSafe(e.weight);

            if (d > bestWeight) {
                bestWeight = d;
            }
        }
    }

    public void sortHistory() {
        if (history != null) {
            Collections.sort(history,
                    (x, y) -> compareByDate(x, y)
            );
        }
    }

    @Override
    public String toString() {
        return "id=" + exerciseId + ", title=" + exerciseTitle;
    }
}
