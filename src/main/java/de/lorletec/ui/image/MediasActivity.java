package de.lorletec.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import jobqueue.JobQueue;

import app.binding.MediasActivityBinding;
import app.core.ThemeColors;
import app.feed2.ImageUrls;
import app.promo.DisplayLocation;
import app.requests.UserActivityListRequest;
import app.ui.EmptyUtils;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.jobs.event.GetPhotomissionsJob;
import de.lorletec.core.jobs.poi.GetPoiJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.news.News;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseProgressActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.videos.FullScreenPlayerActivity;
import de.lorletec.utils.ImageCompat;
import de.mcshape.R;

import recycler.RecyclerSelector;
import events.GetPoiByIdEvent;
import org.parceler.Parcels;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid of images or medias, opening a full-screen gallery on tap.
 */
public class MediasActivity extends BaseProgressActivity<MediasActivityBinding> {

    private ArrayList<Image> images;
    private ArrayList<Media> medias;

    private String title;
    private Poi poi = null;
    private News news;
    private GalleryActivity.SocialState socialMode;
    private String forcedUsername;
    private boolean showVideoSingle;
    private RecyclerSelector<Image, MediasAdapter.ViewHolder> selector;
    private boolean showAdvert = false;
    private JobParams jobParams;
    /**
     * Random so this screen gets its own event channel. When paging params arrive, their eventId
     * replaces it so that page results reach the event handlers below.
     */
    private String eventId = UUID.randomUUID().toString();
    private BaseJob pageJob;
    private DisplayLocation advertType;

