/*
 * Lets the user write a new post ("WOYM"), edit an existing one or share one, and returns the
 * result to the caller under EXTRA_WOYM. onCreate reads the intent and decides poiMatches. It
 * picks the mode: share, edit (it keeps a clone as the baseline) or new. Then it builds the
 * adapter, which holds the object being edited. The post button runs submitWoym. It rebuilds the
 * tags, then sends shares to shareWoym, turns mention spans into plain text, and for edits checks
 * the post isn't empty and compares it with the clone. Custom tags load once, on the first
 * onStart, except in share mode, and come back through the event bus.
 */
package de.lorletec.ui.woym;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import app.binding.WoymViewBinding;

import org.greenrobot.eventbus.Subscribe;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.profile.CustomTagsJob;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.SessionActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.lorletec.utils.ImageCompat;

import app.ui.CollectionUtils;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import woymitems.WoymItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import spans.MentionTagSpan;

import org.parceler.Parcels;

import picker.PickedMedia;
import picker.PickerResults;

import recycler.RecyclerSelector;

import app.session.UserSession;

import app.stream2.TimelinePagerAdapter;

import woym.WoymAdapter;

public class WOYMActivity extends SessionActivity<WoymViewBinding> {
    /**
     * Owns the WOYM being edited (adapter.workout); set in setupList and set to null in onDestroy.
     */
    private WoymAdapter adapter;
    UserSession session;
    ProfileService profileService;

    private RecyclerSelector<WoymItem, RecyclerSelector.BaseViewHolder> selector;
    /**
     * Read from the extras only when no WOYM was passed; an empty value makes submitWoym fall back
     * to the user's studio id.
     */
    private String modelId;
    private int modelType;
    private int timelineType;
    /**
     * Set only when an existing post is opened; the edit branch of submitWoym reads it without a
     * null check.
     */
    private WOYM originalWoym;

    /**
     * Set for share-mode posts; it stops onStart from loading custom tags.
     */
    private boolean sharing;
    private boolean poiMatches;
    /**
     * Makes onStart's work run once for each activity instance, even when the activity restarts.
     */
    private boolean started;
    /**
     * The spanned text taken off the share post in onCreate, put back on the copy in shareWoym.
     */
    private CharSequence shareText;

