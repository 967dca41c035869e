/*
 * Shows a ranked list of profiles under a header filled from the stored settings, with two tabs
 * that switch which ranking is loaded. onCreate resolves the colours, builds the list, fills the
 * header and calls refreshTabs, which styles both tabs and enqueues a LoadScoringJob. The result
 * comes back as a LoadScoresRequest on the main thread through the EventBus subscriber method,
 * filtered by requestId, and fills the list and header. isFirstTab and firstLoad are the shared
 * state that decides what each load asks for.
 */
package de.lorletec.ui.home.scoring

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import de.lorletec.core.jobs.profile.LoadScoringJob
import de.lorletec.core.model.user.Profile
import de.lorletec.ui.base.BindingActivity
import de.lorletec.ui.webview.WebViewActivity
import de.mcshape.R
import recycler.RecyclerSelector
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.binding.ScoringDetailBinding
import app.feed2.WebUrls
import app.ui.SpanUtils
import app.ui.TintUtils

class ScoringDetailActivity : BindingActivity<ScoringDetailBinding>() {

    @Inject
    lateinit var webUtils: WebUrls

    private var primaryTextColor = Color.BLACK
    private var accentColor = Color.BLACK

    /**
     * Chooses the tab; it drives the job's alternate position flag, the tab colours and which
     * settings value is shown as rank.
     */
    private var isFirstTab = true
    private lateinit var mList: RecyclerSelector<Profile, ScoringAdapter.ViewHolder>
    /**
     * Only the first load asks for a refresh and a fitpoint update; later tab switches send false
     * for both.
     */
    private var firstLoad = true
    override fun createBinding(layoutInflater: LayoutInflater): ScoringDetailBinding {
        return ScoringDetailBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun onContentReady() {
        if (configuration.isReady()) {
            configuration.applyToolbarTint(this, binding.toolbar, false)
            configuration.applyTint(this, binding.progress)
        }
    }

    private fun initList() {
        // Must run before refreshTabs, because loadScores uses the lateinit mList.
        mList = RecyclerSelector(binding.users, ScoringAdapter(this, configuration), true, true)
    }

    private fun loadScores() {
        binding.progress.setVisibility(View.VISIBLE)
        // The list is cleared and the progress shown before the job is sent, so rows from the
        // other tab are not shown while loading.
        mList.reset()

        // requestId is passed so onLoadScoringEvent can match the answer to this screen; at most
        // 50 entries are asked for.
        enqueueJob(LoadScoringJob.create(requestId).setAlternatePosition(isFirstTab).setIncludeMyProfile(true).setUpdateFitpoints(firstLoad).setRefresh(firstLoad).setLimit(50).build())
        // Cleared only after the builder has read it, so the first job still carries true.
        firstLoad = false
    }

    private fun updateHeader() {
        binding.level.text = getString(R.string.level) + ": " + settings().settings.stepCount
        binding.ratingLevel.setRating(settings().settings.stepCount.toFloat())
        binding.score.text = getString(R.string.score_formatted, settings().settings.fitpointNumber)
        // The first tab shows calorieCount as rank, the second durationMinutes.
        binding.rank.text = (if (isFirstTab) settings().settings.calorieCount else settings().settings.durationMinutes).toString()
    }

    private fun selectFirstTab() {
        if (isFirstTab) {
            // Tapping the active tab returns here, so it causes no reload.
            return
        }

        isFirstTab = true
        refreshTabs()
    }

    private fun selectSecondTab() {
        if (!isFirstTab) {
            return
        }

        isFirstTab = false
        refreshTabs()
    }

    private fun refreshTabs() {
        // Setting the text back as a plain String drops the spans added by the previous
        // applyTabStyle call before new ones are applied.
        binding.fnView.text = binding.fnView.text.toString()
        binding.gym.text = binding.gym.text.toString()

        binding.fnView.setTextColor(if (isFirstTab) accentColor else primaryTextColor)
        binding.gym.setTextColor(if (isFirstTab) primaryTextColor else accentColor)

        // Both tabs keep click handlers; the active one does nothing because of the early returns
        // above.
        SpanUtils.applyTabStyle(binding.fnView, isFirstTab, isFirstTab) { this.selectFirstTab() }
        SpanUtils.applyTabStyle(binding.gym, !isFirstTab, !isFirstTab) { this.selectSecondTab() }

        // Every tab change ends in a fresh load.
        loadScores()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        primaryTextColor = ContextCompat.getColor(this, R.color.material_primary_text)
        // Must be resolved before refreshTabs runs, since the tab colours are read from these
        // fields.
        accentColor = if (configuration.isReady()) configuration.accentColor else ContextCompat.getColor(this, R.color.primary)

        initList()

        updateHeader()

        // Also starts the first load, with isFirstTab true and firstLoad true.
        refreshTabs()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val info = menu?.add(0, 0, 0, R.string.score_info)
        if (info != null) {
            info.setIcon(TintUtils.tintDrawableFromRes(R.drawable.ic_info2, R.color.primary_text_inverse, this))
            info.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            info.setOnMenuItemClickListener { i ->
                WebViewActivity.start(this@ScoringDetailActivity, getString(R.string.score_info), webUtils.defaultProjectUrl(), null)
                true
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadScoringEvent(event: LoadScoringJob.LoadScoresRequest) {
        // When checkPermission returns true for this activity and requestId, the event is dropped
        // and the progress stays visible.
        if (event.checkPermission(this, requestId)) return

        // hide progress
        binding.progress.setVisibility(View.GONE)
        // update list data
        mList.setItems(event.value)
        // update header
        if (event.profileChanged == true) {
            updateHeader()
        } else {
            // just update the rank
            binding.rank.text = (if (isFirstTab) settings().settings.calorieCount else settings().settings.durationMinutes).toString()
        }
    }

    companion object {}
}
