/*
 * Implements a shared detail screen that subclasses fill with a venue, article or exercise, and
 * then keeps that screen's views in step with likes, shares, ratings, comments, RSVPs and photos.
 * onCreate runs a fixed sequence: toolbar setup, onInitialize, onContentReady, setupViews,
 * onSetup(true), setupScrollListeners, busManager.attach and onReady. Taps on like, share, rate
 * and upload enqueue jobs through busManager. The main-thread @Subscribe handlers take the
 * results, keep only events meant for this screen, and update the shared baseModel counters and
 * the bound views. The media helpers turn a MediaContainer or MobileContent into Image lists
 * without duplicates for the header and video grids, and a paged photo grid loads more pages as
 * the user scrolls.
 */
package ui.detail

import activity.ActivityCategory
import types.ActivityType2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.webkit.WebView
import android.widget.RatingBar
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import de.lorletec.api.modelnoproguard.activity.BaseModel
import de.lorletec.api.modelnoproguard.activity.Rating
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple
import app.activityfeed.ImageGridAdapter
import app.dialog.MessageDialogFragment
import app.feed2.DateFormatter
import app.feed2.ImageUrls
import app.ui.CdnUrlBuilder
import app.feed2.ShareHelper
import app.feed2.WebUrls
import app.image2.ImageLoader
import app.media.StreamSource
import app.requests.UserActivityListRequest
import app.requests.UserActivityRequest
import app.requests.UserActivityUpdateRequest
import app.ui.ViewUtils
import utils.AppUtils
import app.ui.ResourceCache
import app.ui.SpanUtils
import app.ui.TintUtils
import app.ui.ToolbarInsets
import de.lorletec.common.views.CropImageView
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.JobParams
import de.lorletec.core.jobs.activity.ActivityDeleteJob
import de.lorletec.core.jobs.activity.GetActivitiesJob
import de.lorletec.core.jobs.activity.SaveActivityJob
import de.lorletec.core.jobs.poi.GetPoiPhotosJob
import de.lorletec.core.jobs.profile.GetPoiMembersJob
import de.lorletec.core.model.gyms.Poi
import de.lorletec.core.model.media.Media
import de.lorletec.core.model.media.MediaContainer
import de.lorletec.core.model.news.MobileContent
import de.lorletec.core.model.news.News
import de.lorletec.core.model.user.Profile
import de.lorletec.core.model.useractivity.UserActivity
import core.requests.ProfileListPagedRequest
import jobs.useractivity.PhotoActivityJob
import jobs.useractivity.PhotoActivityRequest
import de.lorletec.model.common.Image
import de.lorletec.ui.base.BaseBindingActivity
import de.lorletec.ui.base.BaseImageUploadDialogFragment
import de.lorletec.ui.base.MapActivity
import de.lorletec.ui.comments.CommentsList
import de.lorletec.ui.comments.LikeCommentsAdapter
import de.lorletec.ui.comments.StreamAdapter
import de.lorletec.ui.gyms.GymListItemViews
import de.lorletec.ui.home.blocks.BusManager
import de.lorletec.ui.home.model.StreamItem
import de.lorletec.ui.image.GalleryActivity
import de.lorletec.ui.image.GalleryResults
import de.lorletec.ui.image.MediasActivity
import de.lorletec.ui.profile.BaseProfileFragment
import de.lorletec.ui.profile.ProfilesActivity
import de.lorletec.ui.videos.FullScreenPlayerActivity
import de.lorletec.ui.woym.WOYMActivity
import de.lorletec.ui.woym.model.WOYM
import de.lorletec.utils.ImageCompat
import de.mcshape.R
import app.image.ImageConfig
import image.ImageSize
import app.stream2.MemberListAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels
import poievents.AddPoiPhotoEvent
import poievents.GetPoiPhotosEvent
import recycler.RecyclerSelector
import app.session.UserSession
import java.util.UUID

/**
 * A base screen for
 * - venues
 * - articles
 * - exercises
 */
abstract class DetailActivity : BaseBindingActivity<GymListItemViews>() {
    /**
     * Shared model whose like, share and rating counters are changed on the device after events
     * arrive. toggleLike, applyRating, setRatedLocal and the share paths dereference it with !!,
     * so a subclass has to set it (for example through bindPoi or bindNews) before those actions
     * can run.
     */
    @JvmField protected var baseModel: BaseModel? = null
    /**
     * Of the methods shown, only bindNews assigns this.
     */
    @JvmField protected var categoryId // category id of activity, for stream items
            : String? = null
    /**
     * Decides which branch runs: POI or NEWS choose the photo job, the share flow and the upload
     * dialog, and a null type or EXERCISE turns off social options in the galleries.
     */
    @JvmField protected var contentType: ActivityType2? = null
    /**
     * Assigned only when the layout has an appBar, so the interpolator getter returns null in the
     * no-appbar scroll mode.
     */
    private var overlayInterpolator: Interpolator? = null
    /**
     * openMap uses this only when it has at least two entries, and passes index 0 and index 1 to
     * LatLng as latitude and longitude.
     */
    @JvmField protected var location: DoubleArray? = null

    /**
     * Adapter for the video grid in tertiaryRecycler, replaced on each showPhotos call;
     * openVideosGallery reads its items.
     */
    private var mediaAdapter: ImageGridAdapter? = null
    /**
     * Adapter for the header image grid in secondaryRecycler, replaced on each showHeaderImages
     * call; openPhotosGallery reads its items.
     */
    private var headerAdapter: ImageGridAdapter? = null
    /**
     * Adapter behind the paged photo grid (photoRecycler on trendingRecycler). It is created once
     * in setupViews, and openGallery and result code 204 read it.
     */
    private var galleryAdapter: ImageGridAdapter? = null
    /**
     * Created only when the layout has gymRecycler. openWhoIsGoing dereferences it with !!.
     */
    @JvmField protected var profileAdapter: RecyclerSelector.AdapterBase<Profile, MemberListAdapter.MemberViewHolder>? = null
    @JvmField var contentTitle: String? = null
    @JvmField protected var contentId: String? = null
    /**
     * Set by updateRsvpList to the current user's own RSVP entry whenever that entry is among the
     * unique owners in the response.
     */
    @JvmField protected var userActivity: UserActivity? = null
    @JvmField protected var ownerMode = false
    /**
     * Becomes true when the current user's RSVP status is anything other than yes; nothing in this
     * class resets it to false.
     */
    @JvmField protected var ownStatusPending = false
    /**
     * Only has an effect when logoImage is a CropImageView; loadHeaderImage then loads through
     * faceDetect instead of the plain Glide call.
     */
    protected var useFaceDetect = false
    /**
     * When true and media has a first video, showHeaderImage shows that video's thumbnail instead
     * of the header or thumb image.
     */
    protected var hasVideo = false
    @JvmField protected var logoUrl: String? = null
    /**
     * Full media container. showHeaderImage prefers it over mediaSimple, and openPhotos and share
     * read it.
     */
    @JvmField protected var media: MediaContainer? = null
    /**
     * Fallback source for showHeaderImage, used only while media is null.
     */
    protected var mediaSimple: MediaContainerSimple? = null
    /**
     * Toolbar and header geometry for the no-appbar scroll mode. These stay 0 until the first
     * scroll event measures the laid-out views.
     */
    private var toolbarTop = 0
    /**
     * When true, setupViews skips applying toolbar insets.
     */
    private var skipToolbarSetup = false
    /**
     * Cache for statusBarColor; a value of 0 means it has not been resolved yet.
     */
    private var collapsedStatusBarColor = 0
    private var toolbarHeight = 0
    private var headerHeight = 0
    private var collapseDistance = 0f
    /**
     * Must be assigned before onDestroy, which calls release() unconditionally; reading an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var faceDetect: ImageLoader
    /**
     * Must be assigned before onCreate reaches busManager.attach; every job enqueue and event
     * filter in this class goes through it.
     */
    lateinit var busManager: BusManager
    /**
     * requestPage(1) sets this to true. A first page with no images or any page with fewer than 20
     * images sets it to false, and later page requests then return without enqueuing anything.
     */
    private var hasMorePages = false
    @JvmField protected var poi: Poi? = null
    private var transparentColorValue = 0
    /**
     * The no-appbar mode overwrites this with the default toolbar color and applies it at either
     * alpha 0 or alpha 1.
     */
    @JvmField protected var toolbarColor = 0
    private var photoRecycler: RecyclerSelector<Image, ImageGridAdapter.ImageViewHolder>? = null
    /**
     * Remembers which of the two toolbar backgrounds was last applied, so the color is set only
     * when the state changes and not on every scroll event.
     */
    private var toolbarOpaque = false
    private var profileRecycler: RecyclerSelector<Profile, MemberListAdapter.MemberViewHolder>? = null
    @JvmField protected var watermarkUrl: String? = null

    /**
     * inflateLayout has to fill this before initContentView casts it to the screen binding.
     */
    @JvmField var binding2: ViewBinding? = null

    // sets binding2
    protected abstract fun inflateLayout(inflater: LayoutInflater)

