/*
 * Combines a paged list of related profiles, a training-partners block, an online-workout card and
 * a tabbed timeline pager inside one scroll view. onCreateView sets up the bindings and reads
 * restricted from the user profile, then creates the partners block and workout controller before
 * initTrainTogether and setupTabs, both of which read restricted. Related-profile pages are
 * requested as jobs tagged with requestId, and the replies come back over the event bus to
 * getTrainTogetherEvent, which passes them to the trainTogether adapter. Lifecycle callbacks
 * start, pause and release the controller's ticks, and onDestroy drops this requestId's entry from
 * the shared result store.
 */
package app.timeline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.binding.CommentInputBinding
import app.binding.TimelinesBinding
import app.feed.WoymSelectionListener
import app.feed2.LoadableListAdapter
import image.ImageSize
import app.auth.AuthDataStore
import app.session.UserSession
import app.stream2.TimelinePagerAdapter
import app.ui.EqualityUtils
import app.ui.ViewUtils
import importing.OnlineWorkoutController
import app.ui.importing.TrainingPartnersBlock
import content.loader.ResultStore
import de.lorletec.common.views.viewpager2.TabLayoutAuto2
import de.lorletec.core.jobs.profile.TrainTogetherJob
import de.lorletec.core.jobs.vacations.VacationJobsHolder
import de.lorletec.core.model.media.Cloudinary
import de.lorletec.core.model.user.Profile
import de.lorletec.core.model.useractivity.UserActivity
import de.lorletec.ui.MainActivity
import de.lorletec.ui.base.BaseBindingFragment
import de.lorletec.ui.base.CallbackProvider
import de.lorletec.ui.base.TextCallback
import de.lorletec.ui.home.model.StreamItem
import de.lorletec.ui.profile.BaseProfileFragment
import de.lorletec.ui.search.SearchResultModel
import de.lorletec.ui.search.adapters.SearchAdapter
import de.lorletec.ui.woym.model.WOYM
import de.mcshape.R
import javax.inject.Inject
import app.profile.model.RelatedProfile
import org.greenrobot.eventbus.Subscribe

