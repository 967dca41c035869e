/*
 * Shows the user's own scoring values and a top-three ranking in the scoring frame. loadScoring
 * attaches this block to the bus and enqueues a scoring job limited to three profiles. The result
 * event is delivered on the main thread: it stores the profiles, swaps the progress view for the
 * data group and calls render. render can also be called by itself; it fills the user's own values
 * from the session settings every time, and fills ranking rows only from profiles already
 * received.
 */
package app.ui.importing

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.HomeScoringFrameBinding
import app.di.AndroidInjectionHelper
import app.session.UserSession
import app.ui.AutoSizeTextHelper
import app.ui.formatHTML
import app.ui.gone
import app.ui.visible
import de.lorletec.core.jobs.profile.LoadScoringJob
import de.lorletec.core.jobs.profile.LoadScoringJob.LoadScoresRequest
import de.lorletec.core.model.user.Profile
import de.lorletec.ui.home.blocks.BusManager
import de.mcshape.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class ScoreSummaryBlock(
    private val fragment: Fragment,
    private val settings: UserSession,
    private val binding: HomeScoringFrameBinding) {

    init {
        AndroidInjectionHelper.injectWithFragment(this, fragment)
    }

    @Inject
    lateinit var busManager: BusManager

    private var profiles: List<Profile>? = null

    /**
     * Makes both views visible and writes the place prefix with the name, e.g. "2. " followed by
     * fullName, formatted as HTML.
     */
    private fun bindTopProfile (place: String, textView: TextView, scoreTextView: TextView, profile: Profile?) {
        textView.visibility = View.VISIBLE
        scoreTextView.visibility = View.VISIBLE
        textView.text = (place + ". " + profile?.fullName).formatHTML()
        scoreTextView.text = profile?.fitpoint_number.toString()
    }

    /**
     * forceRefresh goes to the job unchanged; the limit of 3 matches the three ranking rows that
     * render fills.
     */
    fun loadScoring(forceRefresh: Boolean) {
        busManager.attach(fragment, this)
        busManager.enqueueJob(
            LoadScoringJob.create(busManager.instanceId)
                .setRefresh(forceRefresh)
                .setLimit(3).build()
        )
    }

     fun render() {
        binding.let {
            it.rankingCurrentFn.text = settings.settings.calorieCount.toString()
            it.rankingCurrentGym.text = settings.settings.durationMinutes.toString()
            it.rankingCurrentScore.text =  fragment.getString(R.string.score_formatted, settings.settings.fitpointNumber)
            it.rankingCurrentLevel.text =  fragment.getString(R.string.level_formatted, settings.settings.stepCount)

            // Runs after both texts are assigned, so the uniform sizing is based on the new
            // values.
            AutoSizeTextHelper.autoSizeUniform(it.rankingCurrentGym, it.rankingCurrentFn)

            // Rows are bound by list size: with two profiles, rows 1 and 2 and top31Divider are
            // shown, while row 3 and top32Divider are left untouched. A null list skips the
            // ranking entirely.
            profiles?.let { profiles ->
                if (profiles.isNotEmpty()) {
                    bindTopProfile("1", it.top31Title, it.top31Value, profiles[0])
                }
                if (profiles.size > 1) {
                    it.top31Divider.visibility = View.VISIBLE
                    bindTopProfile("2", it.top32Title, it.top32Value, profiles[1])
                }
                if (profiles.size > 2) {
                    it.top32Divider.visibility = View.VISIBLE
                    bindTopProfile("3", it.top33Title, it.top33Value, profiles[2])
                }

            }
        }

    }

    /**
     * MAIN thread mode lets the handler touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadScoringEvent(event: LoadScoresRequest) {
        if (busManager.shouldSkipEvent(event)) return
        // May be null, in which case render updates only the user's own values.
        this.profiles = event.value
        binding.progress.gone()
        binding.rankingGroupData.visible()
        render()
    }

}
