/*
 * Shows a paged list of profiles that are looking for training partners, with a filter button. The
 * constructor injects the bus, wires the filter button and calls setupPartners. setupPartners
 * either hides the block and releases the bus when the session has member group access, or
 * attaches to the bus and builds the list adapter once, with a load-more listener that calls
 * loadPartners for each page. loadPartners builds search parameters from the current filter and
 * enqueues a job. onGetProfilesEvent converts the result to list models and passes the page to the
 * adapter on the UI thread. Tapping an item opens a detail screen that shares the paged result
 * through the ResultStore.
 */
package app.ui.importing

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.elletix.TrainTogetherFilterDialog
import app.di.AndroidInjectionHelper
import app.feed2.LoadableListAdapter
import app.session.UserSession
import app.ui.runOnUi
import content.loader.PagedResult
import content.loader.ResultStore
import core.requests.ProfileSearchRequest
import de.lorletec.AppConfig
import de.lorletec.core.jobs.profile.ProfilesSearchJob
import de.lorletec.core.jobs.profile.ProfilesSearchJob.ProfilesSearchParams
import de.lorletec.core.model.media.Cloudinary
import de.lorletec.ui.home.blocks.BusManager
import de.lorletec.ui.profile.TrainTogetherActivity
import de.lorletec.ui.profile.TrainTogetherFilter
import de.lorletec.ui.search.SearchResultModel
import de.lorletec.ui.search.adapters.SearchAdapter
import de.mcshape.R
import image.ImageSize
import org.greenrobot.eventbus.Subscribe
import sorting.SortOrder
import javax.inject.Inject

