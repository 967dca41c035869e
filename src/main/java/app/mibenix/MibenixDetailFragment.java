/*
 * Shows one Mibenix: its title, dates, description, prize and image, a participant avatar strip, a
 * total photo count, and a paged horizontal grid of entries with a newest tab and a best tab.
 * loadPage builds a GetPhotomissionsJob keyed by jobTag. Its results arrive as EventBus events in
 * onGetPhotomissionsEvent, which feeds the grid and the avatar strip and caches each tab's items,
 * page and paging flag through mergeResults. Switching tabs calls reloadData, which restores the
 * cached tab or requests page 1. onCreate must build imageConfig before onViewCreated sets up the
 * grid and avatar adapter and loads. Uploads come back through onCreateActivityEvent, matched by
 * requestId, and counts through onGetCountEvent, matched by jobTag.
 */
package app.mibenix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.activity.BaseNavActivity;
import app.binding.MibenixPageBinding;
import app.image.ImageConfig;
import image.ImageSize;
import app.core.ThemeColors;
import app.feed2.CustomDateFormatter;
import app.feed2.DateFormatUtils;
import app.feed2.ImageUrls;
import app.feed2.ImageUtils;
import app.list.ItemStatusHelper;
import recycler.RecyclerSelector;
import app.media.StreamSource;
import de.lorletec.Navigator;
import pager.TabPagerAdapter;
import app.requests.IntegerRequest;
import app.requests.UserActivityRequest;
import app.session.UserSession;
import sorting.SortOrder;
import nm.TabItem;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;
import activity.ActivityCategory;
import types.ActivityType2;
import app.feed.WoymMode;

import com.google.android.material.tabs.TabLayout;

import content.loader.ResultStore;

import de.lorletec.common.views.viewpager2.NoOpTabSelectedListener;
import de.lorletec.core.jobs.activity.GetActivityCountJob;
import de.lorletec.core.jobs.event.GetPhotomissionsJob;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseBindingActivity;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.base.flavors.adapters.PhotomisssionDetailPicturesAdapter;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.image.MediasActivity;
import de.lorletec.ui.profile.ProfilesActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

public class MibenixDetailFragment extends BaseBindingFragment<MibenixPageBinding> {
    /**
     * Key of the upload dialog; onCreateActivityEvent uses it to match the activity-created events
     * that belong to this page.
     */
    protected String requestId = UUID.randomUUID().toString();
    /**
     * Unique per instance: the key of this page's loading jobs and of its list in cacheManager.
     */
    protected String jobTag = UUID.randomUUID().toString();
    /**
     * True while the best tab is active; it selects the sort order, the cache and the job that
     * loadPage and reloadData use.
     */
    protected boolean showBest;

    /**
     * Paging loader for the pictures grid; it holds the page number, the hasMore flag and the
     * loading flag that this fragment sets directly.
     */
    private RecyclerSelector<StreamItem, PhotomisssionDetailPicturesAdapter.PicturesAdapterImageViewHolder> picturesLoader;
    private RecyclerSelector<AvatarAdapter.AvatarItem, RecyclerSelector.BaseViewHolder> avatarLoader;
    private List<StreamItem> streamItems;
    ThemeColors tutorialHelper;
    public boolean isOpen;
    private PhotomisssionDetailPicturesAdapter picturesAdapter;
    private AvatarAdapter avatarAdapter;
    /**
     * Snapshot of the avatar list taken in mergeResults, which reloadData passes back to
     * updateAvatars after a tab switch.
     */
    private ArrayList<AvatarAdapter.AvatarItem> avatarItems;
    private ArrayList<StreamItem> latestItems;
    private ArrayList<StreamItem> bestItems;
    /**
     * Parameters of the most recent page request. reloadData swaps in latestJob or bestJob so that
     * the detail and media screens receive the active tab's job.
     */
    private GetPhotomissionsJob.GetPhotomissionsJobParams currentJob;
    private GetPhotomissionsJob.GetPhotomissionsJobParams latestJob;
    private GetPhotomissionsJob.GetPhotomissionsJobParams bestJob;
    /**
     * Which tab the pending request was made for; a result whose tab no longer matches showBest is
     * dropped.
     */
    private boolean loadingBest;
    Navigator navigator;
    CustomDateFormatter timeFormatter;
    UserSession sessionManager;
    ResultStore cacheManager;
    /**
     * Highest page number merged into each tab's cache; 0 means nothing is cached yet and the tab
     * is loaded again from page 1.
     */
    private int latestCount;
    private int bestCount;
    /**
     * Paging state of each tab, saved in mergeResults and restored into picturesLoader by
     * reloadData.
     */
    private boolean latestHasMore = true;
    private boolean bestHasMore = true;
    /**
     * Set only when the fragment is launched through start(); it removes the card styling in
     * onCreateView.
     */
    public boolean standalone;
    public Mibenix mibenix;
    private ImageConfig imageConfig;
    private int totalCount;