    private void setupGallery() {
        MediasAdapter adapter = new MediasAdapter(this, images);
        // Medias are used only when no images were passed.
        if (images == null && medias != null) {
            adapter.setMedias(medias);
        }

        selector = new RecyclerSelector<>(binding.mainList, adapter, false, false, new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        selector.init();
        selector.setOnItemClickListener((item, position, view, holder) -> onImageClick(item, position, view, holder));

        if (title != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }

        // Paging needs both the job params and an image list. Media mode never pages.
        if (jobParams != null && images != null) {
            pageJob = jobParams.build();
            selector.setLoadMoreListener(page -> onPageChanged(page));
        }

        loadPoi();
    }

    private void onImageClick(Image item, int position, View view, RecyclerView.ViewHolder holder) {
        openMedia(position);
    }

    private void onPageChanged(int page) {
        // Page callbacks that come before the selector is ready are dropped.
        if (!selector.ready) {
            return;
        }

        // Mutates the shared params, so the next build and any later page use this page number.
        jobParams.page = page;
        pageJob = jobParams.build();
        jobQueue.addJob(pageJob);
    }

    private void loadPoi() {
        if (news != null && news.getPoiId() != null) {
            jobQueue.addJob(new GetPoiJob(news.getPoiId(), eventId));
        }
    }

    /**
     * Opens the screen with the given images.
     */
    public static void start(Context context, List<Image> images,
                             CharSequence title, GalleryActivity.SocialState socialState, String forcedUsername, boolean showVideoSingle, boolean showAdvert, DisplayLocation advertType) {
        Intent i = new Intent(context, MediasActivity.class);
        i.putExtra("EXTRA_SOCIAL_MODE", socialState);
        i.putExtra("EXTRA_FORCED_USERNAME", forcedUsername);
        i.putExtra("TAG_TITLE", title);
        i.putExtra("TAG_SHOW_VIDEO_SINGLE", showVideoSingle);
        i.putExtra("TAG_IMAGES", Parcels.wrap(images));
        i.putExtra("TAG_SHOW_ADVERT", showAdvert);
        i.putExtra("TAG_ADVERT_TYPE", advertType);
        context.startActivity(i);
    }

    /**
     * A null or empty list opens nothing. The job params enable paging in the new screen.
     */
    public static void startFromStream(Fragment fragment, List<StreamItem> images, GetPhotomissionsJob.GetPhotomissionsJobParams params, String title) {
        if (EmptyUtils.isEmpty(images)) {
            return;
        }

        Intent i = new Intent(fragment.getActivity(), MediasActivity.class);
        i.putExtra("TAG_TITLE", title);
        i.putExtra("TAG_IMAGES", Parcels.wrap(images));
        i.putExtra("TAG_JOB_PARAMS", Parcels.wrap(params.buildParams()));
        fragment.startActivity(i);
    }

    @Override
    protected MediasActivityBinding createBinding(LayoutInflater inflater) {
        return MediasActivityBinding.inflate(inflater);
    }

    /**
     * Open on full screen
     */
    public void openMedia(int position) {
        // Images take precedence over medias.
        if (images != null) {
            Image img = images.get(position);

            // YouTube links open externally first. Videos play directly only while showVideoSingle
            // is set. Everything else opens the gallery with request code 29.
            if (img.isYoutube) {
                ImageUrls.openUrl(img.url, this);
            } else if (showVideoSingle && img.isVideo) {
                FullScreenPlayerActivity.startWithUrl(this, img.url);
            } else {
                new GalleryResults.GalleryBuilder(this, 29)
                        .setSocialOptions(socialMode)
                        .setUsername(forcedUsername)
                        .setImages(images)
                        .setPosition(position)
                        .setAdOptions(showAdvert, advertType)
                        .start();
            }
        } else if (medias != null) {
            // When the news links a poi that has not loaded yet, ask the user to retry. Otherwise
            // the gallery would open with the app name and empty avatar and parent id.
            if (news != null && news.getPoiId() != null && poi == null) {
                Toast.makeText(this, R.string.data_loading_please_try_again, Toast.LENGTH_SHORT).show();
            } else {

                new GalleryResults.GalleryBuilder(this, 20).setMediaList(medias)
                        .setPosition(position)
                        .setSocialOptions(GalleryActivity.SocialState.MEDIA)
                        .setUsername(poi != null ? poi.getTitle() : getString(R.string.app_name))
                        .setAvatarUrl(poi != null ? ImageUrls.getThumbUrl(poi.getMedia(), null) : "")
                        .setParentId(poi != null ? poi.getId() : "")
                        .setAdOptions(showAdvert, advertType)
                        .start();

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 20 and 29 must stay equal to the ones passed to GalleryBuilder in
        // openMedia.
        GalleryResults.handleMediaListResult(requestCode, resultCode, data, null, medias, 20);
        GalleryResults.handleMediasResult(requestCode, resultCode, data, null, images, 29);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        // Default true. Only the images branch overrides it from the intent.
        showVideoSingle = true;

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("TAG_JOB_PARAMS")) {
                final SerializableJobParams params = (SerializableJobParams) Parcels.unwrap(intent.getParcelableExtra("TAG_JOB_PARAMS"));
                if (params != null) {
                    jobParams = params.toJobParams();
                    if (jobParams != null) {
                        // Adopt the job's eventId so that GetPoiJob and the page jobs post under
                        // the id the subscribers check.
                        eventId = jobParams.eventId;
                    }
                }
            }

            if (intent.hasExtra("TAG_IMAGES")) {
                // the images extra holds either stream items or plain images
                final Object images = Parcels.unwrap(intent.getParcelableExtra("TAG_IMAGES"));
                // An empty or non-list extra leaves images null. Medias is not read in this
                // branch, so the grid then has no items.
                if (images instanceof ArrayList) {
                    ArrayList<?> list = (ArrayList<?>) images;
                    if (list.size() > 0) {
                        // Only the first element decides the list type, so a mixed list is not
                        // supported.
                        if (list.get(0) instanceof StreamItem) {
                            this.images = new ArrayList<>(list.size());
                            for (StreamItem item : (ArrayList<StreamItem>) list) {
                                this.images.add(item.image);
                            }
                        } else {
                            this.images = (ArrayList<Image>) Parcels.unwrap(intent.getParcelableExtra("TAG_IMAGES"));
                        }
                    }
                }
                showVideoSingle = intent.getBooleanExtra("TAG_SHOW_VIDEO_SINGLE", true);
            } else {
                this.medias = intent.getParcelableArrayListExtra("TAG_MEDIAS");
            }

            this.socialMode = (GalleryActivity.SocialState) intent.getSerializableExtra("EXTRA_SOCIAL_MODE");
            this.forcedUsername = intent.getStringExtra("EXTRA_FORCED_USERNAME");

            CharSequence titleExtra = intent.getCharSequenceExtra("TAG_TITLE");
            title = titleExtra != null ? titleExtra.toString() : null;

            showAdvert = intent.getBooleanExtra("TAG_SHOW_ADVERT", false);
            advertType = (DisplayLocation) intent.getSerializableExtra("TAG_ADVERT_TYPE");

            news = intent.getExtras().getParcelable("TAG_PHOTO_STREAM_PARENT");
            // Must run after every extra is read. Whether it shows images or medias and whether
            // paging is enabled both depend on those fields.
            setupGallery();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivitiesEvent(UserActivityListRequest event) {
        // A true result from validate drops the event.
        if (validate(event, eventId)) {
            return;
        }

        ArrayList<Image> list = ImageCompat.fromList(event.value);
        selector.onPageLoaded(list, event.resId, jobParams.limit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPhotomissionsEvent(GetPhotomissionsJob.GetPhotomissionsTask event) {
        if (validate(event, eventId)) {
            return;
        }

        selector.onPageLoaded(event.value.images, event.resId, jobParams.limit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiByIdEvent(GetPoiByIdEvent event) {
        if (isNewTarget(event, eventId)) {
            return;
        }
        // The progress indicator is hidden on error too. Poi then stays null, so media clicks keep
        // showing the retry toast.
        setLoading(false);
        if (event.hasCause()) {
            Logger.log(event.cause);
        } else {
            this.poi = event.value;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Inject
    ThemeColors themeColors;

    @Inject
    JobQueue jobQueue;

    @Override
    protected void onContentReady() {
        if (!themeColors.isReady()) {
            return;
        }
        themeColors.applyPrimaryTint(this, binding.toolbar);
    }
}
