package de.lorletec.ui.home.bodycheck

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.activity.result.ActivityResultCaller

import callbacks.BodycheckActionListener

import databinding.ActivityBodycheckDetailBinding

import dates.DateUtils

import de.lorletec.core.jobs.profile.BodycheckJob
import de.lorletec.ui.base.BaseBindingActivity
import de.lorletec.ui.profile.BodycheckPhotosDialog
import de.lorletec.ui.profile.adapters.BodycheckListAdapter
import de.lorletec.ui.woym.WOYMActivity
import de.lorletec.ui.woym.model.WOYM

import de.mcshape.R

import jobs.JobMode
import jobs.ProfileJobFactory

import models.Bodycheck

import launcher.ActivityLauncher

import org.greenrobot.eventbus.ThreadMode

import recycler.RecyclerWrapper

import toolbar.ToolbarHelper

import utils.VisibilityUtils

/**
 * list with Body Check entries
 */
class BodycheckDetailActivity : BaseBindingActivity<ActivityBodycheckDetailBinding>(), BodycheckActionListener {

    private lateinit var list: RecyclerWrapper<Bodycheck, RecyclerWrapper.BaseViewHolder>
    private var adapter: BodycheckListAdapter? = null

    override fun applyCustomColors() {
        if (configuration.hasCustomTheme()) {
            configuration.tintToolbar(this, binding.toolbar, false)
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityBodycheckDetailBinding =
        ActivityBodycheckDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.seeHistory.setOnClickListener { showAllEntries() }
        ToolbarHelper.setup(this, configuration, R.string.fn_bodycheck)

        // The list must exist before the job starts, since its result event writes to the lateinit
        // list.
        setupList()
        openMode()
    }

    private fun setupList() {
        adapter = BodycheckListAdapter(this, imageLoader, this).apply {
            // Must be set before RecyclerWrapper attaches the adapter, because RecyclerView
            // rejects changing stable ids once observers exist.
            setHasStableIds(true)
        }
        list = RecyclerWrapper<Bodycheck, RecyclerWrapper.BaseViewHolder>(binding.recyclerView, adapter, false, true).apply {
            setup()
        }
        list.setOnItemClickListener(RecyclerWrapper.OnRecyclerItemClickListener<Bodycheck> { item, _, _, _ ->
            showCreatedDate(item)
        })
        binding.recyclerView.setHasFixedSize(true)
    }

    private fun openMode() {
        runJob(ProfileJobFactory.create(userId, JobMode.MODE_BODYCHECK))
    }

    private fun showCreatedDate(item: Bodycheck) {
        binding.date.text = DateUtils.formatDate(item.created)
    }

    private fun showAllEntries() {
        adapter?.setShowAll(true)
    }

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @eq.m_2(threadMode = ThreadMode.MAIN)
    fun onBodycheckJobEvent(event: BodycheckJob.Event) {
        // On error only the spinner goes away, and the history button stays hidden.
        if (event.hasError(this, userId)) {
            VisibilityUtils.hide(binding.progress)
            return
        }
        // The history button appears only after a successful load, so show-all always acts on
        // loaded data.
        VisibilityUtils.show(binding.seeHistory)
        VisibilityUtils.hide(binding.progress)
        list.updateItems(event.data as List<Bodycheck>?)
    }

    override fun onShowPhotos(bodyBody: String?, face: String?, front_arms_legs: String?) {
        BodycheckPhotosDialog.show(bodyBody, face, front_arms_legs, supportFragmentManager)
    }

    override fun onShare(item: Bodycheck?) {
        if (item == null) return
        WOYMActivity.open(this, WOYM.shareBodycheck(item))
    }

    companion object {
        @JvmStatic
        fun launch(activity: ActivityResultCaller) {
            ActivityLauncher.launch(activity, BodycheckDetailActivity::class.java, 267)
        }
    }
}
