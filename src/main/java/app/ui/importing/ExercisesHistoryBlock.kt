/*
 * Loads the user's completed exercises through a background job on the event bus and shows them in
 * a RecyclerView list. loadHistory attaches this object to the bus and enqueues the job. The
 * result arrives in onGetExercisesHistoryEvent, which stores the list and notifies the stats-card
 * callback on the UI thread. refresh then builds the adapter and selector on first use and pushes
 * the stored list, doing nothing until a non-empty list has arrived. The stored list is read and
 * written under this object's monitor, because the default EventBus thread mode delivers the event
 * on whichever thread posts it.
 */
package app.ui.importing

import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.LocaleManager
import app.di.AndroidInjectionHelper
import app.progress.CompletedExercise
import app.session.UserSession
import app.stream2.ExerciseHistoryAdapter
import app.ui.runOnUi
import de.lorletec.core.jobs.profile.CompletedExercisesJob
import de.lorletec.core.jobs.profile.CompletedExercisesJob.CompletedExercisesRequest
import de.lorletec.ui.home.blocks.BusManager
import de.mcshape.R
import org.greenrobot.eventbus.Subscribe
import recycler.RecyclerSelector
import ui.home.stats.ActivityStatsCard
import javax.inject.Inject

class ExercisesHistoryBlock(
    private val activity: ComponentActivity,
    private val root: View,
    private val settings: UserSession,
    private val language: LocaleManager,
    private val callback: ActivityStatsCard.StatsCardListener) {

    companion object {
        private const val DEBUG = false
    }

    /**
     * busManager must be injected here; loadHistory and the event handler read the lateinit field
     * and would throw without it.
     */
    init {
        AndroidInjectionHelper.injectActivity(this, activity)
    }

    @Inject
    lateinit var busManager: BusManager
    /**
     * Set only by initList, which refresh calls the first time it finds data.
     */
    private lateinit var exercisesRv: RecyclerView
    private lateinit var mAdapter: ExerciseHistoryAdapter
    /**
     * Created once on the UI thread inside refresh and reused on every later refresh.
     */
    private var exerciseSections: RecyclerSelector<CompletedExercise,
            ExerciseHistoryAdapter.ChartViewHolder>? = null
    private val color = ContextCompat.getColor(activity, R.color.md_teal_200)
    /**
     * Null until the first result event arrives; a result whose value is null is stored as an
     * empty list.
     */
    private var exercises: List<CompletedExercise>? = null

    private fun initList() {
        exercisesRv = root.findViewById<RecyclerView>(R.id.exercises_list)!!
        if (DEBUG) Log.d("DBG.ExercisesHistory", "initChart: ")
        mAdapter = ExerciseHistoryAdapter(color)
    }

    @Synchronized
    private fun setExercises(exercises: List<CompletedExercise>) {
        this.exercises = exercises
    }

    @Synchronized
    fun hasExercises(): Boolean {
        // Returns false both before any result (null) and for an empty result, so refresh is a
        // no-op in either case.
        return !this.exercises.isNullOrEmpty()
    }

    fun loadHistory() {
        // Attaching must come before enqueueing, so the job's result event can reach
        // onGetExercisesHistoryEvent.
        busManager.attach(activity, this)
        val job = CompletedExercisesJob.create(busManager.instanceId)
            .setLocale(settings.profileKey)
            .setText(language.languageOrDefault).build()
        busManager.enqueueJob(job)
    }

    fun refresh() {
        if (!hasExercises()) return
        // The view lookup and adapter creation run on the calling thread, outside runOnUi, and
        // only once.
        if (!::mAdapter.isInitialized) initList()
        activity.runOnUi {
            if (exerciseSections == null) exerciseSections = RecyclerSelector(
                exercisesRv,
                mAdapter,
                true,
                true)
            submitExercises()
        }
    }

    @Synchronized
    private fun submitExercises() {
        mAdapter.setItems(exercises)
    }


    @Subscribe
    fun onGetExercisesHistoryEvent(event: CompletedExercisesRequest) {
        // Events that shouldSkipEvent rejects are dropped before any state changes.
        if (busManager.shouldSkipEvent(event)) return
        setExercises(event.value ?: emptyList())
        // Only the callback runs on the UI thread here; the list reaches the adapter when refresh
        // is called.
        activity.runOnUi {
            callback.onDataChanged()
        }
    }
}
