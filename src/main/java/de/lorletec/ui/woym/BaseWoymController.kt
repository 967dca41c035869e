/*
 * Keeps the ordered list of stream items for a detail screen and hands it to a StreamAdapter. The
 * list comes either from a shared ResultStore under a storage key or from a parcelled model in the
 * launch arguments. The expected order is create, load, bindCommentsList, then bindView. saveState
 * writes the adapter's items and the job params back under the same key. Subclasses share the
 * list, job and key through protected accessors and override the load, bind and save hooks.
 */
package de.lorletec.ui.woym

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import app.feed.WoymMode
import app.stream.StreamMode
import app.ui.EqualityUtils
import content.loader.ResultStore
import de.lorletec.api.modelnoproguard.activity.BaseModel
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.JobParams
import de.lorletec.ui.comments.CommentsList
import de.lorletec.ui.comments.StreamAdapter
import de.lorletec.ui.home.model.StreamItem
import org.parceler.Parcels

open class BaseWoymController(
        private val activity: Activity,
        private val args: Bundle,
        private val mode: WoymMode,
        private val progressBar: ProgressBar,
        private val sharedStorage: ResultStore,
        private val eventId: String) {

    companion object {

        /**
         * Mode stays standard unless the args contain EXTRA_BUILDER; then the serialized
         * EXTRA_MODE is read, photomissions yields a MibenixWoymController, and any other mode
         * gets this base class.
         */
        fun create(activity: Activity, args: Bundle, progressBar: ProgressBar, sharedStorage: ResultStore, eventId: String): BaseWoymController {
            var mode = WoymMode.standard

            if (args.containsKey("EXTRA_BUILDER")) {
                mode = args.getSerializable("EXTRA_MODE") as WoymMode

                if (mode == WoymMode.photomissions) {
                    return MibenixWoymController(activity, args, mode, progressBar, sharedStorage, eventId)
                }
            }

            return BaseWoymController(activity, args, mode, progressBar, sharedStorage, eventId)
        }
    }

    /**
     * Key for items in sharedStorage, with the job params kept under the key plus "_job"; when
     * null, loadData reads the launch arguments and saveState does nothing.
     */
    private var storageKey: String? = null

    /**
     * Set through bindCommentsList; saveState and getCommentsList throw if it was never set.
     */
    private lateinit var commentsList: CommentsList

    /**
     * Display order: the main item first, then its comments or related items as addItem and the
     * setters append them.
     */
    private var item: ArrayList<StreamItem>? = null

    private var job: JobParams<*>? = null

    /**
     * Reads the job's page as the count, or 0 when there is no job or page.
     */
    val totalCount: Int
        get() = if (job?.page != null) job?.page as Int else 0

    private var commentsReady: Boolean = false

    /**
     * True when the stored value was a list, so saveState stores a whole list back rather than one
     * parent item.
     */
    private var itemsFromStorage: Boolean = false

    protected fun setJob(job: JobParams<*>?) {
        this.job = job
    }

    protected fun setCommentsList(mCommentsList: CommentsList) {
        this.commentsList = mCommentsList
    }

    protected fun setItems(item: ArrayList<StreamItem>?) {
        this.item = item
    }

    open fun load(storageKey: String?) {
        this.storageKey = storageKey
        loadData()
    }

    open fun bindCommentsList(commentsList: CommentsList, ready: Boolean) {
        setCommentsList(commentsList)
        commentsReady = ready
    }

    /**
     * With a key, a single StreamItem is expanded through addItem, and a list is added only if its
     * first element is a StreamItem. Without a key, EXTRA_MODEL is unwrapped, and a missing model
     * finishes the activity.
     */
    open fun loadData() {
        progressBar.visibility = View.GONE

        this.storageKey?.let { key ->
            val folder = sharedStorage.take(key)
            if (folder is StreamItem) {
                addItem(folder)
            } else if (folder is List<*>) {
                itemsFromStorage = true
                if (!folder.isEmpty() && folder[0] is StreamItem) {
                    for (i in folder) {
                        addItem(i as StreamItem)
                    }
                }
            }

            val job = sharedStorage.take(key + "_job")
            if (job is JobParams<*>) {
                this.job = job
            }
        } ?: run {
            val streamItem = Parcels.unwrap<StreamItem>(args.getParcelable("EXTRA_MODEL"))
            if (streamItem == null) {
                activity.finish()
            } else {
                this.item = ArrayList<StreamItem>(1).apply {
                    add(streamItem)
                }
            }
        }
    }


    open fun bindView(adapter: StreamAdapter?) {
        // Only the two daily modes switch on nested comments in a flat list; other modes keep the
        // adapter's defaults.
        if (mode == WoymMode.dailies || mode == WoymMode.photochallenge_dailies) {
            adapter?.nestedComments = true
            adapter?.flatList = true
        }

        adapter?.setListType(StreamMode.details)
        adapter?.setItems(item, false)
    }

    /**
     * Appends comments from the arguments after the current items; if no list exists yet, they are
     * dropped.
     */
    fun loadExtraComments() {
        Parcels.unwrap<ArrayList<StreamItem>>(args.getParcelable("EXTRA_MODEL_COMMENTS"))
                ?.let { stuff ->
                    if (stuff.isNotEmpty()) {
                        item?.addAll(stuff)
                    }
                }
    }

    fun setCurrentItemWithList(data: StreamItem, similar: ArrayList<StreamItem>?, mSource: BaseModel?) {
        this.item = ArrayList<StreamItem>().apply {
            add(data)
        }

        similar?.let { sim ->
            if (sim.isNotEmpty()) {
                this.item?.addAll(sim)
            }
        }

        mSource?. let { mS ->
            data.mSource = mS
        }
    }

    /**
     * Each non-null donor is stamped with the given user id, name and avatar and appended after
     * data; null entries are skipped.
     */
    fun setItemsWithUser(data: StreamItem, donor: List<StreamItem?>?, userId: String?, userName: String?, userAvatar: String?) {
        this.item = ArrayList<StreamItem>().apply {
                add(data)
        }

        donor?.let { d ->
            if (d.isNotEmpty()) {
                for (i in donor) {
                    i?.let { ref ->
                        ref.userAvatar = userAvatar
                        ref.userId = userId
                        ref.userName = userName
                        item?.add(ref)
                    }
                }
            }
        }
    }

    val items: List<StreamItem>?
        get() = item

    /**
     * Throws on an empty list; firstItemId guards that case.
     */
    val firstItem: StreamItem?
        get() = item?.get(0)

    val firstItemId: String?
        get() = item?. let { i ->
            if (i.isNotEmpty()) {
                i[0]?.id
            } else {
                null
            }
        }

    fun getActivity(): Activity = activity

    fun getEventId(): String = eventId

    /**
     * Returns null when no job was loaded or set.
     */
    fun getJobParams(eventId: String?, page: Int?): BaseJob<*>? = job?.setEventId(eventId)?.setPage(page)?.build()

    protected fun getCommentsList(): CommentsList = commentsList

    protected fun getItemList(): ArrayList<StreamItem>? = item

    protected fun getJob(): JobParams<*>? = job

    fun getProgressBar(): ProgressBar = progressBar

    protected fun getStorageKey(): String? = storageKey

    fun getSharedStorage(): ResultStore = sharedStorage

    fun hasItems(): Boolean {
        return item?.let { i -> i.isNotEmpty() }
                ?: false
    }

    fun hasElements(): Boolean {
        return item?.let { !it.isEmpty() } == true
    }

    fun isJobFlagged(): Boolean = job?.force ?: false

    fun hasJob():Boolean  = job != null

    /**
     * Depth-first: for data with comments B (whose reply is C) and D, this appends B, C, D, so
     * each reply follows its parent.
     */
    private fun collectComments(data: StreamItem) {
        val similarComments: List<StreamItem>? = data.comments

        if (similarComments == null || similarComments.isEmpty()) {
            return
        }

        for (s in similarComments) {
            item?.add(s)
            collectComments(s)
        }
    }

    /**
     * A null item finishes the activity. An item with childs seeds the list from those childs only
     * if no list exists yet. The parent then goes last, or first in photochallenge_dailies. Other
     * items are appended followed by their comment tree.
     */
    protected fun addItem(data: StreamItem?) {
        if (data == null) {
            activity.finish()
            return
        }

        val similarData = data.childs
        if (similarData != null) {
            if (this.item == null) {
                this.item = ArrayList(similarData)
            }

            if (mode == WoymMode.photochallenge_dailies) {
                this.item?.add(0, data)
            } else {
                this.item?.add(data)
            }
        } else {
            if (this.item == null) {
                this.item = ArrayList()
            }

            this.item?.add(data)

            data.comments?.let { comment ->
                if (comment.isNotEmpty()) {
                    for (s in comment) {
                        this.item?.add(s)
                        collectComments(s)
                    }
                }
            }
        }
    }

    open fun onItemClicked(item: StreamItem): Boolean = false

    open fun onNoItems() {}

    // Returns true only when the comment was attached directly to itemChild
    private fun attachCommentTo(itemParent: StreamItem, itemChild: StreamItem): Boolean {
        // The first argument is the comment being placed and the second the candidate parent. On
        // an id match, the comment joins the candidate's comments, which are created if missing,
        // unless an entry with the same non-empty id is already there. Otherwise the search
        // descends into the candidate's comments.
        val parentId = itemParent.parentId
        if (EqualityUtils.stringsEqual(parentId, itemChild.id)) {
            val targetCheck = itemChild.comments ?: ArrayList<StreamItem>().also {
                itemChild.comments = it
            }
            var alreadyAdded = false

            for (c in targetCheck) {
                if (EqualityUtils.nonEmptyEquals(c.id, itemParent.id)) {
                    alreadyAdded = true
                    break
                }
            }
            if (!alreadyAdded) {
                targetCheck.add(itemParent)
            }

            return true
        } else {
            itemChild.comments?.let { check ->
                if (check.isNotEmpty()) {
                    for (item in check) {
                        if (attachCommentTo(itemParent, item)) {
                            break
                        }
                    }
                }
            }

            return false
        }
    }

    /**
     * Non-comment items are moved, in order, into the result. Each remaining comment is then
     * offered to each top-level item's tree. Since comments are handled in list order, a reply is
     * placed only if its parent comment was placed earlier. The input list is not modified, but
     * the comments lists of matched items are.
     */
    private fun extractTopLevelItems(data: List<StreamItem>): ArrayList<StreamItem> {
        val origin = ArrayList(data)
        val result = ArrayList<StreamItem>()

        with(origin.iterator()) {
            while (hasNext()) {
                val next = next()
                if (!next.isComment) {
                    remove()
                    result.add(next)
                }
            }
        }

        for (lChild in origin) {
            inner@for (lParent in result) {
                if (attachCommentTo(lChild, lParent)) {
                    break@inner
                }
            }
        }

        return result
    }

    /**
     * Items from a stored list go back as a list, rebuilt into a tree unless the adapter is flat.
     * Otherwise one item is saved. In daily modes the first item gets childs of the later items
     * whose parentId equals its id; for example, [P, c1(parent P), c2(parent X)] gives P.childs =
     * [c1].
     */
    open fun saveState() {
        storageKey?.let { key ->
            if (commentsList.dataChanged && commentsReady) {

                val items = commentsList.adapter.items
                if (itemsFromStorage) {
                    if (!commentsList.adapter.flatList) {
                        sharedStorage.put(key, extractTopLevelItems(items))
                    } else {
                        sharedStorage.put(key, items)
                    }
                } else if (!items.isNullOrEmpty()) {
                    val parent = items[0]
                    val saveList = if (!commentsList.adapter.flatList && items.size > 1) {
                        if (mode != WoymMode.dailies && mode != WoymMode.photochallenge_dailies) {
                            val topLevelItems = extractTopLevelItems(items)
                            if (topLevelItems.isNotEmpty()) {
                                topLevelItems[0]
                            } else {
                                null
                            }
                        } else {
                            val similarList = ArrayList<StreamItem>()
                            parent.childs = similarList
                            for (i in 1..(items.size - 1)) {
                                val child = items[i]
                                if (EqualityUtils.stringsEqual(parent.id, child.parentId)) {
                                    similarList.add(child)
                                }
                            }
                            parent
                        }
                    } else {
                        parent
                    }

                    saveList?.let { s ->
                        sharedStorage.put(key, s)
                    }
                }

                // The force flag records whether load-more was enabled, and isJobFlagged reports
                // it later.
                job?.let { job ->
                    job.force = commentsList.isLoadMoreEnabled
                    sharedStorage.put(key + "_job", job)
                }
            }
        }
    }
}