    /**
     * Sets the fields directly instead of through arguments, so a fragment built here is not
     * standalone.
     */
    public static MibenixDetailFragment newInstance(Mibenix mibenix, boolean isOpen) {
        MibenixDetailFragment photomissionsInnerFragment = new MibenixDetailFragment();
        photomissionsInnerFragment.isOpen = isOpen;
        photomissionsInnerFragment.mibenix = mibenix;
        return photomissionsInnerFragment;
    }

    private void onSettingsClick(View view) {
        openSettingsDialog();
    }

    private void onUploadClick(View view) {
        showUploadDialog();
    }

    private void onAddPhotoClick(View view) {
        showUploadDialog();
    }

    private void onMediaClick(View view) {
        openMediaGallery();
    }

    private void onViewerProfilesClick(View view) {
        openViewerProfiles();
    }

    private void openDetailActivity(StreamItem streamItem, int position, View view, RecyclerView.ViewHolder viewHolder) {
        // Sets force on the current job to the active tab's hasMore flag before the job is handed
        // to the detail screen.
        currentJob.force = !showBest ? latestHasMore : bestHasMore;

        if (streamItems == null) {
            streamItems = new ArrayList<>();
        }

        // Passes jobTag, cacheManager, the item list and the current job to the detail screen.
        // onActivityResult reads the list back under the same jobTag.
        new WOYMDetailActivity.Builder(this)
                .setMode(WoymMode.photomissions)
                .setSharedKeyWithJob(jobTag, cacheManager, streamItems, currentJob)
                .setCurrentId(streamItem.id)
                .enableComments()
                .setTitle(binding.title.getText().toString())
                .setSubTitle(getString(R.string.competitions))
                .start();
    }

    private void loadPage(int page) {
        // Requests that the loader refuses are dropped before any job is built.
        if (!picturesLoader.canLoadPage(page)) {
            return;
        }
        // The best tab sorts by rating count descending, and the newest tab sorts by creation time
        // descending.
        String sort = (showBest ? SortOrder.RATE_COUNT_DESC : SortOrder.CREATED_DESC).getValue();

        // The sort value is passed through setCountry and the Mibenix id through setLocale. The
        // job is tagged with jobTag, so onGetPhotomissionsEvent can recognize its result.
        currentJob = (GetPhotomissionsJob.GetPhotomissionsJobParams) GetPhotomissionsJob.newParams(jobTag)
                .setGrouped()
                .setCountry(sort)
                .setLocale(mibenix._id)
                .setCallback(imageConfig)
                .setFields("activity_type,has_video," + Cloudinary.toSelect(
                        "media.photo", "media.video", "owner.media.thumb")
                        + ",owner.username,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count")
                .setPage(page);

        // The job is kept per tab, so reloadData can restore it as currentJob when the user
        // returns to that tab.
        if (showBest) {
            bestJob = currentJob;
        } else {
            latestJob = currentJob;
        }
        loadingBest = showBest;
        enqueueJob(currentJob.build());
    }

