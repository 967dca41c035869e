/*
 * Shows a swipeable image gallery in a ViewPager, or a single zoomable image when
 * EXTRA_SINGLE_IMAGE is set, with an owner header and a like, rate, comment and share bar for the
 * current page. onCreate reads the images and options from the intent extras and builds an
 * ImagePagerAdapter. When promotions exist for the ad screen, updateAdPositions maps pager pages
 * to image or ad indices. Page selection, fragment callbacks and EventBus results all refresh the
 * bar through currentPosition, which every action reads to find its fragment. The image list goes
 * back as the activity result at most once, through sendResult.
 */
package de.lorletec.ui.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import jobqueue.JobQueue;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseProgressActivity;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.mcshape.R;

import app.ui.media.BaseImageFragment;
import app.ui.media.EndlessScrollListener;
import app.ui.media.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.session.UserSession;

import org.greenrobot.eventbus.ThreadMode;

import app.binding.ActivityImageGalleryBinding;

import app.feed2.ImageUrls;

import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.ui.ViewUtils;

import org.greenrobot.eventbus.Subscribe;

import ads.AdManager;
import app.feed2.ImageUtils;
import app.image.ImageLoader;
import app.image.SimpleRequestListener;
import app.promo.DisplayLocation;
import app.promo.Promotion;
import app.request.media.MediaRequest;
import app.requests.EmptyRequest;
import app.requests.NamedRequest;
import app.requests.UserActivityItemRequest;
import app.requests.UserActivityRequest;
import app.requests.UserActivityUpdateRequest;
import core.requests.ProfileFlagRequest;
import events.GetPoiByIdEvent;
import org.parceler.Parcels;

/**
 * Gallery activity for images
 */
public class GalleryActivity extends BaseProgressActivity<ActivityImageGalleryBinding> implements GalleryListener, ViewPager.OnPageChangeListener {

    JobQueue jobQueue;
    UserSession mediaRepository;
    ImageLoader imageLoader;
    AdManager adService;

    private ImagePagerAdapter adapter;
    private int currentPosition;
    private SocialState socialState;
    private Handler handler;
    private String username;
    private String avatarUrl;
    private String parentId;
    private BaseJob pageJob;
    private EndlessScrollListener scrollListener;

    /**
     * Posted 100 ms after a non-ad page is selected; it asks the fragment at currentPosition at
     * run time, not at post time, to refresh its social data, and does nothing once the activity
     * is finishing.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            BaseImageFragment f = getCurrentFragment();
            if (f != null) {
                f.updateSocialData();
            }
        }
    };

    //set when the user asked to open the owner of the current image
    private boolean pendingNavigation;
    /**
     * Set once a profile has been started from a profile event, so a second ProfileFlagRequest for
     * the same tap cannot open it again; onStart clears it.
     */
    private boolean profileOpened;

    public enum SocialState {
        NONE,
        NONE_WITH_REPORT,
        FULL,
        MEDIA,
        SHARE_ONLY
    }

    @Override
    protected ActivityImageGalleryBinding createBinding(LayoutInflater inflater) {
        binding = ActivityImageGalleryBinding.inflate(inflater);

        binding.detailsReport.setOnClickListener(v -> onReportClick(v));
        binding.likeLayout.setOnClickListener(v -> onLikeClick(v));
        binding.shareLayout.setOnClickListener(v -> onShareClick(v));
        binding.rateLayout.setOnClickListener(v -> onRateClick(v));
        binding.commentLayout.setOnClickListener(v -> onCommentClick(v));
        binding.galleryUser.setOnClickListener(v -> onParentClick(v));

        return binding;
    }

    @Override
    protected ViewGroup getSnackbarRoot() {
        return binding.containerLayout;
    }

    private void savePage(int page) {
        // The one shared pageJob is changed and queued again on each load-more, so its page field
        // always holds the last page asked for.
        pageJob.page = page;
        jobQueue.addJob(pageJob);
    }

    //fade in the user and social container
    private void fadeInToolbar() {

        // A container hidden by NONE is INVISIBLE and one hidden by fadeOutToolbar is GONE, so
        // both must fade back in. Alpha is reset to 0 first so the fade starts from clear;
        // setListener(null) removes the fade-out end listener, which would otherwise set GONE when
        // this fade ends.
        if (binding.userContainer.getVisibility() == View.INVISIBLE ||
                binding.userContainer.getVisibility() == View.GONE) {
            binding.userContainer.setAlpha(0f);
            binding.userContainer.setVisibility(View.VISIBLE);
            binding.userContainer.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(null)
                    .start();
        }
    }

