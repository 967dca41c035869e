/*
 * Loads the user's completed exercises through ProfileApi and folds repeated entries into one
 * CompletedExercise per workout and title, each carrying a sorted history.
 * CompletedExercisesJobParams builds the job through create and build. createResultHolder supplies
 * the PermissionCheck holder for the list, and loadResult does the fetch and the merge.
 */
package de.lorletec.core.jobs.profile

import com.google.gson.Gson
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.JobParams
import app.network.PermissionCheck
import app.progress.CompletedExercise
import app.progress.ProgressResult

class CompletedExercisesJob(jobParams: CompletedExercisesJobParams)
    : BaseJob<List<CompletedExercise>>(jobParams) {

    lateinit var api: ProfileApi
    lateinit var gson: Gson

    class CompletedExercisesJobParams internal constructor(eventId: String): JobParams<CompletedExercisesJob>(eventId) {
        override fun build(): CompletedExercisesJob {
            return CompletedExercisesJob(this)
        }
    }

    class CompletedExercisesRequest(eventId: String): PermissionCheck<List<CompletedExercise>>(eventId)

    /**
     * Keys each exercise by its workout id plus its title, and overwrites cex.exerciseId with that
     * key; for example, two "Squat" entries in workout "w1" both get "w1Squat". The first entry
     * seen for a key becomes the merged entry and is also added to its own history, so the history
     * holds every occurrence, including the first.
     */
    private fun mergeExercises(workouts: List<ProgressResult>): MutableList<CompletedExercise> {
        val completedMap = HashMap<String, CompletedExercise>()
        workouts.forEach {
            it.completedExercises.forEach {cex ->
                cex.exerciseId = (it.id?:"") + cex.exerciseTitle
                var merge = completedMap[cex.exerciseId]
                if (merge == null) {
                    completedMap[cex.exerciseId] = cex
                    merge = cex
                }
                merge.addHistory(cex)
            }
        }
        completedMap.values.forEach { it.sortHistory() }
        return completedMap.values.toMutableList()
    }

    override fun createResultHolder(): PermissionCheck<List<CompletedExercise>> {
        return CompletedExercisesRequest(eventId)
    }

    override fun loadResult(): List<CompletedExercise> {
        return mergeExercises(api.getCompletedExercises(jobParams.locale, jobParams.text, 1, 0).data)
    }

    companion object {
        fun create(eventId: String) = CompletedExercisesJobParams(eventId)
    }
}
