/*
 * Drives a list form for composing a post of one of three kinds: plain text, nutrition or workout,
 * plus a share mode. Every row edits one shared WOYM model held in the workout field. The
 * constructor builds or adopts that model, adds a header row and then a photo or body-scale row,
 * and lets applyType add or remove the rows for the chosen kind. The header spinner calls
 * applyType again and refreshes the whole list whenever the kind changes. Each inner holder writes
 * user edits straight back into workout through text watchers and spinner listeners, while
 * mentions and tags share one SuggestionChipGroup fed by ProfileService.
 */
package woym;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.ClearableEditText;
import de.lorletec.common.views.SpinnerWrapper;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.MealTypeEnum;
import de.lorletec.core.model.TrainingGoalEnum;
import de.lorletec.core.model.WorkoutTrainingLevelEnum;
import de.lorletec.model.common.Image;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import app.core.ThemeColors;
import app.session.UserSession;
import app.image.ImageLoader;
import app.feed.ChannelMenuHelper;
import app.feed.MentionSpan;
import app.feed2.ImageUtils;
import app.emoji.EmojiPopup;
import app.elletix.ElleTixHolder;
import app.profile.model.BodyAnalysis;
import app.profile.model.Diet;
import app.di.AndroidInjectionHelper;
import search.SearchSuggestion;
import recycler.RecyclerSelector;
import resources.ColorResolver;
import com.bumptech.glide.request.RequestOptions;
import chips.SuggestionChipGroup;
import woymitems.ItemType;
import woymitems.WoymItem;
import woymitems.DurationOption;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.TintUtils;
import app.ui.SafeParser;
import app.ui.SpanUtils;
import app.ui.ViewUtils;
import app.ui.SimpleTextWatcher;
import app.ui.DateTimeUtils;
import app.ui.CollectionUtils;
import app.ui.EmptyUtils;

/**
 * The holders are non-static inner classes so they can read and write the adapter's workout model,
 * drawables, colors and tagsEditor directly. For that reason they may only be created after the
 * constructor has filled these fields.
 */
public class WoymAdapter extends RecyclerSelector.AdapterBase<WoymItem, RecyclerSelector.BaseViewHolder> {

    /**
     * Header row: it loads the author's avatar and builds the post-kind spinner once, in the
     * constructor. It also attaches the target label that textHelper maintains.
     */
    public class HeaderHolder extends RecyclerSelector.BaseItemHolder<WoymItem> {
        Spinner typeSpinner;
        ImageView avatar;
        TextView targetText;

        public HeaderHolder(View itemView) {
            super(itemView);
            typeSpinner = itemView.findViewById(R.id.type);
            avatar = itemView.findViewById(R.id.avatar);
            targetText = itemView.findViewById(R.id.target);

            final Context context = itemView.getContext();
            imageLoader.loadWithManager(requestManager, avatarUrl, avatar);

            // Spinner positions equal workout.type values: 0 is a post, 1 nutrition and 2 workout.
            // In share mode only position 0 exists.
            final ArrayList<String> list = new ArrayList<>();
            list.add(context.getString(R.string.woym_post));

            if (!workout.shareMode) {
                list.add(context.getString(R.string.woym_nutrition));
                list.add(context.getString(R.string.workout));

                SpinnerWrapper<String> typeTemp = new SpinnerWrapper<>(typeSpinner, list);

                // A type with no case here, such as 3, gets no explicit selection and keeps
                // whatever the wrapper selects by default.
                switch (workout.type) {
                    case 0: {
                        // text
                        typeTemp.setSelection(0);
                        break;
                    }
                    case 1: {
                        // nutrition
                        typeTemp.setSelection(1);
                        break;
                    }
                    case 2: {
                        // workout
                        typeTemp.setSelection(2);
                        break;
                    }
                }

                // A new kind resets that kind's defaults through applyType(type, true), which adds
                // and removes rows. Because several rows can change at once, the whole list is
                // refreshed rather than single rows.
                typeTemp.setOnItemSelectedListener(new SpinnerWrapper.EmptyItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int type, long id) {
                        // change type
                        workout.type = type;
                        applyType(type, true);
                        notifyDataSetChanged();
                    }
                });
            } else {
                // In share mode the kind cannot be changed: the spinner is disabled and holds only
                // the post entry.
                typeSpinner.setEnabled(false);
                SpinnerWrapper<String> typeTemp = new SpinnerWrapper<>(typeSpinner, list);
                typeTemp.setSelection(0);
            }