class TrainTogetherFragment : BaseBindingFragment<TimelinesBinding>(), TimelineCallbacks,
    WoymSelectionListener, CallbackProvider {
    private lateinit var onlineWorkout: OnlineWorkoutController
    private lateinit var searchForPartners: TrainingPartnersBlock
    private var imageSize: ImageSize? = null

    @Inject
    lateinit var settings: UserSession

    @Inject
    lateinit var prefs: AuthDataStore

    @Inject
    lateinit var sharedStorage: ResultStore

    private lateinit var bindingComment: CommentInputBinding

    private var pagerAdapter: TimelinePagerAdapter? = null
    /**
     * Set true once the pager is attached, so the next onTabSelected passes true to selectItem and
     * skips hiding the keyboard; that handler then clears it.
     */
    private var tabsReady = false
    /**
     * Copied from the profile's isMinor flag; when true, the related-profile list is never set up
     * and no scroll listener is added.
     */
    private var restricted = false
    /**
     * Tabs height last used to size the pager; 0 means no size has been applied yet.
     */
    private var lastHeightDiff = 0

    private lateinit var trainTogether: LoadableListAdapter<SearchResultModel, SearchAdapter.ViewHolder>

    /**
     * Builds a square size from the item dimension on the first call and caches it, so the
     * partners block and every page request use the same size.
     */
    private fun getImageSize(): ImageSize {
        if (imageSize == null) {
            val size = ViewUtils.getDimension(
                resources,
                R.dimen.community_profile_item
            )
            imageSize = ImageSize(size, size)
        }

        return imageSize!!
    }

    private fun loadTrainTogetherPage(page: Int) {
        // Returns without a request when the adapter reports that this page can't be loaded.
        if (!trainTogether.canLoadPage(page)) {
            return
        }
        // Asks for up to 5 profiles per page, keyed to this user's profile key. The requestId tag
        // is what lets getTrainTogetherEvent pick out the reply.
        enqueueJobWithOptionalProgress(
            TrainTogetherJob.createParams(requestId)
                .setDateFrom("pending,accept")
                .setOperation(0)
                .apply { dateTo = settings.profileKey }
                .imageSize(getImageSize())
                .setPlaceId(
                    "status,owner,relations.profiles.username," +
                            Cloudinary.toSelect("relations.profiles.media.thumb")
                )
                .setSearchAndPersist("relations.profiles", true)
                .setPage(page)
                .setLimit(5)
                .build(), false
        )
    }

    /**
     * Needs bindingComment and restricted to be set already, because both go into the pager
     * adapter.
     */
    private fun setupTabs() {
        val tabs = binding!!.timelinesTabs
        pagerAdapter = TimelinePagerAdapter(
            tabs,
            layoutInflater,
            activity as MainActivity,
            settings,
            childFragmentManager,
            settings.userProfile,
            settings.settings,
            settings.context,
            binding!!.root,
            bindingComment.commentView,
            restricted,
            this
        )
        // keep 3 fragments in memory
        binding!!.timelinesPager.offscreenPageLimit = 3
        binding!!.timelinesPager.adapter = pagerAdapter
        tabsReady = true

        // The first selection after setup only clears tabsReady. Each later tab change also hides
        // the keyboard.
        binding!!.timelinesTabs.addOnTabSelectedListener(object : TabLayoutAuto2.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayoutAuto2.Tab) {
                pagerAdapter?.selectItem(tab.position, tabsReady)
                if (tabsReady) {
                    tabsReady = false
                    return
                }
                // hide keyboard
                ViewUtils.hideKeyboard(activity)
            }
        })

        binding!!.timelinesTabs.attachPager(
            binding!!.timelinesPager,
            binding!!.scrollView
        ) { tab: TabLayoutAuto2.Tab, position: Int ->
            tab.setText(pagerAdapter?.getItemText(position))
        }

        // the pager fills the scroll view height left below the tabs
        lastHeightDiff = 0
        // Sizes the pager to fill the scroll view below the tabs, but only when the tabs height is
        // unset or has changed. For example, a 1200 px scroll view with 100 px tabs gives a 1100
        // px pager.
        binding!!.timelinesTabs.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            if (lastHeightDiff == 0 || lastHeightDiff != bottom - top) {
                lastHeightDiff = bottom - top

                val pagerParams = binding!!.timelinesPager.layoutParams
                pagerParams.height = binding!!.scrollView.height - lastHeightDiff
                binding!!.timelinesPager.layoutParams = pagerParams
            }
        }

        if (!restricted) {
            // The adapter stays expanded while the scroll offset is at or past the tabs' top edge,
            // and switches back when the view scrolls above it.
            binding!!.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                // when timeline has sticky header
                if (scrollY >= binding!!.timelinesTabs.top) {
                    pagerAdapter?.setExpanded(true)
                } else {
                    pagerAdapter?.setExpanded(false)
                }
            })
        }
    }

    /**
     * When restricted, this returns early and trainTogether stays unassigned.
     */
    private fun initTrainTogether() {
        if (restricted) {
            return
        }
        val adapter = SearchAdapter(context, 7)
        trainTogether = LoadableListAdapter(binding!!.trainTogetherList, adapter, false, false)
        // A click on a null item does nothing. Otherwise the item's source is cast to
        // RelatedProfile and opened as a profile.
        trainTogether.setOnItemClickListener { item: SearchResultModel?, _, _, _ ->
            if (item != null) {
                BaseProfileFragment.startProfile(
                    context,
                    Profile.fromTrainTogether(item.source as RelatedProfile),
                    settings.profileKey
                )
            }
        }
        trainTogether.setLoadMoreListener(1) { page: Int -> loadTrainTogetherPage(page) }
        // Loads the first page at once; later pages come from the load-more listener.
        loadTrainTogetherPage(1)
    }

    /**
     * Gives the selected tab's adapter item a chance to handle back; returns false when no adapter
     * exists.
     */
    fun hasPendingBack(): Boolean {
        return pagerAdapter?.handleItemEvent(
            false,
            binding!!.timelinesTabs.selectedTabPosition
        ) ?: false
    }

    /**
     * Returns this fragment for every position.
     */
    override fun getFragment(position: Int): Fragment? {
        return this
    }

    override fun onTimelineChanged(tagsCount: Int) {
        (activity as MainActivity).openUpdateStatus(tagsCount)
    }

    /**
     * Only id 1 gets a callback, the online-workout controller; any other id gets null.
     */
    override fun getCallback(id: Int): TextCallback? {
        return if (id == 1) onlineWorkout else null
    }

    /**
     * Results of the creation flow come back through WoymActivityForwarder, which holds both the
     * woym and this fragment.
     */
    override fun onSelected(woym: WOYM) {
        woym.startCreating(
            activity, jobDispatcher, sessionManager.eventBus, WoymActivityForwarder(woym, this)
        )
    }

    @Subscribe
    fun getTrainTogetherEvent(event: TrainTogetherJob.TrainTogetherRequest) {
        // The bus delivers every TrainTogetherRequest; only those carrying this fragment's
        // requestId are handled.
        if (!EqualityUtils.stringsEqual(event.key, requestId)) {
            return
        }

        // If the event shows a toast or carries no value, this is a failure. The list and title
        // are hidden only when resId is 1; otherwise the rows already shown are left as they are.
        if (event.showToast(activity) || event.value == null) {
            if (event.resId == 1) {
                runOnUiThread {
                    binding!!.trainTogetherList.visibility = View.GONE
                    binding!!.trainTogetherTitle.visibility = View.GONE
                }
            }
            return
        }

        // On success the section is made visible again and the results are handed over with page
        // size 5, which matches the limit in loadTrainTogetherPage.
        runOnUiThread {
            binding!!.trainTogetherList.visibility = View.VISIBLE
            binding!!.trainTogetherTitle.visibility = View.VISIBLE
            val result = event.value as TrainTogetherJob.TrainTogetherResult?
            trainTogether.onPageLoaded(
                result!!.searchResults, event.resId, 5,
                binding!!.trainTogetherList, binding!!.trainTogetherTitle
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result goes to the controller, which has to sort out the request codes it
        // owns.
        onlineWorkout.handleResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TimelinesBinding.inflate(inflater, container, false)
        bindingComment = CommentInputBinding.bind(binding!!.root)
        StreamItem.init(resources)

        // This must be read before initTrainTogether and setupTabs, since both branch on it.
        restricted = settings.userProfile.isMinor

        searchForPartners = TrainingPartnersBlock(
            this,
            binding!!.partnersWrapper,
            binding!!.partnersFilter,
            binding!!.partnersList,
            sharedStorage,
            settings,
            getImageSize()
        )
        onlineWorkout = OnlineWorkoutController(
            this, binding!!.card, settings, sessionManager.eventBus,
            jobDispatcher, settings, requestId
        )

        initTrainTogether()
        // setupTabs comes after initTrainTogether and creates pagerAdapter, which is dereferenced
        // with !! just below.
        setupTabs()

        pagerAdapter!!.resumeItems()
        // Loading starts at view creation, and the passed flag is true here and in
        // onVacationKickEvent.
        onlineWorkout.loadVacation(true)
        searchForPartners.loadPartners(1)

        return binding!!.root
    }

    override fun onDestroy() {
        // Drops results stored under this fragment's requestId.
        sharedStorage.remove(requestId)
        // The entry is removed before super so stored results don't outlive the fragment.
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is released when the view goes away, while onDestroy later clears the
        // store.
        onlineWorkout.release()
    }

    override fun onStart() {
        super.onStart()
        // Ticks run only between onStart and onStop and are paused once the fragment is no longer
        // visible.
        onlineWorkout.resumeTimeTicks()
    }

    override fun onStop() {
        super.onStop()
        onlineWorkout.pauseTimeTicks()
    }

    /**
     * The timeline refresh callback is accepted but does nothing here.
     */
    override fun onTimelineRefresh() {
    }

    companion object {
        /**
         * What became of a post started from the timeline: a new post aimed at the profile only is
         * not shown here; everything else goes to the timelines.
         */
        @JvmStatic
        fun dispatchWoym(woym: WOYM, fragment: TrainTogetherFragment, userActivity: UserActivity?, selected: WOYM?, target: String) {
            if ("TARGET_PROFILE" == target && !woym.exists) {
                return
            }
            // When the fragment has no pager adapter yet, the result is dropped.
            fragment.pagerAdapter?.onActionClicked(userActivity, selected, target)
        }
    }

    @Subscribe(sticky = true)
    fun onVacationKickEvent(event: VacationJobsHolder) {
        // The sticky event is removed before reloading, so it is handled only once.
        sessionManager.removeStickyEvent(event)
        onlineWorkout.loadVacation(true)
    }
}
