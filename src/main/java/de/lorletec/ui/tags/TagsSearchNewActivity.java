/*
 * Shows a stream of activities for chosen tags, with a tag tree above it for picking them. start()
 * passes a group type, optional tag id and title as extras; onCreate reads them, runs
 * CustomTagsJob when a type is given and builds the CommentsList that loads and shows the stream.
 * The job result reaches getCustomTagsEvent, which creates TagsGroupsAdapter once and afterwards
 * only updates it. Tag clicks and back presses then call showTag, which sets the stream's parent
 * id and refreshes it, while onContentReady supplies colors and two mode buttons switch the stream
 * between list and grid.
 */
package de.lorletec.ui.tags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CustomTagsBinding;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.ui.TintUtils;

import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.CustomTagsJob;
import de.lorletec.core.jobs.tags.StreamByTagsJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.ui.base.BindingActivity;
import de.lorletec.ui.comments.CommentsList;
import de.lorletec.ui.comments.StreamAdapter;
import de.mcshape.R;


import types.ActivityType2;

import recycler.RecyclerSelector;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.image.ImageConfig;

import app.session.UserSession;

import org.greenrobot.eventbus.Subscribe;

public class TagsSearchNewActivity extends BindingActivity<CustomTagsBinding> {

    /**
     * Opens the screen for a tag group type (0 sport, 1 nutrition, 2 workouts) or, with a
     * non-empty tagId, for one tag; a null or finishing context starts nothing.
     */
    public static void start(Context context, final int type, String title, String tagId) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final Intent intent = new Intent(context, TagsSearchNewActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_TAG_ID", tagId);
        intent.putExtra("EXTRA_TAG_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Level handed to TagsGroupsAdapter; -1 when no type extra was given.
     */
    private int tagType;
    private String tagId;

    /**
     * Created together with the adapter on the first tags result.
     */
    private RecyclerSelector<CustomTag, TagsGroupsAdapter.ViewHolder> paging;
    private TagsGroupsAdapter tagsAdapter;
    /**
     * Title colors for the tag list, built in onContentReady and null until then.
     */
    private ColorStateList tintList;
    private CommentsList comments;
    /**
     * 0 for list mode, 1 for grid mode.
     */
    private int selectedTab;
    /**
     * Last tag passed to showTag.
     */
    private CustomTag selectedTag;

    /**
     * Points the stream at a tag: a leaf by its own id, a group by its child ids joined with
     * commas, e.g. children a and b give "a,b" in set order.
     */
    private void showTag(CustomTag tag) {
        selectedTag = tag;

        // Only tags whose category is null retitle the screen, so a leaf click keeps the current
        // title.
        if (tag.category == null) {
            setTitle(tag.tag);
        }

        if (EmptyUtils.isEmpty(tag.childs)) {
            comments.setParentId(tag.id);
        } else {
            HashSet<String> ids = tag.getChildIds();
            comments.setParentId(SpanUtils.join(",", ids));
        }

        comments.refresh();
    }

    private void onSportsTabClick(View v) {
        selectSportsTab();
    }

    private void onOtherTabClick(View v) {
        selectOtherTab();
    }

    @Override
    protected CustomTagsBinding createBinding(LayoutInflater inflater) {
        binding = CustomTagsBinding.inflate(inflater);
        toolbar = binding.toolbar;
        // modeList puts the stream into list mode and modeCards into grid mode.
        binding.modeList.setOnClickListener(v -> {
            onSportsTabClick(v);
        });
        binding.modeCards.setOnClickListener(v -> {
            onOtherTabClick(v);
        });
        return binding;
    }

    @Override
    protected ViewGroup getSnackbarRoot() {
        return binding.rootLayout;
    }

    protected void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    protected void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Tag list result, delivered on the main thread; the first creates the adapter and its click
     * handling, later ones rebuild the tree and reload the stream only when the list changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomTagsEvent(CustomTagsJob.CustomTagsResult r) {
        // When checkPermission returns true the result is dropped.
        if (r.checkPermission(this, requestId)) {
            return;
        }

        if (tagsAdapter == null) {
            // tagType becomes the adapter level, so only the chosen group's children are listed.
            tagsAdapter = new TagsGroupsAdapter(this, r.value, tintList, tagType);
            paging = new RecyclerSelector<>(binding.tagsList, tagsAdapter, false, false);
            paging.init();
            paging.setOnItemClickListener(new RecyclerSelector.ItemBinder<CustomTag>() {
                @Override
                public void onItemClick(CustomTag r, int pos, View v, RecyclerView.ViewHolder holder) {
                    // Every click, including one that opens a group, reloads the stream for that
                    // tag.
                    showTag(r);
                }
            });

            //all activities comming from all tags, so take them
            updateComments();
        } else {
            if (tagsAdapter.updateTags(r.value, this)) {
                updateComments();
            }
        }
    }

    /**
     * Loads the stream for everything visible: the child ids of each shown tag are merged into one
     * set, so duplicates collapse, and joined with commas.
     */
    private void updateComments() {
        List<CustomTag> currentTags = tagsAdapter.getItems();

        HashSet<String> ids = new HashSet<>();

        for (CustomTag child : currentTags) {
            ids.addAll(child.getChildIds());
        }

        comments.setParentId(SpanUtils.join(",", ids));
        comments.refresh();
    }

    private void selectOtherTab() {
        selectedTab = 1;
        updateTabSelection();
        if (comments != null) {
            comments.setGridMode(true);
        }
    }

    private void selectSportsTab() {
        selectedTab = 0;
        updateTabSelection();
        if (comments != null) {
            comments.setGridMode(false);
        }
    }

    /**
     * Exactly one of the two mode buttons is selected at a time.
     */
    private void updateTabSelection() {
        binding.modeList.setSelected(this.selectedTab == 0);
        binding.modeCards.setSelected(this.selectedTab != 0);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (comments != null) {
            comments.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (tagsAdapter != null) {
            CustomTag th = tagsAdapter.navigateUp();
            if (th != null) {
                //we have navigated up
                showTag(th);
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        tagType = intent.getIntExtra("EXTRA_TYPE", -1);
        tagId = intent.getStringExtra("EXTRA_TAG_ID");

        // Without a type no tag list is loaded, so tagsAdapter stays null and back always closes
        // the screen.
        if (tagType >= 0) {
            switch (tagType) {
                case 0:
                    setTitle(R.string.sports_tag);
                    break;
                case 1:
                    setTitle(R.string.nutrition);
                    break;
                case 2:
                    setTitle(R.string.workouts);
                    break;
            }

            // The result is handled in getCustomTagsEvent.
            runJob(new CustomTagsJob(requestId));
        }
        if (toolbar != null) {
            toolbar.setContentInsetStartWithNavigation(0);
        }

        updateTabSelection();

        // The stream list; its callbacks decide the adapter, the job that loads each page and the
        // empty state.
        comments = new CommentsList.Builder(this)
                .setProfile(settings().getUserProfile())
                .setOwnerId(settings().getUserId())
                .setRecyclerView(binding.itemsList)
                .setCallbacks(new CommentsList.DefaultCallbacks() {
                    @Override
                    public StreamAdapter createAdapter(Activity activity, UserSession session, CommentsList comments, StreamAdapter.StreamActionListener listener, UserProfile profile) {
                        StreamAdapter adapter = new app.stream2.StreamAdapter(activity, session, listener, profile, false, true, false);
                        // Tags on stream items are shown but cannot be edited here.
                        adapter.tagsReadOnly = true;
                        return adapter;
                    }

                    @Override
                    public BaseJob buildActivitiesJob(boolean useOffset, String refId, ActivityType2 type, String ownerId, ImageConfig imageConfig, Integer offsetId, Integer count) {
                        // Progress shows whenever a page job is built and is hidden again in
                        // onTagsSearched.
                        showProgress();
                        // Queries the stream for refId, limited to global statuses, meals,
                        // workouts and statuses, with the listed response fields, paged by
                        // offsetId and count.
                        return StreamByTagsJob.paramsFor(refId)
                                .setActivityTypes(
                                        ActivityType.GLOBAL_STATUS,
                                        ActivityType.MEAL,
                                        ActivityType.WORKOUT,
                                        ActivityType.STATUS)
                                .setPlaceId("show_target,duration,sub_type,workout_data,workout_import.from,meal_data,activity_type,target,has_video,media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height,media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height,owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width,owner.media.thumb.height,owner.media.thumb.imageUrl,owner.username,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count,relations.activity_tags.tag,relations.activity_tags.refId,relations.profiles.username,relations.pois.title,relations.pois.refId")
                                .setSearchAndPersist("owner,relations", true)
                                .markComplete()
                                .setCallback(imageConfig)
                                .setLocale(ownerId)
                                .setPage(offsetId)
                                .setLimit(count).build();
                    }

                    @Override
                    public void onTagsSearched() {
                        hideProgress();
                        // With no results the mode buttons and list are hidden and the empty text
                        // shown; INVISIBLE keeps their space so the layout does not shift.
                        if (comments.isEmpty()) {
                            binding.modeList.setVisibility(View.INVISIBLE);
                            binding.modeCards.setVisibility(View.INVISIBLE);
                            binding.itemsList.setVisibility(View.INVISIBLE);
                            binding.noItemsText.setVisibility(View.VISIBLE);
                        } else {
                            binding.modeList.setVisibility(View.VISIBLE);
                            binding.modeCards.setVisibility(View.VISIBLE);
                            binding.itemsList.setVisibility(View.VISIBLE);
                            binding.noItemsText.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                .setContainer(binding.rootLayout)
                .setInputView(binding.commentNew)
                .autoPlay(true)
                .build();

        // A single tag given at start: the tag list and divider are hidden and the stream loads
        // just that id.
        if (!EmptyUtils.isEmpty(tagId)) {
            String tagTitle = intent.getStringExtra("EXTRA_TAG_TITLE");
            if (!EmptyUtils.isEmpty(tagTitle)) {
                setTitle("#" + tagTitle);
            }
            binding.tagsList.setVisibility(View.GONE);
            binding.div.setVisibility(View.GONE);
            comments.setParentId(tagId);
            comments.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (comments != null) {
            // Releases the comment list when the screen is destroyed.
            comments.destroy();
        }
    }

    @Override
    protected void onContentReady() {
        int textColor = ContextCompat.getColor(this, R.color.primary_text);

        ColorStateList tabsColorList;

        // Colors come from the loaded configuration when it is ready and from app resources
        // otherwise; tintList goes to the tag titles and tabsColorList to the two mode buttons.
        if (getConfiguration().isReady()) {
            getConfiguration().applyTint(this, toolbar);

            tabsColorList = getConfiguration().getTextColors();
            tintList = TintUtils.createStateColorList(getConfiguration().primaryColor, textColor);


            TintUtils.tintDrawable(binding.progressBar.getIndeterminateDrawable(), getConfiguration().primaryColor);
        } else {
            int primaryColor = ContextCompat.getColor(this, R.color.primary);
            int inactiveColor = ContextCompat.getColor(this, R.color.color_inactive);

            tabsColorList = TintUtils.createStateColorList(primaryColor, inactiveColor);
            tintList = TintUtils.createStateColorList(primaryColor, textColor);

            TintUtils.tintDrawableByRes(binding.progressBar.getIndeterminateDrawable(), R.color.primary_text_inverse, this);
        }

        ImageViewCompat.setImageTintList(binding.modeList, tabsColorList);
        ImageViewCompat.setImageTintList(binding.modeCards, tabsColorList);
    }
}