            textHelper.attach(targetText, itemView.getContext());
        }

        @Override
        public void bind(WoymItem item) {
            super.bind(item);
            // The target view was attached once in the constructor; each bind only refreshes its
            // label text.
            textHelper.updateLabel();
        }
    }

    /**
     * Photo row: it shows the first entry of workout.images. When that list is null or empty it
     * shows a grey placeholder with a camera button; the play button doubles as that camera
     * button.
     */
    public class PhotoHolder extends BaseHolder {
        ImageView image;
        ImageView clearButton;
        ImageView playButton;
        Space clearPadding;

        public PhotoHolder(View containerView) {
            super(containerView);
            image = containerView.findViewById(R.id.image);
            clearButton = containerView.findViewById(R.id.image_clear);
            clearPadding = containerView.findViewById(R.id.image_clear_padding_top);

            playButton = containerView.findViewById(R.id.play);
            playButton.setOnClickListener(this::onPlayClick);

            clearButton.setOnClickListener(this::onClearClick);

            // In share mode the media is view-only: the play button ignores taps, and bindImage
            // never shows the clear button.
            if (workout.shareMode) {
                playButton.setClickable(false);
            } else {
                if (theme.isReady()) {
                    ImageViewCompat.setImageTintList(clearButton, tint);
                }
            }
        }

        @Override
        public void bind(WoymItem item) {
            super.bind(item);
            bindImage();
        }

        private void onPlayClick(View v) {
            openPicker();
        }

        private void bindImage() {
            if (EmptyUtils.isEmpty(workout.images)) {
                showPlaceholder();
            } else {
                // Lifts the maxImageHeight cap (200dp) that showPlaceholder sets, so real media
                // can use its natural height.
                image.setMaxHeight(Integer.MAX_VALUE);
                if (!workout.shareMode) {
                    clearButton.setVisibility(View.VISIBLE);
                    clearPadding.setVisibility(View.VISIBLE);
                }

                // Only the first entry is shown, even when several images are attached.
                final Image media = workout.images.get(0);
                if (media.isVideo) {
                    playButton.setImageDrawable(playIcon);
                    playButton.setVisibility(View.VISIBLE);

                    // Local video (uri or file) gets a thumbnail extracted on the spot, and the
                    // accent-tinted close icon stands in when no thumbnail can be made. Remote
                    // video tries previewUrl and then url; with none of these the view is left as
                    // it was.
                    if (media.uri != null || media.file != null) {
                        Bitmap bm = ImageUtils.retrieveVideoThumbnail(itemView.getContext(), media.uri, media.file);
                        if (bm != null) {
                            image.setImageBitmap(bm);
                        } else {
                            image.setImageDrawable(accentIcon);
                        }

                    } else if (!EmptyUtils.isEmpty(media.previewUrl)) {
                        // Width is fixed to imageSize, the screen width. Integer.MIN_VALUE is
                        // Glide's SIZE_ORIGINAL marker, used here for the height.
                        requestManager.load(media.previewUrl)
                                .apply(new RequestOptions()
                                        .override(imageSize, Integer.MIN_VALUE))
                                .into(image);
                    } else if (!EmptyUtils.isEmpty(media.url)) {
                        requestManager.load(media.url)
                                .apply(new RequestOptions()
                                        .override(imageSize, Integer.MIN_VALUE))
                                .into(image);
                    }

                } else {
                    playButton.setVisibility(View.GONE);

                    // Still images try their sources in this order: file, uri, filePath,
                    // previewUrl, then url. The first one present wins.
                    if (media.file != null) {
                        ImageUtils.decodeFileIntoView(image, media.file, media, imageSize, imageSize);
                    } else if (media.uri != null) {
                        ImageUtils.decodeUriIntoView(itemView.getContext(), image, media.uri, null, imageSize, imageSize);
                    } else if (!EmptyUtils.isEmpty(media.filePath)) {
                        // Caches the File built from filePath on the Image, so later binds take
                        // the media.file branch directly.
                        media.file = new File(media.filePath);
                        ImageUtils.decodeFileIntoView(image, media.file, media, imageSize, imageSize);
                    } else if (!EmptyUtils.isEmpty(media.previewUrl)) {
                        requestManager.load(media.previewUrl)
                                .apply(new RequestOptions()
                                        .override(imageSize, Integer.MIN_VALUE))
                                .into(image);
                    } else if (!EmptyUtils.isEmpty(media.url)) {
                        requestManager.load(media.url)
                                .apply(new RequestOptions()
                                        .override(imageSize, Integer.MIN_VALUE))
                                .into(image);
                    }
                }
            }
        }

        private void onClearClick(View view) {
            clearImages();
        }

        private void showPlaceholder() {
            clearPadding.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            playButton.setImageDrawable(cameraIcon);
            playButton.setVisibility(View.VISIBLE);
            image.setImageDrawable(placeholder);
            image.setMaxHeight(maxImageHeight);
        }

        /**
         * Does nothing once any media is attached, so the camera only opens from the placeholder
         * state. While a video is attached, tapping play opens nothing.
         */
        private void openPicker() {
            if (EmptyUtils.isEmpty(workout.images)) {
                ImageUtils.launchImagePickerWithConfig(activity, theme);
            }
        }

        /**
         * Assigns a new empty list instead of clearing the old one, so a list handed in through
         * setImages is left untouched. The row is redrawn in place without notifying the adapter.
         */
        private void clearImages() {
            workout.images = new ArrayList<>();
            showPlaceholder();
        }
    }

    /**
     * Share row (TYPE_SHARE): an editable caption plus a read-only summary. The summary is built
     * from the model for the current kind.
     */
    public class TextHolder extends RecyclerSelector.BaseItemHolder<WoymItem> {
        AppCompatTextView titleText;
        AppCompatEditText textEdit;

        /**
         * Set just before a programmatic setText. The watcher then skips the one afterTextChanged
         * that this setText triggers, instead of writing the model's own value back into it.
         */
        private boolean ignoreChange;

        public TextHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text);
            textEdit = itemView.findViewById(R.id.text_descr);
            textEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    updateText(s);
                }
            });

            new EmojiPopup(itemView.getContext(), parentView, textEdit, closeButton);
        }

        @Override
        public void bind(WoymItem value) {
            super.bind(value);
            if (!EmptyUtils.isEmpty(workout.textSpanned)) {
                ignoreChange = true;
                textEdit.setText(workout.textSpanned);
            } else {
                // An empty caption takes focus so the user can type at once.
                textEdit.requestFocus();
            }

            // set title text
            if (workout.type == 0) {
                // text
                if (!EmptyUtils.isEmpty(workout.textSpanned)) {
                    titleText.setText(workout.textSpanned);
                } else if (!EmptyUtils.isEmpty(workout.text)) {
                    titleText.setText(workout.text);
                }
            } else if (workout.type == 1) {
                // nutrition
                final Resources res = itemView.getResources();
                final SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(SpanUtils.bold(res.getString(R.string.ingredients_nutritions)))
                        .append(":\n")
                        .append(SpanUtils.toText(workout.nutritionIngredients))
                        .append("\n")
                        .append(SpanUtils.toText(workout.nutritionCalories))
                        .append("\n")
                        .append(SpanUtils.bold(res.getString(R.string.preparation)))
                        .append(":\n")
                        .append(SpanUtils.toText(workout.nutritionRecipe))
                        .append("\n")
                        .append(SpanUtils.bold(res.getString(R.string.category)))
                        .append(":\n")
                        .append(SpanUtils.toText(workout.nutritionCategory))
                        .append("\n")
                        .append(SpanUtils.bold(res.getString(R.string.style)))
                        .append(":\n")
                        .append(SpanUtils.toText(workout.nutritionStyle))
                        .append("\n")
                        .append(SpanUtils.bold(res.getString(R.string.time_to_prepare)))
                        .append(":\n")
                        .append(SpanUtils.toText(StreamItem.getDurationStr(workout.nutritionDuration, res)));
                titleText.setText(sb);

            } else if (workout.type == 2) {
                // workout
                final Resources res = itemView.getResources();
                final SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(SpanUtils.bold(res.getString(R.string.difficulty_level)))
                        .append(":\n")
                        .append(SpanUtils.toText(workout.workoutLevel))
                        .append("\n")
                        .append(SpanUtils.bold(res.getString(R.string.time)))
                        .append(":\n")
                        .append(SpanUtils.toText(StreamItem.getDurationStr(workout.workoutDuration, res)))
                        .append("\n")
                        .append(SpanUtils.bold(res.getString(R.string.workout)))
                        .append(":\n")
                        .append(SpanUtils.toText(workout.workoutType))
                        .append("\n")
                        .append(SpanUtils.bold(res.getString(R.string.workout_plan)))
                        .append(":\n")
                        .append(SpanUtils.toText(workout.workoutDescription));
                titleText.setText(sb);
            }
        }

        /**
         * Consumes the flag set in bind, so only the one change caused by setText is skipped.
         * Every later keystroke stores the full CharSequence, spans included.
         */
        private void updateText(CharSequence s) {
            if (ignoreChange) {
                ignoreChange = false;
                return;
            }
            workout.textSpanned = s;
        }
    }

    /**
     * Description row for text posts: a caption editor whose @-mentions are handled by the shared
     * tagsEditor. Its emoji popup close button is visible only while the field has focus.
     */
    public class DescriptionHolder extends BaseHolder implements View.OnFocusChangeListener {
        AppCompatEditText descriptionEdit;

        public DescriptionHolder(View containerView) {
            super(containerView);
            descriptionEdit = containerView.findViewById(R.id.text_descr);

            new EmojiPopup(containerView.getContext(), parentView, descriptionEdit, closeButton)
                    .setFocusListener(this);
        }

        @Override
        public void bind(WoymItem item) {
            super.bind(item);
            // Prefers the spanned text so mentions survive a rebind. It falls back to the plain
            // text, and null when both are empty.
            final CharSequence text;
            if (!EmptyUtils.isEmpty(workout.textSpanned)) {
                text = workout.textSpanned;
            } else if (!EmptyUtils.isEmpty(workout.text)) {
                text = workout.text;
            } else {
                text = null;
            }


            tagsEditor.bindTextInput(descriptionEdit, text, 3,
                    new SuggestionChipGroup.TextCallbacks() {
                        @Override
                        public void onSuggestionSelected(SearchSuggestion tag) {
                            // Replaces everything from the last '@' to the end with a MentionSpan,
                            // so "Hi @jo" becomes "Hi " followed by the chosen mention. The whole
                            // spanned Editable is then stored in the model.
                            final Editable text = descriptionEdit.getText();
                            text.replace(text.toString().lastIndexOf('@'), text.length(),
                                    new MentionSpan(tag, clickableColor, clickedColor));
                            workout.textSpanned = text;
                        }

                        @Override
                        public void onTextChanged(CharSequence text) {
                            workout.textSpanned = text;
                        }
                    });

            // Share mode turns the caption into a read-only block that shrinks to its content.
            if (workout.shareMode) {
                descriptionEdit.setMinHeight(0);
                descriptionEdit.setEnabled(false);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus also tells tagsEditor which input is active, so suggestions go to this field.
            if (hasFocus) {
                tagsEditor.onInputFocused();
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tags row, created for both TYPE_TAGS and TYPE_TAGS_NUTRITION: a chip group and an input
     * field, both driven by the shared tagsEditor.
     */
    public class TagsHolder extends BaseHolder {
        ChipGroup chipGroup;
        EditText tagsInput;

        public TagsHolder(View itemView) {
            super(itemView);
            chipGroup = itemView.findViewById(R.id.tags_list);
            tagsInput = itemView.findViewById(R.id.tags_edit);
            titleView.setMaxHeight(Integer.MAX_VALUE);

            // Stores in the adapter-wide tagWidth the space the clear icon takes at the end of the
            // input. For example, 16px of end padding plus a 48px icon gives 64. bind hands this
            // value to tagsEditor.
            tagWidth = tagsInput.getPaddingEnd() + closeIcon.getIntrinsicWidth();
        }

        @Override
        public void bind(WoymItem woymItem) {
            super.bind(woymItem);
            // Re-attached on every bind, after the constructor has set tagWidth and the adapter
            // has bounded closeIcon.
            tagsEditor.attach(tagsInput, chipGroup, 2, closeIcon, tagWidth);
        }
    }

    /**
     * Body-scale share row: it shows the shared BodyAnalysis through ElleTixHolder, with kg and
     * kcal unit labels, and a caption editor.
     */
    public class BodyScaleHolder extends RecyclerSelector.BaseItemHolder<WoymItem> {
        AppCompatEditText descriptionEdit;
        private ElleTixHolder bodyScaleView;
        private boolean ignoreChange;

        public BodyScaleHolder(View v) {
            super(v);

            descriptionEdit = v.findViewById(R.id.text_descr);
            descriptionEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    saveDescription(s);
                }
            });

            final Resources res = v.getContext().getResources();
            bodyScaleView = new ElleTixHolder(v,
                    res.getString(R.string.kg_capital),
                    res.getString(R.string.kcal_capital),
                    null);
        }

        @Override
        public void bind(WoymItem value) {
            // workout.shareSource must be a BodyAnalysis here; any other type makes this cast
            // throw ClassCastException.
            this.bodyScaleView.bind((BodyAnalysis) workout.shareSource);

            if (!EmptyUtils.isEmpty(workout.textSpanned)) {
                ignoreChange = true;
                descriptionEdit.setText(workout.textSpanned);
            } else {
                descriptionEdit.requestFocus();
            }
        }

        private void saveDescription(CharSequence s) {
            if (ignoreChange) {
                ignoreChange = false;
                return;
            }

            // Stores a plain String, so any spans in the caption are dropped. TextHolder, by
            // contrast, keeps the CharSequence.
            workout.textSpanned = s.toString();
        }
    }

    /**
     * Ingredients row for nutrition posts: two free-text fields mapped to nutritionIngredients and
     * nutritionCalories.
     */
    public class IngredientsHolder extends BaseHolder {
        EditText ingredientsEdit;
        EditText caloriesEdit;

        public IngredientsHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(WoymItem woymItem) {
            super.bind(woymItem);
            // Views and watchers are set up on the first bind, before setText, so the watchers
            // record the values just restored.
            if (ingredientsEdit == null) {
                ingredientsEdit = itemView.findViewById(R.id.ingredients);
                caloriesEdit = itemView.findViewById(R.id.nutrition_values);

                ingredientsEdit.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        saveIngredients(s);
                    }
                });

                caloriesEdit.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        saveCalories(s);
                    }
                });
            }

            ingredientsEdit.setText(workout.nutritionIngredients);
            caloriesEdit.setText(workout.nutritionCalories);
        }

        private void saveIngredients(CharSequence s) {
            // Emptied fields are saved as empty strings, not null.
            workout.nutritionIngredients = s.toString();
        }

        private void saveCalories(CharSequence s) {
            workout.nutritionCalories = s.toString();
        }
    }

    /**
     * Recipe row for nutrition posts: the recipe text plus a preparation-time spinner built by
     * createDurationSpinner.
     */
    public class RecipeHolder extends BaseHolder {
        EditText recipeEdit;
        Spinner durationSpinner;
        private SpinnerWrapper<DurationOption> durationHelper;

        public RecipeHolder(View itemView) {
            super(itemView);
            recipeEdit = itemView.findViewById(R.id.recipe);
            durationSpinner = itemView.findViewById(R.id.time);

            recipeEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    saveRecipe(s);
                }
            });

            // maxHours 10 yields 34 options: 5–55 min in steps of 5, 60–110 in steps of 10, and
            // 120–600 in steps of 30.
            durationHelper = createDurationSpinner(durationSpinner, 10, new SpinnerWrapper.EmptyItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // id is the chosen option's value, passed on by createDurationSpinner's own
                    // listener; it is not the adapter row id.
                    workout.nutritionDuration = id;
                }
            });
        }

        @Override
        public void bind(WoymItem woymItem) {
            super.bind(woymItem);
            recipeEdit.setText(workout.nutritionRecipe);
            // getPosition returns -1 when the stored duration equals no option's value. A new
            // model starts at TimeUnit.MINUTES.toSeconds(5), which is 300.
            durationHelper.setSelection(durationHelper.adapter.getPosition(workout.nutritionDuration));
        }

        private void saveRecipe(CharSequence s) {
            workout.nutritionRecipe = s.toString();
        }
    }

    /**
     * Category, diet-style and calorie row for nutrition posts. The two spinners are filled from
     * enums, and calories are kept as a number.
     */
    public class NutritionTimeHolder extends BaseHolder {
        EditText caloriesInput;
        Spinner categorySpinner;
        Spinner styleSpinner;
        private SpinnerWrapper<String> styleHelper;
        private SpinnerWrapper<String> categoryHelper;

        public NutritionTimeHolder(View v) {
            super(v);
            categorySpinner = v.findViewById(R.id.category);
            caloriesInput = v.findViewById(R.id.kcal);
            styleSpinner = v.findViewById(R.id.style);

            caloriesInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    saveCalories();
                }
            });

            final Context context = v.getContext();

            // Spinner positions follow the enum's declaration order. The listener converts a
            // position back with getValueByOrdinal.
            final List<String> labels = new ArrayList<>(MealTypeEnum.values().length);
            for (MealTypeEnum mte : MealTypeEnum.values()) {
                labels.add(mte.getTitle(context));
            }
            categoryHelper = new SpinnerWrapper<>(categorySpinner, labels);
            categoryHelper.setOnItemSelectedListener(new SpinnerWrapper.EmptyItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    workout.nutritionCategory = MealTypeEnum.getValueByOrdinal(position);
                }
            });

            final List<String> styleLabels = new ArrayList<>(Diet.values().length);
            for (Diet diet : Diet.values()) {
                styleLabels.add(diet.getTitle(context));
            }

            styleHelper = new SpinnerWrapper<>(styleSpinner, styleLabels);
            styleHelper.setOnItemSelectedListener(new SpinnerWrapper.EmptyItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    workout.nutritionStyle = Diet.ordinalToValue(position);
                }
            });
        }

        @Override
        public void bind(WoymItem item) {
            super.bind(item);
            // bind maps the stored values back to positions with the reverse helpers, so the
            // spinners match the model after a rebind.
            styleHelper.setSelection(Diet.valueToOrdinal(workout.nutritionStyle));
            categoryHelper.setSelection(MealTypeEnum.getOrdinalByValue(workout.nutritionCategory));
            // A missing number is shown as "0". Otherwise it is rounded to a whole number, so 12.6
            // shows as "13". Because setText fires the watcher, the model then holds whatever
            // parsing "13" gives.
            Float calories = workout.nutritionCaloriesNum;
            if (calories == null) {
                caloriesInput.setText("0");
            } else {
                caloriesInput.setText(String.format("%.0f", calories));
            }
        }

        private void saveCalories() {
            final String calories = caloriesInput.getText().toString();
            workout.nutritionCaloriesNum = SafeParser.parseFloatSafe(calories);
        }
    }

    /**
     * Exercise/workout row: one set of fields whose labels, and whether the duration spinner
     * shows, depend on workoutTrainingType.
     */
    public class WorkoutExerciseHolder extends BaseHolder {
        private SpinnerWrapper<WorkoutTrainingLevelEnum> levelHelper;
        Spinner levelSpinner;
        TextView durationTitle;
        Spinner durationSpinner;
        TextView typeTitle;
        EditText typeInput;
        EditText muscleInput;

        RadioGroup exerciseSwitch;
        private SpinnerWrapper<DurationOption> durationHelper;

        public WorkoutExerciseHolder(View itemView) {
            super(itemView);
            levelSpinner = itemView.findViewById(R.id.level);
            durationTitle = itemView.findViewById(R.id.duration_title);
            durationSpinner = itemView.findViewById(R.id.duration);
            typeTitle = itemView.findViewById(R.id.wo_type_title);
            typeInput = itemView.findViewById(R.id.wo_type);
            muscleInput = itemView.findViewById(R.id.muscle);
            exerciseSwitch = itemView.findViewById(R.id.switch_exercise_workout);

            muscleInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    saveMuscle(s);
                }
            });

            typeInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    saveType(s);
                }
            });

            // Checking the exercise switch marks the post as an exercise, and unchecking it as a
            // workout. Either way updateVisibility reshapes the row.
            CompoundButton exerciseToggle = itemView.findViewById(R.id.switch_exercise);
            exerciseToggle.setOnCheckedChangeListener(this::onSwitchChanged);

            final ClearableEditText muscleClear = new ClearableEditText(muscleInput, 0, R.drawable.ic_close_circle, -1);
            muscleClear.setClearListener(this::clearMuscle);

            final ClearableEditText typeClear = new ClearableEditText(typeInput, 0, R.drawable.ic_close_circle, -1);
            typeClear.setClearListener(this::clearType);

            // Only levels flagged available are offered. The chosen position is turned into a
            // model value with getValueByOrdinal.
            final ArrayList<WorkoutTrainingLevelEnum> list = new ArrayList<>(WorkoutTrainingLevelEnum.values().length);
            for (WorkoutTrainingLevelEnum wnte : WorkoutTrainingLevelEnum.values()) {
                if (wnte.available) list.add(wnte);
            }
            final SpinnerWrapper.TextSpinnerAdapter<WorkoutTrainingLevelEnum> levelAdapter =
                    new SpinnerWrapper.TextSpinnerAdapter<WorkoutTrainingLevelEnum>() {
                        @Override
                        public String getItemLabel(int position) {
                            return getItem(position).getTitle(activity);
                        }

                        @Override
                        public String getDropDownLabel(int position) {
                            return getItem(position).getTitle(activity);
                        }
                    };
            levelHelper = new SpinnerWrapper<>(levelSpinner, list, levelAdapter);
            levelHelper.setOnItemSelectedListener(new SpinnerWrapper.EmptyItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    workout.workoutLevel = WorkoutTrainingLevelEnum.getValueByOrdinal(position);
                }
            });

            // The radio group and visibility are set from the model once, in the constructor; bind
            // does not re-check them.
            exerciseSwitch.check(workout.workoutIsWorkout() ? R.id.switch_workout : R.id.switch_exercise);
            updateVisibility();
        }

        @Override
        public void bind(WoymItem woymItem) {
            super.bind(woymItem);
            // showDuration fills the fields only for workouts and showWorkoutFields only for
            // exercises, so exactly one of the two calls fillFields.
            showDuration();
            showWorkoutFields();
        }


        private void showWorkoutFields() {
            if (!workout.workoutIsWorkout()) {
                fillFields();
            }
        }

        private void fillFields() {
            typeInput.setText(workout.workoutType);
            muscleInput.setText(workout.workoutMuscle);
            levelHelper.setSelectedItem(WorkoutTrainingLevelEnum.getByValue(workout.workoutLevel));
        }

        private void showDuration() {
            if (!workout.workoutIsWorkout()) {
                return;
            }
            fillFields();

            // The duration spinner is created lazily the first time a workout is shown. It uses
            // maxHours 2, which gives 18 options from 5 minutes to 2 hours.
            if (durationHelper == null) {
                durationHelper = createDurationSpinner(durationSpinner, 2, new SpinnerWrapper.EmptyItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        workout.workoutDuration = id;
                    }
                });
            }
            durationHelper.setSelection(durationHelper.adapter.getPosition(workout.workoutDuration));
        }

        private void onSwitchChanged(CompoundButton v, boolean isChecked) {
            setTrainingType(isChecked);
        }

        private void clearMuscle() {
            workout.workoutMuscle = null;
        }

        private void clearType() {
            workout.workoutType = null;
        }

        private void setTrainingType(boolean isExercise) {
            workout.workoutTrainingType = isExercise ? TrainingGoalEnum.exercise : TrainingGoalEnum.workout;
            updateVisibility();
        }

        private void saveMuscle(CharSequence s) {
            workout.workoutMuscle = s.toString();
        }

        private void saveType(CharSequence s) {
            // Empty input is not saved, so erasing the text keeps the previous workoutType. Only
            // the clear icon's listener sets it to null.
            if (s.length() > 0) {
                workout.workoutType = s.toString();
            }
        }

        /**
         * Called from the constructor and on every switch change. For a workout it also fills the
         * duration spinner; for an exercise it refills the text fields and the level.
         */
        private void updateVisibility() {
            if (workout.workoutIsWorkout()) {
                typeTitle.setText(R.string.workout_type);
                durationTitle.setVisibility(View.VISIBLE);
                durationSpinner.setVisibility(View.VISIBLE);
                showDuration();
            } else {
                typeTitle.setText(R.string.exercise);
                durationTitle.setVisibility(View.GONE);
                durationSpinner.setVisibility(View.GONE);
                showWorkoutFields();
            }
        }
    }

    /**
     * Workout-plan row: one free-text field stored as workoutDescription. The setText in bind also
     * fires the watcher, which writes the same text back.
     */
    public class WorkoutPlanHolder extends BaseHolder {
        EditText descriptionEdit;

        public WorkoutPlanHolder(View itemView) {
            super(itemView);
            descriptionEdit = itemView.findViewById(R.id.text_descr);
            descriptionEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    saveDescription(s);
                }
            });
        }

        @Override
        public void bind(WoymItem woymItem) {
            super.bind(woymItem);
            descriptionEdit.setText(workout.workoutDescription);
        }

        private void saveDescription(CharSequence s) {
            workout.workoutDescription = s.toString();
        }
    }

    /**
     * Shared base for collapsible rows: a clickable title that flips the item's expanded flag, a
     * content area and a divider tinted with the theme accent.
     */
    public class BaseHolder extends RecyclerSelector.BaseItemHolder<WoymItem> {
        ViewGroup contentView;
        TextView titleView;
        View dividerView;

        public BaseHolder(View containerView) {
            super(containerView);
            contentView = containerView.findViewById(R.id.content);
            titleView = containerView.findViewById(R.id.title);
            dividerView = containerView.findViewById(R.id.div);
            titleView.setOnClickListener(this::onTitleClick);

            if (workout.shareMode) {
                titleView.setVisibility(View.GONE);
            }

            // Tinting happens only when the theme colors are loaded. The title icons are left
            // untinted in share mode because the title is hidden.
            if (theme.isReady()) {
                if (!workout.shareMode) {
                    TextViewCompat.setCompoundDrawableTintList(titleView, tint);
                }
                TintUtils.setViewBackground(dividerView, theme.accentColor);
            }
        }

        private void onTitleClick(View v) {
            toggleExpanded();
        }

        /**
         * Rebinds only this row through notifyItemChanged. The method returns early when getItem
         * finds no item at the holder's current position.
         */
        private void toggleExpanded() {
            int pos = getAdapterPosition();
            final WoymItem item = getItem(pos);
            if (item == null) {
                return;
            }
            item.expanded = !item.expanded;
            notifyItemChanged(pos);
        }

        @Override
        public void bind(WoymItem item) {
            // In share mode bind leaves the title and content exactly as inflated. Otherwise
            // expanded true hides the content and shows a right chevron, and false shows the
            // content with a down chevron.
            if (workout.shareMode) {
                return;
            }
            titleView.setText(item.type.title);
            if (item.expanded) {
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.type.drawable, 0, R.drawable.ic_chevron_right, 0);
                contentView.setVisibility(View.GONE);
            } else {
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.type.drawable, 0, R.drawable.ic_chevron_down, 0);
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends a row unless one of the same type already exists. As a result each ItemType appears
     * at most once, and new rows land at the end in the order of the calls.
     */
    private void addType(ItemType type) {
        for (WoymItem woymItem : items) {
            if (woymItem.type == type) {
                return;
            }
        }
        items.add(new WoymItem(type));
    }

    /**
     * Removes the first row of that type and returns at once. Leaving the for-each right after
     * items.remove avoids a ConcurrentModificationException. A type that is absent is ignored.
     */
    private void removeType(ItemType type) {
        for (WoymItem woymItem : items) {
            if (woymItem.type == type) {
                items.remove(woymItem);
                return;
            }
        }
    }

    /**
     * Builds a duration spinner whose options are minute values with short labels made from
     * hourShort and minShort. The wrapper's listener forwards the chosen option's value to the
     * given listener.
     */
    private SpinnerWrapper<DurationOption> createDurationSpinner(
            Spinner durationSpinner, int maxHours, SpinnerWrapper.EmptyItemSelectedListener listener) {
        final List<DurationOption> list = new ArrayList<>();
        // up to 1 hour in 5 mins
        for (int i = 5; i < 60; i += 5) {
            list.add(new DurationOption(i, DateTimeUtils.formatDurationMinutes(i, hourShort, minShort)));
        }
        // For integers, maxHours > 1 and maxHours >= 2 are true for the same values, so the two
        // longer ranges appear together or not at all.
        if (maxHours > 1) {
            // up to 2 hours in 10 mins
            for (int i = 60; i < 120; i += 10) {
                list.add(new DurationOption(i, DateTimeUtils.formatDurationMinutes(i, hourShort, minShort)));
            }
        }
        if (maxHours >= 2) {
            // from 2 hours up to maxHours in 30 mins
            for (int i = 120; i <= maxHours * 60; i += 30) {
                list.add(new DurationOption(i, DateTimeUtils.formatDurationMinutes(i, hourShort, minShort)));
            }
        }

        final SpinnerWrapper<DurationOption> durationHelper =
                new SpinnerWrapper<>(durationSpinner, list, new SpinnerWrapper.TextSpinnerAdapter<DurationOption>() {
                    @Override
                    public int getPosition(Object id) {
                        if (EmptyUtils.isEmpty(this.items) || !(id instanceof Long)) return -1;
                        for (int i = 0; i < this.items.size(); i++) {
                            if (id.equals(this.items.get(i).value)) {
                                return i;
                            }
                        }
                        return -1;
                    }
                });

        durationHelper.setOnItemSelectedListener(new SpinnerWrapper.EmptyItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes null as parent and view and 0 as position; only the last argument, the
                // option's value, is meaningful to the listener.
                listener.onItemSelected(null, null, 0,
                        ((DurationOption) parent.getAdapter().getItem(position)).value);
            }
        });

        return durationHelper;
    }

    public List<SearchSuggestion> getTags() {
        // Returns null only if the editor was never built; the constructor always builds it.
        return tagsEditor == null ? null : tagsEditor.getSelectedItems();
    }

    private Activity activity;
    /**
     * Screen width in pixels, used as the target width for every media load.
     */
    public int imageSize;
    /**
     * The one model that every holder reads and writes. It is public, so code outside the adapter
     * can read the finished post.
     */
    public WOYM workout;
    ImageLoader imageLoader;
    private SuggestionChipGroup tagsEditor;
    private String hourShort;
    private String minShort;
    private String projectId;
    private Drawable closeIcon;
    private Drawable accentIcon;
    private Drawable playIcon;
    private Drawable cameraIcon;
    private RequestManager requestManager;
    private String avatarUrl;
    private ColorStateList tint;
    private ThemeColors theme;
    private Drawable placeholder;
    private int maxImageHeight;
    private ViewGroup parentView;
    private ImageButton closeButton;
    private ProfileService profileService;
    private int clickableColor;
    private int clickedColor;
    /**
     * Written by TagsHolder's constructor and read by its bind.
     */
    private int tagWidth;
    private ChannelMenuHelper textHelper;

    /**
     * Sets up the model, the row list and the shared drawables, colors and tag editor. The holders
     * rely on all of these being set.
     */
    public WoymAdapter(Activity activity, WOYM wo, int type, int streamId, ViewGroup parentView, ImageButton closeButton, UserSession userSession, ProfileService profileService, UserProfile userProfile, boolean publicMode) {
        super(0);
        this.avatarUrl = userProfile.avatarUrl;
        this.activity = activity;
        this.theme = userSession.context;
        this.profileService = profileService;
        this.parentView = parentView;
        this.closeButton = closeButton;
        AndroidInjectionHelper.injectActivity(this, activity);
        // This RequestManager follows the activity's lifecycle, so its loads stop with the
        // activity.
        requestManager = Glide.with(activity);

        this.items = new ArrayList<>();
        // The header always sits at position 0.
        this.items.add(new WoymItem(ItemType.TYPE_HEADER));

        // A new model gets the nutrition defaults (first meal type, first diet, 5 minutes as 300
        // seconds), empty tags and the current user as owner.
        if (wo == null) {
            workout = new WOYM();
            workout.initWorkout();
            workout.nutritionCategory = MealTypeEnum.getValueByOrdinal(0);
            workout.nutritionStyle = Diet.ordinalToValue(0);
            workout.nutritionDuration = TimeUnit.MINUTES.toSeconds(5);
            workout.tags = new ArrayList<>();
            workout.profileId = userProfile.userId;

            workout.timelines = new ArrayList<>();
            // Nutrition and workout posts (types 1 and 2) go to timeline 1; any other type goes to
            // the stream passed in.
            if (type == 1 || type == 2) {
                workout.timelines.add(1);
            } else {
                workout.timelines.add(streamId);
            }
            workout.type = type;
        } else {
            workout = wo;
            // An adopted model gets a non-null timelines list, because ChannelMenuHelper is handed
            // that same list below.
            if (workout.timelines == null) {
                workout.timelines = new ArrayList<>();
            }
        }

        // Share mode: type 3 gets a body-scale row at position 1. Any other type gets the photo
        // row plus the share row, which shows the caption and summary.
        if (workout.shareMode) {
            if (workout.type == 3) {
                items.add(new WoymItem(ItemType.TYPE_BODYSCALE));
            } else {
                this.items.add(new WoymItem(ItemType.TYPE_PHOTO));
                this.addType(ItemType.TYPE_SHARE);
            }
        } else {
            this.items.add(new WoymItem(ItemType.TYPE_PHOTO));
            // clearText false keeps the model's existing nutrition and workout values instead of
            // resetting them.
            applyType(workout.type, false);
        }

        textHelper = new ChannelMenuHelper(workout.timelines, workout.type, activity.getResources(), publicMode, userSession);

        final Resources res = activity.getResources();
        hourShort = activity.getString(R.string.hour_short2);
        minShort = activity.getString(R.string.min_short);

        closeIcon = ColorResolver.getDrawable(activity, R.drawable.ic_close_circle);
        final ColorStateList chipTint;
        // Without loaded theme colors, the tints come from resources. With them, the accent color
        // tints the icons, and mutate() keeps that tint off other users of the same drawable
        // resource.
        if (!theme.isReady()) {
            chipTint = ColorResolver.getColorStateList(activity, R.color.accent);
            accentIcon = TintUtils.tintDrawableByRes(closeIcon, R.color.woym_accent, activity);
            tint = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.streams_primary));
        } else {
            chipTint = theme.getCardTint();
            accentIcon = TintUtils.tintDrawable(closeIcon.mutate(), userSession.context.accentColor);
            tint = ColorStateList.valueOf(userSession.context.accentColor);
        }

        playIcon = ColorResolver.getDrawable(activity, R.drawable.ic_play_circle);
        cameraIcon = ColorResolver.getDrawable(activity, R.drawable.ic_camera);

        clickableColor = ContextCompat.getColor(activity, R.color.feed_clickable);
        clickedColor = ContextCompat.getColor(activity, R.color.feed_clicked_bg);

        // Pixels per dp. For example, at density 3 maxImageHeight is 600px and the close icon is
        // 54px square.
        final float density = ViewUtils.dpToPx(res.getDisplayMetrics(), 1);
        maxImageHeight = (int) (200f * density);

        final int smallSize = (int) (18f * density);
        closeIcon.setBounds(0, 0, smallSize, smallSize);
        placeholder = new ColorDrawable(Color.LTGRAY);

        this.imageSize = ViewUtils.getScreenWidth(activity);

        // Beta builds send no project id; other builds send the debug or release id, depending on
        // AppConfig.debug. The value is passed to every autosuggest query.
        projectId = BaseLorleTecApp.isBetaBuild() ? null : (AppConfig.debug ? "prj::DEBUG_PROJECT_ID"
                : "prj::RELEASE_PROJECT_ID");

        // "@" triggers suggestions. The model's existing tags are converted to suggestions so they
        // start out selected.
        tagsEditor = new SuggestionChipGroup(activity, "@", CollectionUtils.convertAll(workout.getTags(), AutoSuggest::asTag),
                R.color.secondary_text,
                maxImageHeight,
                (int) (2f * density),
                chipTint, new SuggestionChipGroup.SuggestionCallbacks() {
            @Override
            public void onQuery(List<SearchSuggestion> suggestions, String query) {

                // Asks ProfileService for up to 100 matches and appends each one as a tag. A null
                // or empty result adds nothing.
                List<AutoSuggest> aSingle = profileService.queryAutosuggest(query, projectId, 100);
                if (!EmptyUtils.isEmpty(aSingle)) {
                    for (AutoSuggest a : aSingle) {
                        suggestions.add(a.asTag());
                    }
                }

            }

            @Override
            public void onStyleChip(Chip tag) {
                // Chips keep their default look until the theme colors are loaded.
                if (theme.isReady()) {
                    tag.setTextColor(theme.buttonTextColor);
                    tag.setChipIconTint(theme.getFabTint());
                }
            }
        });
    }

    public void setCustomTags(List<CustomTag> customTags) {
        if (tagsEditor != null) {
            tagsEditor.setCustomTags(CustomTag.asTags(customTags));
        }
    }

    /**
     * Position 1 is where the constructor puts the photo row, right after the header. In
     * body-scale share mode that row is the body-scale row instead.
     */
    public void setImages(ArrayList<Image> images) {
        workout.images = images;
        notifyItemChanged(1);
    }

    public void setSuggestSelection(RecyclerSelector selector) {
        // tagsEditor is set in the constructor, so this can be called any time after construction.
        tagsEditor.setAnchor(selector.getAnchor());
    }

    /**
     * Resets the model fields of the kinds being left and reshapes the row list for type. Example:
     * moving from nutrition to workout keeps TYPE_TAGS_NUTRITION, drops the three nutrition rows
     * and appends TYPE_WORKOUT_EXERCISE after it. A type outside 0..2 changes nothing here.
     */
    private void applyType(int type, boolean clearText) {
        switch (type) {
            case 0: {
                // text
                workout.nutritionCategory = null;
                workout.nutritionStyle = null;
                workout.nutritionDuration = -1;
                workout.clearWorkout();
                addType(ItemType.TYPE_TAGS);
                addType(ItemType.TYPE_DESCR);
                removeType(ItemType.TYPE_TAGS_NUTRITION);
                removeType(ItemType.TYPE_NUTRITION_INGREDIENTS);
                removeType(ItemType.TYPE_NUTRITION_RECIPE);
                removeType(ItemType.TYPE_NUTRITION_CATEGORY_TIME);
                removeType(ItemType.TYPE_WORKOUT_EXERCISE);
                removeType(ItemType.TYPE_WORKOUT_PLAN);
                break;
            }
            case 1: {
                // nutrition
                workout.text = null;
                workout.textSpanned = null;
                // Nutrition defaults are reset only on a user-driven change; building the adapter
                // keeps the stored values.
                if (clearText) {
                    workout.nutritionCategory = MealTypeEnum.getValueByOrdinal(0);
                    workout.nutritionStyle = Diet.ordinalToValue(0);
                    workout.nutritionDuration = TimeUnit.MINUTES.toSeconds(5);
                }
                workout.clearWorkout();
                removeType(ItemType.TYPE_DESCR);
                removeType(ItemType.TYPE_TAGS);
                addType(ItemType.TYPE_TAGS_NUTRITION);
                addType(ItemType.TYPE_NUTRITION_CATEGORY_TIME);
                addType(ItemType.TYPE_NUTRITION_INGREDIENTS);
                addType(ItemType.TYPE_NUTRITION_RECIPE);
                removeType(ItemType.TYPE_WORKOUT_EXERCISE);
                removeType(ItemType.TYPE_WORKOUT_PLAN);
                break;
            }
            case 2: {
                // workout
                workout.nutritionCategory = null;
                workout.nutritionStyle = null;
                workout.nutritionDuration = -1;
                // Workout data is re-initialised only on a user-driven change. The text fields are
                // kept, unlike in the nutrition case.
                if (clearText) {
                    workout.initWorkout();
                }
                removeType(ItemType.TYPE_TAGS);
                removeType(ItemType.TYPE_DESCR);
                removeType(ItemType.TYPE_NUTRITION_INGREDIENTS);
                removeType(ItemType.TYPE_NUTRITION_RECIPE);
                removeType(ItemType.TYPE_NUTRITION_CATEGORY_TIME);
                addType(ItemType.TYPE_TAGS_NUTRITION);
                addType(ItemType.TYPE_WORKOUT_EXERCISE);
                removeType(ItemType.TYPE_WORKOUT_PLAN);
                break;
            }
        }
        if (workout.shareMode) {
            // addType skips an existing share row, so calling this again is harmless.
            addType(ItemType.TYPE_SHARE);
        }
    }

    @Override
    public RecyclerSelector.BaseViewHolder createViewHolder(View containerView, int type) {
        // The view type is an ItemType ordinal, turned back into the enum to pick the holder.
        // Unmatched types get a plain collapsible BaseHolder.
        switch (ItemType.fromOrdinal(type)) {
            case TYPE_HEADER: {
                return new HeaderHolder(containerView);
            }
            case TYPE_PHOTO: {
                return new PhotoHolder(containerView);
            }
            case TYPE_TAGS:
            case TYPE_TAGS_NUTRITION: {
                return new TagsHolder(containerView);
            }
            case TYPE_DESCR: {
                return new DescriptionHolder(containerView);
            }
            case TYPE_SHARE: {
                return new TextHolder(containerView);
            }
            case TYPE_NUTRITION_INGREDIENTS: {
                return new IngredientsHolder(containerView);
            }
            case TYPE_NUTRITION_RECIPE: {
                return new RecipeHolder(containerView);
            }
            case TYPE_NUTRITION_CATEGORY_TIME: {
                return new NutritionTimeHolder(containerView);
            }
            case TYPE_WORKOUT_EXERCISE: {
                return new WorkoutExerciseHolder(containerView);
            }
            case TYPE_WORKOUT_PLAN: {
                return new WorkoutPlanHolder(containerView);
            }
            case TYPE_BODYSCALE:
                return new BodyScaleHolder(containerView);
            default: {
                return new BaseHolder(containerView);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each ItemType appears at most once in items, so the ordinal also serves as a stable,
        // unique row id in getItemId.
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemLayout(int position) {
        return ItemType.getLayout(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).type.ordinal();
    }

    public void release() {
        // Drops the adapter's activity reference. Holders that use activity afterwards, such as
        // the photo picker and the level labels, get null.
        activity = null;
    }

    public void refreshTags() {
        if (tagsEditor != null) tagsEditor.refresh();
    }
}
