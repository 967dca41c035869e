/*
 * Builds the rows of a profile page list from FeedEntry items, reading each view type as a
 * FeedMode ordinal. onCreateViewHolder maps that mode to an inner holder and falls back to a post
 * holder for unknown or other modes. setItems loads the entries, prepends a what's-on-your-mind
 * entry for the user's own feed, and then redraws. Both info holders rebuild work-hour rows
 * through the shared fillWorkHours. The holders read adapter state (profile, profileData, items,
 * requestManager, actionListener, theme), so theme must be assigned before a body-measure row is
 * created.
 */
package app.profile.stream;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import de.lorletec.AppConfig;
import de.lorletec.common.views.CircularProgressBar;
import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.Hours;
import de.lorletec.core.model.gyms.Service;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.ProfileEvent;
import de.lorletec.ui.view.ExpandableTextView;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import recycler.RecyclerSelector.BaseItemHolder;
import app.core.ThemeColors;
import header.HeaderHelper;
import app.profile.ProfileType;
import app.profile.feed.FeedMode;
import app.profile.fields.FeedEntry;
import app.profile.model.BodyComposition;
import app.image.ImageLoader;
import app.di.AndroidInjectionHelper;
import resources.ColorResolver;
import schedule.TimeSlot;
import app.ui.AutoSizeTextHelper;
import app.ui.EmptyUtils;
import app.ui.TintUtils;

public class ProfileStreamAdapter extends StreamAdapter {

    /**
     * Package-private so StreamAdapterHelper.setTheme can assign it. BodyMeasureHolder calls
     * theme.isReady() in its constructor, so this must be non-null before the first holder of that
     * type is built.
     */
    ThemeColors theme;
    /**
     * Computed once in the constructor. It only decides whether MODE_INFO_PRO rows use the
     * influencer layout, and later changes to userProfile do not update it.
     */
    private boolean influencer;

