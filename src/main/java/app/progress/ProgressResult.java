package app.progress;

import ob.c_2;

import java.util.Collections;
import java.util.List;

public class ProgressResult {

    @c_2("_id")
    public String id;
    @c_2("references")
    public ProgressReferences references;

    /**
     * Never returns null. A missing references object yields an empty list.
     */
    public List<CompletedExercise> getCompletedExercises() {
        if (references == null) {
            return Collections.emptyList();
        }
        return references.getCompletedExercises();
    }
}
