/*
 * Shows a profile's photos as a three-column grid, fetched in pages of LIMIT through GetUserPhotos
 * jobs. newInstance stores the profile id, name and avatar as arguments, and onCreate reads them
 * back. prepareContent wires the selector to load further pages and to open taps in
 * WOYMDetailActivity, and onViewReady requests page 1. Answers arrive on the main thread through
 * the event bus, and each page goes to the selector. The page field is shared by load, the event
 * handler and the click handler.
 */
package photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.PhotosFragmentBinding;
import core.requests.StreamRequest;
import de.lorletec.core.jobs.profile.GetUserPhotos;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.image.PhotoAttendAdapter;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.mcshape.R;
import recycler.RecyclerSelector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A member's photos as a grid (PhotosActivity's content): pages of GetUserPhotos for the profile,
 * pull to reload from the first page, a tap opens the photo in WOYMDetailActivity.
 */
public class PhotosFragment extends BaseBindingFragment<PhotosFragmentBinding> {

    /**
     * Passed both to the job and to onPageLoaded, so the request and the grid use the same page
     * size.
     */
    private static final int LIMIT = 30;

    private final RecyclerSelector<StreamItem, PhotoAttendAdapter.ViewHolder> selector = new RecyclerSelector<>();
    private String profileId, name, avatar;
    /**
     * The most recently requested page. load sets it before the answer arrives, so an answer is
     * applied under this number.
     */
    private int page = 1;

    public static PhotosFragment newInstance(Profile profile) {
        return newInstance(profile.getId(), profile.getUsername(), profile.avatarUrl);
    }

    public static PhotosFragment newInstance(String profileId, String name, String avatar) {
        Bundle args = new Bundle();
        args.putString("ARG_PROFILE_ID", profileId);
        args.putString("ARG_PROFILE_NAME", name);
        args.putString("ARG_PROFILE_AVATAR", avatar);
        PhotosFragment fragment = new PhotosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment came from newInstance; without arguments getArguments() returns
        // null and this throws.
        profileId = getArguments().getString("ARG_PROFILE_ID");
        name = getArguments().getString("ARG_PROFILE_NAME");
        avatar = getArguments().getString("ARG_PROFILE_AVATAR");
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = PhotosFragmentBinding.inflate(inflater, container, false);
        PhotoAttendAdapter adapter = new PhotoAttendAdapter(getActivity(), null);
        selector.setup(binding.photosList, R.layout.view_photo_item, adapter, false, true, new GridLayoutManager(getContext(), 3));
        selector.setOnItemClickListener((item, position, view, holder) -> WOYMDetailActivity.startFromStream(getActivity(),
                profileId, name, avatar, item, position, selector.getItems(), page));
        selector.setLoadMoreListener(this::load);
        binding.photosSwipeRefresh.setOnRefreshListener(() -> load(1));
    }

    @Override
    protected void onViewReady() {
        load(1); // registered on the bus by now, so the first page's answer reaches it
    }

    private void load(int page) {
        this.page = page;
        // Progress shows only for page 1, which is the first load and pull-to-refresh; later pages
        // load without it.
        enqueueJobWithOptionalProgress(new GetUserPhotos(profileId, page, LIMIT, requestId), page == 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserPhotosEvent(StreamRequest event) {
        // Runs before the checks, so the spinner stops on every answer, including ignored or empty
        // ones.
        binding.photosSwipeRefresh.setRefreshing(false);
        // An answer that handleMatchingResponse takes, or one without a list, leaves the grid
        // unchanged.
        if (handleMatchingResponse(event, requestId) || event.value == null) {
            return;
        }
        selector.onPageLoaded(event.value, page, LIMIT);
    }
}