    /**
     * Injects this adapter's dependencies through the context, stores both listeners, and starts
     * in MODE_FEED with the header hidden. It also prepares the header media helper and the two
     * favorite icons.
     */
    public ProfileStreamAdapter(Context context, UserProfile userProfile, Profile profileData, boolean animated,
                                StreamListener actionListener, StreamCallbacks headerListener) {
        super(context, R.layout.view_item_home_screen_stream, animated, userProfile, profileData);
        AndroidInjectionHelper.injectContext(this, context);

        this.actionListener = actionListener;
        this.headerListener = headerListener;
        this.animated = true;
        this.showHeader = false;
        this.feedMode = FeedMode.MODE_FEED;
        this.mediaHelper = new HeaderHelper(context);
        // All three conditions must hold. For example, a pro user whose profession is any other
        // ProfileType gets the plain InfoHolder for MODE_INFO_PRO.
        this.influencer = AppConfig.influencerFeature && this.userProfile.pro &&
                this.userProfile.profileRecord.profession == ProfileType.influencer;
        // The liked icon is the same drawable tinted with the primary color, so the two favorite
        // states differ only in color.
        unlikedIcon = ColorResolver.getDrawable(context, R.drawable.ic_action_favorite);
        likedIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_action_favorite, R.color.primary, context);
    }

    /**
     * Static entry point that both info holders call with ProfileStreamAdapter.this. It returns
     * fillWorkHours' result, which tells the caller whether the hours section is shown.
     */
    static boolean bindWorkHours(ProfileStreamAdapter adapter, View itemView, ViewGroup
            hoursFrame, ViewGroup hoursList) {
        return adapter.fillWorkHours(itemView, hoursFrame, hoursList);
    }

    /**
     * Rebuilds the hours list from profile.schedule and shows hoursFrame only when a schedule list
     * exists. It returns that visibility.
     */
    private boolean fillWorkHours(View itemView, ViewGroup hoursFrame, ViewGroup hoursList) {
        boolean visible = false;
        // Needs the frame, a profile and its schedule. If any of them is missing, visible stays
        // false and the frame is set to GONE.
        if (hoursFrame != null && profile != null && profile.schedule != null) {
            Hours workingHours = profile.schedule;
            // A null slot list is handled the same as no schedule. A non-null list that is empty
            // still counts as visible.
            final ArrayList<TimeSlot> hoursString = workingHours.getScheduleNullable();
            if (hoursString != null) {
                final LayoutInflater
                        inflater = LayoutInflater.from(itemView.getContext());
                // Holders are reused across binds, so old rows are cleared first. Without this,
                // each bind would append another copy of the schedule.
                hoursList.removeAllViews();
                for (final TimeSlot slot : hoursString) {
                    // Null slots are skipped without a row. If every slot is null, the frame is
                    // still shown, but empty.
                    if (slot == null) {
                        continue;
                    }
                    // Each slot gets a fresh row. Because the row is inflated with a null parent,
                    // layout params from its XML root are not applied before addView.
                    final ViewGroup item = (ViewGroup) inflater.inflate(R.layout
                            .activity_profile_list_item_info_work_hours, null);
                    final TextView day = item.findViewById(R.id.day);
                    final TextView hours = item.findViewById(R.id.hours_value);
                    day.setText(slot.day);
                    // The hours text is whatever TimeSlot.toString produces, and the day name
                    // comes from slot.day.
                    hours.setText(slot.toString());
                    hoursList.addView(item);
                }
                // Set once the list exists, whatever the number of rows added, including zero.
                visible = true;
            }
        }
        if (visible) {
            hoursFrame.setVisibility(View.VISIBLE);
        } else {
            hoursFrame.setVisibility(View.GONE);
        }
        return visible;
    }

    /**
     * Loads the entries through the superclass and prepends the WOYM entry when it applies.
     * notifyDataSetChanged runs last, so the inserted entry is drawn in the same pass.
     */
    @Override
    public void setItems(List<FeedEntry> items) {
        super.setItems(items, false);
        addWoymItem();
        notifyDataSetChanged();
    }

    /**
     * Prepends a TYPE_WOYM entry only for the user's own feed in MODE_FEED. Nothing here checks
     * for an existing one, so each call adds another entry at index 0.
     */
    public void addWoymItem() {
        if (myFeed && feedMode == FeedMode.MODE_FEED) {
            // A null list is replaced by an empty one so the entry can still be added. After this
            // the adapter holds a single-row list.
            if (items == null) {
                items = new ArrayList<>();
            }
            //fill WOYM
            final FeedEntry item = new FeedEntry(FeedMode.TYPE_WOYM);
            // Every later entry shifts down by one. Adapter positions, such as the one
            // PhotoHolder.findItem uses, index into this list including the entry.
            items.add(0, item);//first item in feed
        }
    }

    /**
     * Unknown ordinals, where fromOrdinal returns null, fall back to PostViewHolder with the
     * adapter's own layoutRes. So does any mode not listed below.
     */
    @Override
    public BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FeedMode type = FeedMode.fromOrdinal(viewType);
        if (type == null) {
            return new PostViewHolder(parent, layoutRes);
        }
        switch (type) {
            case TYPE_WOYM:
                return new WhatsOnYourMindHolder(parent, R.layout.fragment_home_woym);
            case MODE_INFO_PRO:
                // Depends on the influencer flag fixed at construction. Without it, MODE_INFO_PRO
                // uses the plain info layout.
                if (influencer) {
                    return new InfluencerInfoHolder(parent, R.layout
                            .activity_profile_list_item_influencer_info, type);
                }
                return new InfoHolder(parent, R.layout.activity_profile_list_item_info);
            // Nutrition and workout rows always use the influencer layout, whatever the influencer
            // flag says. The mode is passed on so bind can pick the matching title.
            case MODE_INFO_NUTRITION:
            case MODE_INFO_WORKOUT:
                return new InfluencerInfoHolder(parent, R.layout
                        .activity_profile_list_item_influencer_info, type);
            case MODE_TRAINING_INFO:
                return new BodyMeasureHolder(parent, R.layout.fragment_profile_page_training_info);
            case MODE_APPEARANCE:
                return new AppearanceHolder(parent, R.layout
                        .activity_profile_list_item_influencer_appearance);
            // News and events share NewsHolder. Services use EventHolder on the same item layout.
            case MODE_NEWS:
            case MODE_EVENTS:
                return new NewsHolder(parent, R.layout.activity_edit_profile_events_item);
            case MODE_SERVICES:
                return new EventHolder(parent, R.layout.activity_edit_profile_events_item);
            case MODE_GALLERY:
                return new PhotoHolder(parent, R.layout.view_photo_item);
            default:
                return new PostViewHolder(parent, layoutRes);
        }
    }

    /**
     * Influencer info holder: nutrition, workout and profile info
     */
    public class InfluencerInfoHolder extends InfoHolder {
        /**
         * Filled from item.dateText, while bookingPerson takes item.userName. Both sit inside
         * bookingFrame.
         */
        private final TextView bookingPhone; //booking
        private final TextView bookingPerson; //booking
        /**
         * Shows item.likeCount, and igCount shows item.commentCount. Each has its own frame that
         * is hidden at zero.
         */
        private final TextView fbCount; //counters
        private final TextView igCount; //counters
        private final TextView descriptionTitle; //subtitle
        private final ViewGroup igCountFrame; //counters
        private final ViewGroup fbCountFrame; //counters
        /**
         * Looked up again with the same id as InfoHolder's private field, so this subclass can
         * toggle the frame itself.
         */
        private final ViewGroup descriptionFrame;
        private final ViewGroup bookingFrame; //booking
        private final ViewGroup counters; //counters
        /**
         * Same ids as InfoHolder's private hour views. This holder passes its own copies to
         * bindWorkHours.
         */
        private final ViewGroup hoursFrame;
        private final ViewGroup hoursList;
        /**
         * Fixed per holder at creation. It selects one of three bind paths: nutrition, workout, or
         * profile info for any other mode.
         */
        private final FeedMode mode;

        /**
         * The super constructor resolves the shared description views first. This constructor then
         * finds the booking, counter and hours views in the same itemView.
         */
        public InfluencerInfoHolder(ViewGroup parent, int layoutRes, FeedMode mode) {
            super(parent, layoutRes);
            this.bookingPhone = itemView.findViewById(R.id.booking_phone);
            this.bookingPerson = itemView.findViewById(R.id.booking_person);
            this.fbCount = itemView.findViewById(R.id.fb_count);
            this.igCount = itemView.findViewById(R.id.ig_count);
            this.descriptionTitle = itemView.findViewById(R.id.description_title);
            this.igCountFrame = itemView.findViewById(R.id.ig_count_frame);
            this.fbCountFrame = itemView.findViewById(R.id.fb_count_frame);
            this.descriptionFrame = itemView.findViewById(R.id.description_frame);
            this.bookingFrame = itemView.findViewById(R.id.booking_frame);
            this.counters = itemView.findViewById(R.id.counters);
            this.hoursFrame = itemView.findViewById(R.id.hours_frame);
            this.hoursList = itemView.findViewById(R.id.hours_list);
            this.mode = mode;
        }

        /**
         * Nutrition and workout only set the title and text, leaving descriptionFrame, booking and
         * hours as they are. The profile path handles description, counters, booking and hours.
         */
        @Override
        public void bind(FeedEntry item) {
            if (mode == FeedMode.MODE_INFO_NUTRITION) {
                counters.setVisibility(View.GONE);
                descriptionTitle.setText(R.string.nutrition);
                // description is InfoHolder's protected view, which this subclass fills directly.
                description.setExpandedText(item.comment);
            } else if (mode == FeedMode.MODE_INFO_WORKOUT) {
                counters.setVisibility(View.GONE);
                descriptionTitle.setText(R.string.workout);
                description.setExpandedText(item.comment);
            } else { //profile info
                // On the profile path, an empty comment hides the whole description frame, not
                // just the text.
                if (EmptyUtils.isEmpty(item.comment)) {
                    descriptionFrame.setVisibility(View.GONE);
                } else {
                    descriptionFrame.setVisibility(View.VISIBLE);
                    description.setExpandedText(item.comment);
                }

                //counters
                if (item.likeCount == 0 && item.commentCount == 0) {
                    counters.setVisibility(View.GONE);
                } else {
                    if (item.likeCount == 0) {
                        fbCountFrame.setVisibility(View.GONE);
                    } else {
                        fbCountFrame.setVisibility(View.VISIBLE);
                        String count = String.valueOf(item.likeCount);
                        // Values above 10000 are shown in thousands, rounded. For example, 12500
                        // becomes 12.5, which Math.round makes 13, shown as "13K". Exactly 10000
                        // stays "10000".
                        if (item.likeCount > 10000) {
                            count = Math.round(item.likeCount / 1000f) + "K";
                        }
                        fbCount.setText(count);
                    }
                    if (item.commentCount == 0) {
                        igCountFrame.setVisibility(View.GONE);
                    } else {
                        igCountFrame.setVisibility(View.VISIBLE);
                        String count = String.valueOf(item.commentCount);
                        if (item.commentCount > 10000) {
                            count = Math.round(item.commentCount / 1000f) + "K";
                        }
                        igCount.setText(count);
                    }
                }

                //booking
                if (EmptyUtils.isEmpty(item.userName) && EmptyUtils.isEmpty(item.dateText)) {
                    bookingFrame.setVisibility(View.GONE);
                } else {
                    bookingFrame.setVisibility(View.VISIBLE);
                    bookingPerson.setText(item.userName);
                    bookingPhone.setText(item.dateText);
                }

                //work hours
                bindWorkHours(ProfileStreamAdapter.this, itemView, hoursFrame, hoursList);
            }
        }
    }

    /**
     * Profile info holder with work hours and sports
     */
    public class InfoHolder extends BaseItemHolder<FeedEntry> {

        /**
         * Protected so InfluencerInfoHolder can write its comment text into it on every path.
         */
        protected final ExpandableTextView description;
        /**
         * Takes the comment when the layout is split into a framed description with hours or
         * sports. Otherwise the plain description view is used.
         */
        private final ExpandableTextView description2;
        private final ExpandableTextView sports;
        private final ViewGroup hoursFrame; // hours holder
        private final ViewGroup hoursList; // hours holder
        private final ViewGroup descriptionFrame;
        private final ViewGroup sportsFrame;

        /**
         * Missing ids give null fields. bind null-checks only descriptionFrame and sportsFrame,
         * and only in the plain branch.
         */
        public InfoHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            this.description = itemView.findViewById(R.id.description);
            this.description2 = itemView.findViewById(R.id.description2);
            this.sports = itemView.findViewById(R.id.sports);
            this.descriptionFrame = itemView.findViewById(R.id.description_frame);
            this.hoursFrame = itemView.findViewById(R.id.hours_frame);
            this.hoursList = itemView.findViewById(R.id.hours_list);
            this.sportsFrame = itemView.findViewById(R.id.sports_frame);
        }

        @Override
        public void bind(FeedEntry item) {
            //work hours
            if (bindWorkHours(ProfileStreamAdapter.this, itemView, hoursFrame, hoursList) || !EmptyUtils.isEmpty(item.countText)) {
                // Split layout: the plain description is hidden and the comment moves into
                // descriptionFrame, which is hidden when the comment is empty.
                description.setVisibility(View.GONE);
                if (EmptyUtils.isEmpty(item.comment)) {
                    descriptionFrame.setVisibility(View.GONE);
                } else {
                    descriptionFrame.setVisibility(View.VISIBLE);
                    description2.setExpandedText(item.comment);
                }
                // Sports are shown only when countText has text. With hours present but no
                // countText, sportsFrame is left unchanged.
                if (!EmptyUtils.isEmpty(item.countText)) {
                    sportsFrame.setVisibility(View.VISIBLE);
                    sports.setExpandedText(item.countText);
                }
            } else {
                // Plain layout: only description shows the comment, and both framed sections are
                // hidden.
                description.setVisibility(View.VISIBLE);
                description.setExpandedText(item.comment);
                // Guards against layouts that lack these frames.
                if (descriptionFrame != null) {
                    descriptionFrame.setVisibility(View.GONE);
                }
                if (sportsFrame != null) {
                    sportsFrame.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Physic Data Holder
     * We need to measure some of the elements. Let's set with @AutoSizeTextHelper
     */
    public class BodyMeasureHolder extends BaseItemHolder<FeedEntry> {
        private final ImageView photoBeforePlaceholder; //before after
        private final ImageView photoAfterPlaceholder; //before after
        private final ImageView photoBefore; //before after
        private final ImageView photoAfter; //before after
        private final ImageView standingManIcon; //standing man
        private final ViewGroup descriptionFrame;
        private final TextView descriptionTitle;
        private final TextView description;
        private final TextView height;
        private final TextView weight;
        private final TextView fat;
        private final TextView leanBm; //BM holder
        private final TextView bodyFatKg; //BM holder
        private final CircularProgressBar bmProgress; //BM holder
        private final ViewGroup beforeAfterCard; //hidden if there are no before/after photos

        private final ViewGroup numbersParent;
        private final TextView heightPostfix;
        private final TextView weightPostfix;
        private final TextView fatPostfix;
        private final TextView heightTitle;
        private final TextView weightTitle;
        private final TextView fatTitle;
        private final TextViewTintDrawable leanBmLabel;
        private final TextView bodyFatKgLabel;
        /**
         * One helper per holder. Every bind calls it again for the same container and text groups.
         */
        private AutoSizeTextHelper measureCalculator;
        /**
         * Resources.getDimension returns this size in pixels as a float. bind passes it as the
         * preset size for all title labels.
         */
        private float titleFontSize;

        /**
         * Finds every view and reads the title size. The theme tint is applied once here rather
         * than in bind, so theme must already be set.
         */
        public BodyMeasureHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            this.photoBeforePlaceholder = itemView.findViewById(R.id.photo_before_placeholder);
            this.photoAfterPlaceholder = itemView.findViewById(R.id.photo_after_placeholder);
            this.photoBefore = itemView.findViewById(R.id.photo_before);
            this.photoAfter = itemView.findViewById(R.id.photo_after);
            this.standingManIcon = itemView.findViewById(R.id.ic_standing_man);
            this.descriptionFrame = itemView.findViewById(R.id.description_frame);
            this.descriptionTitle = itemView.findViewById(R.id.description_title);
            this.description = itemView.findViewById(R.id.description);
            this.height = itemView.findViewById(R.id.height);
            this.weight = itemView.findViewById(R.id.weight);
            this.fat = itemView.findViewById(R.id.fat);
            this.leanBm = itemView.findViewById(R.id.lean_bm);
            this.bodyFatKg = itemView.findViewById(R.id.body_fat_kg);
            this.bmProgress = itemView.findViewById(R.id.bm_progress);
            this.numbersParent = itemView.findViewById(R.id.numbers_parent);
            this.heightPostfix = itemView.findViewById(R.id.height_postfix);
            this.weightPostfix = itemView.findViewById(R.id.weight_postfix);
            this.fatPostfix = itemView.findViewById(R.id.fat_postfix);
            this.heightTitle = itemView.findViewById(R.id.height_title);
            this.weightTitle = itemView.findViewById(R.id.weight_title);
            this.fatTitle = itemView.findViewById(R.id.fat_title);
            this.leanBmLabel = itemView.findViewById(R.id.lean_bm_label);
            this.bodyFatKgLabel = itemView.findViewById(R.id.body_fat_kg_label);
            this.beforeAfterCard = itemView.findViewById(R.id.before_after_card);
            this.measureCalculator = new AutoSizeTextHelper();

            final Resources res = itemView.getResources();

            titleFontSize = res.getDimension(R.dimen.profile_training_font_size_label);

            // If the theme is not ready, the views keep their layout colors for the life of this
            // holder.
            if (theme.isReady()) {
                TintUtils.setTextColors(theme.accentColor, height, weight, fat, descriptionTitle);
                TintUtils.tintImageView(standingManIcon, theme.accentColor);
                bmProgress.setBackgroundStrokeColor(theme.accentColor);
                theme.applyTextSizeTint(leanBmLabel);
            }
        }

        @Override
        public void bind(FeedEntry item) {
            //measure texts
            measureCalculator.observeContainerWidth(numbersParent);
            // Four size groups: values, postfixes, titles and labels, and body-mass values. Each
            // group shares one preset.
            measureCalculator.setPresetTextSize(8f, weight, height, fat);
            measureCalculator.setPresetTextSize(4f, heightPostfix, weightPostfix, fatPostfix);
            measureCalculator.setPresetTextSize(titleFontSize, heightTitle, weightTitle, fatTitle, leanBmLabel, bodyFatKgLabel);
            measureCalculator.setPresetTextSize(5.5f, leanBm, bodyFatKg);
            // Asks for a new layout pass of the numbers row after the preset sizes are applied.
            numbersParent.requestLayout();

            //before&after
            String before = profileData.bodyBeforeUrl;
            String after = profileData.bodyAfterUrl;
            // The card is hidden only when both URLs are empty. If just one is missing, its
            // placeholder is shown in place of that photo.
            if (EmptyUtils.isEmpty(before) && EmptyUtils.isEmpty(after)) {
                beforeAfterCard.setVisibility(View.GONE);
            } else {
                // Each URL that is present is loaded into its image view through requestManager.
                if (!EmptyUtils.isEmpty(before)) {
                    requestManager.load(before).into(photoBefore);
                } else {
                    photoBeforePlaceholder.setVisibility(View.VISIBLE);
                }
                if (!EmptyUtils.isEmpty(after)) {
                    requestManager.load(after).into(photoAfter);
                } else {
                    photoAfterPlaceholder.setVisibility(View.VISIBLE);
                }
            }
            //height
            height.setText(String.format(Locale.GERMAN, "%.1f", profileData.bodyFat));
            //weight
            weight.setText(String.format(Locale.GERMAN, "%.1f", profileData.muscleMass));
            //body fat %
            fat.setText(String.format(Locale.GERMAN, "%.1f", profileData.bodyWater));
            //BM
            if (profileData.muscleMass > 0 && profileData.bodyWater > 0) {
                // This block runs only when muscleMass and bodyWater are both above zero.
                // Otherwise the two body-mass texts and the progress bar keep their earlier
                // values.
                final float muscleMassF = profileData.muscleMass;
                // Takes bodyWater as a percentage of muscleMass. Example: 80 and 25 give 80 * 25 /
                // 100 = 20.0.
                final float fatKg = muscleMassF * profileData.bodyWater / 100f;
                // Locale.GERMAN uses a comma as the decimal separator, so 20.0 prints as "20,0
                // kg".
                bodyFatKg.setText(String.format(Locale.GERMAN, "%.1f kg", fatKg));
                // The remainder, muscleMass minus fatKg. In the example that is 60.0, printed as
                // "60,0 kg".
                leanBm.setText(String.format(Locale.GERMAN, "%.1f kg", muscleMassF - fatKg));
                // With muscleMass as the maximum and fatKg as the progress, the bar fills to
                // bodyWater percent, 25% in the example.
                bmProgress.setMaximum(profileData.muscleMass);
                bmProgress.setProgress(fatKg);
            }
            //other info
            descriptionFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Influencer Appearance Holder.
     */
    public static class AppearanceHolder extends BaseItemHolder<FeedEntry> {
        private final TextView eyeColor; //appearance->eye color
        private final TextView height; //appearance->height
        private final TextView hairColor; //appearance->hair color
        private final TextView bodyMeasurements; //appearance->body measurements
        private final TextView clothingSize; //appearance->clothing size
        private final TextView shoeSize; //appearance->shoe size
        private final TextView sports; //appearance->sports
        private final TextView language; //appearance->language
        private final TextView tattoos; //appearance->tattoos
        private final TextView piercings; //appearance->piercings
        private final ViewGroup eyeFrame; //appearance->eye color
        private final ViewGroup heightFrame; //appearance->height
        private final ViewGroup hairFrame; //appearance->hair color
        private final ViewGroup clothingSizeFrame; //appearance->clothing size
        private final ViewGroup shoeSizeFrame; //appearance->shoe size
        private final ViewGroup languageFrame; //appearance->language
        private final ViewGroup bodyFrame; //appearance->body measurements
        private final ViewGroup sportsFrame; //appearance->sports
        private final ViewGroup tattoosFrame; //appearance->tattoos
        private final ViewGroup piercingsFrame; //appearance->piercings

        public AppearanceHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            this.eyeColor = itemView.findViewById(R.id.eye_color);
            this.height = itemView.findViewById(R.id.height);
            this.hairColor = itemView.findViewById(R.id.hair_color);
            this.bodyMeasurements = itemView.findViewById(R.id.body_measurements);
            this.clothingSize = itemView.findViewById(R.id.clothing_size);
            this.shoeSize = itemView.findViewById(R.id.shoe_size);
            this.sports = itemView.findViewById(R.id.sports);
            this.language = itemView.findViewById(R.id.language);
            this.tattoos = itemView.findViewById(R.id.tattoos);
            this.piercings = itemView.findViewById(R.id.piercings);
            this.eyeFrame = itemView.findViewById(R.id.eye_frame);
            this.heightFrame = itemView.findViewById(R.id.height_frame);
            this.hairFrame = itemView.findViewById(R.id.hair_frame);
            this.clothingSizeFrame = itemView.findViewById(R.id.clothing_size_frame);
            this.shoeSizeFrame = itemView.findViewById(R.id.shoe_size_frame);
            this.languageFrame = itemView.findViewById(R.id.language_frame);
            this.bodyFrame = itemView.findViewById(R.id.body_frame);
            this.sportsFrame = itemView.findViewById(R.id.sports_frame);
            this.tattoosFrame = itemView.findViewById(R.id.tattoos_frame);
            this.piercingsFrame = itemView.findViewById(R.id.piercings_frame);
        }

        /**
         * Hides the row frame when isEmpty is true. Otherwise it shows the frame and sets the
         * text, so callers must pass both the check and a value to display.
         */
        private void setRow(ViewGroup view, TextView text, boolean isEmpty, String value) {
            if (isEmpty) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                text.setText(value);
            }
        }

        @Override
        public void bind(FeedEntry item) {
            // item.owner and its appearance_data must be non-null, because this dereferences both
            // before any check.
            final BodyComposition data = item.owner.appearance_data;
            // The ternaries call getTitle only on non-null values. Null fields hide their row.
            setRow(eyeFrame, eyeColor, data.eye_color == null, data.eye_color == null ? "" : data.eye_color.getTitle(eyeColor.getContext()));
            // Zero height hides the row. Any other value prints through String.valueOf, so 180
            // shows as "180.0".
            setRow(heightFrame, height, data.height == 0f, data.height == 0f ? "" : String.valueOf(data.height));
            setRow(hairFrame, hairColor, data.hair_color == null, data.hair_color == null ? "" : data.hair_color.getTitle(hairColor.getContext()));
            setRow(clothingSizeFrame, clothingSize, data.clothing_size == null, data.clothing_size == null ? "" : data.clothing_size.getTitle(clothingSize.getContext()));
            setRow(shoeSizeFrame, shoeSize, data.shoe_size == null, data.shoe_size == null ? "" : data.shoe_size.getTitle(shoeSize.getContext()));
            // Text fields are hidden when EmptyUtils.isEmpty reports them empty, and shown as they
            // are otherwise.
            setRow(bodyFrame, bodyMeasurements, EmptyUtils.isEmpty(data.body_measurements), EmptyUtils.isEmpty(data.body_measurements) ? "" : data.body_measurements);
            setRow(sportsFrame, sports, EmptyUtils.isEmpty(data.sports), EmptyUtils.isEmpty(data.sports) ? "" : data.sports);
            setRow(languageFrame, language, EmptyUtils.isEmpty(data.language), EmptyUtils.isEmpty(data.language) ? "" : data.language);
            setRow(tattoosFrame, tattoos, EmptyUtils.isEmpty(data.tattoos), EmptyUtils.isEmpty(data.tattoos) ? "" : data.tattoos);
            setRow(piercingsFrame, piercings, EmptyUtils.isEmpty(data.piercings), EmptyUtils.isEmpty(data.piercings) ? "" : data.piercings);
        }
    }

    /**
     * Row for news and event entries. It shows an optional image, a title taken from a News
     * object, and item.dateText.
     */
    public class NewsHolder extends BaseItemHolder<FeedEntry> {

        private final ImageView image; // news/events image
        private final TextView title; //news/events entry title
        private final TextView date; //news/events entry date
        private final CardView root; //root view for registering click

        /**
         * The click listener is set once here. It looks the entry up by holder at click time, so a
         * reused holder reports its current entry.
         */
        public NewsHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            this.image = itemView.findViewById(R.id.image);
            this.title = itemView.findViewById(R.id.title);
            this.date = itemView.findViewById(R.id.date);
            this.root = itemView.findViewById(R.id.root);
            this.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the clicked card view, the image view and the resolved entry to
                    // actionListener.onMediaClick.
                    actionListener.onMediaClick(v, image, getItem(NewsHolder.this));
                }
            });
        }

        @Override
        public void bind(FeedEntry item) {
            // An empty avatar URL hides the image. Otherwise the image is shown and loaded through
            // ImageLoader.loadOptional.
            if (EmptyUtils.isEmpty(item.avatarUrl)) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                ImageLoader.loadOptional(requestManager, item.avatarUrl, image, true);
            }
            title.setText(((News) item.data).getTitle());
            date.setText(item.dateText);
        }
    }

    /**
     * Row for service entries on the same item layout as NewsHolder. The title comes from a
     * ProfileEvent name or from a Service.
     */
    public class EventHolder extends BaseItemHolder<FeedEntry> {

        private final ImageView image; // news/events image
        private final TextView title; //news/events entry title
        private final TextView date; //news/events entry date
        private final CardView root; //root view for registering click

        /**
         * Click handling matches NewsHolder: the entry is resolved at click time through getItem.
         */
        public EventHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            this.image = itemView.findViewById(R.id.image);
            this.title = itemView.findViewById(R.id.title);
            this.date = itemView.findViewById(R.id.date);
            this.root = itemView.findViewById(R.id.root);
            this.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onMediaClick(v, image, getItem(EventHolder.this));
                }
            });
        }

        /**
         * The image is handled as in NewsHolder. The title source depends on the runtime type of
         * item.data.
         */
        @Override
        public void bind(FeedEntry item) {
            if (EmptyUtils.isEmpty(item.avatarUrl)) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                ImageLoader.loadOptional(requestManager, item.avatarUrl, image, true);
            }
            // Only ProfileEvent data also sets the date text.
            if (item.data instanceof ProfileEvent) {
                title.setText(((ProfileEvent) item.data).name);
                date.setText(item.dateText);
            } else {
                // Any data that is not a ProfileEvent is cast to Service, so other types would
                // throw ClassCastException here.
                title.setText(((Service) item.data).getTitle());
            }
        }
    }

    /**
     * Gallery tile with a play button overlay for videos. Clicks go to StreamListener.onItemClick.
     */
    public class PhotoHolder extends BaseItemHolder<FeedEntry> {

        private final ImageView photo;
        private final ImageView playButton;

        /**
         * The click listener is set once. It resolves the entry and position at click time, not at
         * bind time.
         */
        public PhotoHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            this.photo = itemView.findViewById(R.id.view_photo_item_image);
            this.playButton = itemView.findViewById(R.id.play);
            // actionListener is cast to StreamListener on every click, so the listener given to
            // the adapter must implement it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StreamListener) actionListener).onItemClick(v, findItem(), getAdapterPosition());
                }
            });
        }

        /**
         * Reads the entry at the holder's current adapter position in items, which includes any
         * prepended WOYM entry.
         */
        private FeedEntry findItem() {
            final int pos = getAdapterPosition();
            // A negative position, which the list reports when the holder is not bound to a
            // position, yields null. onItemClick can therefore receive a null entry and position
            // -1.
            return pos < 0 ? null : items.get(pos);
        }

        @Override
        public void bind(FeedEntry item) {
            // The play button shows only for video entries. Both branches set it, so reused
            // holders do not keep the old state.
            if (item.isVideo) {
                playButton.setVisibility(View.VISIBLE);
            } else {
                playButton.setVisibility(View.GONE);
            }
            // Loads thumbUrl into the tile through requestManager on every bind.
            requestManager.load(item.thumbUrl).into(photo);
        }
    }

    /**
     * Extends the base action listener with profile contact and share actions and the gallery item
     * click. PhotoHolder requires actionListener to implement this interface.
     */
    public interface StreamListener extends StreamActionListener {
        void openWebsite();

        void onShareClicked();

        void openFacebook();

        void openInstagram();

        void sendEmail();

        void onCallClick();

        /**
         * Called by PhotoHolder with the clicked view, the resolved entry (possibly null) and the
         * adapter position (possibly negative).
         */
        void onItemClick(View view, FeedEntry item, int position);
    }
}