class TrainingPartnersBlock(
    private val fragment: Fragment,
    private val partnersWrapper: View,
    private val partnersFilter: View,
    private val partnersList: RecyclerView,
    private val sharedStorage: ResultStore,
    private val settings: UserSession,
    private val trainingPartnerImageSize: ImageSize
) {
    /**
     * Injection must come first because setupPartners uses busManager.
     */
    init {
        AndroidInjectionHelper.injectWithFragment(this, fragment)
        partnersFilter.setOnClickListener {
            openFilter()
        }
        setupPartners()
    }

    @Inject
    lateinit var busManager: BusManager
    /**
     * Null while the block is hidden; setupPartners builds a new one the next time it finds access
     * allowed and no adapter.
     */
    private var partnersAdapter: LoadableListAdapter<SearchResultModel, SearchAdapter.ViewHolder>? =
        null
    private var filter: TrainTogetherFilter? = null
    /**
     * Rebuilt on every loadPartners call; the item-click handler reads it, which relies on
     * loadPartners having run at least once.
     */
    private lateinit var mTrainingPartnerJobParams: ProfilesSearchParams

    fun loadPartners(page: Int) {
        // If the adapter is null or rejects the page, nothing is enqueued; a non-null adapter has
        // its loading state cleared.
        if (partnersAdapter?.canLoadPage(page) != true) {
            partnersAdapter?.setLoading(false)
            return
        }

        // Fresh parameters each call, so values from an earlier filter never carry over.
        mTrainingPartnerJobParams = ProfilesSearchJob.newParams(busManager.instanceId)
            .setSeekingPartner(true)
            .withoutAvatar()

        // A null or empty filter adds no constraints.
        filter?.let { filter ->
            if (!filter.isEmpty) {
                mTrainingPartnerJobParams.setGender(filter.gender)
                mTrainingPartnerJobParams.setCity(filter.city)
                mTrainingPartnerJobParams.setTagSearch(filter.sport)
                mTrainingPartnerJobParams.setPoi(filter.studioId)
            }
        }

        // The project set on the search depends on AppConfig.CUSTOM_APP.
        if (AppConfig.CUSTOM_APP) {
            if ("".isNotEmpty()) mTrainingPartnerJobParams.setProject("")
            else mTrainingPartnerJobParams.setProject("prj::CUSTOM_APP_PROJECT_ID")
        } else {
            mTrainingPartnerJobParams.setProject("prj::DEFAULT_PROJECT_ID")
        }

        // The page and the default limit sent here match what onGetProfilesEvent passes to
        // onPageLoaded.
        busManager.enqueueJob(
            mTrainingPartnerJobParams
                .setSelect(
                    (("train2gether,username,birthdate,is_professional,profession,"
                            + "sub_profession,sub_sub_profession,profession_data.description,poi.title,")
                            + Cloudinary.toSelect("media.thumb"))
                )
                .setSearchAndPersist("poi", true)
                .setOrderBy(settings.profileKey)
                .applyCountry(SortOrder.DATE_ACTIVATED)
                .setPage(page)
                .setLimit(ProfilesSearchJob.defaultLimit)
                .build()
        )
    }

    /**
     * The dialog starts from the current filter; when the user confirms, the chosen filter
     * replaces it and the list reloads from page 1.
     */
    private fun openFilter() {
        TrainTogetherFilterDialog
            .showDialog(fragment.childFragmentManager, filter) {
                filter = it
                loadPartners(1)
            }
    }

    /**
     * Returns true only when the adapter was created in this call, and false when the block is
     * hidden or already set up.
     */
    fun setupPartners(): Boolean {
        if (settings.hasMemberGroupAccess()) {
            partnersWrapper.visibility = View.GONE
            partnersAdapter = null
            // Releases the bus, so no search results are delivered while the block is hidden.
            busManager.release()
            return false
        }

        partnersWrapper.visibility = View.VISIBLE
        busManager.attach(fragment, this)
        var hasToLoadData = false
        if (partnersAdapter == null) {
            val partnersAdapter = SearchAdapter(this.fragment, 7)
            this.partnersAdapter =
                LoadableListAdapter(
                    partnersList,
                    partnersAdapter, false, false
                )
            this.partnersAdapter?.init()
            this.partnersAdapter?.setOnItemClickListener { _, position, _, _ ->
                TrainTogetherActivity.createLauncher(
                    fragment,
                    trainingPartnerImageSize,
                    sharedStorage,
                    busManager.instanceId,
                    PagedResult(this.partnersAdapter, mTrainingPartnerJobParams, position)
                ) {
                    // When the detail screen returns, its paged result is read back under this
                    // block's instanceId. If it is present, its page goes into both the params and
                    // the adapter, and hasMore and the items are copied too, so paging resumes
                    // where the detail screen stopped.
                    @Suppress("UNCHECKED_CAST")
                    val pagedResult = sharedStorage.take(busManager.instanceId) as PagedResult<SearchResultModel>?
                    if (pagedResult != null) {
                        mTrainingPartnerJobParams.page = pagedResult.job.page
                        this.partnersAdapter?.page = pagedResult.job.page
                        this.partnersAdapter?.hasMore = pagedResult.hasMore
                        this.partnersAdapter?.replaceItems(pagedResult.items)
                    }
                }
            }
            hasToLoadData = true
            this.partnersAdapter?.setLoadMoreListener(1) { loadPartners(it) }
            // Uses the resource color until the session context is ready, then the context's
            // primary color.
            val color = if (!settings.context.isReady()) {
                ContextCompat.getColor(fragment.requireContext(), R.color.streams_primary)
            } else {
                settings.context.primaryColor
            }
            ViewCompat.setBackgroundTintList(partnersFilter, ColorStateList.valueOf(color))
        }
        return hasToLoadData
    }

    @Subscribe
    fun onGetProfilesEvent(event: ProfileSearchRequest) {
        // Events that shouldSkipEvent rejects are ignored.
        if (busManager.shouldSkipEvent(event)) return

        val items: List<SearchResultModel>? = SearchResultModel.buildListProfile(event.value, trainingPartnerImageSize)
        // Nothing is updated when the fragment is not attached to an activity.
        fragment.activity?.runOnUi {
            // hide the block when the first page is empty and no filter is set
            if (event.resId == 1 && (items.isNullOrEmpty() && (filter == null || filter!!.isEmpty))
            ) {
                // For example, page 1 with no items and no filter hides the block. With an active
                // filter, an empty page 1 still goes to the adapter, so the filter button stays
                // reachable.
                partnersWrapper.visibility = View.GONE
            } else {
                partnersWrapper.visibility = View.VISIBLE

                // resId is passed as the page number that was loaded.
                partnersAdapter?.onPageLoaded(
                    items, event.resId, ProfilesSearchJob.defaultLimit
                )
            }
        }
    }
}
