/*
 * Handles photomissions mode, where the whole displayed list lives in shared storage and missing
 * data is fetched through a GetPhotomissionsJob instead of the launch arguments. loadData restores
 * the stored list and a copy of the stored job with refresh enabled. bindCommentsList then shows
 * that list or hooks the job to the comments list and refreshes. Items with childs open a nested
 * detail screen, and saveState stores the adapter's items back.
 */
package de.lorletec.ui.woym

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import app.feed.WoymMode
import app.stream.StreamMode
import content.loader.ResultStore
import de.lorletec.core.jobs.event.GetPhotomissionsJob
import de.lorletec.ui.comments.CommentsList
import de.lorletec.ui.comments.StreamAdapter
import de.lorletec.ui.home.model.StreamItem

class MibenixWoymController constructor(
        activity: Activity,
        args: Bundle,
        mode: WoymMode,
        progressBar: ProgressBar,
        sharedStorage: ResultStore,
        eventId: String) : BaseWoymController(activity, args, mode, progressBar, sharedStorage, eventId) {

    override fun bindCommentsList(commentsList: CommentsList, ready: Boolean) {
        super.bindCommentsList(commentsList, ready)

        items?. let { item ->
            if (item.isEmpty()) {
                // No usable items, so data is fetched through the job; the progress bar shown in
                // loadData stays visible.
                attachCommentsToJob(getCommentsList())
            } else {
                getProgressBar().visibility = View.GONE
                commentsList.adapter.setItems(getItemList(), false)
            }
        } ?: attachCommentsToJob(getCommentsList())
    }

    override fun loadData() {
        getProgressBar().visibility = View.VISIBLE
        // Only GetPhotomissionsJobParams are kept; anything else leaves the job unset, so
        // attachCommentsToJob refreshes without attaching a callback.
        val job = getSharedStorage().take(getStorageKey() + "_job")
        if (job is GetPhotomissionsJob.GetPhotomissionsJobParams) {
            setJob((job.clone() as GetPhotomissionsJob.GetPhotomissionsJobParams).setRefresh(true))
        }

        val stored = getSharedStorage().get(getStorageKey())
        if (stored is List<*>) {
            setItems(ArrayList(stored as List<StreamItem>))
        }
    }

    override fun bindView(adapter: StreamAdapter?) {
        adapter?.setListType(StreamMode.photochallenge)
        adapter?.setItems(getItemList(), false)
    }

    fun attachCommentsToJob(list: CommentsList?) {
        // The callback is attached only when a job exists, but refresh runs either way.
        getJob()?.let { job ->
            job.setCallback(list?.streamConfig)
        }
        list?.refresh()
    }

    override fun onNoItems() {
        getProgressBar().visibility = View.GONE
    }

    /**
     * Only items with a non-empty childs list open a nested screen, which receives the item
     * through shared storage keyed by the event id; returns false otherwise.
     */
    override fun onItemClicked(item: StreamItem): Boolean {
        item.childs?. let { list ->
            if (!list.isEmpty()) {
                WOYMDetailActivity.Builder(getActivity())
                        .setSharedKey(getEventId(), getSharedStorage(), item)
                        .enableComments()
                        .enableVideoAutoplay()
                        .setMode(WoymMode.photochallenge_dailies)
                        .start()
                return true
            }
        }

        return false
    }

    /**
     * Saves the adapter's full list whenever a key exists, with no dataChanged or readiness check
     * and no job, so bindCommentsList must have run first.
     */
    override fun saveState() {
        val target = getStorageKey()
        if (target != null) {
            getSharedStorage().put(target, getCommentsList().adapter.items)
        }
    }
}
