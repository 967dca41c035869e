/*
 * A Gson model for a progress record. getCompletedExercises returns an empty list when references
 * is missing and otherwise returns that object's filtered list.
 */
package app.progress;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class ProgressResult {

    @SerializedName("_id")
    public String id;
    @SerializedName("references")
    public ProgressReferences references;

    public List<CompletedExercise> getCompletedExercises() {
        if (references == null) {
            return Collections.emptyList();
        }
        return references.getCompletedExercises();
    }
}
