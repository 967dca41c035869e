/*
 * Shows a horizontally scrolling strip of photos and tags for eventId, loaded page by page through
 * GetPoiPhotosAndTagsJob. onViewCreated resets the paging state and requests the first page. Each
 * result reaches onPoiPhotosAndTagsEvent on the main thread, which stores whether more photos or
 * tags remain, replaces or appends the list, and picks a layout. The adapter's load-more callback
 * then calls loadNextPage again. dateFormatter must be set, for example through PhotoStreamBinder,
 * before a photo is opened.
 */
package app.activity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activityfeed.ImageGridAdapter;
import app.feed2.CustomDateFormatter;
import recycler.RecyclerSelector;

import de.lorletec.core.jobs.poi.GetPoiPhotosAndTagsJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.woym.WOYMDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoStreamFragment extends ProfileChildOne {

    protected CustomDateFormatter dateFormatter;
    private RecyclerSelector<Image, ImageGridAdapter.ImageViewHolder> photoAdapter;
    private ImageGridAdapter photoSource;
    /**
     * Photo page counter, sent as the job's photo limit; it becomes -1 once a result reports no
     * more photos.
     */
    private int page;
    private boolean hasMorePhotos;
    /**
     * Tag page counter, sent as the tag limit, with the same -1 convention as page.
     */
    private int offset;
    private boolean hasMoreTags;

    /**
     * Advances each counter on its own. If the first result has more photos but no more tags, page
     * goes from 1 to 2 and offset becomes -1, so the next request asks for photo page 2 and no
     * tags.
     */
    private void loadNextPage() {
        // stop loading if we have loaded both tags and photos
        if (!hasMorePhotos && !hasMoreTags) return;

        if (hasMorePhotos) {
            page++;
        } else {
            page = -1;
        }

        if (hasMoreTags) {
            offset++;
        } else {
            offset = -1;
        }

        runJob(GetPoiPhotosAndTagsJob.createParams(eventId)
                        .withActivityFilter("attend,global-status,status,upload,workout,meal")
                        .withPhotoLimit(page)
                        .withTagLimit(offset)
                        .markComplete()
                        .setSearchAndPersist("owner,relations,target.parent,target.course,target.course.poi_id", true)
                        .setLocale(profileId)
                        .build());
    }

    private void openPhotoDetail(Image image, int pos, View view, RecyclerView.ViewHolder v) {
        // image.source must be a UserActivity for this cast to succeed, and dateFormatter formats
        // the dates shown in the detail screen.
        StreamItem item = new StreamItem((UserActivity) image.source, dateFormatter);
        item.fillAuthor();
        item.image = image;
        new WOYMDetailActivity.Builder(this).setItem(item).enableComments().start();
    }

    private void onLoadMore(int itemCount) {
        loadNextPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        RecyclerView stream = new RecyclerView(getContext());
        stream.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stream.setId(ViewCompat.generateViewId());
        stream.setSaveEnabled(false);

        photoSource = new ImageGridAdapter(getActivity());
        photoSource.resetSeen();

        photoAdapter = new RecyclerSelector<>(stream, photoSource, false, false);
        photoAdapter.setOnItemClickListener((image, pos, view, v) -> openPhotoDetail(image, pos, view, v));
        photoAdapter.setLoadMoreListener((ItemCount) -> onLoadMore(ItemCount));
        photoAdapter.init();
        return stream;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiPhotosAndTagsEvent(GetPoiPhotosAndTagsJob.PoiPhotosAndTagsResult e) {
        // When checkPermission returns true, the event is dropped without touching the list or the
        // paging flags.
        if (e.checkPermission(getContext(), eventId)) return;

        hasMorePhotos = e.hasMorePhotos;
        hasMoreTags = e.hasMoreTags;
        photoAdapter.setLoading(false);

        // the first page replaces the list, later pages are appended
        if (e.photoLimit == 1 && e.tagLimit == 1) {
            // Both limits are 1 only for the request made right after onViewCreated resets the
            // counters, so only that response replaces the list.
            photoAdapter.setItems((List) e.value);
        } else {
            photoAdapter.addItems((List) e.value);
        }

        // Two items or fewer fit one horizontal row. Three or more use a two-row horizontal grid.
        // Each branch swaps the manager only when its type differs, so later pages do not rebuild
        // the layout.
        int cu = photoAdapter.getItemCount();
        if (cu <= 2) {
            if (photoAdapter.layoutManager instanceof GridLayoutManager) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                photoAdapter.setLayoutManager(layoutManager);
            }
        } else if (!(photoAdapter.layoutManager instanceof GridLayoutManager)) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false);
            photoAdapter.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both counters are set to 0 and both flags to true, so loadNextPage sends 1 and 1, the
        // pair the result handler treats as the first page.
        offset = page = 0;
        hasMoreTags = hasMorePhotos = true;
        loadNextPage();
    }
}
