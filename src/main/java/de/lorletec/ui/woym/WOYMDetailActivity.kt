/*
 * Shows one stream post, or a series of posts, together with their comments in a CommentsList. It
 * is opened either through Builder, which sets EXTRA_BUILDER and its options, or through the
 * companion starters, which pass a model, a photo list or a target id. onCreate reads the extras,
 * creates a BaseWoymController from them and then takes one path: load an activity by id, load
 * comments for stream ids, page a user's photos, or show a passed model at once. Jobs started with
 * runJob carry requestId. Their replies arrive on the main thread through the three @Subscribe
 * handlers, which fill the StreamAdapter that the list creates.
 */
package de.lorletec.ui.woym

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment

import app.binding.WoymDetailViewBinding
import de.lorletec.api.modelnoproguard.activity.BaseModel
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.JobParams
import de.lorletec.core.jobs.activity.GetActivityByIdJob
import de.lorletec.core.jobs.profile.GetUserPhotos
import de.lorletec.core.jobs.profile.stream.ProfileStreamEvent
import de.lorletec.core.jobs.profile.ProfileStreamJob
import de.lorletec.core.model.ActivityType
import de.lorletec.core.model.useractivity.UserActivity
import de.lorletec.ui.base.BindingActivity
import de.lorletec.ui.comments.CommentsAdapter
import de.lorletec.ui.comments.CommentsList
import de.lorletec.ui.home.model.StreamItem

import de.mcshape.R