    /**
     * Hosts that are BaseBindingActivity must pass requireAuthorized. Other hosts open the dialog
     * without that check.
     */
    private void showUploadDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseBindingActivity) {
            if (!((BaseBindingActivity) activity).requireAuthorized()) {
                return;
            }
        }
        // The dialog is keyed by requestId and allows images and video as the Mibenix permits. Its
        // result therefore comes back to onCreateActivityEvent.
        BaseImageUploadDialogFragment.MediaUploadParams mediaUploadParams = BaseImageUploadDialogFragment.createParams(getChildFragmentManager(), requestId)
                .id(mibenix.getId())
                .configuration(tutorialHelper)
                .showImages(mibenix.is_image_allowed)
                .showVideo(mibenix.is_video_allowed)
                .type(StreamSource.MIBENIX)
                .videoType(VideoUploadService.VideoUploadType.MIBENIX)
                .listener(new BaseImageUploadDialogFragment.ImageSelectedListener() {
                    @Override
                    public void onImagesSelected(ArrayList<Image> images, String str) {
                        // After images are chosen, page 1 is requested again through loadPage,
                        // which still goes through canLoadPage.
                        loadPage(1);
                    }
                });
        // Uploads are tagged "global" when there is no sub_project, otherwise with the project
        // from the app preferences.
        if (mibenix.sub_project == null) {
            mediaUploadParams.tag("global");
        } else {
            mediaUploadParams.tag(sessionManager.getAppPreferences().getProject());
        }
        mediaUploadParams.show();
    }

    private void openViewerProfiles() {
        ProfilesActivity.launchWithStrategy(getContext(), mibenix.getId(), ProfilesActivity.Strategy.VIEW_ALL_MIBENIX);
    }

    private void openMediaGallery() {
        MediasActivity.startFromStream(this, picturesAdapter.getItems(), currentJob, mibenix.getTitle());
    }

    private void openSettingsDialog() {
        BaseNavActivity.shareContent(getActivity(), tutorialHelper, sessionManager);
    }

    /**
     * Caches a page for the active tab only when its number (resId) is higher than the last one
     * merged. For example, with bestCount at 2, a repeated page 2 is ignored, while page 3 is
     * appended and sets bestCount to 3.
     */
    private void mergeResults(GetPhotomissionsJob.GetPhotomissionsTask getPhotomissionsTask, List<StreamItem> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        if (showBest) {
            if (getPhotomissionsTask.resId.intValue() > bestCount) {
                if (bestItems == null) {
                    bestItems = new ArrayList<>();
                }
                bestCount = getPhotomissionsTask.resId.intValue();
                bestItems.addAll(list);
                bestHasMore = picturesLoader.hasMore;
            }
        } else if (getPhotomissionsTask.resId.intValue() > latestCount) {
            if (latestItems == null) {
                latestItems = new ArrayList<>();
            }
            latestCount = getPhotomissionsTask.resId.intValue();
            latestItems.addAll(list);
            latestHasMore = picturesLoader.hasMore;
        }
        // Keeps the avatar adapter's current items so that reloadData can hand them back after the
        // pictures are cleared.
        avatarItems = (ArrayList) avatarAdapter.getItems();
    }

    private void setupAvatarList() {
        avatarAdapter = createAvatarAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        // A horizontal layout (orientation 0) drawn in reverse, so the list starts at the end side
        // of the strip.
        linearLayoutManager.setReverseLayout(true);
        binding.participants.setHasFixedSize(true);
        avatarLoader = new RecyclerSelector<>(binding.participants, avatarAdapter, false, false, linearLayoutManager);
    }

    private void setupPicturesGrid() {
        // Orientation 0 is horizontal, so the two spans are rows and the grid scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, 0, false);
        picturesAdapter = new PhotomisssionDetailPicturesAdapter(getContext());
        picturesAdapter.setHasStableIds(true);

        picturesLoader = new RecyclerSelector<>(binding.photos, picturesAdapter, false, false, layoutManager);
        picturesLoader.setPagingEnabled(true);
        // Taps open the detail screen, and reaching the end of the list asks loadPage for the next
        // page.
        picturesLoader.setOnItemClickListener((item, position, view, viewHolder) -> openDetailActivity(item, position, view, viewHolder));
        picturesLoader.setLoadMoreListener((page) -> loadPage(page));
    }

    private void updateTotalCount() {
        binding.totalPhotos.setText(getString(R.string.total_photos, String.valueOf(totalCount)));
    }

    /**
     * A null Mibenix starts nothing. Otherwise the item travels under "EXTRA_ITEM", which onCreate
     * reads back and uses to mark the fragment standalone.
     */
    public static void start(Context context, Mibenix mibenix) {
        if (mibenix == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_ITEM", mibenix);
        SingleFragmentActivityNew.launchWithArgs(context, bundle, MibenixDetailFragment.class);
    }

    // Fewer than three pictures are shown in a single row, otherwise in a two-row grid
    private void updateLayoutManager() {
        // Each branch checks the current manager's type first, so repeated calls keep the existing
        // manager.
        if (picturesLoader.getItemCount() < 3) {
            if (picturesLoader.layoutManager instanceof GridLayoutManager) {
                picturesLoader.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            }
        } else {
            if (!(picturesLoader.layoutManager instanceof GridLayoutManager)) {
                picturesLoader.setLayoutManager(new GridLayoutManager(getContext(), 2, 0, false));
            }
        }
    }

    /**
     * Uses imageConfig.avatarSize, so imageConfig must be built in onCreate before this runs.
     */
    protected AvatarAdapter createAvatarAdapter() {
        return new AvatarAdapter(getContext(), imageConfig.avatarSize);
    }

    /**
     * Called on the first view setup and on every tab switch: it clears the grid, then either
     * restores the active tab's cache or requests its first page.
     */
    protected void reloadData() {
        picturesAdapter.clear();
        // Refills the avatar strip from the snapshot. Users already present are skipped by the
        // adapter's id set.
        avatarAdapter.updateAvatars(avatarItems);
        ItemStatusHelper itemStatusHelper = picturesLoader.statusHelper;
        if (showBest) {
            if (bestCount > 0) {
                // A copy is given to the adapter, so later changes to the adapter's list do not
                // alter the cached tab list.
                picturesAdapter.setItems(new ArrayList<>(bestItems));
                updateLayoutManager();
                // The cached count is the last merged page, so paging resumes after it. For
                // example, after pages 1 to 3 the next request is for page 4.
                itemStatusHelper.setPage(bestCount);
                picturesLoader.page = bestCount;
                picturesLoader.hasMore = bestHasMore;
                currentJob = bestJob;
                return;
            }
        } else if (latestCount > 0) {
            picturesAdapter.setItems(new ArrayList<>(latestItems));
            updateLayoutManager();
            itemStatusHelper.setPage(latestCount);
            picturesLoader.page = latestCount;
            picturesLoader.hasMore = latestHasMore;
            currentJob = latestJob;
            return;
        }
        // A tab with nothing cached starts over: hasMore is reset to true and page 1 is requested.
        picturesLoader.hasMore = true;
        loadPage(1);
    }

    /**
     * Binds the layout and routes each button to its action; voteForMe opens the share flow
     * through openSettingsDialog.
     */
    @Override
    protected void prepareContent(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        binding = MibenixPageBinding.inflate(layoutInflater, viewGroup, false);
        binding.voteForMe.setOnClickListener((v) -> onSettingsClick(v));
        binding.participate.setOnClickListener((v) -> onUploadClick(v));
        binding.participate2.setOnClickListener((v) -> onAddPhotoClick(v));
        binding.viewAll.setOnClickListener((v) -> onMediaClick(v));
        binding.seeAll.setOnClickListener((v) -> onViewerProfilesClick(v));
    }

    /**
     * Builds two tabs, newest at index 0 and best at index 1. Selecting a tab sets showBest from
     * its index and reloads the data.
     */
    protected void setupTabs() {
        ArrayList<TabItem> arrayList = new ArrayList<>(2);
        arrayList.add(new TabItem(getString(R.string.newest)));
        arrayList.add(new TabItem(getString(R.string.best)));
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), arrayList);
        // This ViewPager is created only to drive the tab strip and is not added to the layout.
        ViewPager viewPager = new ViewPager(getContext());
        viewPager.setAdapter(tabPagerAdapter);
        binding.tabs.setupWithViewPager(viewPager);
        binding.tabs.addOnTabSelectedListener(new NoOpTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showBest = tab.getPosition() != 0;
                reloadData();
            }
        });
        // The starting tab follows showBest.
        if (showBest) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onViewReady() {
        // The theme tint is applied to the tabs and action buttons only once the theme colours
        // report that they are ready.
        if (tutorialHelper.isReady()) {
            tutorialHelper.applyPrimaryTint(getContext(), binding.tabs, binding.participate, binding.participate2, binding.viewAll);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request code 243 the item list stored under jobTag is taken from cacheManager, so
        // streamItems follows what the detail screen left there.
        if (requestCode == 243) {
            Object object = cacheManager.take(jobTag);
            if (object instanceof ArrayList) {
                streamItems = (List) object;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(false);
        Bundle arguments = getArguments();
        // Arguments exist only when the fragment is launched through start(); that path also reads
        // isOpen from the Mibenix and sets the activity title.
        if (arguments != null && arguments.containsKey("EXTRA_ITEM")) {
            mibenix = (Mibenix) arguments.getParcelable("EXTRA_ITEM");
            isOpen = mibenix.isOpen();
            standalone = true;
            getActivity().setTitle(R.string.competitions);
        }

        // Pictures are requested as squares of the home-screen picture size, and avatars at 30dp
        // converted to pixels.
        int dimensionPixelSize = ViewUtils.getDimension(getResources(), R.dimen.home_screen_picture_size);

        imageConfig = new ImageConfig();
        imageConfig.size = new ImageSize(dimensionPixelSize, dimensionPixelSize);
        imageConfig.options = ImageUtils.createFromResources(getResources());
        imageConfig.avatarSize = ViewUtils.dpToPx(getResources(), 30);
    }

    @org.greenrobot.eventbus.Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onCreateActivityEvent(UserActivityRequest request) {
        // Events whose checkPermission call with requestId returns true are ignored.
        if (request.checkPermission(getContext(), requestId)) {
            return;
        }
        // Only ATTEND events that carry an activity add an entry: a picture, an avatar and one to
        // the total count.
        if (request.callback == ActivityCategory.ATTEND && request.value != null) {
            StreamItem item = new StreamItem(request.value, sessionManager.getUserProfile(), timeFormatter);
            item.fillImage(request.value, imageConfig, null, true);
            // The new entry is added to the grid directly, and the layout is checked because the
            // item count may have reached three.
            picturesLoader.addItem(item, true);
            updateLayoutManager();

            // The newest cache gets the entry at its front, and the best cache gets it at its end.
            // A tab that has never loaded is left empty.
            if (latestItems != null) {
                latestItems.add(0, item);
            }
            if (bestItems != null) {
                bestItems.add(item);
            }
            avatarAdapter.addActivity(request.value);
            totalCount++;
            updateTotalCount();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // When launched on its own, the page fills the screen on the main background, and the card
        // loses its elevation, padding and corner radius.
        if (standalone) {
            onCreateView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_background));
            onCreateView.setPadding(0, 0, 0, 0);
            if (binding.card != null) {
                binding.card.setCardElevation(0.0f);
                binding.card.setUseCompatPadding(false);
                binding.card.setRadius(0.0f);
            }
        }
        setupTabs();
        updateTotalCount();
        // For a Mibenix that is not open, both participate buttons are disabled.
        if (!isOpen) {
            binding.participate.setEnabled(false);
            binding.participate2.setEnabled(false);
        }
        return onCreateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the list stored under jobTag, which no other fragment uses as a key.
        cacheManager.remove(jobTag);
    }

    @org.greenrobot.eventbus.Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onGetCountEvent(IntegerRequest request) {
        // Only counts requested with this page's jobTag are applied.
        if (request.checkPermission(getContext(), jobTag)) {
            return;
        }
        totalCount = request.value.intValue();
        updateTotalCount();
    }

    @org.greenrobot.eventbus.Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onGetPhotomissionsEvent(GetPhotomissionsJob.GetPhotomissionsTask getPhotomissionsTask) {
        // Results for other jobTags are ignored, because each fragment has its own UUID tag.
        if (getPhotomissionsTask.checkPermission(getContext(), jobTag)) {
            return;
        }
        // The total count is set from page 1. No result gives 0, and fewer than 20 entries gives
        // the entry count (for example 7 entries means a total of 7). With 20 or more, a count job
        // is started instead.
        if (getPhotomissionsTask.resId.intValue() == 1) {
            if (getPhotomissionsTask.value == null) {
                totalCount = 0;
                updateTotalCount();
            } else if (((GetPhotomissionsJob.GetPhotomissionsResult) getPhotomissionsTask.value).photochallenges.size() >= 20) {
                // The count job uses jobTag, so its result arrives in onGetCountEvent.
                enqueueJob(new GetActivityCountJob(ActivityType2.EVENT, ActivityCategory.ATTENDS, mibenix.getId(), jobTag));
            } else {
                totalCount = ((GetPhotomissionsJob.GetPhotomissionsResult) getPhotomissionsTask.value).photochallenges.size();
                updateTotalCount();
            }
        }
        if (getPhotomissionsTask.value == null) {
            return;
        }
        if (loadingBest != showBest) {
            // The page of the tab left is dropped, so it no longer holds back paging.
            picturesLoader.loading = false;
            return;
        }

        // resId is passed as the page number, and page 1 triggers a layout check because the item
        // count may be small.
        picturesLoader.onPageLoaded(((GetPhotomissionsJob.GetPhotomissionsResult) getPhotomissionsTask.value).photochallenges, getPhotomissionsTask.resId);
        if (getPhotomissionsTask.resId.intValue() == 1) {
            updateLayoutManager();
        }
        // Owners of the loaded activities join the avatar strip before the page is cached through
        // mergeResults.
        avatarAdapter.addActivities(((GetPhotomissionsJob.GetPhotomissionsResult) getPhotomissionsTask.value).userActivities);
        mergeResults(getPhotomissionsTask, ((GetPhotomissionsJob.GetPhotomissionsResult) getPhotomissionsTask.value).photochallenges);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Without a Mibenix the view is left empty, and no lists are set up or loaded.
        if (mibenix == null) {
            return;
        }
        binding.title.setText(mibenix.getTitle());
        binding.date.setText(DateFormatUtils.formatDateRange(mibenix.getStart(), mibenix.getEnd()));
        binding.description.setText(mibenix.getDescription());
        binding.prize.setText(mibenix.getPrize());
        com.bumptech.glide.Glide.with(getContext()).load(ImageUrls.getImageUrl(mibenix.getMedia(), null)).into(binding.image);
        // The grid and the avatar adapter must exist before reloadData, which clears and fills
        // them.
        setupPicturesGrid();
        setupAvatarList();
        reloadData();
    }
}