    /**
     * Random keys unique to this activity instance. Requests made with them are recognised in
     * onGetCommentsListEvent, where rsvpEventId responses go to updateRsvpList and commentsEventId
     * responses go to updateComments.
     */
    private val rsvpEventId = UUID.randomUUID().toString()
    private val commentsEventId = UUID.randomUUID().toString()
    /**
     * Another per-instance random key that subclasses can reuse or replace.
     */
    @JvmField protected var photosEventId = UUID.randomUUID().toString()
    /**
     * When false, showCommentCount and updateComments leave mapView's visibility alone.
     */
    @JvmField protected var showHeader = true

    /**
     * Built in setupComments only when the layout has membersRecycler. The paging, activity-result
     * and destroy paths all check for null first.
     */
    private var commentsList: CommentsList? = null
    private var videoRecycler: RecyclerSelector<Image, ImageGridAdapter.ImageViewHolder>? = null
    private var headerRecycler: RecyclerSelector<Image, ImageGridAdapter.ImageViewHolder>? = null

    /**
     * Y offset for showing / hiding the overlay
     */
    protected var scrollY = -1
    /**
     * Starts as true, so the first time the app bar shrinks below the threshold the overlay is
     * hidden, while showOverlay only runs after a collapse has been recorded.
     */
    protected var isAppBarExpanded = true
    protected var supportBar: ActionBar? = null

    /**
     * The photo grid picks its layout manager only on the first media load.
     * showPhotoUploadedDialog sets this back to true so a reload picks it again.
     */
    private var firstLoad = true

    /**
     * inflateLayout must set binding2 before the cast. After that the root view is set and the
     * click listeners are bound to the final binding.
     */
    override fun initContentView() {
        val inflater = layoutInflater

        inflateLayout(inflater)
        // binding2 must hold the screen's GymListItemViews: a null or different binding throws
        // ClassCastException here.
        binding = binding2 as GymListItemViews
        setContentView(binding.rootLayout)
        bindClickListeners()
    }

    /**
     * Subclass hooks with empty defaults. onCreate calls onInitialize, then onContentReady, then
     * onSetup(true) after setupViews, and onReady last. onBackHook runs on both the system back
     * button and the toolbar home button.
     */
    protected open fun onInitialize() {}

    protected open fun onSetup(fresh: Boolean) {}
    protected open fun onBackHook() {}

    protected open fun onScrolledUp() {}

    /**
     * The default is 0. onCreateOptionsMenu inflates this value for every subclass that is not a
     * MenuFreeDetailActivity, so those subclasses need to return a real menu resource.
     */
    protected open val menuRes: Int
        get() = 0

    /**
     * Screens that implement MenuFreeDetailActivity skip inflation and keep only the menu the
     * superclass builds.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (this is MenuFreeDetailActivity) {
            return super.onCreateOptionsMenu(menu)
        }
        val menuRes = menuRes
        menuInflater.inflate(menuRes, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onContentReady() {}

    protected open fun onReady() {}

    protected open fun updateTitle() {
        // The default title is the locations string from locationsTitle; subclasses override
        // either member.
        supportBar?.setTitle(locationsTitle)
    }

    /**
     * binding is read right after super.onCreate, so it must already be set by initContentView at
     * that point. The order below matters: views and listeners exist before onSetup and before the
     * bus is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportBar = supportActionBar
        supportBar?.setDisplayHomeAsUpEnabled(true)

        onInitialize()

        onContentReady()

        setupViews()
        onSetup(true)
        setupScrollListeners()

        // The bus is attached after all views, adapters and scroll listeners are set up, and
        // before onReady.
        busManager.attach(this, this)

        onReady()
    }

    /**
     * The toolbar home path in onOptionsItemSelected calls onBackHook itself and then finish(), so
     * the hook runs once on either path.
     */
    override fun onBackPressed() {
        onBackHook()
        super.onBackPressed()
    }

    /**
     * Takes over the data of a venue
     */
    protected fun bindPoi(poi: Poi?) {
        // A null poi leaves every field as it was. This method sets baseModel, media, location and
        // the title, but does not set the poi field or contentId.
        if (poi == null) {
            return
        }
        baseModel = poi
        media = poi.media
        location = poi.location
        contentTitle = poi.title
    }

    /**
     * Takes over the data of an article
     */
    protected open fun bindNews(news: News) {
        // poi is taken from the article's references. location is replaced only when that poi
        // exists, so an article without a venue keeps whatever location was already there.
        baseModel = news
        media = news.media
        contentTitle = news.title
        categoryId = news.categoryId
        poi = news.safeReferences.poi
        if (poi != null) {
            location = poi!!.location
        }
    }

    /**
     * Initializes views
     */
    protected open fun setupViews() {
        // Every optional view in the binding is null-checked, because the different subclass
        // layouts contain different subsets of these views.
        if (!skipToolbarSetup) {
            ToolbarInsets.applyToolbarInsets(this, binding.toolbar, binding.appBar)
        }
        updateTitle()
        if (binding.ratingBar != null && !binding.ratingBar.isIndicator) {
            // Only rating changes made by the user reach rate(); calls such as ratingBar.rating =
            // … in updateRatingBar arrive with fromUser false and are ignored.
            binding.ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, fromUser ->
                if (!fromUser) return@OnRatingBarChangeListener
                rate(rating)
            }
        }
        // For users who are not registered the bar becomes an indicator, so they cannot change it
        // even though the listener above is attached.
        if (!isRegistered() && binding.ratingBar != null) {
            binding.ratingBar.setIsIndicator(true)
        }

        // Paged photo grid. Nested scrolling is off so the outer scroll view does the scrolling, a
        // tap opens the gallery at the tapped position with 17 passed to the builder, and the
        // load-more callback goes to requestPage.
        if (binding.trendingRecycler != null) {
            binding.trendingRecycler.setNestedScrollingEnabled(false)
            galleryAdapter = ImageGridAdapter(this)
            val selector = RecyclerSelector(binding.trendingRecycler, galleryAdapter!!, false, false)
            photoRecycler = selector
            selector.setOnItemClickListener { _, pos, _, _ ->
                GalleryResults.GalleryBuilder(this@DetailActivity, 17)
                        .setImages(galleryAdapter!!.items)
                        .setPosition(pos)
                        .setSocialOptions(GalleryActivity.SocialState.MEDIA)
                        .start()
            }
            photoRecycler!!.setLoadMoreListener { page -> requestPage(page) }
        }
        // With no commentContainer, commentEditText is set up here and setupComments uses it as
        // the input view. Otherwise commentContainer is used.
        if (binding.commentContainer == null && binding.commentEditText != null) {
            binding.commentEditText.setup(binding.rootLayout, this, null, configuration)
        }
        setupComments()