    //fade out the user and social container
    private void fadeOutToolbar() {
        // Only a visible container fades out; at the end it is set GONE with alpha 0, the state
        // fadeInToolbar expects.
        if (binding.userContainer.getVisibility() == View.VISIBLE) {
            binding.userContainer.setAlpha(1f);
            binding.userContainer.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            binding.userContainer.setVisibility(View.GONE);
                            binding.userContainer.setAlpha(0f);
                        }
                    }).start();
        }
    }

    @Override
    public void onBackPressed() {
        sendResult();
        super.onBackPressed();
    }

    private void share() {
        BaseImageFragment f = getCurrentFragment();
        if (f == null) {
            return;
        }
        f.onShareClicked(mediaRepository.getProjectData());
    }

    private void openComments() {
        BaseImageFragment f = getCurrentFragment();
        if (f == null) {
            return;
        }
        f.openComments(this);
    }

    private void showReportDialog() {
        BaseImageFragment f = getCurrentFragment();
        if (f == null) {
            return;
        }
        f.onMoreClicked();
    }

    private void like() {
        BaseImageFragment f = getCurrentFragment();
        if (f == null) {
            return;
        }
        f.onLikeClicked();
    }

    private void rate() {
        BaseImageFragment f = getCurrentFragment();
        if (f == null) {
            return;
        }
        f.onRateClicked(getSupportFragmentManager());
    }

    private void openParent() {
        // Set before the fragment check, so a profile or POI event arriving later still opens a
        // screen. An empty parentId means the image's owner profile; otherwise the POI with that
        // id is requested.
        pendingNavigation = true;
        BaseImageFragment f = getCurrentFragment();
        if (f == null) {
            return;
        }
        if (EmptyUtils.isEmpty(parentId)) {
            f.openOwnerProfile();
        } else {
            f.requestPoiDetails(parentId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent extras win over saved state, so a recreated activity reads its original extras
        // again.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : savedInstanceState;
        if (bundle != null) {
            singleImage = bundle.getBoolean("EXTRA_SINGLE_IMAGE", false);
        }
        super.onCreate(savedInstanceState);

        // In single-image mode only the first image of EXTRA_IMAGES is loaded into the PhotoView,
        // with up to 5x zoom. The enter transition waits until Glide reports the image ready, and
        // an empty list closes the activity. The early return leaves adapter and handler unset.
        if (singleImage) {
            androidx.core.app.ActivityCompat.postponeEnterTransition(this);

            final ArrayList<Image> imgs = Parcels.unwrap(bundle.getParcelable("EXTRA_IMAGES"));
            if (imgs.isEmpty()) {
                finish();
            } else {
                PhotoView v = (PhotoView) findViewById(R.id.image);
                v.setMaximumScale(5f);
                Glide.with(this).load(imgs.get(0).url).listener(new SimpleRequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model) {
                        androidx.core.app.ActivityCompat.startPostponedEnterTransition(GalleryActivity.this);
                        return super.onResourceReady(resource, model);
                    }
                }).into(v);
            }
            return;
        }

        setSupportActionBar(binding.toolbar);
        handler = new Handler(Looper.getMainLooper());
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The paging job comes from ImageUtils and is reused for every later page request.
        pageJob = ImageUtils.getJobManager();

        ArrayList<Image> images = null;
        DisplayLocation adScreen = null;

        if (bundle != null) {
            images = Parcels.unwrap(bundle.getParcelable("EXTRA_IMAGES"));
            currentPosition = bundle.getInt("current_position");
            // A missing social_options_state falls back to NONE.
            socialState = bundle.getSerializable("social_options_state") != null ?
                    (SocialState) bundle.getSerializable("social_options_state") : SocialState.NONE;
            avatarUrl = bundle.getString("avatar_url", null);
            username = bundle.getString("username", null);
            parentId = bundle.getString("parent_id", null);
            showAd = bundle.getBoolean("SHOW_AD", false);
            // Bundle.getInt gives 0 when EXTRA_PARENT_CODE is missing; this value becomes the code
            // passed to setResult.
            resultCode = bundle.getInt("EXTRA_PARENT_CODE");
            adScreen = (DisplayLocation) bundle.getSerializable("EXTRA_AD_SCREEN");
        }

        // Whatever SHOW_AD held, ads show only if adService returns at least one promotion for
        // adScreen.
        showAd = false;

        ads = adService.getAdsForLocation(adScreen);
        if (!ads.isEmpty()) {
            showAd = true;
        }

        if (!EmptyUtils.isEmpty(images)) {
            adapter = new ImagePagerAdapter(this,
                    getSupportFragmentManager(), this, images, ads);
            // totalCount holds the number of real images; updateAdPositions must run after it is
            // set and before the pager gets the adapter, so that currentPosition has already been
            // shifted past earlier ads when setCurrentItem uses it.
            totalCount = images.size();
            updateAdPositions();

            binding.viewPager.setAdapter(adapter);
            binding.viewPager.setCurrentItem(currentPosition);
        }
        applySocialState(socialState);
        // Called with no data to set up the header from the extras: a fixed username or avatar is
        // shown, and otherwise avatar and name stay invisible until a page reports its image.
        showOwner(null, 0);
        updateOwner(null, 0);
        setupPager();
    }

    private int totalCount = 0;

    //inserts an ad page every five pages and shifts the current position accordingly
    private void updateAdPositions() {
        if (!showAd) {
            return;
        }

        // Ads go after every five images. The first loop places the ads before the start image,
        // and the start position moves forward by their count. The second loop places ads after
        // it. For example, with 12 images and start 7, the first loop adds page 3 and the start
        // becomes page 8; the second loop adds 6*1-1+8 = page 13. The pager then has 14 pages, and
        // page 8 still shows image 7.
        int position = currentPosition;
        Set<Integer> positions = new HashSet<>();
        for (int i = 1, size = position / 5; i <= size; i++) {
            // For index i this gives position + size - 4i - 1, so with position 7 and size 1 the
            // ad lands on page 3.
            positions.add((position + size) - (i * 5 - (i - 1)));
        }
        // Each earlier ad pushes the starting image one page right.
        currentPosition = (position + positions.size());

        for (int i = 1, size = (totalCount - position) / 5; i <= size; i++) {
            // Counted from the shifted start: pages start+5, start+11 and so on, with one page
            // added for each earlier ad.
            positions.add((i * 5) + (i - 1) + currentPosition);
        }

        //setup pager with original images size plus ads
        SparseIntArray newIndices = new SparseIntArray(totalCount);
        // Keys are pager pages; newIndices values are image indices and adIndices values are
        // indices into ads.
        SparseIntArray adIndices = new SparseIntArray(positions.size());

        // Raised only for the loop so it walks every pager page, ads included.
        totalCount += positions.size();
        for (int i = 0, s = 0, a = 0; i < totalCount; i++) {
            //is ad
            if (positions.contains(i)) {
                // Ad indices wrap around, so with one promotion every ad page gets index 0, and
                // with two they go 0, 1, 0.
                if ((ads.size() - 1) < s) {
                    s = 0;
                }

                adIndices.put(i, s++);
            } else {
                newIndices.put(i, a++);
            }
        }
        // Restored so the page counter and later paging keep counting images only.
        totalCount -= positions.size();

        adapter.setAdPositionMap(newIndices);
        adapter.setAdIndexMap(adIndices);
    }

    @Override
    protected void onStart() {
        super.onStart();
        pendingNavigation = false;
        profileOpened = false;
    }

    @Override
    public void onSelectionChanged(boolean socialEnabled, boolean likeRateEnabled) {
        // While an ad page is showing, the bar is left as the ad page set it.
        if (adapter.isAdAt(currentPosition)) {
            return;
        }

        if (socialEnabled) {
            // Enabling social actions first re-applies the stored state, so a container hidden for
            // an ad or a disabled image comes back.
            applySocialState(socialState);
        }
        binding.shareLayout.setEnabled(socialEnabled);
        binding.commentLayout.setEnabled(socialEnabled);

        binding.likeLayout.setEnabled(likeRateEnabled);
        binding.rateLayout.setEnabled(likeRateEnabled);
    }

    private String sessionId = UUID.randomUUID().toString();
    private List<Promotion> ads;

    private int resultCode;
    private boolean resultSent = false;

    /**
     * The result is sent at most once, whichever of back, home, finish or onDestroy comes first. The flag
     * is set before the adapter check, so with no adapter no result is ever set.
     */
    private void sendResult() {
        if (resultSent) {
            return;
        }
        resultSent = true;
        if (adapter == null) {
            return;
        }
        ArrayList<Image> images = adapter.getImages();
        Intent i = new Intent();
        i.putExtra("EXTRA_IMAGES", Parcels.wrap(images));
        setResult(resultCode, i);
    }

    /**
     * FULL shows four social items, weight sum 4 including rate. MEDIA hides rate and uses weight
     * sum 3. SHARE_ONLY changes no visibility and only makes rate, like and comment unclickable,
     * so only share still reacts. NONE uses INVISIBLE, which keeps the container's layout space.
     */
    public void applySocialState(SocialState state) {
        switch (state) {
            case NONE:
                binding.userContainer.setVisibility(View.INVISIBLE);
                break;
            case NONE_WITH_REPORT:
                binding.userContainer.setVisibility(View.INVISIBLE);
                binding.detailsReport.setVisibility(View.VISIBLE);
                break;
            case FULL:
                fadeInToolbar();
                if (binding.rateLayout.getVisibility() == View.GONE) {
                    binding.rateLayout.setVisibility(View.VISIBLE);
                }
                binding.gallerySocials.setWeightSum(4);
                binding.galleryDescription.setVisibility(View.VISIBLE);
                binding.gallerySocials.setVisibility(View.VISIBLE);
                binding.detailsReport.setVisibility(View.VISIBLE);
                break;
            case MEDIA:
                fadeInToolbar();
                binding.rateLayout.setVisibility(View.GONE);
                binding.gallerySocials.setWeightSum(3);
                binding.galleryDescription.setVisibility(View.VISIBLE);
                binding.gallerySocials.setVisibility(View.VISIBLE);
                binding.detailsReport.setVisibility(View.VISIBLE);
                break;
            case SHARE_ONLY:
                fadeInToolbar();

                binding.rateLayout.setClickable(false);
                binding.likeLayout.setClickable(false);
                binding.commentLayout.setClickable(false);
        }
    }

    private boolean showAd = false;
    private boolean singleImage = false;

    //updates the page counter, hides the user container on ad pages
    private boolean showPageOrHide(int position) {
        // The adapter turns a pager page into an image number, and -1 here stands for an ad page.
        // Ad pages fade the header out and return false, so no social refresh is posted for them.
        if (adapter != null) {
            position = adapter.toAdjustedPosition(position);
        }
        if (position == -1) {
            fadeOutToolbar();
            return false;
        }

        // totalCount holds images only, so the second number of the counter never counts ads.
        binding.galleryCount.setText(getString(R.string.image_position, position, totalCount));
        return true;
    }

    private void setupPager() {
        configurePager(false);
    }

    private void configurePager(boolean afterDataChange) {
        // The endless-scroll listener is created once, and only on a call with afterDataChange
        // true; its load-more requests go through savePage.
        if (afterDataChange && scrollListener == null) {
            scrollListener = new EndlessScrollListener(adapter) {
                @Override
                public void onLoadMore(int page) {
                    savePage(page);
                }
            };

            binding.viewPager.addOnPageChangeListener(scrollListener);
        }
        // Removing before adding keeps this activity registered only once, however often the pager
        // is set up.
        binding.viewPager.removeOnPageChangeListener(this);
        binding.viewPager.addOnPageChangeListener(this);

        // setCurrentItem to the page already showing fires no selection, so onPageSelected is
        // called directly in that case.
        if (!(binding.viewPager.getCurrentItem() == currentPosition)) {
            binding.viewPager.setCurrentItem(currentPosition);
            showPageOrHide(currentPosition);
        } else {
            onPageSelected(currentPosition);
        }
    }

    private boolean isCurrentPage(int position) {
        // False without an adapter. Otherwise currentPosition is compared with the original
        // position the adapter maps the given page to.
        return adapter != null && currentPosition == adapter.toOriginalPosition(position);
    }

    public void updateOwner(String userName, int position) {
        setOwnerName(userName, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null) {
            return;
        }
        // currentPosition keeps the raw pager page, ads included; getCurrentFragment and the
        // adapter both use that index.
        adapter.setCurrentPosition(position);
        currentPosition = position;

        if (showPageOrHide(position)) {
            handler.postDelayed(hideRunnable, 100);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void onLikeClick(View v) {
        like();
    }

    private void onCommentClick(View v) {
        openComments();
    }

    private void onRateClick(View v) {
        rate();
    }

    private void onReportClick(View v) {
        showReportDialog();

    }

    private void onShareClick(View v) {
        share();

    }

    private void onParentClick(View v) {
        openParent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter == null) {
            return;
        }
        BaseImageFragment f = getCurrentFragment();
        if (f == null) {
            return;
        }
        f.onActivityResult(requestCode, resultCode, data);

    }

    private BaseImageFragment getCurrentFragment() {
        if (adapter != null) {
            return adapter.getFragment(currentPosition);
        }
        return null;
    }

    private void setOwnerName(String name, Integer position) {
        // A fixed username from the extras always wins. Otherwise the name changes only when
        // position is null or refers to the current page, and an empty name hides the label.
        if (EmptyUtils.isEmpty(username)) {
            if (position == null || isCurrentPage(position)) {
                if (EmptyUtils.isEmpty(name)) {
                    binding.galleryUser.setVisibility(View.INVISIBLE);
                    return;
                }
                binding.galleryUser.setVisibility(View.VISIBLE);
                binding.galleryUser.setText(name);
            }
        } else {
            binding.galleryUser.setVisibility(View.VISIBLE);
            binding.galleryUser.setText(username);
        }
    }

    private void loadAvatar(Profile profile, String avatarUrl, int position) {
        // Three cases: a fixed username with no fixed avatar shows the square launcher icon; no
        // fixed avatar loads the given URL, or else the profile avatar for the current page only;
        // a fixed avatar URL is always loaded.
        if (EmptyUtils.isEmpty(this.avatarUrl) && !EmptyUtils.isEmpty(username)) {
            //fixed username without avatar: show the app icon
            binding.avatar.setOval(false);
            binding.avatar.setVisibility(View.VISIBLE);
            binding.avatar.setImageResource(R.mipmap.ic_launcher);
        } else if (EmptyUtils.isEmpty(this.avatarUrl)) {
            if (!EmptyUtils.isEmpty(avatarUrl)) {
                binding.avatar.setVisibility(View.VISIBLE);
                imageLoader.loadFromActivity(this, avatarUrl, binding.avatar);
            } else if (isCurrentPage(position)) {
                if (profile == null) {
                    binding.avatar.setVisibility(View.INVISIBLE);
                    return;
                }
                binding.avatar.setVisibility(View.VISIBLE);
                // Builds the URL from the profile's media, id and the loader's avatar size.
                imageLoader.loadFromActivity(this, ImageUrls.getAvatarUrl(
                        profile.getSafeMedia(), profile.getId(), imageLoader.avatarSize), binding.avatar);
            }
        } else {
            binding.avatar.setVisibility(View.VISIBLE);
            imageLoader.loadFromActivity(this, this.avatarUrl, binding.avatar);
        }
    }

    private void setCommentCount(int commentCount) {
        binding.commentsCount.setText(SpanUtils.formatCount(commentCount));
    }

    private void setDescription(String description) {
        binding.galleryDescription.setText(description);
    }

    private void setLikeState(boolean isLiked, int likeCount) {
        binding.likesCount.setText(SpanUtils.formatCount(likeCount));
        // Picks the filled or the outline theme attribute by isLiked and sets the resolved
        // resource as the right-hand compound drawable of the count.
        binding.likesCount.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isLiked ? ViewUtils.resolveAttrResource(this, R.attr.favorite, R.style.TransparentToolbarDarkActivityTheme) : ViewUtils.resolveAttrResource(this, R.attr.favorite_outline, R.style.TransparentToolbarDarkActivityTheme),
                0);
    }

    private void setRateState(boolean isRated, int rateCount) {
        binding.rateCount.setText(SpanUtils.formatCount(rateCount));
        // Works like setLikeState, with the rate and rate_outline attributes.
        binding.rateCount.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isRated ? ViewUtils.resolveAttrResource(this, R.attr.rate, R.style.TransparentToolbarDarkActivityTheme) : ViewUtils.resolveAttrResource(this, R.attr.rate_outline, R.style.TransparentToolbarDarkActivityTheme),
                0);
    }

    private void setShareCount(int shareCount) {
        binding.sharesCount.setText(SpanUtils.formatCount(shareCount));
    }

    public void showOwner(Profile owner, int position) {
        loadAvatar(owner, null, position);
    }

    @Override
    public void finish() {
        // finish, back and home all call sendResult before the activity closes; its flag keeps the
        // result from being set twice.
        sendResult();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendResult();
    }

    @Override
    public void onImageSelected(Image image, int position) {
        // Callbacks from fragments that are not on the current page, or that arrive while the
        // activity is closing, are ignored.
        if (image == null || !isCurrentPage(position) || isFinishing()) {
            return;
        }

        // Images with social features turned off hide the whole header instead of filling it.
        if (image.disableSocial) {
            applySocialState(SocialState.NONE);
            return;
        }

        onSelectionChanged(true, adapter.isLikeEnabled(position));
        setLikeState(image.isLiked, image.likeCount);
        setRateState(image.isRated, image.rateCount);
        setShareCount(image.shareCount);
        setCommentCount(image.commentCount);
        loadAvatar(null, image.ownerAvatar, position);
        // Null position makes setOwnerName update the label without a page check, since this image
        // has already passed the isCurrentPage test.
        setOwnerName(image.ownerName, null);
        setDescription(image.description);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button sends the result here, before the superclass handles navigation.
        if (item.getItemId() == android.R.id.home) {
            sendResult();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportPostEvent(NamedRequest event) {
        setLoading(false);
        // The loading indicator stops whether the report succeeded or not; a toast shows only on
        // success.
        if (event.hasCause()) {
            return;
        }
        Toast.makeText(this, getString(R.string.report_send), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportMediaEvent(EmptyRequest event) {
        setLoading(false);
        if (event.hasCause()) {
            return;
        }
        Toast.makeText(this, getString(R.string.post_report), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMediaEvent(MediaRequest event) {
        if (adapter == null || event.hasCause()) {
            return;
        }
        adapter.onMediaLoaded(event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivity(UserActivityItemRequest event) {
        // On success the adapter takes the updated activity and the bar is enabled again; on
        // failure it is only enabled again. A success with no value changes nothing.
        event.showToast(this);
        if (adapter == null) {
            return;
        }
        if (!event.hasCause() && event.value != null) {
            adapter.onActivityUpdated((UserActivity) event.value);
            onSelectionChanged(true, adapter.isLikeEnabled(currentPosition));
        } else if (event.hasCause()) {
            onSelectionChanged(true, adapter.isLikeEnabled(currentPosition));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteActivityEvent(UserActivityUpdateRequest event) {
        event.showToast(this);
        if (adapter == null) {
            return;
        }
        if (!event.hasCause() && event.callback != null) {
            // false marks the action as removed from the current image; the create handler below
            // passes true for the same call.
            adapter.updateImageAction(event.callback, false, currentPosition);
            onSelectionChanged(true, adapter.isLikeEnabled(currentPosition));
        } else if (event.hasCause()) {
            onSelectionChanged(true, adapter.isLikeEnabled(currentPosition));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateActivityEvent(UserActivityRequest event) {
        event.showToast(this);
        if (adapter == null) {
            return;
        }
        if (!event.hasCause() && event.callback != null) {
            adapter.updateImageAction(event.callback, true, currentPosition);
            onSelectionChanged(true, adapter.isLikeEnabled(currentPosition));
        } else if (event.hasCause()) {
            onSelectionChanged(true, adapter.isLikeEnabled(currentPosition));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiByIdEvent(GetPoiByIdEvent resp) {
        // Events for which isNewTarget with this activity's sessionId returns true are skipped.
        // The POI screen opens only after the user tapped the owner, and only once, since the
        // pending flag is cleared.
        if (isNewTarget(resp, sessionId)) {
            return;
        }
        if (pendingNavigation && !resp.hasCause() && resp.value != null) {
            pendingNavigation = false;
            GymDetailsActivity.startWithPoi(this, (Poi) resp.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProfileEvent(ProfileFlagRequest event) {
        event.showToast(this);
        // Opens the profile only for a tap that is still pending and only once per tap; onStart
        // clears both flags, so a result that arrives after returning to the gallery opens
        // nothing.
        if (pendingNavigation && !event.hasCause() && event.value != null && !profileOpened) {
            pendingNavigation = false;
            profileOpened = true;
            BaseProfileFragment.startProfile(this, (Profile) event.value, settings().getUserId());
        }
    }
}
