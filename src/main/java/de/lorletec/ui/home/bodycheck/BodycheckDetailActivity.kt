/*
 * Shows a profile's body check entries. onCreate builds the list, then queues a BodycheckJob in
 * mode 0. The job's result comes back as an EventBus event on the main thread, but only while the
 * screen is started, and fills the list. Tapping an entry shows its creation date, and the history
 * button switches the adapter to detail mode. As a StreamCallback, the screen opens an info dialog
 * for a result and starts WOYMActivity with the selected entry on reset.
 */
package de.lorletec.ui.home.bodycheck

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.activity.result.ActivityResultCaller

import app.binding.ActivityBodycheckDetailBinding
import app.elletix.InfoDialog
import app.profile.model.BodyAnalysis
import app.profile.stream.StreamCallback
import app.ui.DateTimeUtils
import app.ui.gone
import app.ui.visible

import de.lorletec.core.jobs.profile.BodycheckJob
import de.lorletec.ui.base.BaseBindingActivity
import de.lorletec.ui.profile.adapters.BodycheckListAdapter
import de.lorletec.ui.woym.WOYMActivity
import de.lorletec.ui.woym.model.WOYM

import de.mcshape.R

import launcher.ActivityLauncher

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import recycler.RecyclerSelector

/**
 * list with Body Check entries
 */
class BodycheckDetailActivity : BaseBindingActivity<ActivityBodycheckDetailBinding>(), StreamCallback {

    private lateinit var list: RecyclerSelector<BodyAnalysis, RecyclerSelector.BaseViewHolder>
    private var adapter: BodycheckListAdapter? = null

    /**
     * The toolbar is tinted only once the configuration is ready; otherwise it keeps its default
     * look.
     */
    override fun onContentReady() {
        if (configuration.isReady()) {
            configuration.applyToolbarTint(this, binding.toolbar, false)
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityBodycheckDetailBinding =
        ActivityBodycheckDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.seeHistory.setOnClickListener { showAllEntries() }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.fn_bodycheck)

        setupList()
        openMode()
    }

    // The base screen subscribes nothing to the bus: this screen hears its results while started.
    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // A result posted while the screen is stopped never reaches onBodycheckJobEvent, because
        // the handler is not marked sticky.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun setupList() {
        adapter = BodycheckListAdapter(this, settings(), this).apply {
            // Must be set before RecyclerSelector attaches the adapter, because RecyclerView
            // rejects changing stable ids once observers exist.
            setHasStableIds(true)
        }
        list = RecyclerSelector<BodyAnalysis, RecyclerSelector.BaseViewHolder>(binding.recyclerView, adapter, false, true).apply {
            init()
        }
        list.setOnItemClickListener(RecyclerSelector.OnItemClickListener<BodyAnalysis> { item, _, _, _ ->
            showCreatedDate(item)
        })
        // Tells RecyclerView that content changes do not resize it, so updates avoid a full layout
        // pass.
        binding.recyclerView.setHasFixedSize(true)
    }

    private fun openMode() {
        // The job's answer arrives through onBodycheckJobEvent.
        enqueueJob(BodycheckJob.newParams(settings().profileKey).setMode(0).build())
    }

    private fun showCreatedDate(item: BodyAnalysis) {
        binding.date.text = DateTimeUtils.formatDate(item.created)
    }

    private fun showAllEntries() {
        adapter?.setDetailMode(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBodycheckJobEvent(event: BodycheckJob.BodycheckResult) {
        // When checkPermission returns true, only the spinner is hidden; the list and history
        // button stay as they were.
        if (event.checkPermission(this, settings().profileKey)) {
            binding.progress.gone()
            return
        }
        binding.seeHistory.visible()
        binding.progress.gone()
        // list is always initialized here, because setupList runs in onCreate, before onStart
        // registers this handler.
        list.setItems(event.value)
    }

    override fun onResult(title: String?, content: String?, unit: String?) {
        InfoDialog.showInfoDialog(title, content, unit, supportFragmentManager)
    }

    override fun onReset() {
        // Does nothing when there is no adapter or no entry is selected.
        val item = adapter?.selectedItem ?: return
        WOYMActivity.startWithWoym(this, WOYM.shareBodycheck(item))
    }

    companion object {
        @JvmStatic
        fun launch(activity: ActivityResultCaller) {
            ActivityLauncher.launch(activity, BodycheckDetailActivity::class.java, 267)
        }
    }
}