        if (binding.gymRecycler != null) {
            binding.gymRecycler.setNestedScrollingEnabled(false)
            profileAdapter = createProfileAdapter()
            profileRecycler = RecyclerSelector(binding.gymRecycler, profileAdapter!!, false, false)

            // A tap on a profile opens it only for registered users; for everyone else no click
            // listener is attached.
            if (isRegistered()) {
                profileRecycler!!.setOnItemClickListener { profile, _, _, _ -> BaseProfileFragment.startProfile(this@DetailActivity, profile, settings().userId) }
            }
        }
    }

    /**
     * Layouts without bannerView ignore member updates. When bannerView is present,
     * profileRecycler is dereferenced with !!, so those layouts also need gymRecycler.
     */
    protected open fun updateMembers(members: List<Profile>?) {
        if (binding.bannerView == null) {
            return
        }
        // A null or empty list hides the banner but leaves the recycler's old items in place.
        if (members.isNullOrEmpty()) {
            binding.bannerView.setVisibility(View.GONE)
        } else {
            binding.bannerView.setVisibility(View.VISIBLE)
            profileRecycler!!.setItems(members)
        }
    }

    protected fun createProfileAdapter(): RecyclerSelector.AdapterBase<Profile, MemberListAdapter.MemberViewHolder> {
        return MemberListAdapter(this)
    }

    /**
     * Animates overlayView to full alpha and full scale over 200 ms and makes it visible when the
     * animation starts, then makes the status bar transparent. The default overlayView is null;
     * the offset listener returns early in that case, so this is reached only when a subclass
     * supplies the view.
     */
    protected open fun showOverlay(interpolator: Interpolator?) {
        val view = overlayView
        view!!.animate().setDuration(200).alpha(1f).scaleY(1f).scaleX(1f).interpolator = interpolator
        // The listener is attached to the view's animator right after the animation starts,
        // replacing the end listener that hideOverlay may have left there.
        view.animate().setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                overlayView?.visibility = View.VISIBLE
            }
        })
        updateStatusBar(false)
    }

    protected open val overlayView: View?
        get() = null

    /**
     * The reverse of showOverlay: scales to 0 and fades out over 200 ms, sets the view to GONE
     * when the animation ends, and switches the status bar to the collapsed color.
     */
    protected open fun hideOverlay(interpolator: Interpolator?) {
        val view = overlayView!!.animate().setDuration(200)
                .alpha(0f).scaleX(0f).scaleY(0f).setInterpolator(interpolator)
        view.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                overlayView?.visibility = View.GONE
            }
        })
        updateStatusBar(true)
    }

    /**
     * Status bar colors can only be set on API 21 and above; on older devices this does nothing.
     */
    protected fun updateStatusBar(isCollapsed: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isCollapsed) {
                window.statusBarColor = statusBarColor
            } else {
                // turns the color to transparent
                window.statusBarColor = transparentColor
            }
        }
    }

    /**
     * Scroll listeners
     */
    protected open fun setupScrollListeners() {
        // Without scrollView no listener is installed. With an appBar, the overlay is driven by
        // the app bar offset; without one, the toolbar and header are driven by the scroll
        // position.
        if (binding.scrollView == null) return
        if (binding.appBar != null) {
            overlayInterpolator = androidx.interpolator.view.animation.FastOutLinearInInterpolator()
            binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    // totalScrollRange is 0 when the app bar has nothing to collapse, and every
                    // offset then makes the same comparison, so the event is skipped.
                    val scrollRange = appBarLayout.totalScrollRange
                    if (scrollRange == 0) return

                    // execute at least once to populate scrollY
                    if (scrollY <= 0) {
                        // The threshold stays unset until overlayView exists. It is then half the
                        // overlay's height, e.g. an overlay 400 px tall gives a threshold of 200.
                        if (overlayView == null) return
                        val basement = overlayView
                        scrollY = basement!!.height / 2
                    }

                    // verticalOffset runs from 0 when fully expanded to -scrollRange when fully
                    // collapsed, so offset is the part of the range still showing. Example: range
                    // 600 and verticalOffset -500 give offset 100, which is not above 200, so the
                    // bar counts as collapsed.
                    val offset = scrollRange + verticalOffset
                    // app bar is big
                    if (offset > scrollY) {
                        if (!isAppBarExpanded) {
                            isAppBarExpanded = true
                            // openingText fades the opposite way from the overlay: it disappears
                            // when the bar expands and reappears when the bar collapses.
                            if (binding.openingText != null) {
                                binding.openingText.animate().setDuration(200).alpha(0f).interpolator = interpolator
                            }
                            showOverlay(interpolator)
                        }
                    } else { // app bar is small
                        if (isAppBarExpanded) {
                            isAppBarExpanded = false
                            if (binding.openingText != null) {
                                binding.openingText.animate().setDuration(200).alpha(1f).interpolator = interpolator
                            }
                            hideOverlay(interpolator)
                        }
                    }
                    // This mode does not compute a fraction, so it passes 0 together with the
                    // visible offset.
                    onHeaderCollapse(0f, offset)
                }
            })
            // Inside this lambda, scrollY is the lambda parameter and hides the field of the same
            // name. A change of 10 px or less in either direction triggers neither hook; only
            // checkLoadMore runs.
            scrollListener = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val deltaScrollY = scrollY - oldScrollY
                // wait for more scrolling before performing an action
                if (deltaScrollY > 10) {
                    onScrolledUp()
                } else if (deltaScrollY < -10) {
                    setHeaderVisible(false)
                }
                checkLoadMore(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        } else {
            // no appbar
            toolbarTop = 0
            // Provisional values for the no-appbar mode. The scroll lambda measures the real sizes
            // on its first events, because they are 0 before layout.
            headerHeight = 0
            collapseDistance = (0 - toolbarHeight).toFloat()
            toolbarColor = ContextCompat.getColor(this, R.color.default_toolbar_color)

            // Runs on every scroll change. In order, it measures the views lazily, fades
            // emptyStateView, calls the direction hooks, switches the toolbar between opaque and
            // transparent, and then checks whether more comments should load.
            scrollListener = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                // Interpolate an alpha value for the header
                if (toolbarHeight <= 0) {
                    // The measurements are retried while they are still 0. headerHeight comes from
                    // emptyStateView if it exists, and from the flexible_space_image_height
                    // dimension otherwise.
                    toolbarHeight = binding.toolbar.height
                }
                if (headerHeight <= 0) {
                    headerHeight = if (binding.emptyStateView != null) binding.emptyStateView.height else ViewUtils.getDimension(resources, R.dimen.flexible_space_image_height)
                }
                // Because 0 stands for "not measured", a toolbar whose top is actually 0 has its
                // collapse distance recomputed on every event. Example: header 600, toolbar 112
                // and top 48 give a collapse distance of 440.
                if (toolbarTop == 0) {
                    toolbarTop = binding.toolbar.top // position
                    collapseDistance = (headerHeight - (toolbarHeight + toolbarTop)).toFloat()
                }
                // With a collapse distance of 440, scrollY 220 gives frac 0.5 and emptyStateView
                // alpha 0.5. At scrollY 440 or more, frac stays at 1 and the view is fully
                // transparent.
                val frac = AppUtils.clamp(scrollY / collapseDistance, 0f, 1f)
                binding.emptyStateView?.setAlpha(1 - frac)
                val deltaScrollY = scrollY - oldScrollY
                // wait for more scrolling before performing an action
                if (deltaScrollY > 10) {
                    onScrolledUp()
                } else if (deltaScrollY < -10) {
                    setHeaderVisible(false)
                }

                // when header is visible dont show toolbar color
                if (-scrollY + headerHeight <= toolbarHeight + toolbarTop) {
                    // This branch runs once the header's bottom edge (headerHeight - scrollY)
                    // reaches the toolbar's bottom edge (toolbarHeight + toolbarTop). With the
                    // numbers above that is scrollY 440 or more, the same point at which frac
                    // reaches 1.
                    if (!toolbarOpaque) {
                        toolbarOpaque = true
                        binding.toolbar.setBackgroundColor(AppUtils.colorWithAlpha(1f, toolbarColor))
                    }
                } else {
                    if (toolbarOpaque) {
                        toolbarOpaque = false
                        binding.toolbar.setBackgroundColor(AppUtils.colorWithAlpha(0f, toolbarColor))
                    }
                }
                onHeaderCollapse(frac, scrollY)
                checkLoadMore(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        }
        // Whichever listener was chosen above is installed here, and it stays in scrollListener so
        // subclasses can reach it.
        binding.scrollView.setOnScrollChangeListener(scrollListener)
    }

    @JvmField protected var scrollListener: NestedScrollView.OnScrollChangeListener? = null

    /**
     * Paging here applies only to comments and only while commentsList reports it can load more.
     */
    protected open fun checkLoadMore(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (commentsList != null) {
            if (commentsList!!.canLoadMore()) {
                if (v.getChildAt(v.childCount - 1) != null) {
                    // The bottom is reached when scrollY is at least the last child's height minus
                    // the viewport height and the user is scrolling down. Example: a child 3000 px
                    // tall in a 1800 px viewport triggers at scrollY 1200 or more.
                    if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                        loadMoreComments(commentsList!!.currentPage + 1)
                    }
                }
            }
        }
    }

    protected open fun loadMoreComments(nextPage: Int) {
        commentsList?.loadPage(nextPage)
    }

    /**
     * SHARE results are ignored here; shares are counted in onActivityResult instead. For every
     * other category, the boolean that busManager.post hands to the callback is inverted and
     * passed to applyActivity as doIt, with positive set to true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onCreateActivityEvent(resp: UserActivityRequest) {
        if (ActivityCategory.SHARE == resp.callback) {
            return
        }
        busManager.post(resp) { b -> applyActivity(resp.callback, true, !b, resp.key, resp.value) }
    }

    /**
     * Delete responses for LIKE and SHARE go to applyActivity with positive false. RATE has its
     * own handling, because changing an existing rating first deletes the old one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onDeleteActivityEvent(resp: UserActivityUpdateRequest) {
        busManager.post(resp) { b ->
            if (resp.callback === ActivityCategory.RATE) {
                // The callback's boolean being true only unlocks the rating bar again; nothing
                // else changes.
                if (b) {
                    binding.ratingBar.setIsIndicator(false)
                } else {
                    // Second step of changing a rating. The old user rating is taken out of the
                    // local totals, then the value now on the bar is saved. The save response
                    // comes back through onCreateActivityEvent and applyActivity as a positive
                    // RATE, which adds the new value.
                    setRatedLocal(false)
                    busManager.enqueueJob(
                            SaveActivityJob(contentType, contentId,
                                    ActivityCategory.RATE, binding.ratingBar.rating, busManager.instanceId))
                }
            } else {
                applyActivity(resp.callback, false, !b, busManager.instanceId, null)
            }
        }
    }

    /**
     * Called for each of the activity events once they have been posted.
     * If the category matches, the UI is redrawn accordingly.
     *
     * @param ua       may be null for deletion events
     */
    protected open fun applyActivity(ca: ActivityCategory?, positive: Boolean, doIt: Boolean, eventId: String?, ua: UserActivity?) {
        // Runs before the doIt and baseModel checks, so a button that toggleLike or share disabled
        // becomes clickable again even when no counter changes.
        updateClickable(positive, ca)

        if (!doIt) return

        if (baseModel == null) return

        when (ca) {
            ActivityCategory.LIKE -> {
                baseModel!!.isLiked = positive
                // Counters move by exactly one per event, e.g. a like count of 5 becomes 6 after a
                // positive LIKE and 4 after a negative one.
                baseModel!!.setLikeCount(baseModel!!.getLikeCount() + (if (positive) 1 else -1))
                updateLikeState()
            }
            ActivityCategory.SHARE -> {
                baseModel!!.isShared = positive
                baseModel!!.setShareCount(baseModel!!.getShareCount() + (if (positive) 1 else -1))
                updateShareState()
            }
            // Any other category changes nothing beyond updateClickable.
            ActivityCategory.RATE -> applyRating(positive, true)
            else -> {
            }
        }

    }

    /**
     * @param ratePending takes the rating of the bar as the user's rating
     * @param redrawBar   redraw rating banner
     */
    protected fun applyRating(ratePending: Boolean, redrawBar: Boolean) {
        // When positive, the bar's current value becomes the stored user rating before
        // setRatedLocal adds it to the totals. This order matters because the removal path
        // subtracts that stored value.
        if (ratePending) {
            val rating = binding.ratingBar.rating
            baseModel!!.setUserRating(rating)
        }
        setRatedLocal(ratePending)

        // If the model had no Rating, setRatedLocal changed no totals, and an empty Rating is
        // installed afterwards so showRating always gets an object.
        var bm_ = baseModel!!.getRating()
        if (bm_ == null) {
            bm_ = Rating()
            baseModel!!.setRating(bm_)
        }

        if (!redrawBar) {
            return
        }
        showRating(bm_)

        // The bar is unlocked only after a successful positive rating; rate() locked it while the
        // job was pending.
        if (ratePending) {
            binding.ratingBar.setIsIndicator(false)
        }
    }

    /**
     * Updates the model's rating totals on the device without a server round trip. Example: count
     * 4, sum 14, average 3.5; rating 5 gives count 5, sum 19, average 3.8. Removing that rating
     * later subtracts the stored user rating, giving count 4, sum 14 and average 3.5 again.
     */
    protected fun setRatedLocal(rated: Boolean) {
        baseModel!!.setRated(rated)
        val bm_ = baseModel!!.getRating()
        if (bm_ != null) {
            if (rated) {
                // Adding uses the value on the bar, while removing below uses
                // baseModel.userRating, so the bar and the stored rating have to agree for the
                // totals to return to where they were.
                bm_.setCount(bm_.getCount() + 1)
                bm_.setSum(bm_.getSum() + binding.ratingBar.rating)
            } else {
                bm_.setCount(bm_.getCount() - 1)
                bm_.setSum(bm_.getSum() - baseModel!!.userRating.toFloat())
            }
            bm_.setAverage(bm_.getSum() / bm_.getCount())
        }
    }

    /**
     * Layouts without reviewCountText show no rating at all. userRatingBar and categoryText are
     * only updated together, and only when userRatingBar exists.
     */
    protected open fun showRating(bm_: Rating?) {
        if (binding.reviewCountText == null) {
            return
        }
        if (bm_ != null) {
            if (binding.userRatingBar != null) {
                binding.userRatingBar.setRating(bm_.getAverage())
                binding.categoryText.setText(SpanUtils.formatRating(bm_.getAverage()))
            }
            // The count text comes from Rating.getRatingDescr, which receives both the singular
            // and the plural string and picks by the count.
            val rating = bm_.getCount()
            val rating_ = Rating.getRatingDescr(rating, getString(R.string.rating), getString(R.string.ratings))
            binding.reviewCountText.text = rating_
        } else {
            if (binding.userRatingBar != null) {
                binding.userRatingBar.setRating(0f)
                binding.categoryText.text = ""
            }
            binding.reviewCountText.text = ""
        }
    }

    /**
     * The like count goes into reviewCountText and the like state is shown by tinting the
     * shareButton icon. activeColor is an already resolved color, while inactiveColor is a
     * resource id, which is why two different tint calls are used.
     */
    protected fun updateLikeState() {
        if (binding.reviewCountText == null || baseModel == null) {
            return
        }
        binding.reviewCountText.text = baseModel!!.getLikeCount().toString()
        if (baseModel!!.isLiked) {
            TintUtils.tintDrawable(binding.shareButton.drawable, activeColor)
        } else {
            TintUtils.tintDrawableByRes(binding.shareButton.drawable, inactiveColor, this)
        }
    }

    /**
     * Same pattern as updateLikeState: the share count goes into categoryText and the backButton
     * icon is tinted.
     */
    protected fun updateShareState() {
        if (binding.categoryText == null || baseModel == null) {
            return
        }
        binding.categoryText.text = baseModel!!.getShareCount().toString()
        if (baseModel!!.isShared) {
            TintUtils.tintDrawable(binding.backButton.drawable, activeColor)
        } else {
            TintUtils.tintDrawableByRes(binding.backButton.drawable, inactiveColor, this)
        }
    }

    /**
     * Undoes the locks set by toggleLike (shareButton), share (backButton) and rate (the rating
     * bar); the bar is unlocked only for a positive RATE.
     */
    protected fun updateClickable(positive: Boolean, ca: ActivityCategory?) {
        if (ca == ActivityCategory.LIKE) {
            binding.shareButton.isClickable = true
        } else if (ca == ActivityCategory.SHARE) {
            binding.backButton.isClickable = true
        } else if (ca == ActivityCategory.RATE && positive) {
            binding.ratingBar.setIsIndicator(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddPoiPhotoEvent(req: AddPoiPhotoEvent) {
        // Events that busManager.shouldSkipEvent rejects are dropped before the confirmation
        // dialog is shown.
        if (busManager.shouldSkipEvent(req)) {
            return
        }
        showPhotoUploadedDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCommentsListEvent(resp: UserActivityListRequest) {
        // Responses without a key cannot belong to this screen, so they are dropped before the key
        // comparison.
        if (resp.key.isNullOrEmpty()) {
            return
        }
        // Three keys are accepted: this screen's busManager.instanceId, rsvpEventId and
        // commentsEventId. Any other key belongs to another screen.
        if (resp.key != busManager.instanceId && resp.key != rsvpEventId && resp.key != commentsEventId) {
            // not our event
            return
        }
        // If resp.showError(this) returns true, handling stops and the lists are left unchanged.
        if (resp.showError(this)) {
            return
        }
        // Only commentsEventId goes to the comment list; both the instance key and rsvpEventId go
        // to updateRsvpList.
        if (resp.key == commentsEventId) {
            updateComments(resp.value)
        } else {
            updateRsvpList(resp.value)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetGymMembersEvent(resp: ProfileListPagedRequest) {
        if (busManager.shouldSkipEvent(resp)) {
            return
        }
        // The response value is cast to a list of profiles before updateMembers shows or hides the
        // banner.
        updateMembers(resp.value as MutableList<Profile>?)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMemberPhotosEventPoi(resp: GetPoiPhotosEvent) {
        if (busManager.shouldSkipEvent(resp)) {
            return
        }
        // POI photo responses carry their page number in page, while article photo responses below
        // carry it in resId.
        val page = resp.page.toInt()
        val images = ImageCompat.fromList(resp.value)
        onMediaLoaded(page, images)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMemberPhotosEventNews(resp: PhotoActivityRequest) {
        if (busManager.shouldSkipEvent(resp)) {
            return
        }
        val page = resp.resId.toInt()
        val images = toImages(resp.value)
        onMediaLoaded(page, images)
    }

    /**
     * Handles both photo responses. It stops the loading indicator, updates hasMorePages, chooses
     * the layout on the first load, and then either replaces or appends the items.
     */
    private fun onMediaLoaded(page: Int, images: ArrayList<Image>) {
        photoRecycler!!.setLoading(false)
        // An empty first page hides loadingView and stops paging; the recycler keeps whatever
        // items it had.
        if (page == 1 && images.isEmpty()) {
            hasMorePages = false
            binding.loadingView.visibility = View.GONE
        } else {
            binding.loadingView.visibility = View.VISIBLE
            // 20 images per page is taken as a full page. Example: page 2 with 12 images is
            // appended and ends paging; page 2 with 20 images leaves paging on.
            if (images.size < 20) {
                hasMorePages = false
            }
            if (firstLoad) {
                firstLoad = false
                var mgr: LinearLayoutManager
                // Up to two images are shown as a single horizontal row; three or more are shown
                // as a two-row horizontal grid.
                if (images.size <= 2) {
                    mgr = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                            false)
                } else {
                    mgr = GridLayoutManager(this, 2,
                            LinearLayoutManager.HORIZONTAL, false)
                }
                photoRecycler!!.setLayoutManager(mgr)
                photoRecycler!!.setItems(images)
            } else {
                // After the first load, page 1 replaces the items and any later page is appended.
                if (page == 1) {
                    photoRecycler!!.setItems(images)
                } else {
                    photoRecycler!!.addItems(images)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home calls onBackHook and then finish() directly instead of going through
            // onBackPressed.
            android.R.id.home -> {
                onBackHook()
                finish()
                return true
            }
            // POI screens open the full upload dialog. NEWS screens open a plain builder with the
            // NEWS stream source, with no logo, watermark or authorisation check. Any other
            // content type consumes the item and does nothing.
            R.id.menu_gym_add_photo -> {
                if (contentType === ActivityType2.POI) {
                    showPhotoUploadDialog()
                } else if (contentType === ActivityType2.NEWS) {
                    BaseImageUploadDialogFragment.builder(supportFragmentManager, busManager.instanceId)
                            .id(contentId).type(StreamSource.NEWS).show()
                }
                return true
            }
            else -> return onExtraOption(item.itemId)
        }
    }

    /**
     * @return true if the option was consumed
     */
    protected fun onExtraOption(itemId: Int): Boolean {
        // Returns false here, so menu items not handled above are reported as not consumed.
        return false
    }

    /**
     * Menu icons are tinted with the inverse primary text color every time the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        TintUtils.tintMenuIcons(menu, R.color.primary_text_inverse, this)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // continue with comments
        if (commentsList != null) {
            // Every result goes to the comments list first, whatever its request code, before the
            // codes this class handles.
            commentsList!!.onActivityResult(requestCode, resultCode, intent)
        }
        when (requestCode) {
            // Photo grid results are applied to galleryAdapter with the same 17 that the grid's
            // gallery builder used.
            204 -> {
                val adapter = galleryAdapter
                if (adapter != null) {
                    GalleryResults.handleMediasResult(requestCode, resultCode, intent, adapter, adapter.items, 17)
                }
            }
            242 -> {
                // A cancelled result, or one without the EXTRA_WOYM extra or with an extra that
                // unwraps to null, changes nothing.
                if (resultCode != Activity.RESULT_OK) return
                if (intent == null || !intent.hasExtra("EXTRA_WOYM")) return
                val woym = Parcels.unwrap<WOYM>(intent.getParcelableExtra<Parcelable>("EXTRA_WOYM"))
                        ?: return
                // The unwrapped WOYM starts creating its post through the shared job manager and
                // bus.
                woym.startCreating(this, busManager.jobManager, busManager.bus, null)
                // Registered users see the share counted and the share button tinted at once,
                // without waiting for a server event.
                if (isRegistered()) {
                    binding.backButton.isClickable = true
                    baseModel!!.isShared = true
                    baseModel!!.setShareCount(baseModel!!.getShareCount() + 1)
                    updateShareState()
                }
            }
            213 -> {
                // The share button is unlocked for every result of this code. The share counter
                // goes up only for registered users and only when ShareHelper.onShareResult
                // returns 2 or 3.
                binding.backButton.isClickable = true
                val selectedAction = ShareHelper.onShareResult(this, busManager.bus, requestCode, intent, contentType, contentId, busManager.instanceId, busManager.jobManager)
                if (isRegistered() && (selectedAction == 2 || selectedAction == 3)) {
                    baseModel!!.isShared = true
                    baseModel!!.setShareCount(baseModel!!.getShareCount() + 1)
                    updateShareState()
                }
            }
        }
    }

    protected open val titleRes: Int
        get() = R.string.comments

    /**
     * Shows the comment section with a header such as "Comments (5)" built from titleRes and the
     * count.
     */
    protected fun showCommentCount(count: Int) {
        if (showHeader) {
            binding.mapView.visibility = View.VISIBLE
        }
        binding.membersRecycler.visibility = View.VISIBLE
        // %s is used for the count as well, so the Int goes through String.format's string
        // conversion.
        binding.actionButton.text = String.format("%s (%s)", getString(titleRes), count)
    }

    /**
     * Keeps only the entries with a non-empty body. If none are left, the comment section is
     * hidden and the header falls back to the plain title. If some are left, this method changes
     * nothing. samples must not be null.
     */
    protected fun updateComments(samples: List<UserActivity>?) {
        val realntries = ArrayList<UserActivity>()
        for (ua in samples!!) {
            if (!ua.body.isNullOrEmpty()) {
                realntries.add(ua)
            }
        }
        // when we get no comments with filter => show empty view
        if (realntries.isEmpty()) {
            // mapView is part of the comment header only when showHeader is true.
            if (showHeader) {
                binding.mapView.visibility = View.GONE
            }
            binding.actionButton.setText(titleRes)
            binding.membersRecycler.setVisibility(View.GONE)
        }
    }

    /**
     * Snackbars for this screen attach to the root layout of the binding.
     */
    override val snackbarRoot: ViewGroup?
        get() = binding.rootLayout

    /**
     * Show the subtitle text
     */
    protected open fun showSubtitle(now: String?) {
        // favoriteView contains distanceText, so hiding it hides the text without clearing it.
        if (now.isNullOrEmpty()) {
            binding.favoriteView.visibility = View.GONE
        } else {
            binding.distanceText.text = now
            binding.favoriteView.visibility = View.VISIBLE
        }
    }

    /**
     * The default title used by updateTitle.
     */
    protected open val locationsTitle: String
        get() = getString(R.string.locations)

    /**
     * Two layout variants are handled. If dividerView exists, only it is shown or hidden.
     * Otherwise subtitleText, titleText and the optional coverImage are shown or hidden together.
     */
    protected fun setLocationText(now: String?) {
        if (now == null || now.isEmpty()) {
            if (binding.dividerView != null) {
                binding.dividerView.visibility = View.GONE
            } else {
                binding.subtitleText.visibility = View.GONE
                binding.titleText.visibility = View.GONE
                if (binding.coverImage != null) {
                    binding.coverImage.visibility = View.GONE
                }
            }
        } else {
            if (binding.dividerView != null) {
                binding.dividerView.visibility = View.VISIBLE
            } else {
                binding.subtitleText.visibility = View.VISIBLE
                binding.titleText.visibility = View.VISIBLE
                if (binding.coverImage != null) {
                    binding.coverImage.visibility = View.VISIBLE
                }
            }
            // The text is written only in the visible case, so an empty value hides the old text
            // but leaves it in subtitleText.
            binding.subtitleText.text = now
        }
    }

    /**
     * Comments need membersRecycler. Without it commentsList stays null and every comment path
     * does nothing.
     */
    protected open fun setupComments() {
        if (binding.membersRecycler == null) {
            return
        }
        // Comments load without paging and in grid mode, with the same input-view choice as
        // setupViews. StreamCommentsFactory supplies the adapter and the item conversion.
        commentsList = CommentsList.Builder(this)
                .setProfile(settings().userProfile).setOwnerId(prefs.userId)
                .setRecyclerView(binding.membersRecycler).setContainer(binding.rootLayout)
                .setInputView(if (binding.commentContainer == null) binding.commentEditText else binding.commentContainer)
                .setContextType(contentType).setParentId(contentId)
                .setHeaderView(binding.commentBar).setPagingEnabled(false)
                .setGridMode(true).setCallbacks(StreamCommentsFactory()).build()
    }

    /**
     * Stream source passed to the upload dialog in showPhotoUploadDialog.
     */
    protected open val contentKind: StreamSource
        get() = StreamSource.POI

    /**
     * A color resource id, not a resolved color; only resource-based tinting can use it.
     */
    protected val inactiveColor: Int
        get() = R.color.color_inactive

    /**
     * Resolves flavourColorRes at each read, so a subclass can override either the resource or the
     * resolved color.
     */
    protected open val activeColor: Int
        get() = ContextCompat.getColor(this, flavourColorRes)

    protected open val flavourColorRes: Int
        get() = R.color.main_flavour_color

    /**
     * Wires each optional view to an action. actionButton and footerView scroll to the content,
     * shareButton toggles the like, backButton shares, tintDrawable opens the map, headerContainer
     * opens the media, bottomBar lists attendees and contentView opens the photo grid gallery.
     */
    protected open fun bindClickListeners() {
        if (binding.actionButton != null) {
            binding.actionButton.setOnClickListener { scrollToContent() }
        }
        if (binding.shareButton != null) {
            binding.shareButton.setOnClickListener { toggleLike() }
        }
        if (binding.backButton != null) {
            binding.backButton.setOnClickListener { share() }
        }
        if (binding.tintDrawable != null) {
            binding.tintDrawable.setOnClickListener { openMap() }
        }
        if (binding.headerContainer != null) {
            binding.headerContainer.setOnClickListener { openPhotos() }
        }
        if (binding.bottomBar != null) {
            binding.bottomBar.setOnClickListener { openWhoIsGoing() }
        }
        if (binding.contentView != null) {
            binding.contentView.setOnClickListener { openGallery() }
        }
        if (binding.footerView != null) {
            binding.footerView.setOnClickListener { scrollToContent() }
        }
    }

    /**
     * Hook with an empty default. It is called with false when scrolling moves by more than 10 px
     * in the negative direction and before scrolling to the content.
     */
    protected open fun setHeaderVisible(show: Boolean) {}

    /**
     * Smoothly scrolls the scroll view to the top of mapView, but only for users that
     * requireAuthorized accepts.
     */
    private fun scrollToContent() {
        if (!requireAuthorized()) {
            return
        }
        setHeaderVisible(false)

        val now = binding.mapView.top
        AppUtils.smoothScrollTo(binding.scrollView, now)
    }

    /**
     * Requires authorisation and a non-empty contentId. baseModel must be set, because its like
     * state decides between the delete job and the save job.
     */
    private fun toggleLike() {
        if (!requireAuthorized()) {
            return
        }
        if (contentId.isNullOrEmpty()) {
            return
        }
        // Locked until the LIKE response reaches applyActivity and updateClickable, which prevents
        // a second job from being sent on a double tap.
        binding.shareButton.isClickable = false
        if (baseModel!!.isLiked) {
            busManager.enqueueJob(ActivityDeleteJob(contentType, contentId,
                    ActivityCategory.LIKE, busManager.instanceId))
        } else {
            busManager.enqueueJob(SaveActivityJob(contentType, contentId,
                    ActivityCategory.LIKE, busManager.instanceId))
        }
    }

    /**
     * Requires authorisation and a non-empty contentId, and locks backButton until a result or
     * event unlocks it. POI screens share a built URL, NEWS screens open the post composer, and
     * any other type shares with a null URL.
     */
    private fun share() {
        if (!requireAuthorized()) {
            return
        }
        if (contentId.isNullOrEmpty()) {
            return
        }
        binding.backButton.isClickable = false
        var url: String? = null
        // Only the POI branch builds a URL, from the project data and the model.
        if (contentType === ActivityType2.POI) {
            url = ShareHelper.buildPoiUrl(settings().projectData, baseModel, resources)
        } else if (contentType === ActivityType2.NEWS) {
            if (!requireAuthorized()) {
                binding.backButton.isClickable = true
                return
            }
            // The composer is prefilled with timeline 0, share mode, the NEWS activity type, the
            // title and the first header-or-thumb image, if there is one.
            val woym = WOYM()
            woym.type = 0
            woym.timelines = ArrayList()
            woym.timelines.add(0)
            woym.activityId = contentId
            woym.shareActivityType = ActivityType2.NEWS
            woym.shareMode = true
            woym.text = contentTitle
            // On NEWS screens baseModel must be a News instance; otherwise this cast throws
            // ClassCastException.
            val news = baseModel as News
            val media = news.media?.headerOrThumbMedia
            if (media != null) {
                woym.addImage(null, null, media.imageUrl, false)
            }
            WOYMActivity.startWithWoym(this, woym)
            return
        }
        ShareHelper.shareContent(this, null, isRegistered(), contentTitle, null, url, null, baseModel, contentId,
                media, null, null, null)
    }

    /**
     * Opens the map at location[0] and location[1] with the content title. Without at least two
     * coordinates nothing happens.
     */
    private fun openMap() {
        val location = location
        if (location != null && location.size > 1) {
            MapActivity.startWithLocation(this, LatLng(location[0], location[1]), contentTitle, mapZoom)
        }
    }

    /**
     * A null zoom is passed to MapActivity, which then picks its own.
     */
    protected val mapZoom: Int?
        get() = null

    /**
     * Redraws the rating summary first, even when the layout has no ratingBar. The bar then shows
     * the stored user rating, or 0 if there is none.
     */
    protected fun updateRatingBar() {
        if (baseModel == null) {
            return
        }
        val bm_ = baseModel!!.getRating()
        showRating(bm_)
        if (binding.ratingBar == null) {
            return
        }
        if (baseModel!!.getUserRating() == null) {
            binding.ratingBar.rating = 0f
        } else {
            binding.ratingBar.rating = baseModel!!.userRating.toFloat()
        }
    }

    private fun rate(rating: Float) {
        // Users rejected by requireAuthorized get a locked bar, so the value they dragged to is
        // not sent.
        if (!requireAuthorized()) {
            binding.ratingBar.setIsIndicator(true)
            return
        }

        if (baseModel == null) return

        // The bar stays locked until a response unlocks it. If a rating already exists, it is
        // deleted first, and onDeleteActivityEvent then saves the bar's new value; otherwise the
        // value is saved directly.
        binding.ratingBar.setIsIndicator(true)
        if (baseModel!!.isRated) {
            busManager.enqueueJob(ActivityDeleteJob(contentType, contentId,
                    ActivityCategory.RATE,
                    busManager.instanceId))
        } else {
            busManager.enqueueJob(SaveActivityJob(contentType, contentId,
                    ActivityCategory.RATE,
                    rating, busManager.instanceId))
        }
    }

    /**
     * Page 1 resets the grid and turns paging back on; any other page is requested only while
     * hasMorePages is true.
     */
    protected open fun requestPage(page: Int) {
        if (page == 1) {
            hasMorePages = true
            photoRecycler!!.reset()
        }
        if (!hasMorePages) return

        // POI photos are requested per page with contentId in the locale field. The article job
        // has no page argument.
        if (contentType === ActivityType2.POI) {
            busManager.enqueueJob(GetPoiPhotosJob(JobParams<GetPoiPhotosJob>(busManager.instanceId)
                    .markComplete().setSearchAndPersist("owner", true)
                    .setPage(page).setLocale(contentId)))
        } else if (contentType === ActivityType2.NEWS) {
            val job = PhotoActivityJob(contentId,
                    busManager.instanceId)
            busManager.enqueueJob(job)
        }
    }

    /**
     * Drawable shown by loadHeaderImage when there is no URL.
     */
    protected val placeholderRes: Int
        get() = R.drawable.ic_photo_empty

    /**
     * Opens the media viewer with the container's images followed by its videos; nothing opens
     * when media is null or has neither.
     */
    private fun openPhotos() {
        val images = buildMediaImages(media)
        if (!images.isNullOrEmpty()) {
            MediasActivity.start(this, images, contentTitle,
                    GalleryActivity.SocialState.MEDIA,
                    getString(R.string.app_name), false, false, null)
        }
    }

    /**
     * Opens the photo grid's current items, titled with the action bar title when there is an
     * action bar; an empty grid opens nothing.
     */
    private fun openGallery() {
        val adapter = galleryAdapter ?: return
        if (adapter.itemCount == 0) return
        if (supportActionBar != null) {
            MediasActivity.start(this, adapter.items, supportActionBar!!.getTitle(),
                    GalleryActivity.SocialState.MEDIA, null, false, false, null)
        } else {
            MediasActivity.start(this, adapter.items, null,
                    GalleryActivity.SocialState.MEDIA, null, false, false, null)
        }
    }

    /**
     * Exercise screens, and screens without a content type, open the header images without social
     * options.
     */
    protected fun openPhotosGallery() {
        if (headerAdapter == null) return
        val images = headerAdapter!!.items
        if (images == null || images.isEmpty()) return
        MediasActivity.start(this, images, contentTitle,
                if (contentType == null || contentType === ActivityType2.EXERCISE)
                    GalleryActivity.SocialState.NONE
                else
                    GalleryActivity.SocialState.MEDIA,
                getString(R.string.app_name), false, false, null)
    }

    /**
     * Requires profileAdapter, which exists only when the layout has gymRecycler. The items are
     * cast to ArrayList<Profile>.
     */
    protected fun openWhoIsGoing() {
        val gyms = profileAdapter!!.items
        ProfilesActivity.launchWithProfiles(this, gyms as ArrayList<Profile>, contentTitle, getString(R.string.who_is_going))
    }

    /**
     * Same as openPhotosGallery but for the video grid, with the first boolean flag passed as
     * true.
     */
    protected fun openVideosGallery() {
        if (mediaAdapter == null) return
        val images = mediaAdapter!!.items
        if (images == null || images.isEmpty()) return
        MediasActivity.start(this, images, contentTitle,
                if (contentType == null || contentType === ActivityType2.EXERCISE)
                    GalleryActivity.SocialState.NONE
                else
                    GalleryActivity.SocialState.MEDIA,
                getString(R.string.app_name), true, false, null)
    }

    /**
     * The branch is chosen by isRegistered(), not by the parameter. Registered users get an RSVP
     * request keyed by rsvpEventId, so the answer reaches updateRsvpList through
     * onGetCommentsListEvent.
     */
    protected fun loadRsvpsOrMembers(isLoggedIn: Boolean) {
        if (isRegistered()) {
            busManager.enqueueJob(GetActivitiesJob.create(rsvpEventId)
                    .setActivityType(ActivityCategory.RSVPS).setLocale(contentId)
                    .setFields("status,owner.username,owner.media.thumb.imageUrl,owner.media.thumb.cloudinary_id")
                    .build())
        } else {
            // Users who are not registered get a member request for contentId with member type 2,
            // keyed by this instance, asking only for username and thumbnail ids.
            busManager.enqueueJob(GetPoiMembersJob.createParams(busManager.instanceId)
                    .withMemberType(2).setLocale(contentId)
                    .setFields("username,media.thumb.cloudinary_id")
                    .build())
        }
    }

    /**
     * Filters the responses to check for status == yes and update the member list
     */
    private fun updateRsvpList(responses: List<UserActivity>?) {
        // Builds the banner list from RSVPs: each owner appears once, and only with status yes.
        // Example: owner A yes, A yes again, B maybe, and the current user no gives [A], and
        // ownStatusPending becomes true.
        val users = ArrayList<BaseModel>()
        val statusYY = UserActivity.StatusEventRsvp.yes.toString()
        // filter for unique entries
        for (ua in responses!!) {
            // Entries without a status are skipped before any other check, including the check for
            // the user's own entry.
            if (ua.status == null) {
                continue
            }
            val owner = ua.safeReferences.owner
            // Uniqueness is checked with contains, which uses the owner's equals. Any later entry
            // from the same owner is skipped, including the current user's own later entries.
            if (users.contains(owner)) {
                continue
            }
            // The current user's first entry is recorded even when its status is not yes; such an
            // entry is then left out of the list.
            if (owner.id == settings().userId) {
                // update status
                userActivity = ua
                if (ua.status != statusYY) {
                    ownStatusPending = true
                }
            }
            if (ua.status != statusYY) {
                continue
            }
            users.add(owner)
        }
        // The collected owners are cast to a profile list for updateMembers.
        updateMembers(users as List<Profile>)
    }

    protected val collapsedColorRes: Int
        get() = R.color.status_bar_collapsed

    protected val statusBarColor: Int
        get() {
            // The resolved color is cached in a field. A color that resolves to 0 looks the same
            // as "not resolved" and is fetched again on each read.
            if (collapsedStatusBarColor == 0) {
                collapsedStatusBarColor = statusBarCollapsedColor
            }
            return collapsedStatusBarColor
        }

    /**
     * Subclasses can override this to use a different collapsed color from the resource.
     */
    protected open val statusBarCollapsedColor: Int
        get() = ContextCompat.getColor(this, collapsedColorRes)

    /**
     * Cached like statusBarColor, with the same refetch behaviour when the value is 0.
     */
    private val transparentColor: Int
        get() {
            if (transparentColorValue == 0) {
                transparentColorValue = ContextCompat.getColor(this, R.color.transparent)
            }
            return transparentColorValue
        }

    /**
     * @return the cloudinary ids of the thumb and the headers
     */
    private fun collectMediaIds(container: MediaContainer): HashSet<String> {
        // The set holds the cloudinary ids of the thumb and every non-null header. A thumb that is
        // also a header appears once.
        val thumb = container.thumb
        val headers = container.headers

        val ids = HashSet<String>()
        if (thumb != null) {
            ids.add(thumb.cloudinaryId)
        }
        if (headers != null && !headers.isEmpty()) {
            for (m in headers) {
                if (m == null) {
                    continue
                }
                ids.add(m.cloudinaryId)
            }
        }
        return ids
    }

    /**
     * Removes the images whose cloudinary id is in ids, and also removes null entries. With an
     * empty ids set it returns early, so null entries are kept.
     */
    private fun removeDuplicateImages(list: MutableList<Image>, ids: HashSet<String>) {
        if (ids.isEmpty()) {
            return
        }
        val iter = list.iterator()
        while (iter.hasNext()) {
            val image = iter.next()
            if (image == null) {
                iter.remove()
                continue
            }

            val cloudinaryId = image.cloudinaryId
            // Images without an id, or with an empty id, are always kept.
            if (cloudinaryId != null && !cloudinaryId.isEmpty() && ids.contains(cloudinaryId)) {
                iter.remove()
            }
        }
    }

    /**
     * Adds the article's own images that are not already present. Example: existing ids {a, b} and
     * article ids [b, c] append only c, with social actions turned off.
     */
    private fun addArticleImages(content: MobileContent?, images: MutableList<Image>, cl: HashSet<String>?) {
        if (content == null) {
            return
        }
        val images_ = content.images
        if (images_ != null) {
            // When a set is passed in, it is the same set the caller holds, and the ids of the
            // existing images are added to it.
            val ids = cl ?: HashSet()
            for (i in images) {
                ids.add(i.cloudinaryId)
            }
            val cl_ = images_.getCloudinaryImageIds()
            removeDuplicateIds(cl_, ids)
            // The article image list is dereferenced with !!, so ImageCompat.fromCloudinaryIds has
            // to return a list for this conversion.
            val res = ImageCompat.fromCloudinaryIds(cl_, false, ActivityType2.NEWS)
            // social actions are disabled for article images
            for (i in res!!) {
                i.disableSocial = true
            }
            images.addAll(res)
        }
    }

    /**
     * Removes the entries of ids that appear in all, changing the list in place; with an empty set
     * nothing is removed.
     */
    private fun removeDuplicateIds(ids: ArrayList<String>, all: HashSet<String>) {
        if (all.isEmpty()) {
            return
        }
        val iter = ids.iterator()
        while (iter.hasNext()) {
            val id = iter.next()
            if (all.contains(id)) {
                iter.remove()
            }
        }
    }

    /**
     * Builds the video grid: the container's videos as square previews of the home item height,
     * followed by the article's own videos when content is given.
     */
    private fun buildVideoImages(container: MediaContainer, content: MobileContent?): List<Image> {
        // miniatures
        val dim = ViewUtils.getDimension(resources, R.dimen.home_screen_item_height)
        val size = ImageSize(dim, dim)
        // just a square
        val videos = container.videos
        if (videos != null && !videos.isEmpty()) {
            for (m in videos) {
                // A width or height of 0 is replaced with dim + 1 on the container's own media
                // objects, so the container is changed as well.
                if (m.width == 0) {
                    m.width = dim + 1
                }
                if (m.height == 0) {
                    m.height = dim + 1
                }
            }
        }
        val images = ImageCompat.fromMediaList(videos, size, true)
        if (content != null) {
            addVideoImages(content, images)
        }

        return images
    }

    /**
     * Adds the article's hosted videos and then its YouTube videos. Each becomes a video Image of
     * type NEWS with social actions off.
     */
    private fun addVideoImages(content: MobileContent?, images: MutableList<Image>) {
        if (content == null) {
            return
        }
        val videos = content.videos
        if (videos != null) {
            // Hosted videos take their preview from ImageUrls.getVideoThumbUrl, and their source
            // becomes the playable url.
            val vl = videos.videosList
            for (v in vl) {
                val image = Image()
                image.cloudinaryId = v.cloudinaryId
                image.disableSocial = true
                image.type = ActivityType2.NEWS
                image.previewUrl = ImageUrls.getVideoThumbUrl(v)
                image.url = v.src
                image.isVideo = true
                images.add(image)
            }
            // youtube
            val yl = videos.youtubeVideosList
            // The YouTube id list is dereferenced with !!, so it must exist whenever the article
            // has a videos section. Each id also serves as the cloudinary id and is used for the
            // preview thumbnail.
            for (itemId in yl!!) {
                val image = Image(itemId)
                image.cloudinaryId = itemId
                image.disableSocial = true
                image.type = ActivityType2.NEWS
                image.previewUrl = ImageUrls.getYoutubeThumbUrl(itemId)
                image.isYoutube = true
                image.isVideo = true
                images.add(image)
            }
        }
    }

    /**
     * Returns null only for a null container; otherwise returns the images followed by the video
     * previews, with the same zero-size replacement as buildVideoImages.
     */
    private fun buildMediaImages(container: MediaContainer?): List<Image>? {
        if (container == null) {
            return null
        }

        val images = ImageCompat.fromMediaList(container.images)

        // miniatures
        val dim = ViewUtils.getDimension(resources, R.dimen.home_screen_item_height)
        val size = ImageSize(dim, dim)
        // just a square
        val videos = container.videos
        if (videos != null && !videos.isEmpty()) {
            for (m in videos) {
                if (m.width == 0) {
                    m.width = dim + 1
                }
                if (m.height == 0) {
                    m.height = dim + 1
                }
            }
        }
        // The video list is appended with !! on the image list, which assumes fromMediaList
        // returns a list for the container images.
        val res = ImageCompat.fromMediaList(videos, size, true)
        if (!res!!.isEmpty()) {
            images!!.addAll(res)
        }
        return images
    }

    /**
     * Header grid contents: the container images minus the thumb and headers already shown, plus
     * article images not already present. mediaIds grows as addArticleImages runs.
     */
    private fun buildImages(container: MediaContainer, content: MobileContent?, mediaIds: HashSet<String>): List<Image> {
        val images = ImageCompat.fromMediaList(container.images)

        // remove duplicate images
        removeDuplicateImages(images!!, mediaIds)

        if (content != null) {
            addArticleImages(content, images, mediaIds)
        }
        return images
    }


    /**
     * Null on screens without an appBar.
     */
    protected val interpolator: Interpolator?
        get() = overlayInterpolator

    /**
     * Converts user activities to gallery images with the same ImageCompat call the POI photo
     * handler uses.
     */
    protected fun toImages(uas: List<UserActivity>?): ArrayList<Image> {
        return ImageCompat.fromList(uas)
    }

    /**
     * Called on every scroll or offset change with the collapse fraction (0 in appbar mode) and a
     * scroll or offset value; it has an empty body here and is not open.
     */
    protected fun onHeaderCollapse(fraction: Float, scrollY: Int) {}

    override fun onDestroy() {
        super.onDestroy()
        // faceDetect is released before the comments list is destroyed.
        faceDetect.release()
        if (commentsList != null) {
            commentsList!!.destroy()
        }
    }

    /**
     * An empty or null list hides progressView. Otherwise a new adapter and recycler replace the
     * earlier ones, with the layout chosen by size.
     */
    protected fun showHeaderImages(photos: List<Image?>?) {
        if (photos == null || photos.isEmpty()) {
            binding.progressView.visibility = View.GONE
        } else {
            binding.progressView.visibility = View.VISIBLE
            if (binding.secondaryRecycler != null) {
                binding.secondaryRecycler.setNestedScrollingEnabled(false)
            }

            headerAdapter = ImageGridAdapter(this, photos)
            val mgr = createLayoutManager(photos)
            headerRecycler = RecyclerSelector(binding.secondaryRecycler, headerAdapter!!, false, false, mgr)
            headerRecycler!!.setOnItemClickListener { _, pos, _, _ ->
                val socialState = if (ActivityType2.EXERCISE == contentType)
                    GalleryActivity.SocialState.NONE
                else
                    GalleryActivity.SocialState.MEDIA
                // Taps open the gallery at that position with 18 passed to the builder and the
                // content id as parent; exercise screens turn off social options.
                GalleryResults.GalleryBuilder(this@DetailActivity, 18)
                        .setParentId(contentId).setImages(headerAdapter!!.items).setPosition(pos)
                        .setSocialOptions(socialState).setUsername(getString(R.string.app_name))
                        .start()
            }
        }
    }

    /**
     * Same structure as showHeaderImages, but for the video grid, shown or hidden through
     * errorView.
     */
    protected fun showPhotos(photos: List<Image?>?) {
        if (photos == null || photos.isEmpty()) {
            binding.errorView.visibility = View.GONE
        } else {
            binding.errorView.visibility = View.VISIBLE
            if (binding.tertiaryRecycler != null) {
                binding.tertiaryRecycler.setNestedScrollingEnabled(false)
            }

            mediaAdapter = ImageGridAdapter(this, photos)
            val mgr = createLayoutManager(photos)
            videoRecycler = RecyclerSelector(binding.tertiaryRecycler, mediaAdapter!!, false, false, mgr)
            videoRecycler!!.setOnItemClickListener { image, pos, _, _ ->
                if (ActivityType2.EXERCISE == contentType) {
                    // Exercise videos play full screen, YouTube entries open the YouTube URL, and
                    // everything else opens the gallery.
                    FullScreenPlayerActivity.startWithVideo(this@DetailActivity, image, false)
                } else if (image.isYoutube) {
                    ImageUrls.openYoutube(image.url, this@DetailActivity)
                } else {
                    GalleryResults.GalleryBuilder(this@DetailActivity, 18)
                            .setParentId(contentId).setImages(mediaAdapter!!.items).setPosition(pos)
                            .setSocialOptions(GalleryActivity.SocialState.MEDIA)
                            .setUsername(getString(R.string.app_name))
                            .start()
                }
            }
        }
    }

    /**
     * Fills the header grid from the container and the article. The thumb and header ids are
     * collected first so that they are left out.
     */
    protected fun showMediaAndContent(container: MediaContainer, content: MobileContent?) {
        showHeaderImages(buildImages(container, content, collectMediaIds(container)))
    }

    /**
     * Fills the video grid from the container's videos and the article's videos.
     */
    protected fun showMedia(container: MediaContainer, content: MobileContent?) {
        showPhotos(buildVideoImages(container, content))
    }

    /**
     * Fills the header grid with images and videos; a null container hides it.
     */
    protected fun showMediaContainer(container: MediaContainer?) {
        showHeaderImages(buildMediaImages(container))
    }

    /**
     * simplified version of image handling used for lists
     */
    protected fun showSimpleMedia(container: MediaContainerSimple) {
        // Compares each entry's id with the id of the header-or-thumb media, so that only entries
        // whose id differs are added to the header grid.
        val thumb = container.headerOrThumbMedia
        var thumbId = thumb.cloudinary_id
        thumbId = if (thumbId.isNullOrEmpty()) "" else thumb.cloudinary_id

        // extract data
        val headers = ArrayList<Image>()
        val videos = ArrayList<Image>()
        val tm = container.thumb
        // Thumb and image are added only when their cloudinary ids differ from that id.
        if (tm != null && thumbId != tm.cloudinary_id) {
            headers.add(Image(container.thumb, false, 0))
        }
        val im = container.image
        if (im != null && thumbId != im.cloudinary_id) {
            headers.add(Image(container.image, false, 0))
        }
        val vm = container.video
        if (vm != null) {
            // At most one video is shown, built with the true flag and 30 as its last argument.
            videos.add(Image(vm, true, 30))
        }
        showHeaderImages(headers)
        showPhotos(videos)
    }

    /**
     * A null media falls back to the placeholder through an empty URL.
     */
    protected fun loadMediaImage(media: Media?) {
        if (media == null) {
            loadHeaderImage("") // will load placeholder
        } else {
            loadHeaderImage(media.imageUrl)
        }
    }

    /**
     * Order of sources: the first video's thumbnail from media when hasVideo is set, then media's
     * header or thumb, then mediaSimple's video thumbnail, then mediaSimple's header or thumb, and
     * finally the placeholder.
     */
    protected fun showHeaderImage() {
        if (media != null) {
            // The video thumbnail URL uses the video's own width and height plus the fixed 0, 0,
            // 30 arguments.
            if (hasVideo && !media!!.videos.isNullOrEmpty() && media!!.videos.get(0) != null) {
                val video = media!!.videos.get(0)
                loadHeaderImage(CdnUrlBuilder.videoThumbnailUrl(video.cloudinaryName,
                        video.cloudinaryId, video.width, video.height, 0, 0, 30))
            } else {
                loadMediaImage(media!!.getHeaderOrThumbMedia())
            }
        } else if (mediaSimple != null) {
            // The same thumbnail URL is used for the simple container, with its width and height
            // converted to Int.
            if (mediaSimple!!.video != null) {
                loadHeaderImage(CdnUrlBuilder.videoThumbnailUrl(mediaSimple!!.video.cloudinary_name,
                        mediaSimple!!.video.cloudinary_id, mediaSimple!!.video.width.toInt(), mediaSimple!!.video.height.toInt(),
                        0, 0, 30))
            } else {
                val simpleHeader = mediaSimple!!.getHeaderOrThumbMedia()
                if (simpleHeader == null) {
                    loadHeaderImage("")
                } else {
                    loadHeaderImage(ImageUrls.getImageUrl(simpleHeader, null))
                }
            }
        } else {
            loadHeaderImage("")
        }
    }

    /**
     * A null or empty URL shows placeholderRes. The face-detect loader is used only when
     * useFaceDetect is true and logoImage is a CropImageView; otherwise loadImage runs.
     */
    protected open fun loadHeaderImage(now: String?) {
        if (now.isNullOrEmpty()) {
            binding.logoImage.setImageResource(placeholderRes)
        } else {
            if (useFaceDetect && binding.logoImage is CropImageView) {
                faceDetect.loadInto(Glide.with(this), now, binding.logoImage)
            } else {
                loadImage(now)
            }
        }
    }

    /**
     * Loads without Glide's default transformation and downsamples only so far that the image does
     * not exceed the target size.
     */
    protected open fun loadImage(now: String?) {
        Glide.with(this).load(now).dontTransform().downsample(DownsampleStrategy.AT_MOST)
                .into(binding.logoImage)
    }

    /**
     * Passes the content on with the default html value of -1.
     */
    protected fun loadWebContent(view: WebView?, content: String?) {
        showWebViewContent(view, content)
    }

    /**
     * Confirms an upload. When the dialog's callback runs, the grid is reloaded from page 1 and
     * firstLoad is set back to true, so the layout manager is chosen again from the new first
     * page.
     */
    protected fun showPhotoUploadedDialog() {
        MessageDialogFragment.showMessageWithCallback(supportFragmentManager, R.string.information,
                R.string.photo_uploaded) {
            firstLoad = true
            requestPage(1)
        }
    }

    /**
     * Every web content path in this class goes through WebUrls.setupWebView.
     */
    protected fun showWebViewContent(view: WebView?, content: String?, html: Int = -1) {
        WebUrls.setupWebView(view, content, html)
    }

    /**
     * Same threshold as onMediaLoaded: two or fewer images form one horizontal row, more form a
     * two-row horizontal grid. photos must not be null.
     */
    protected fun createLayoutManager(photos: List<Image?>?): LinearLayoutManager {
        return if (photos!!.size <= 2) {
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        } else {
            GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * Requires authorisation and sends the logo, watermark, content kind and settings context
     * along with the content id.
     */
    protected fun showPhotoUploadDialog() {
        if (!requireAuthorized()) {
            return
        }
        BaseImageUploadDialogFragment.builder(supportFragmentManager, busManager.instanceId)
                .id(contentId).type(contentKind).logo(logoUrl)
                .watermark(watermarkUrl).configuration(settings().context)
                .show()
    }

    /**
     * Callbacks that setupComments passes to CommentsList. They supply LikeCommentsAdapter, turn
     * comments into stream items, and build each item's comment text when the item is added.
     */
    class StreamCommentsFactory : CommentsList.DefaultCallbacks() {

        override fun createAdapter(activity: Activity, prefs: UserSession, parent: CommentsList,
                                   callback: StreamAdapter.StreamActionListener,
                                   userProfile: UserProfile): StreamAdapter {
            return LikeCommentsAdapter(activity, prefs, callback)
        }

        override fun toStreamItems(comments: List<UserActivity>?,
                                   dateFormatter: DateFormatter?, sizes: ImageConfig?, rc: ResourceCache?): List<StreamItem> {
            // sizes must not be null; its image size and avatar size are passed to
            // StreamItem.fromCommentsList.
            return StreamItem.fromCommentsList(comments, dateFormatter, sizes!!.imageSize, sizes.avatarSize, rc)
        }

        /**
         * The comment text of each newly added item is built before it is shown.
         */
        override fun onItemAdded(now: StreamItem) {
            now.buildCommentText()
        }

    }
}