import app.feed.WoymMode
import app.feed2.CustomDateFormatter
import app.feed2.DateFormatter
import app.feed2.ImageUtils
import app.image.ImageConfig
import image.ImageSize
import javax.inject.Inject
import content.loader.ResultStore
import types.ActivityType2
import app.notification.NotificationChannels
import org.parceler.Parcels
import core.requests.StreamRequest
import app.requests.UserActivityDetailRequest
import app.session.UserSession
import app.stream2.StreamAdapter
import app.ui.ResourceCache
import app.ui.ViewUtils
import app.ui.EqualityUtils
import app.ui.gone
import app.ui.visible

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WOYMDetailActivity : BindingActivity<WoymDetailViewBinding>() {

    /**
     * Id of an activity to load and then highlight. It is set back to null once a loaded detail or
     * comment with this id is seen, so the highlight happens at most once.
     */
    private var targetId: String? = null
    /**
     * Assigned only in the createAdapter callback when the CommentsList builds its adapter, so it
     * stays null until initCommentsList has run.
     */
    private var adapter: StreamAdapter? = null
    /**
     * Read only on the non-builder path; it is passed to showItem when the target comment is
     * found.
     */
    private var replyMode: Boolean = false
    private var loadComments: Boolean = false
    private var loadDetails: Boolean = false
    /**
     * Defaults to -1 on the non-builder path when the extra is missing. Only the value 0, which
     * startFromStream sets, lets loadUserPhotos start its job.
     */
    private var modelType: Int = 0
    /**
     * Read from the extras only in the dailies modes; it becomes the fallback mode of the comments
     * list.
     */
    private var streamType: Int = 0
    /**
     * Id that onListChanged scrolls to whenever the list content changes.
     */
    private var currentId: String? = null
    /**
     * Filled by setupToolbar from EXTRA_TITLE. While it is empty, showStreamItem sets a title
     * derived from the item type instead.
     */
    private var title: String? = null
    /**
     * Page passed to the photo job, and compared with the reply's resId to choose between
     * replacing and merging items.
     */
    private var listPage = 0
    private var sharedKey: String? = null
    /**
     * Taken from EXTRA_MODE on the builder path, where it may be null, and forced to standard
     * otherwise. It drives the window look, the list style and setupToolbar.
     */
    private var mode: WoymMode? = null
    /**
     * Created first in onCreate, before any branch, because every path and several list callbacks
     * call into it.
     */
    private lateinit var detailHandler: BaseWoymController

    /**
     * Inflated with no parent view; the binding's toolbar then becomes the activity's toolbar.
     */
    @Suppress("ProtectedInFinal")
    override fun createBinding(inflater: LayoutInflater) =
        WoymDetailViewBinding.inflate(inflater, null, false).apply {
            // The activity's toolbar is the binding's, which the receiver here is.
            this@WOYMDetailActivity.toolbar = toolbar
        }

    /**
     * Snackbars for this screen are anchored on the binding's root view.
     */
    override val snackbarRoot: ViewGroup? get() = binding.root

    /**
     * Image sizes shared by all jobs and by onGetActivityByIdEvent, which reads it with !!. Every
     * method that starts a job calls initStreamConfig first.
     */
    private var streamConfig: ImageConfig? = null

    /**
     * Builds the config only once; later calls return at once. Example: with a 1080 px screen, 36
     * dp equal to 108 px and a 120 px avatar dimension, contentSize is 852 px wide. Its height is
     * the maximum comment image height dimension.
     */
    private fun initStreamConfig() {
        if (streamConfig != null) return
        streamConfig = ImageConfig().apply {
            // Inside run, this is the Resources object. The bare properties are set on the
            // ImageConfig, so screenSize reads the screenWidth assigned just above.
            resources.run {
                screenWidth = ViewUtils.getScreenWidth(this)
                screenSize = ImageUtils.createFromSize(screenWidth)
                contentSize = ImageSize(
                    screenWidth - ViewUtils.dpToPx(this, 36f) - ViewUtils.getDimension(this, R.dimen.home_screen_stream_avatar),
                    ViewUtils.getDimension(this, R.dimen.home_screen_stream_comment_max_image_height)
                )
                avatarSize = ViewUtils.getDimension(this, R.dimen.home_screen_stream_avatar)
            }
        }
    }

    @Inject lateinit var streamDateFormatter: CustomDateFormatter
    /**
     * Handed to the controller in onCreate as soon as the screen starts.
     */
    @Inject lateinit var sharedStorage: ResultStore
    /**
     * Built by initCommentsList. Paths that finish early leave it unset, which is why onDestroy
     * checks isInitialized.
     */
    private lateinit var commentsList: CommentsList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // Without extras there is nothing to show, so the screen closes before any controller or
        // list exists.
        if (extras == null) {
            finish()
            return
        }

        // The controller receives the whole extras bundle, so it can read the same keys this
        // method reads.
        detailHandler = BaseWoymController.create(this, extras, binding.progressBar, sharedStorage, requestId)

        // EXTRA_BUILDER is written only by Builder.start; companion starters and other intents
        // take the else branch.
        if (extras.containsKey("EXTRA_BUILDER")) {
            // A missing EXTRA_MODE gives null here, and then neither the dailies styling below nor
            // any setupToolbar case applies.
            mode = extras.getSerializable("EXTRA_MODE") as WoymMode?

            if (mode == WoymMode.dailies || mode == WoymMode.photochallenge_dailies) {
                streamType = extras.getInt("EXTRA_STREAM_TYPE")

                // From Android M on, the status bar is made solid white, and the light status bar
                // flag switches its icons to a dark colour so they stay visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.run {
                        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        statusBarColor = Color.WHITE
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
                // The dailies look replaces the toolbar with a close button, uses a white
                // background and adds 16 dp of horizontal padding to the list.
                toolbar?.visibility = View.GONE
                binding.root.background = ColorDrawable(Color.WHITE)
                ViewUtils.dpToPx(this, 16f).let { binding.listView.setPaddingRelative(it, 0, it, 0) }
                findViewById<View>(R.id.close)!!.setOnClickListener { onCloseClicked(it) }
            }

            loadComments = extras.getBoolean("EXTRA_LOAD_COMMENTS", false)
            loadDetails = extras.getBoolean("EXTRA_LOAD_DETAILS", false)
            currentId = extras.getString("EXTRA_CURRENT_ID")
            val autoplay = extras.getBoolean("EXTRA_VIDEO_AUTOPLAY", false)
            sharedKey = extras.getString("EXTRA_SHARED_KEY")

            // Builder.setSharedKey put the model into the ResultStore under this key, and
            // setSharedKeyWithJob also put job params under key plus "_job". Here the controller
            // receives the key.
            detailHandler.load(sharedKey)
            // The list, and with it the adapter, is built before the branch below starts any job.
            initCommentsList(autoplay)
            var waitForHighLight = false // when set, observing data changes starts once the comments are loaded
            // Details take precedence over comments, and comments over extra comments; only one of
            // the three loads runs.
            if (loadDetails && detailHandler.hasItems()) {
                loadActivityById(detailHandler.firstItemId)
            } else if (loadComments) {
                if (detailHandler.hasElements()) {
                    // Example: A (not loaded, 3 comments), B (not loaded, 0) and C (loaded, 5)
                    // give the request [A]. All three are then marked loaded, so none of them is
                    // requested again.
                    val streamIds = ArrayList<String>()
                    detailHandler.items?.forEach {
                        if (!it.commentsLoaded && it.commentsCount > 0) {
                            streamIds.add(it.id)
                        }
                        it.commentsLoaded = true
                    }
                    if (streamIds.isNotEmpty()) {
                        waitForHighLight = true
                        loadCommentsForList(streamIds)
                    }
                }
            } else if (extras.containsKey("EXTRA_MODEL_COMMENTS")) {
                detailHandler.loadExtraComments()
            }

            // When a comment job was started, onGetStreamCommentsEvent begins the tracking
            // instead, once the comments are in.
            if (!waitForHighLight) {
                commentsList.trackDataChanges()
            }
        } else {
            // Non-builder path: the screen starts in standard mode and the main progress bar is
            // hidden.
            binding.progressBar.gone()
            mode = WoymMode.standard
            targetId = extras.getString("EXTRA_TARGET_ID")
            modelType = extras.getInt("EXTRA_MODEL_TYPE", -1)
            replyMode = extras.getBoolean("EXTRA_MODE_REPLY", false)
            loadComments = extras.getBoolean("EXTRA_LOAD_COMMENTS", false)

            if (replyMode) {
                val notificationId = extras.getInt("EXTRA_ID")

                // A value of -1 means there is no notification to cancel.
                if (notificationId != -1) {
                    // cancel this notification
                    NotificationChannels.cancel(this, notificationId)
                }
            }
            // Without a target id the screen shows a model passed in the extras. If that model
            // cannot be restored, the screen closes.
            if (targetId.isNullOrEmpty()) {
                val model = Parcels.unwrap<StreamItem>(extras.getParcelable("EXTRA_MODEL"))
                if (model == null) {
                    finish()
                    return
                }
                var comments: ArrayList<StreamItem>? = null
                if (extras.containsKey("EXTRA_MODEL_COMMENTS")) {
                    // These comments are passed to showStreamItem below together with the model.
                    comments = Parcels.unwrap(extras.getParcelable("EXTRA_MODEL_COMMENTS"))
                    initCommentsList(false)
                } else if (extras.containsKey("EXTRA_LIST_MODELS")) {
                    setTitle(R.string.photos_first_capital)

                    val photos = Parcels.unwrap<List<StreamItem>>(extras.getParcelable("EXTRA_LIST_MODELS"))
                    val profileId = extras.getString("EXTRA_PROFILE_ID")
                    val profileName = extras.getString("EXTRA_PROFILE_NAME")
                    val profilePic = extras.getString("EXTRA_PROFILE_AVATAR")
                    listPage = extras.getInt("EXTRA_LIST_PAGE")
                    // Index of the tapped item in the caller's list; it is used as the job's
                    // offset.
                    val startIndex = extras.getInt("EXTRA_LIST_START_INDX")
                    detailHandler.setItemsWithUser(model, photos, profileId, profileName, profilePic)
                    initCommentsList(false)
                    loadUserPhotos(profileId, profileName, profilePic, startIndex)
                    return
                }
                showStreamItem(
                    model, comments, extras.getParcelable<Parcelable>("EXTRA_MODEL_SOURCE") as BaseModel?
                )
                if (loadComments) {
                    // Comments for the shown model are fetched, and they arrive in
                    // onGetStreamCommentsEvent.
                    loadCommentsFor(model.id)
                }
            } else {
                // The item is fetched by id. onGetActivityByIdEvent shows it later through
                // showStreamItem.
                loadActivityById(targetId)
                initCommentsList(false)
            }
        }

        // Reached by every path except an early finish and the photo series return.
        detailHandler.bindCommentsList(commentsList, loadDetails)
        setupToolbar()
    }

    /**
     * Standard and photomissions modes take the title and subtitle from the intent. Dailies modes
     * fill the custom titleView from the first item, and any other mode, null included, changes
     * nothing.
     */
    private fun setupToolbar() {
        when (mode) {
            WoymMode.standard, WoymMode.photomissions -> {
                title = intent.getStringExtra("EXTRA_TITLE")
                if (!title.isNullOrEmpty()) {
                    setTitle(title)
                }
                val subTitle = intent.getStringExtra("EXTRA_SUB_TITLE")
                if (!subTitle.isNullOrEmpty()) {
                    setSubtitle(subTitle!!)
                }
            }
            WoymMode.dailies, WoymMode.photochallenge_dailies -> {
                if (detailHandler.hasElements()) {
                    // The local title shadows the field, which is left untouched in these modes.
                    detailHandler.firstItem?.let { firstItem ->
                        val title = getString(R.string.dailies, firstItem.userName)
                        // The font size override applies only when the first item belongs to the
                        // signed-in profile. Builder's default size of 0 keeps the normal text
                        // appearance.
                        if (firstItem.userId == settings().profileKey) {
                            val textSize = intent.getFloatExtra("EXTRA_FONT_SIZE", 0f)
                            if (textSize > 0) {
                                // Resetting the appearance to style 0 stops the style from
                                // overriding the explicit pixel size set on the next line.
                                TextViewCompat.setTextAppearance(binding.titleView, 0)
                                binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                            }
                        }
                        binding.titleView.text = title
                        binding.titleView.visibility = View.VISIBLE
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Reports RESULT_OK with EXTRA_RESULT set to true to the screen that started this one; it is
     * used when an activity fetch returns no value.
     */
    private fun finishWithResult() {
        val i = Intent()
        i.putExtra("EXTRA_RESULT", true)
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    /**
     * The id arrives as locale and is passed on through setLocale. A null id starts no job. The
     * reply is handled by onGetActivityByIdEvent.
     */
    private fun loadActivityById(locale: String?) {
        if (locale == null) return
        initStreamConfig()
        runJob(GetActivityByIdJob.newParams(requestId)
            .enableFollowTargets()
            .setCallback(streamConfig)
            .setSearchAndPersist("owner,relations,relations.activity_tags", true)
            .markComplete()
            .setLocale(locale)
            .build())
    }

    /**
     * Wraps a single stream id into a one-element list for loadCommentsForList.
     */
    private fun loadCommentsFor(streamId: String) {
        initStreamConfig()
        val streamIds = ArrayList<String>(1)
        streamIds.add(streamId)
        loadCommentsForList(streamIds)
    }

    private fun loadCommentsForList(streamIds: ArrayList<String>) {
        initStreamConfig()
        val sc= streamConfig!!
        // Comment images are sized from contentSize and avatarSize. The result arrives as a
        // ProfileStreamEvent keyed by requestId.
        runJob(ProfileStreamJob(streamIds, sc.contentSize, sc.avatarSize, requestId))
    }

    /**
     * Runs only when modelType is 0. It shows the secondary progress bar, which
     * onGetUserPhotosEvent hides, and requests up to 50 items of page listPage starting at the
     * given offset. Shares are included only when the profile is the signed-in user's.
     */
    private fun loadUserPhotos(profileKey: String?, name: String?, avatar: String?, listStartIndx: Int) {
        initStreamConfig()

        if (modelType == 0) {
            binding.progressBarSecondary.visible()
            runJob(GetUserPhotos.createParams(requestId)
                .withOffset(listStartIndx)
                .withProfileInfo(name, avatar)
                .withShares(profileKey == settings().profileKey)
                .withComments()
                .setFields("relations.activity_tags.tag,relations.activity_tags.refId,created,updated,body_str,act_lke_count,act_share_count,act_cmn_count,media,activity_type,target")
                .setSearchAndPersist("target,relations", true)
                .markComplete()
                .setCallback(streamConfig)
                .setLocale(profileKey)
                .setPage(listPage)
                .setLimit(50)
                .build())
        }
    }


    /** Close button in dailies look */
    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * Wires the list to this screen's views and sets the paging flags from the controller. The
     * callbacks let the controller supply jobs, intercept clicks and react to conversions. The
     * dailies override comes after the general setup, so its values win.
     */
    private fun initCommentsList(showFilter: Boolean) {
        val builder = CommentsList.Builder(this)
            .setProfile(settings().userProfile)
            .setOwnerId(settings().profileKey)
            .setRecyclerView(binding.listView)
            .setContainer(binding.root)
            .setInputView(binding.commentView)
            .setFallbackMode(streamType)
            .setPagingEnabled(detailHandler.hasJob())
            .setViewType(7)
            .setCallbacks(object : CommentsList.DefaultCallbacks() {
                // Keeps the new adapter in the field so the event handlers can reach it, caps
                // shown comments at 50, and lets the controller bind to it.
                override fun createAdapter(
                    activity: Activity, prefs: UserSession, parent: CommentsList,
                    commentsList: de.lorletec.ui.comments.StreamAdapter.StreamActionListener,
                    mUserProfile: UserProfile
                ): StreamAdapter {
                    val streamAdapter = StreamAdapter(
                        activity, prefs, commentsList,
                        settings().userProfile, false, false, true)
                    adapter = streamAdapter
                    streamAdapter.setCommentLimit(50)
                    detailHandler.bindView(streamAdapter)
                    return streamAdapter
                }

                /** if controller provide Job, we use this one. Otherwise use the super-call */
                override fun buildActivitiesJob(
                    firstPage: Boolean, key: String?, type: ActivityType2?, subKey: String?,
                    imageSizes: ImageConfig?, page: Int?, limit: Int?
                ): BaseJob<*> {
                    // The controller's job params for key and page win; the other arguments are
                    // used only by the fallback.
                    return detailHandler.getJobParams(key, page) ?: super.buildActivitiesJob(firstPage, key, type, subKey, imageSizes, page, limit)
                }

                override fun toStreamItems(
                    result: List<UserActivity>?,
                    dateFormatter: DateFormatter?, screenSize: ImageConfig?,
                    resourceCache: ResourceCache?
                ): List<StreamItem> {
                    // The controller is notified before every conversion, whether or not the
                    // result is empty.
                    detailHandler.onNoItems()
                    // A missing config gives a null screen size and an avatar size of 0.
                    return StreamItem.fromList(result, dateFormatter, false, screenSize?.screenSize, screenSize?.avatarSize ?: 0, resourceCache)
                }

                /** if returns true the click is intercepted by the controller */
                override fun onItemClickIntercepted(v: View, item: StreamItem, position: Int): Boolean {
                    return detailHandler.onItemClicked(item)
                }

                /** Scrolls to the item with the current id once the list has changed */
                override fun onListChanged() {
                    // Example: items [a, b, c] and currentId b scroll the list to position 1. Only
                    // the first match counts, and with no match the position stays as it is.
                    if (!currentId.isNullOrEmpty()) {
                        if (!adapter!!.items.isNullOrEmpty()) {
                            for (i in 0 until adapter!!.items.size) {
                                if (EqualityUtils.nonEmptyEquals(adapter!!.items[i].id, currentId)) {
                                    binding.listView.scrollToPosition(i)
                                    break
                                }
                            }
                        }
                    }
                }
            })
        // The starting page comes from the controller's total count, and load-more depends on its
        // job flag.
        builder.startPage(detailHandler.totalCount)
            .loadMoreEnabled(detailHandler.isJobFlagged())

        // In dailies modes the list does not page by scrolling itself but takes part in nested
        // scrolling, without dividers.
        if (mode == WoymMode.dailies || mode == WoymMode.photochallenge_dailies) {
            builder
                .setPagingEnabled(false)
                .showDividers(false)
                .setNestedScrolling(true)
        }

        commentsList = builder.build()
    }

    /**
     * Sets a type-based title only while none was given: WORKOUT gives workout, MEAL gives
     * nutrition, and anything else gives post. It then hands the item, its comments and its source
     * model to the controller and rebuilds the list.
     */
    private fun showStreamItem(item: StreamItem, comments: ArrayList<StreamItem>?, model: BaseModel?) {
        if (title.isNullOrEmpty()) {
            val resId = when {
                item.type == ActivityType.WORKOUT -> R.string.workout
                item.type == ActivityType.MEAL -> R.string.woym_nutrition
                else -> R.string.woym_post
            }
            setTitle(resId)
        }
        detailHandler.setCurrentItemWithList(item, comments, model)
        initCommentsList(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are also passed to the list, for example for its comment input.
        commentsList.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A screen closed in onCreate before its list was built has nothing to release.
        if (this::commentsList.isInitialized) {
            commentsList.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        // The controller saves its state on every pause, not only when the screen finishes.
        detailHandler.saveState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The list handles menu items first; true means it consumed the item.
        if (commentsList.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The list may consume the back press first, for example to close its own input.
        if (commentsList.onBackPressed(true)) {
            return
        }
        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onGetActivityByIdEvent(event: UserActivityDetailRequest) {
        // Events for which checkPermission returns true belong elsewhere and are dropped.
        if (event.checkPermission(this, requestId)) {
            return
        }
        val result = event.value
        if (result == null) {
            finishWithResult()
            return
        }
        // Example: with targetId x and a result id of x, the target is cleared. With a result id
        // of y, it is kept, so a later comment reply can still highlight x.
        if (targetId != null) {
            if (targetId == result.getId()) {
                targetId = null
            }
        }

        val si = StreamItem(event.value,
            streamDateFormatter,
            false,
            true,
            streamConfig!!.screenSize,
            streamConfig!!.avatarSize)
        // With zero comments there is nothing to fetch, so the item is marked loaded at once. The
        // details count as loaded because they came from this reply.
        if (si.commentsCount == 0) {
            si.commentsLoaded = true
        }
        si.detailsLoaded = true
        showStreamItem(si, null, event.value)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onGetStreamCommentsEvent(event: ProfileStreamEvent) {
        if (event.checkPermission(this, requestId)) {
            return
        }
        val comments = event.value
        // Empty or null replies, and replies that arrive before an adapter exists, change nothing.
        if (!comments.isNullOrEmpty()) {
            adapter?.let {
                // Tracking starts here for the builder path that deferred it until the comments
                // were loaded.
                commentsList.trackDataChanges()
                it.attachLoadedComments(event.value!!)
                if (targetId != null) {
                    // The reply maps stream ids to comment lists. The first comment matching
                    // targetId is shown, in reply mode if that was requested.
                    for (items in event.value!!.values) {
                        val match = items.find { it.id == targetId } ?: continue
                        targetId = null
                        commentsList.showItem(match.id, replyMode)
                        // we found the item to highlight -> stop
                        break
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onGetUserPhotosEvent(event: StreamRequest) {
        if (event.checkPermission(this, requestId)) {
            return
        }
        binding.progressBarSecondary.gone()

        // Example: with listPage 2, a resId of 2 merges through replaceItemsFromList, while a
        // resId of 3 or null replaces all items.
        if (event.resId == null || event.resId != listPage) {
            adapter!!.setItems(event.value)
        } else {
            adapter!!.replaceItemsFromList(event.value)
        }
    }

    companion object {

        /**
         * Sets modelType to 0 so loadUserPhotos runs, and passes only the items after the tapped
         * one. Example: with currentIndx 2 and five items, indices 3 and 4 are sent with start
         * index 2. The result comes back under request code 243.
         */
        @JvmStatic
        fun startFromStream(activity: Activity, profileKey: String?, name: String?, avatar: String?,
                            item: StreamItem, currentIndx: Int, items: List<StreamItem>, page: Int) {
            val i = Intent(activity, WOYMDetailActivity::class.java)
            i.putExtra("EXTRA_MODEL", Parcels.wrap(item))
            i.putExtra("EXTRA_MODEL_TYPE", 0)
            i.putExtra("EXTRA_PROFILE_ID", profileKey)
            i.putExtra("EXTRA_PROFILE_NAME", name)
            i.putExtra("EXTRA_PROFILE_AVATAR", avatar)

            val fromIndx = currentIndx + 1
            val filteredList = ArrayList<StreamItem>()
            for (i1 in fromIndx until items.size) {
                filteredList.add(items[i1])
            }
            i.putExtra("EXTRA_LIST_MODELS", Parcels.wrap(filteredList))
            i.putExtra("EXTRA_LIST_START_INDX", currentIndx)
            i.putExtra("EXTRA_LIST_PAGE", page)

            activity.startActivityForResult(i, 243)
        }

        /**
         * From an Activity, the screen starts for a result with code 244. Any other context must
         * start it in a new task, and that task is cleared first.
         */
        @JvmStatic
        fun startById(context: Context, targetId: String?) {
            val i = Intent(context, WOYMDetailActivity::class.java)
            i.putExtra("EXTRA_TARGET_ID", targetId)
            if (context is Activity) {
                context.startActivityForResult(i, 244)
            } else {
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(i)
            }
        }
    }

    /**
     * Collects options and writes them as extras in start; the EXTRA_BUILDER flag sends onCreate
     * down the builder path.
     */
    class Builder {
        private var loadCommentsFlag: Boolean = false
        private var loadDetailsFlag: Boolean = false
        private var autoplay: Boolean = false
        private var sharedKey: String? = null
        private var title: String? = null
        private var subTitle: String? = null
        /**
         * 0 leaves the title text size unchanged, because setupToolbar applies only positive
         * sizes.
         */
        private var fontSize: Float = 0.toFloat()
        private var streamType: Int = 0
        private var currentId: String? = null
        private var mode: WoymMode? = null
        private var item: StreamItem? = null
        private var activity: Activity? = null
        private var fragment: Fragment? = null
        /**
         * Created in the constructor and targets the activity or the fragment's host activity.
         */
        private val intent: Intent
        private var comments: ArrayList<StreamItem>? = null

        constructor(activity: Activity) {
            this.activity = activity
            this.intent = Intent(this.activity, WOYMDetailActivity::class.java)
            this.initDefaults()
        }

        constructor(fragment: Fragment) {
            this.fragment = fragment
            this.intent = Intent(fragment.activity, WOYMDetailActivity::class.java)
            this.initDefaults()
        }

        private fun initDefaults() {
            // Without setMode, the screen opens in standard mode.
            this.mode = WoymMode.standard //default
        }

        fun setComments(comments: ArrayList<StreamItem>?): Builder {
            this.comments = comments
            return this
        }

        /**
         * The screen scrolls to the item with this id whenever its list changes.
         */
        fun setCurrentId(id: String?): Builder {
            this.currentId = id
            return this
        }

        fun setItem(item: StreamItem?): Builder {
            this.item = item
            return this
        }

        fun enableComments(): Builder {
            this.loadCommentsFlag = true
            return this
        }

        /**
         * onCreate prefers details to comments when both are enabled and the controller has items.
         */
        fun enableDetails(): Builder {
            this.loadDetailsFlag = true
            return this
        }

        fun setMode(mode: WoymMode?): Builder {
            this.mode = mode
            return this
        }

        /**
         * The model is stored only when a store is given, but the key is always sent, and onCreate
         * passes it to the controller's load.
         */
        fun setSharedKey(key: String?, sharedStorage: ResultStore?, model: Any?): Builder {
            if (sharedStorage != null) {
                sharedStorage.put(key, model)
            }
            this.sharedKey = key
            return this
        }

        /**
         * Job params go under key plus "_job"; for example, the key feed stores them under
         * feed_job.
         */
        fun setSharedKeyWithJob(key: String, sharedStorage: ResultStore, model: Any?, params: JobParams<*>?): Builder {
            sharedStorage.put(key + "_job", params)
            return setSharedKey(key, sharedStorage, model)
        }

        /**
         * Comments are sent only when they are non-empty, so onCreate's EXTRA_MODEL_COMMENTS
         * branch applies only then. A fragment, when set, is used first so that it receives the
         * result for code 243.
         */
        fun start() {
            this.intent.putExtra("EXTRA_BUILDER", true)
            if (item != null) {
                intent.putExtra("EXTRA_MODEL", Parcels.wrap(item))
            }
            this.intent.putExtra("EXTRA_FONT_SIZE", fontSize)
            this.intent.putExtra("EXTRA_MODE", mode)
            this.intent.putExtra("EXTRA_LOAD_COMMENTS", loadCommentsFlag)
            this.intent.putExtra("EXTRA_LOAD_DETAILS", loadDetailsFlag)
            this.intent.putExtra("EXTRA_SHARED_KEY", sharedKey)
            this.intent.putExtra("EXTRA_VIDEO_AUTOPLAY", autoplay)
            this.intent.putExtra("EXTRA_TITLE", title)
            this.intent.putExtra("EXTRA_SUB_TITLE", subTitle)
            this.intent.putExtra("EXTRA_STREAM_TYPE", streamType)
            this.intent.putExtra("EXTRA_CURRENT_ID", currentId)
            if (!comments.isNullOrEmpty()) {
                this.intent.putExtra("EXTRA_MODEL_COMMENTS", Parcels.wrap<ArrayList<StreamItem>>(comments))
            }

            if (fragment != null) {
                fragment!!.startActivityForResult(intent, 243)
            } else {
                activity!!.startActivityForResult(intent, 243)
            }
        }

        /**
         * Read by onCreate only in the dailies modes.
         */
        fun setStreamType(streamType: Int): Builder {
            this.streamType = streamType
            return this
        }

        fun setSubTitle(subTitle: String?): Builder {
            this.subTitle = subTitle
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        /** set the textSize in pixels */
        fun setFontSize(sizePx: Float): Builder {
            this.fontSize = sizePx
            return this
        }

        /**
         * onCreate passes this flag to initCommentsList on the builder path.
         */
        fun enableVideoAutoplay(): Builder {
            this.autoplay = true
            return this
        }
    }
}