    private void submitWoym() {
        ViewUtils.hideKeyboard(this);
        WOYM items = adapter.workout;

        // refresh the tags
        items.tags = (ArrayList<AutoSuggest>) CollectionUtils.convertAll(adapter.getTags(), AutoSuggest::new);

        if (items.isEmpty()) {
            // An empty post sets no result and leaves the screen open.
            return;
        }

        if (items.shareMode) {
            shareWoym(items);
            return;
        }

        if (EmptyUtils.isEmpty(modelId)) {
            items.poiId = session.getSettings().studioId;
        } else {
            items.poiId = modelId;
        }

        if (!EmptyUtils.isEmpty(items.textSpanned)) {
            items.text = items.textSpanned.toString();
            // replace each mention span by "@" and the mentioned name
            CharSequence rawText = items.textSpanned;
            Spannable spannable = (Spannable) rawText;
            MentionTagSpan[] spanned = spannable.getSpans(0, rawText.length(), MentionTagSpan.class);
            Arrays.sort(spanned, (s1, s2) -> spannable.getSpanStart(s2) - spannable.getSpanStart(s1));
            for (MentionTagSpan span : spanned) {
                int start = ((Spannable) items.textSpanned).getSpanStart(span);
                int end = ((Spannable) items.textSpanned).getSpanEnd(span);
                items.text = items.text.substring(0, start) + "@" + span.value +
                        items.text.substring(end);
            }
        }

        if (items.exists) {
            // With images or tags present, the post always counts as non-empty; otherwise the
            // fields for its type decide. Types other than 0, 1 and 2 leave it true.
            boolean detect = true;
            if (EmptyUtils.isEmpty(items.images) && EmptyUtils.isEmpty(items.tags)) {
                switch (items.type) {
                    case 0:
                        detect = !EmptyUtils.isEmpty(items.text);
                        break;

                    case 1:
                        detect = !EmptyUtils.isZero(items.nutritionCaloriesNum)
                                || !EmptyUtils.isEmpty(items.nutritionCalories)
                                || !EmptyUtils.isEmpty(items.nutritionCategory)
                                || !EmptyUtils.isEmpty(items.nutritionIngredients)
                                || !EmptyUtils.isEmpty(items.nutritionRecipe)
                                || !EmptyUtils.isEmpty(items.nutritionStyle)
                                || items.nutritionDuration > 0;
                        break;

                    case 2:
                        detect = !EmptyUtils.isEmpty(items.workoutDescription)
                                || !EmptyUtils.isEmpty(items.workoutCategory)
                                || !EmptyUtils.isEmpty(items.workoutMuscle)
                                || !EmptyUtils.isEmpty(items.workoutLevel)
                                || !EmptyUtils.isEmpty(items.workoutType)
                                || items.workoutDuration > 0;
                        break;
                }
            }
            if (!detect) {
                Toast.makeText(this, de.mcshape.R.string.post_cannot_be_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            // Tags count as changed if the lists differ in content or order; changeTags carries
            // this to the receiver.
            final List<String> originalTags = originalWoym.getAllTags();
            boolean updated = !EqualityUtils.listsEqualOrdered(items.getAllTags(), originalTags);
            items.changeTags = updated;

            // initTargets runs before createTargetId, so the new target id is built from the fresh
            // targets.
            items.initTargets();
            items.targetId = items.createTargetId();

            // A change in timelines always sets show_target, using an empty object when
            // createShowTarget returns null.
            if (!EqualityUtils.listsEqualOrdered(items.timelines, originalWoym.timelines)) {
                ShowTargetObject showTarget = items.createShowTarget();
                if (showTarget == null) {
                    showTarget = new ShowTargetObject();
                }
                items.show_target = showTarget;
                updated = true;
            }

            // onCreate turns the original's placeholder image into an empty list. This branch
            // stops that from looking like a change, and images is nulled both here and when the
            // lists are equal.
            if (EmptyUtils.isEmpty(items.images) && !EmptyUtils.isEmpty(originalWoym.images)
                    && originalWoym.images.get(0).isEmpty()) {
                items.images = null;
            } else {
                if (EqualityUtils.listsEqualOrdered(items.images, originalWoym.images)) {
                    items.images = null;
                } else {
                    // A changed first image takes the original first image's stats and the
                    // adapter's image size.
                    if (!EmptyUtils.isEmpty(items.images)) {
                        items.cachedImageWidth = adapter.imageSize;
                        Image edited = items.images.get(0);

                        if (!EmptyUtils.isEmpty(originalWoym.images)) {
                            edited.copyStatsFrom(originalWoym.images.get(0));
                        }
                    }
                    updated = true;
                }
            }

            if (!EqualityUtils.objectsEqual(items.type, originalWoym.type)) {
                updated = true;
            }

            // Check all other fields - depending on the type
            switch (items.type) {
                case 0:
                    if (!updated) {
                        updated = !EqualityUtils.stringsEqual(items.text, originalWoym.text);
                    }
                    break;

                case 2:
                    if (!updated) {
                        updated = !EqualityUtils.stringsEqual(items.workoutDescription,
                                originalWoym.workoutDescription);
                    }
                    if (!updated) {
                        updated = !EqualityUtils.stringsEqual(items.workoutLevel,
                                originalWoym.workoutLevel);
                    }
                    if (!updated) {
                        updated = !EqualityUtils.stringsEqual(items.workoutType,
                                originalWoym.workoutType);
                    }
                    if (!updated) {
                        updated = !EqualityUtils.stringsEqual(items.workoutCategory,
                                originalWoym.workoutCategory);
                    }
                    if (!updated) {
                        updated = !EqualityUtils.stringsEqual(items.workoutMuscle,
                                originalWoym.workoutMuscle);
                    }
                    if (!updated) {
                        updated = !EqualityUtils.objectsEqual(items.workoutTrainingType,
                                originalWoym.workoutTrainingType);
                    }
                    if (!updated) {
                        updated = items.workoutDuration != originalWoym.workoutDuration;
                    }
                    break;

                case 1:
                    if (!updated) {
                        updated = !EqualityUtils.objectsEqual(items.nutritionCaloriesNum,
                                originalWoym.nutritionCaloriesNum);
                    }
                    if (!updated) {
                        updated = !EqualityUtils.stringsEqual(items.nutritionCalories,
                                originalWoym.nutritionCalories);
                    }
                    if (!updated) {
                        updated = !EqualityUtils.stringsEqual(items.nutritionCategory,
                                originalWoym.nutritionCategory);
                    }
                    if (!updated) {
                        updated = !EqualityUtils.stringsEqual(items.nutritionIngredients,
                                originalWoym.nutritionIngredients);
                    }
                    if (!updated) {
                        updated = !EqualityUtils.stringsEqual(items.nutritionRecipe,
                                originalWoym.nutritionRecipe);
                    }
                    if (!updated) {
                        updated = !EqualityUtils.stringsEqual(items.nutritionStyle,
                                originalWoym.nutritionStyle);
                    }
                    if (!updated) {
                        updated = items.nutritionDuration != originalWoym.nutritionDuration;
                    }
                    break;
            }

            // An edit with no changes finishes with RESULT_OK but no data.
            if (!updated) {
                finishWithoutChanges();
                return;
            }
        }

        // New posts and changed edits are returned wrapped with Parceler.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_WOYM", Parcels.wrap(items));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void shareWoym(WOYM items) {
        // Type 3 can be shared with no text; any other type needs text, or nothing happens.
        if (items.type != 3 && EmptyUtils.isEmpty(items.textSpanned)) {
            return;
        }
        // A new object that carries only the fields a share needs, so the rest of the edited post
        // is left out.
        WOYM woym = new WOYM();
        CharSequence text = items.textSpanned;
        if (text != null) {
            woym.text = text.toString();
        }
        woym.shareMode = true;
        // targetId is used when present, otherwise activityId.
        if (!EmptyUtils.isEmpty(items.targetId)) {
            woym.activityId = items.targetId;
        } else {
            woym.activityId = items.activityId;
        }
        woym.timelines = items.timelines;
        woym.images = items.images;
        woym.shareSource = items.shareSource;
        woym.textSpanned = shareText;
        woym.shareActivityType = items.shareActivityType;
        woym.poiId = session.getSettings().studioId;
        Intent intent = new Intent();
        intent.putExtra("EXTRA_WOYM", Parcels.wrap(woym));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishWithoutChanges() {
        // RESULT_OK with null data tells the caller nothing changed, unlike the result that
        // carries EXTRA_WOYM.
        setResult(RESULT_OK, null);
        finish();
    }

    private void setupList(WOYM woym) {
        // woym is null for new posts; the adapter gets poiMatches as onCreate last set it.
        adapter = new WoymAdapter(this, woym, modelType, timelineType, binding.container,
                binding.emotionsButton, session, profileService, session.getUserProfile(), poiMatches);
        adapter.setHasStableIds(true);
        selector = new RecyclerSelector<>(binding.list, adapter, false, true);
        adapter.setSuggestSelection(selector);
    }

    private void onSubmitClick(View view) {
        submitWoym();
    }

    private void loadCustomTags() {
        dispatcher.addJob(new CustomTagsJob(sessionId));
    }

    public static void startForModel(Activity activity, int type, int timelineType, String modelId) {
        Intent intent = new Intent(activity, WOYMActivity.class);
        intent.putExtra("EXTRA_MODEL_ID", modelId);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_TIMELINE_TYPE", timelineType);
        // Both starters use request code 242, so the caller can't tell them apart by the code.
        activity.startActivityForResult(intent, 242);
    }

    public static void startWithWoym(Activity activity, WOYM woym) {
        if (woym == null) {
            return;
        }

        Intent intent = new Intent(activity, WOYMActivity.class);
        intent.putExtra("EXTRA_WOYM", Parcels.wrap(woym));
        activity.startActivityForResult(intent, 242);
    }

    @Override
    protected WoymViewBinding createBinding(LayoutInflater inflater) {
        binding = WoymViewBinding.inflate(inflater, null, false);
        binding.postButton.setOnClickListener(view -> onSubmitClick(view));
        return binding;
    }

    @Subscribe
    public void getCustomTagsEvent(CustomTagsJob.CustomTagsResult r) {
        // Ignores tag results that don't belong to this screen's session.
        if (!r.hasPermission(sessionId)) {
            return;
        }

        adapter.setCustomTags(r.value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PickerResults.isPickerResult(requestCode, resultCode, data)) {
            // the picked items, as the picker hands them (its list, or the uris the system's picker returned)
            List<PickedMedia> picked = PickerResults.getPickedMedia(data);
            // A picker result without a picked item leaves the adapter's images unchanged.
            if (!picked.isEmpty()) {
                ArrayList<Image> images = ImageCompat.fromPickerList(picked);
                adapter.setImages(images);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();
        WOYM woym = null;
        if (b != null) {
            // When no WOYM is passed, the model id and type come from the extras instead; the
            // timeline type is read in both cases.
            woym = (WOYM) Parcels.unwrap(b.getParcelable("EXTRA_WOYM"));
            if (woym == null) {
                modelId = b.getString("EXTRA_MODEL_ID");
                modelType = b.getInt("EXTRA_TYPE", 0);
            }
            timelineType = b.getInt("EXTRA_TIMELINE_TYPE", 0);
        }

        String myPoi = session.getSettings().studioId;

        poiMatches = false;
        // With no studio id, poiMatches stays false. An approved profile or a legacy build gives
        // true. Otherwise a new post matches when there is no model id or it equals the studio id,
        // and a passed post matches when its poiId does. Example: studio "a", unapproved, modelId
        // "b" gives false.
        if (!EmptyUtils.isEmpty(myPoi)) {
            if (session.getUserProfile().approved || BaseLorleTecApp.isLegacyBuild()) {
                poiMatches = true;
            } else if (woym == null) {
                poiMatches = EmptyUtils.isEmpty(modelId) || modelId.equals(myPoi);
            } else {
                // if opened with a WOYM object, then check the poiId
                poiMatches = woym.poiId != null && woym.poiId.equals(myPoi);
            }
        }

        if (woym != null) {
            // Share mode keeps the spanned text in shareText and sets poiMatches again from
            // TimelinePagerAdapter.canComment, ignoring the check above.
            if (woym.shareMode) {
                sharing = true;
                shareText = woym.textSpanned;
                woym.textSpanned = null;
                binding.postButton.setText(de.mcshape.R.string.share);

                poiMatches = TimelinePagerAdapter.canComment(myPoi, session.context);
            } else if (woym.exists) {
                // Clones the post before its images are cleared, so originalWoym keeps the
                // placeholder that submitWoym's image check looks for.
                originalWoym = woym.clone();
                // if there is an image but it's empty then clear images
                if (!EmptyUtils.isEmpty(woym.images) && woym.images.get(0).isEmpty()) {
                    woym.images = new ArrayList<>();
                }
                binding.postButton.setText(de.mcshape.R.string.save_first_capital);
            }
        }

        setupList(woym);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (adapter != null) {
            // Asks the adapter to refresh its tags each time the screen is paused.
            adapter.refreshTags();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (started) {
            return;
        }
        started = true;

        // Custom tags are never loaded for shares, even on a later start.
        if (sharing) {
            return;
        }

        loadCustomTags();
    }

    @Override
    protected void onContentReady() {
        // Tints the post button only once the session context is ready.
        if (session.context.isReady()) {
            TintUtils.setBackgroundColors(session.context.primaryColor, binding.postButton);
            TintUtils.setTextColors(session.context.buttonTextColor, binding.postButton);
        }
    }
}
