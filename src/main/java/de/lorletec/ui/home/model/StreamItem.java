/*
 * Builds the row model for the activity feed and comment lists out of a UserActivity and its
 * References. Most constructors chain into fillBase, which sets id, refs, target, type, routine
 * flags and source. They then set the date and the social counters, and the main constructor adds
 * the author, child items, livestream data and one type-specific step for routines, shares, meals,
 * workouts, imports and plain posts. Static labels and colours come from init(Resources) and must
 * be set before counters or mention spans are built. An item can also be turned into an Image,
 * into a WOYM for editing and back through update, and into import metric lines with parseImport.
 */
package de.lorletec.ui.home.model;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import de.lorletec.api.model.StreamItemType;
import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.media.MediaContainerRoutine;
import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.common.views.VerticalImageSpan;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.MealTypeEnum;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.References;
import de.lorletec.core.model.TrainingGoalEnum;
import de.lorletec.core.model.WorkoutTrainingLevelEnum;
import de.lorletec.core.model.base.BaseMediaModel;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.woym.model.WOYM;
import de.lorletec.utils.ImageCompat;
import de.mcshape.R;

import app.profile.fields.FeedEntry;
import app.workout.model.MetricFilter;
import app.workout.model.SyncFlags;
import app.profile.model.BodyAnalysis;
import app.profile.model.Diet;
import app.feed2.ApiRequestUtils;
import app.feed2.DateFormatter;
import app.feed2.ImageUrls;
import app.ui.CdnUrlBuilder;
import app.feed2.ImageUtils;
import app.ui.CollectionUtils;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ResourceCache;
import app.ui.SpanUtils;
import ui.home.stats.ImportHelper;
import spans.MentionTagSpan;
import app.sport.GfitSportType;
import app.sport.HkitSportType;
import app.sport.RuntasticSportType;
import types.ActivityType2;
import app.image.ImageConfig;
import image.ImageSize;
import app.coupon.Coupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcel;

@Parcel
public class StreamItem {

    /**
     * These statics are written only by init; until it runs, setCommentsSharesCount concatenates
     * null labels, which Java renders as the text "null", and mention spans get colour 0.
     */
    private static int clickableColor;
    private static int clickedBgColor;
    private static String shareStr;
    private static String sharesStr;
    private static String commentStr;
    private static String commentsStr;

    /**
     * Identity of the item. It is compared in equals and matched in copyChilds, which calls equals
     * on child ids and so needs them to be non-null.
     */
    public String id;
    public String parentId;

    /**
     * Preformatted display date; fillDate leaves it as "" when there is no formatter or no
     * timestamp.
     */
    public String date;
    /**
     * Set only on children in fillChilds, where it drives their sort order; it is not parcelled.
     */
    public Date created;

    public String comment;
    /**
     * Display text such as "2 comments 1 share", rebuilt by setCommentsSharesCount from the two
     * counters.
     */
    public String commentsShares;
    @Deprecated
    public String cloudinaryId;
    @Deprecated
    public String cloudinaryName;

    /**
     * Numeric body of the activity for meals and plain posts; it is rounded to an int rateCount
     * when copied onto an Image.
     */
    public float rate;
    public int likes;
    public int commentsCount;
    public int sharesCount;

    public boolean isLiked;
    public boolean isShared;
    public boolean isRated;
    public boolean isSaved;

    public String userAvatar;
    public String userName;
    public String userId;

    public boolean isNutrition;
    /**
     * Whole calories: fillNutrition rounds meal_data.calories, while import parsing reads this
     * value for its calories row.
     */
    public int woCalories;

    public boolean isWorkout;
    public String woDuration;
    /**
     * Duration in seconds used by the import rows, next to the free-text woDuration.
     */
    public int woDurationSec;
    public float woDistance;
    public float woPace;
    public int woSteps;
    public float woSpeed;
    public int woHeartbeat;

    /**
     * May differ from the activity's own type: fillType turns ATTEND on a Mibenix target into
     * MIBENIX.
     */
    public ActivityType type;
    /**
     * Set only by fillImport, to one of three import values; parseImport switches on it to pick
     * the parser.
     */
    public StreamItemType itemType;
    public MealTypeEnum nutritionCategory;
    public String nutritionIngredients;
    public String nutritionPreparation;
    public Diet nutritionStyle;
    public String woSportType;

    @Deprecated
    public boolean isVideo;
    @Deprecated
    public String imageUrl;
    @Deprecated
    public int height;
    @Deprecated
    public int width;
    @Deprecated
    public Media video;
    public boolean updatingVideoInProgress;
    @Deprecated
    public String videoUrl;
    public boolean isVideoBroken;


    public Image image;
    public Image image2;

    /**
     * Stored by the main constructor before fillChilds runs, so every child is built with the same
     * sizes.
     */
    public ImageSize imageSize;
    public int avatarSize;

    /**
     * Built by fillChilds and merged by copyChilds; it is parcelled recursively, which lets a
     * whole thread travel as one object.
     */
    public ArrayList<StreamItem> childs;
    public ArrayList<StreamItem> comments;
    public boolean commentsLoaded;
    public boolean detailsLoaded;

    /**
     * Replaced with a new list by each parse method before addImportListItem appends to it;
     * addImportListItem needs it to be non-null.
     */
    public ArrayList<CharSequence> listItems;
    public CharSequence summary;
    public CharSequence commentSpanned;
    public CharSequence categorySpanned;

    public boolean isRoutine;

    /**
     * The Image's flag takes precedence; the deprecated field is used only when no Image exists.
     */
    public boolean isVideo() {
        if (image != null) {
            return image.isVideo;
        }
        return isVideo;
    }

    /**
     * Copies identity, author and social state onto the Image so it can be shown and liked on its
     * own. Preview cache sizes are set only for comment items. Example: rate 3.5 becomes rateCount
     * 4 through Math.round. With no Image there is nothing to copy.
     */
    private void toImageEnd(ImageSize imageSize) {
        if (image == null) {
            return;
        }
        if (isComment && imageSize != null) {
            image.previewCacheW = imageSize.width;
            image.previewCacheH = imageSize.height;
        }
        image.type = ActivityType2.ACTIVITY;
        image.id = id;
        image.targetId = parentId;
        image.ownerAvatar = userAvatar;
        image.ownerName = userName;
        image.ownerId = userId;

        image.socialDataLoaded = true;
        image.isLiked = isLiked;
        image.isRated = isRated;
        image.isShared = isShared;
        image.likeCount = likes;
        image.rateCount = Math.round(rate);
        image.shareCount = sharesCount;
        image.commentCount = commentsCount;
        image.description = comment;
    }

    /**
     * Will convert the cloudinary to image object
     */
    public Image toImage(ImageSize imageSize) {
        // An existing Image is returned as is, and with no cloudinaryId the result is null; only
        // in the remaining case is a new Image built from the deprecated fields and then stored in
        // image.
        if (image != null || EmptyUtils.isEmpty(cloudinaryId)) {
            return image;
        }

        image = new Image();
        image.isVideo = isVideo;
        String idStr = image.cloudinaryId = cloudinaryId;
        image.cloudinaryName = cloudinaryName;
        image.width = width;
        image.height = height;

        if (!EmptyUtils.isEmpty(idStr)) {
            image.previewUrl = imageUrl;
            // A video prefers the explicit videoUrl and otherwise builds an mp4 URL from the name
            // and id; an image always gets a built URL.
            if (isVideo) {
                if (EmptyUtils.isEmpty(videoUrl)) {
                    image.url = CdnUrlBuilder.videoMp4Url(cloudinaryName, cloudinaryId);
                } else {
                    image.url = videoUrl;
                }
            } else {
                image.url = CdnUrlBuilder.imageUrl(cloudinaryName, cloudinaryId);
            }
        } else {
            // fill the image url since we don't have a cloudinary id -> only a image small url
            image.url = imageUrl;
        }
        toImageEnd(imageSize);
        return image;
    }

    /**
     * Fallback order with an Image is thumbUrl, then previewUrl, then url, which is returned even
     * when empty. Without an Image, the deprecated imageUrl is used, and an empty one gives null.
     */
    public String getThumbUrl() {
        if (image != null) {
            if (!EmptyUtils.isEmpty(image.thumbUrl)) {
                return image.thumbUrl;
            }
            if (!EmptyUtils.isEmpty(image.previewUrl)) {
                return image.previewUrl;
            }

            return image.url;
        }

        if (!EmptyUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }

        return null;
    }

    /**
     * The explicit videoUrl wins over image.url; empty values give null.
     */
    public String getVideoUrl() {
        if (!EmptyUtils.isEmpty(videoUrl)) {
            return videoUrl;
        }

        if (image != null && !EmptyUtils.isEmpty(image.url)) {
            return image.url;
        }

        return null;
    }

    /**
     * True when either the deprecated cloudinaryId or the Image's cloudinaryId is non-empty.
     */
    public boolean hasImage() {
        return !EmptyUtils.isEmpty(cloudinaryId) ||
                (image != null && !EmptyUtils.isEmpty(image.cloudinaryId));
    }

    /**
     * When an Image exists its url is returned even if empty; the deprecated imageUrl is only a
     * fallback for items without one.
     */
    public String getImageUrl() {
        if (image != null) {
            return image.url;
        }
        if (!EmptyUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        return null;
    }

    /**
     * The deprecated height is preferred whenever it is positive; 0 means no size is known.
     * getImageWidth follows the same rule.
     */
    public int getImageHeight() {
        if (height > 0) {
            return height;
        }
        if (image != null && image.height > 0) {
            return image.height;
        }
        return 0;
    }

    public int getImageWidth() {
        if (width > 0) {
            return width;
        }
        if (image != null && image.width > 0) {
            return image.width;
        }
        return 0;
    }

    /**
     * For meals the body text lives in comment; toWoym likewise puts the body into
     * nutritionCalories.
     */
    public String getNutritionCalories() {
        return comment;
    }

    /**
     * Parceler's read creates items through this constructor and then sets every field directly.
     */
    public StreamItem() {
    }

    /**
     * Used for rows identified only by viewType; all other fields keep their defaults.
     */
    public StreamItem(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Maps a coupon onto id and comment; fromList(List<Coupon>) uses this constructor.
     */
    public StreamItem(Coupon coupon) {
        this.id = coupon.id;
        this.comment = coupon.coupon_code;
    }

    public StreamItem(String comment) {
        this.comment = comment;
        this.isVideo = false;
    }

    public StreamItem(String comment, boolean isVideo) {
        this.comment = comment;
        this.isVideo = isVideo;
    }

    public StreamItem(String parentId, String comment, String cloudinaryId) {
        this.parentId = parentId;
        this.comment = comment;
        this.cloudinaryId = cloudinaryId;
    }

    public StreamItem(String parentId, String comment) {
        this.parentId = parentId;
        this.comment = comment;
    }

    /**
     * Same as the two-argument form, then overwrites the author with the given profile.
     */
    public StreamItem(UserActivity activity, UserProfile profile, DateFormatter dateFormatter) {
        this(activity, dateFormatter);
        setUser(profile);
    }

    /**
     * A lighter build than the main constructor: no author, children, image or type-specific step.
     * Only the basics, date, counters and comment text are filled.
     */
    public StreamItem(UserActivity activity, DateFormatter dateFormatter) {
        this(activity);
        fillDate(activity, dateFormatter);
        fillCommentsSharesCount(activity);
        fillComment(activity);
    }

    /**
     * Runs only fillActivity, so counters, date and text stay empty.
     */
    public StreamItem(UserActivity activity) {
        fillActivity(activity);
    }

    /**
     * Delegates with a null ResourceCache. A share of a UserActivity or a titled target, and a
     * child meal, then dereference it, so this form suits only items that reach neither path.
     */
    public StreamItem(UserActivity activity, DateFormatter dateFormatter, boolean isComment, boolean withAuthor, ImageSize imageSize, int avatarSize) {
        this(activity, dateFormatter, isComment, withAuthor, imageSize, avatarSize, null);
    }

    /**
     * Gallery form: author shown, ImageCompat from the config, no ImageSize, and children sorted
     * oldest first.
     */
    public StreamItem(UserActivity activity, DateFormatter dateFormatter, ImageConfig config, ResourceCache resource) {
        this(activity, dateFormatter, true, config, null, 0, resource, true, false);
    }

    /**
     * isComment is set only after the full build, so toImageEnd runs during construction with it
     * false and does not set preview cache sizes.
     */
    public StreamItem(UserActivity activity, DateFormatter dateFormatter, boolean isComment, boolean withAuthor, ImageSize imageSize, int avatarSize, ResourceCache resource) {
        this(activity, dateFormatter, withAuthor, null, imageSize, avatarSize, resource, false, false);
        this.isComment = isComment;

    }

    public StreamItem(UserActivity activity, UserProfile profile, DateFormatter dateFormatter, boolean isComment, ImageSize imageSize) {
        this(activity, profile, dateFormatter, isComment, imageSize, null);
    }

    /**
     * Same as the five-argument form, then marks the item as a comment representation.
     */
    public StreamItem(UserActivity activity, UserProfile profile, DateFormatter dateFormatter, boolean isComment, ImageSize imageSize, ResourceCache resource) {
        this(activity, profile, dateFormatter, imageSize, resource);
        this.isComment = isComment;
    }

    /**
     * Builds without a referenced author and then stamps the given profile on the item and every
     * child. A share summary built earlier used the userName present before setUser, so it is
     * rebuilt here for News and BodyAnalysis targets. Other share targets keep that earlier
     * summary, and resource must be non-null for these two cases.
     */
    public StreamItem(UserActivity activity, UserProfile profile, DateFormatter dateFormatter, ImageSize imageSize, ResourceCache resource) {
        this(activity, dateFormatter, false, null, imageSize, 0, resource, false, false);
        setUser(profile);
        if (!EmptyUtils.isEmpty(childs)) {
            for (StreamItem item : childs) {
                item.setUser(profile);
            }
        }
        if (ActivityType.SHARE.equals(type)) {
            if (mTarget instanceof News) {
                this.summary = new SpannableStringBuilder(SpanUtils.styleName(this.userName)).append(" ").append(resource.getString(R.string.share_this_article));
            } else if (mTarget instanceof BodyAnalysis) {
                this.summary = new SpannableStringBuilder(SpanUtils.styleName(this.userName)).append(" ").append(resource.getString(R.string.share_status_text));
            }
        }
    }

    /**
     * Order matters here. fillBase must run first because every later step reads type, refs and
     * mTarget. The two sizes are stored before fillChilds so children inherit them. A livestream
     * source returns early and skips image, comment and type-specific filling entirely.
     */
    public StreamItem(UserActivity activity, DateFormatter dateFormatter, boolean withAuthor, ImageConfig imageConfig, ImageSize imageSize, int avatarSize, ResourceCache resource, boolean useCompat, boolean sort) {
        fillBase(activity, dateFormatter);
        this.imageSize = imageSize;
        this.avatarSize = avatarSize;

        if (withAuthor) {
            fillAuthor();
        }

        fillChilds(activity, dateFormatter, resource, sort);
        // taken from the target
        fillLivestream();
        if (isSourceLivestream) {
            return;
        }

        if (isRoutine) {
            // For routines, the activity's day is kept in commentLevel.
            this.commentLevel = activity.day;
            fillImage(activity, null, imageSize, false);
            fillComment(activity);
        } else if (ActivityType.SHARE.equals(this.type)) {
            fillShare(activity, imageSize, resource, false);
        } else {
            fillImage(activity, imageConfig, imageSize, useCompat);
            if (ActivityType.MEAL.equals(type)) {
                // A missing body number gives rate 0, not null.
                rate = activity.getBodyNum() != null ? activity.getBodyNum() : 0;
                fillNutrition(activity);
            } else if (ActivityType.WORKOUT.equals(type)) {
                // An import only sets itemType; isWorkout stays false, so toWoym will not treat it
                // as a workout.
                if (activity.workout_import != null && !EmptyUtils.isEmpty(activity.workout_import.from)) {
                    fillImport(activity);
                } else {
                    fillWorkout(activity);
                }
            } else {
                rate = activity.getBodyNum() != null ? activity.getBodyNum() : 0;
                fillComment(activity);
            }
        }
    }

    /**
     * Switches the item into meal mode. mSource becomes the activity, so toWoym can read meal_data
     * from it. The plain body replaces any spanned comment. When meal_data is null, the style,
     * ingredients, preparation and calories keep their previous values.
     */
    private void fillNutrition(UserActivity activity) {
        mSource = activity;
        isWorkout = false;
        isNutrition = true;

        comment = activity.getBody();
        commentSpanned = null;
        // meal type
        nutritionCategory = MealTypeEnum.getByValue(activity.subType);
        // duration
        woDuration = activity.getDuration();
        if (activity.meal_data != null) {
            nutritionStyle = Diet.fromValue(activity.meal_data.nutrition_style);
            nutritionIngredients = activity.meal_data.ingredients;
            nutritionPreparation = activity.meal_data.preparation;
            Float f = activity.meal_data.calories;
            woCalories = f != null ? Math.round(f) : 0;
        }
    }

    /**
     * Only meal items get a category line; for others categorySpanned is left untouched. Example:
     * category and style titles plus woDuration "1800" and woCalories 450 give "<category> |
     * <style> | <30 minutes formatted> | 450 <kcal label>". With woCalories 0 the calories part is
     * omitted.
     */
    public void fillCategory(ResourceCache resource) {
        if (isNutrition) {
            categorySpanned = getAdditionalInfoEnd(getNutritionShortDescr(nutritionCategory, nutritionStyle, resource), woDuration, (float) woCalories, resource);
        }
    }

    /**
     * Looks if there are any child elements
     *
     * @param activity
     * @param dateFormatter
     * @param resource
     * @param sort          sorts by created date desc
     */
    private void fillChilds(UserActivity activity, DateFormatter dateFormatter, ResourceCache resource, boolean sort) {
        // A null or empty child list leaves childs null. Each child goes through the main
        // constructor with its author shown and sorting off for its own children; its created date
        // is copied for the sort and a category line is added. Sorting with sort set puts the
        // newest first, otherwise the oldest first; the comparator returns 1 whenever either date
        // is null.
        List<UserActivity> childList = activity.getChildActivities();

        if (EmptyUtils.isEmpty(childList)) {
            return;
        }
        childs = new ArrayList<>(childList.size());
        for (UserActivity v : childList) {
            StreamItem item = new StreamItem(v, dateFormatter, true, null, imageSize, avatarSize, resource, false, false);
            item.created = v.getCreated();
            item.fillCategory(resource);
            childs.add(item);
        }
        if (sort) {
            Collections.sort(childs, (lhs, rhs) -> {
                if (lhs.created == null || rhs.created == null) {
                    return 1;
                }
                return rhs.created.compareTo(lhs.created);
            });
        } else {
            Collections.sort(childs, (lhs, rhs) -> {
                if (lhs.created == null || rhs.created == null) {
                    return 1;
                }
                return lhs.created.compareTo(rhs.created);
            });
        }
    }

    /**
     * Set by code outside this class; nothing shown here reads it.
     */
    public StreamItem parent;
    public boolean pendingBlink;
    public int viewType;
    /**
     * Target object from refs; it is set only when refs is non-null, and share, author and
     * livestream handling branch on its runtime type.
     */
    public ActivityStatsProvider mTarget;
    public References refs;
    /**
     * The object the item was built from: the routine for routines and reminders with refs,
     * otherwise the UserActivity. toWoym and the import parsers cast it back.
     */
    public Object mSource;
    /**
     * A ROUTINE with null refs still sets isRoutine through the assignment inside the condition,
     * but then falls through to the last branch, so mSource becomes the activity. A reminder marks
     * its routine as a reminder before using it as the source.
     */
    private void fillActivity(UserActivity activity) {
        id = activity.getId();
        refs = activity.getReferences();
        if (refs != null) {
            mTarget = refs.getTarget();
        }
        // fillType reads refs and mTarget, so both must be assigned before this call.
        type = fillType(activity);
        if ((isRoutine = ActivityType.ROUTINE.equals(type)) && refs != null) {
            mSource = refs.routine;
        } else if (ActivityType.ROUTINE_REMINDER.equals(type)) {
            // treat like routine
            isRoutine = true;
            if (refs != null) {
                if (refs.routine != null) {
                    refs.routine.isReminder = true;
                }
                mSource = refs.routine;
            }
        } else {
            mSource = activity;
        }
        parentId = activity.getTargetId();
        this.tags = activity.getTags();
    }

    private ActivityType fillType(UserActivity activity) {
        ActivityType type = activity.getActivityType();
        // An ATTEND whose target is a Mibenix is treated as MIBENIX everywhere this
        // item's type is read.
        if (refs != null && ActivityType.ATTEND.equals(type) && mTarget instanceof Mibenix) {
            type = ActivityType.MIBENIX;
        }
        return type;
    }

    /**
     * fillActivity must come first because fillCommentsSharesCount skips routines based on
     * isRoutine.
     */
    private void fillBase(UserActivity activity, DateFormatter dateFormatter) {
        fillActivity(activity);
        fillDate(activity, dateFormatter);
        fillCommentsSharesCount(activity);
    }

    /**
     * Picks the displayed author. Routines get a fixed avatar and name. For a Poi target, the five
     * listed activity types show the owner, and anything else shows the Poi. A livestream with a
     * course Poi shows that Poi. Otherwise the owner is used, or a Profile target. When refs is
     * null or mSource is not a UserActivity, the user fields stay as they were.
     */
    public void fillAuthor() {
        if (isRoutine) {
            // fixed avatar for routines
            userAvatar = CdnUrlBuilder.cachedImageUrl("jvfzndlsv4ohn0lmsele", "YOUR_CLOUD_NAME", "prf::2adcac79-69b4-4451-954b-9a01076ac6c7", 0, 0, avatarSize);
            userName = "Sample Studio";
        } else if (refs != null && mSource instanceof UserActivity) {
            if (mTarget instanceof Poi) {
                ActivityType type = ((UserActivity) mSource).getActivityType();
                //user activities that can be created directly at the gym shall act like user activities (image belongs to user)
                if (ActivityType.ATTEND.equals(type) ||
                        ActivityType.COMMENT.equals(type) ||
                        ActivityType.WORKOUT.equals(type) ||
                        ActivityType.MEAL.equals(type) ||
                        ActivityType.SHARE.equals(type)) {
                    composeAuthorFromOwner(refs.getOwner(), avatarSize);
                } else {
                    //everything else shall be handled like a gym activity
                    composeAuthorFromPoi((Poi) refs.getTarget(), avatarSize);
                }
            } else if (mTarget instanceof BaseModel && ((BaseModel) mTarget).source_object instanceof Livestream && refs.target_course_poi_id != null) {
                composeAuthorFromPoi(refs.target_course_poi_id, avatarSize);
            } else {
                if (refs.getOwner() != null) {
                    //everything else shall be handled by default, activity owner = representation
                    composeAuthorFromOwner(refs.getOwner(), avatarSize);
                } else if (mTarget instanceof Profile) {
                    composeAuthorFromOwner((Profile) mTarget, avatarSize);
                }
            }
        }
    }

    /**
     * A null profile leaves the existing author fields unchanged.
     */
    private void composeAuthorFromOwner(Profile p, int width) {
        if (p == null) {
            return;
        }
        userAvatar = ImageUrls.getAvatarUrl(p.getMedia(), p.getId(), width);
        userName = p.getUsername();
        userId = p.getId();
    }

    /**
     * Also marks the item as coming from a Poi; this flag is parcelled with the item.
     */
    private void composeAuthorFromPoi(Poi poi, int width) {
        userAvatar = ImageUrls.getAvatarUrl(poi.getMedia(), poi.getId(), width);
        userName = poi.getTitle();
        userId = poi.getId();
        isSourcePoi = true;
    }

    /**
     * Handles targets wrapping a Livestream that have a course Poi. refs is non-null whenever
     * mTarget is set. The on-demand video is chosen from the target's own media before that media
     * is replaced by the parent's, so the order matters. Scanning runs from the end and skips
     * files shorter than 5: durations [3, 12, 4] pick 12. This mutates the shared target object.
     * isSourceLivestream is set even when no parent is present.
     */
    private void fillLivestream() {
        if (mTarget instanceof BaseModel) {
            if (((BaseModel) mTarget).source_object instanceof Livestream) {
                if (refs.target_course_poi_id != null) {
                    if (refs.target_course != null) {
                        comment = refs.target_course.title;
                    }
                    if (refs.target_parent != null && refs.target_parent.source_object != null) {
                        Livestream livestreamParent = (Livestream) refs.target_parent.source_object;

                        Livestream target = (Livestream) ((BaseModel) mTarget).source_object;
                        isSourceLivestreamPlayling = target.isStreamInProgress();

                        if (target.isOnDemand()
                                && target.media != null
                                && !EmptyUtils.isEmpty(target.media.getVideos())) {
                            List<Media> medias = target.media.getVideos();
                            for (int i = medias.size() - 1; i >= 0; i--) {
                                Media m = medias.get(i);
                                if (m.duration < 5) {
                                    // skip files that are too short
                                    continue;
                                }
                                target.on_demand_video = m;
                                break;
                            }
                        }

                        target.title = livestreamParent.title;
                        target.desc = livestreamParent.desc;
                        target.desc_short = livestreamParent.desc_short;
                        target.media = livestreamParent.media;

                        if (livestreamParent.media != null) {
                            image = new Image(ImageUrls.fromContainer(livestreamParent.media, imageSize), true, 0);
                            toImageEnd(imageSize);

                            // the latest picture is no cover image if there is no on demand video yet
                            if (isSourceLivestreamPlayling && target.on_demand_video == null) {
                                image.url = null;
                            }
                        }
                    }
                    this.isSourceLivestream = true;
                }
            }
        }
    }

    /**
     * Routines take the title into nutritionIngredients and the short description into comment.
     * Other items use the body with clickable tag spans.
     */
    private void fillComment(UserActivity activity) {
        if (isRoutine) {
            if (refs != null && refs.routine != null) {
                nutritionIngredients = refs.routine.getTitle();
                comment = refs.routine.getShortDesc();
                commentSpanned = refs.routine.getShortDescHtml();
            }
        } else {
            comment = activity.getBody();
            commentSpanned = getCommentSpanned(comment, activity);
        }
    }

    /**
     * When none of the three sources matches, itemType stays null and parseImport skips this item.
     */
    private void fillImport(UserActivity activity) {
        if (activity.workout_import.isFromRuntastic()) {
            itemType = StreamItemType.import_runtastic;
        } else if (activity.workout_import.isFromGoogleFit()) {
            itemType = StreamItemType.import_gfit;
        } else if (activity.workout_import.isFromHealthKit()) {
            itemType = StreamItemType.import_hkit;
        }
    }

    private void fillWorkout(UserActivity activity) {
        isNutrition = false;
        isWorkout = true;
    }

    /**
     * With simple set, only the target's image is taken. Otherwise the comment, a category line
     * and a summary are built. The summary uses the current userName, so the author must be set
     * before this call; the main constructor runs fillAuthor earlier for that reason. The Image is
     * then given this item's social state.
     */
    public void fillShare(UserActivity activity, ImageSize imageSize, ResourceCache resource, boolean simple) {
        if (mTarget instanceof BaseMediaModel) {
            image = ImageUtils.toImage(((BaseMediaModel) mTarget).getMedia(), imageSize);
        }
        if (simple) {
            return;
        }

        if (!EmptyUtils.isEmpty(comment = activity.getBody())) {
            commentSpanned = new SpannableString(comment);
        }
        if (mTarget instanceof UserActivity) {
            categorySpanned = getCategorySpanned((UserActivity) mTarget, resource);
        } else if (mTarget instanceof BaseTitleMediaModel) {
            categorySpanned = SpanUtils.colored(((BaseTitleMediaModel) mTarget).getTitle(), resource.getColor(R.color.primary_text));
        }
        if (mTarget instanceof News) {
            this.summary = new SpannableStringBuilder(SpanUtils.styleName(this.userName)).append(" ").append(resource.getString(R.string.share_this_article));
        } else if (mTarget instanceof BodyAnalysis) {
            this.summary = new SpannableStringBuilder(SpanUtils.styleName(this.userName)).append(" ").append(resource.getString(R.string.share_status_text));
        } else {
            this.summary = new SpannableStringBuilder(SpanUtils.styleName(this.userName));
        }

        if (image != null) {
            toImageEnd(imageSize);
        }
    }

    /**
     * Set by composeAuthorFromPoi when the displayed author is a Poi.
     */
    public boolean isSourcePoi;

    /**
     * Empty means no comment, no user, and either no Image or no deprecated cloudinaryId.
     */
    public boolean isEmpty() {
        return EmptyUtils.isEmpty(comment) &&
                EmptyUtils.isEmpty(userId) &&
                (image == null || EmptyUtils.isEmpty(cloudinaryId));
    }

    /**
     * Routines use the routine's stream image, sized by this.imageSize rather than the parameter,
     * and the routine icon as image2. The gallery path wraps the media in ImageCompat. Otherwise
     * the deprecated fields are copied and toImage builds the Image, which it does only if image
     * is still null. A null media leaves everything unchanged.
     */
    public void fillImage(UserActivity activity, ImageConfig imageConfig, ImageSize imageSize, boolean isGallery) {
        if (isRoutine) {
            if (refs != null && refs.routine != null) {
                MediaSimple mediaImage = refs.routine.getImageForStreams(imageSize);
                if (mediaImage != null) {
                    image = new Image(mediaImage, this.imageSize);
                }
                if (refs.routine.media != null && refs.routine.media.icon != null) {
                    image2 = new Image(refs.routine.media.icon, avatarSize);
                }
            }
            return;
        }
        MediaContainer media = activity.getMedia();
        if (media == null) {
            return;
        }

        if (isGallery) {
            image = new ImageCompat(media, imageConfig);
        } else {
            isVideo = activity.hasVideo();
            MediaSimple img = ImageUrls.fromContainer(media, this.imageSize);

            imageUrl = img.thumb;
            width = (int) img.width;
            height = (int) img.height;
            cloudinaryId = img.cloudinary_id;
            cloudinaryName = img.cloudinary_name;

            if (isVideo) {
                video = media.getVideo();
                videoUrl = img.url;
            }

            toImage(this.imageSize);
        }
    }

    /**
     * The created time is preferred over the updated time; with neither, or without a formatter,
     * the date is "".
     */
    public void fillDate(UserActivity activity, DateFormatter dateFormatter) {
        if (dateFormatter == null) {
            date = "";
            return;
        }

        if (activity.getCreated() != null) {
            date = dateFormatter.format(activity.getCreated());
        } else if (activity.getUpdated() != null) {
            date = dateFormatter.format(activity.getUpdated());
        } else {
            date = "";
        }
    }

    /**
     * Routines keep all counters at 0 and commentsShares null; other items refresh the counters
     * and then rebuild the text.
     */
    public void fillCommentsSharesCount(UserActivity activity) {
        if (isRoutine) {
            return;
        }
        isLiked = activity.isLiked();
        isShared = activity.isShared();
        isRated = activity.isRated();
        isSaved = activity.isSaved;
        likes = activity.getLikeCount();
        commentsCount = activity.getCommentCount();
        sharesCount = activity.getShareCount();
        setCommentsSharesCount();
    }

    /**
     * Overwrites identity, author, text and rate from a rating; commentSpanned is the raw body
     * without tag spans.
     */
    public void fillRating(UserProfile userProfile, UserActivity activity, DateFormatter dateFormatter) {
        id = activity.getId();
        userName = userProfile.username;
        userAvatar = userProfile.avatarUrl;
        userId = userProfile.userId;
        comment = activity.getBody();
        commentSpanned = activity.getBody();
        rate = activity.getBodyNum();
        fillDate(activity, dateFormatter);

    }

    /**
     * Only the three author fields change; the avatar URL is taken as stored, not resized by
     * avatarSize.
     */
    public void setUser(UserProfile userProfile) {
        userName = userProfile.username;
        userAvatar = userProfile.avatarUrl;
        userId = userProfile.userId;
    }

    /**
     * Rebuilds a minimal Profile from the author fields, with the avatar URL wrapped as media.
     */
    public Profile createProfile() {
        Profile profile = new Profile();
        profile.setId(userId);
        profile.setUsername(userName);
        profile.setMedia(MediaContainer.getMedia(userAvatar, null, null));
        return profile;
    }

    /**
     * Merge new child with existing childs
     */
    public void copyChilds(StreamItem item) {
        // First the child with the same id as the item is replaced by it. Then each of the item's
        // own children replaces a child with a matching id and is removed from its list. Finally
        // the item's child list is cleared, which also drops entries that found no match. childs
        // must be non-null.
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).id.equals(item.id)) {
                childs.set(i, item);
                break;
            }
        }
        if (!EmptyUtils.isEmpty(item.childs)) {
            Iterator<StreamItem> itr = item.childs.iterator();
            while (itr.hasNext()) {
                StreamItem mergedChild = itr.next();
                for (int i = 0; i < childs.size(); i++) {
                    StreamItem child = childs.get(i);
                    if (mergedChild.id.equals(child.id)) {
                        childs.set(i, mergedChild);
                        itr.remove();
                    }
                }
            }
            // they were merged -> clear list
            item.childs.clear();
        }
    }

    /**
     * Turns the first activity of a non-empty list into a ROUTINE with a sample routine and fixed
     * media ids.
     */
    public static void debugAddRoutine(List<UserActivity> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        UserActivity activity = list.get(0);
        activity.setActivityType(ActivityType.ROUTINE);
        Routine routine = new Routine();
        routine.title = "Test routine title";
        routine.desc = "Routine It is a long established fact that a reader will be distracted by the \" +\n                \"readable content of a page when looking at its layout. \" +\n                \"The point of using Lorem Ipsum is that it has a more-or-less normal d\" +\n                \"istribution of letters, as opposed to using 'Content here, content here', \" +\n                \"making it look like readable English. Many desktop publishing packages and \" +\n                \"web page editors now use Lorem Ipsum as their default model text, and a search \" +\n                \"for 'lorem ipsum' will uncover many web sites still in their infancy. \" +\n                \"Various versions have evolved over the years, sometimes by accident, \" +\n                \"sometimes on purpose (injected humour and the like).\" +\n                \"2 It is a long established fact that a reader will be distracted by the \" +\n                \"readable content of a page when looking at its layout. \" +\n                \"The point of using Lorem Ipsum is that it has a more-or-less normal d\" +\n                \"istribution of letters, as opposed to using 'Content here, content here', \" +\n                \"making it look like readable English. Many desktop publishing packages and \" +\n                \"web page editors now use Lorem Ipsum as their default model text, and a search \" +\n                \"for 'lorem ipsum' will uncover many web sites still in their infancy. \" +\n                \"Various versions have evolved over the years, sometimes by accident, \" +\n                \"sometimes on purpose (injected humour and the like).";
        routine.media = new MediaContainerRoutine();
        routine.media.icon = new MediaSimple();
        routine.media.icon.cloudinary_id = "y1fnv10b2ezhli1dtr4x";
        routine.media.image = new MediaSimple();
        routine.media.image.cloudinary_id = "wxuxlrioashetffanjat";
        References references = new References();
        references.routine = routine;
        activity.setReferences(references);
    }

    /**
     * Builds each entry as a comment with its author shown, then composes its summary line; a null
     * or empty list gives a new empty list.
     */
    public static ArrayList<StreamItem> fromCommentsList(List<UserActivity> list, DateFormatter dateFormatter, ImageSize is, int avatarWidth, ResourceCache cache) {
        if (EmptyUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        ArrayList<StreamItem> items = new ArrayList<>();
        for (UserActivity ua : list) {
            StreamItem item = new StreamItem(ua, dateFormatter, true, true, is, avatarWidth, cache);
            item.buildCommentText();
            items.add(item);
        }
        return items;
    }

    public static List<StreamItem> fromList(List<UserActivity> list, DateFormatter dateFormatter, boolean isComment, ImageSize imageSize, int avatarSize, ResourceCache resource) {
        return CollectionUtils.map(list, item -> new StreamItem(item, dateFormatter, isComment, true, imageSize, avatarSize, resource));
    }

    /**
     * One item per coupon through the coupon constructor.
     */
    public static List<StreamItem> fromList(List<Coupon> list) {
        return CollectionUtils.map(list, StreamItem::new);
    }

    /**
     * Gallery items with ImageCompat images, no ImageSize, and children sorted newest first.
     */
    public static List<StreamItem> toPhotochallenges(List<UserActivity> list, DateFormatter dateFormatter, ImageConfig imageConfig, ResourceCache resource) {
        return CollectionUtils.map(list, item -> new StreamItem(item, dateFormatter, true, imageConfig, null, imageConfig.avatarSize, resource, true, true));
    }

    /**
     * Each label gets a leading space, so a count can be prefixed directly: 3 + " comments" gives
     * "3 comments". Must run before any counters or mention spans are built.
     */
    public static void init(Resources res) {
        commentStr = " " + res.getString(R.string.comment).toLowerCase();
        commentsStr = " " + res.getString(R.string.comments).toLowerCase();
        shareStr = " " + res.getString(R.string.share).toLowerCase();
        sharesStr = " " + res.getString(R.string.shares).toLowerCase();
        clickableColor = res.getColor(R.color.feed_clickable);
        clickedBgColor = res.getColor(R.color.feed_clicked_bg);
    }

    /**
     * val is in seconds and is truncated to whole minutes, e.g. 90 becomes 1 minute; any exception
     * gives "".
     */
    public static String getDurationStr(long val, Resources resource) {
        String str = "";
        try {
            String hr = resource.getString(R.string.hour_short2);
            String min = resource.getString(R.string.min_short);
            str = DateTimeUtils.formatDurationMinutes(TimeUnit.SECONDS.toMinutes(val), hr, min);
        } catch (Throwable t) {

        }
        return str;
    }

    public static CharSequence getCommentSpanned(String text, UserActivity activity) {
        if (EmptyUtils.isEmpty(text)) {
            return "";
        }

        SpannableStringBuilder editable = new SpannableStringBuilder(text);
        if (!EmptyUtils.isEmpty(activity.tagsMap)) {
            // mark every occurrence of each tag as clickable
            for (Map.Entry<String, Object> e : activity.tagsMap.entrySet()) {
                int idx = editable.toString().indexOf(e.getKey());
                while (idx >= 0) {
                    MentionTagSpan.applyMention(editable, clickableColor, clickedBgColor, idx, e.getValue());
                    idx = editable.toString().indexOf(e.getKey(), idx + 1);
                }
            }
        }
        return editable;
    }

    /**
     * True for items whose target is a course livestream; the main constructor stops after filling
     * it.
     */
    public boolean isSourceLivestream;
    public boolean isSourceLivestreamPlayling;

    /**
     * Set when it is a representation in the comments view
     */
    public boolean isComment;

    /**
     * Carried through parcelling; nothing shown here reads it.
     */
    public boolean editMode;

    /**
     * Depth used by buildCommentText for indentation; for routines it holds the activity's day.
     */
    public int commentLevel;

    /**
     * Auto-suggest tags from the activity; update replaces them when the edited set differs.
     */
    public ArrayList<AutoSuggest> tags;

    /**
     * Appends duration and calories to the builder
     */
    public CharSequence getAdditionalInfoEnd(SpannableStringBuilder builder, String duration, Float calories, ResourceCache resource) {
        // A numeric duration in seconds is formatted, while other text passes through unchanged; a
        // null duration stays null and is skipped. Calories appear only when positive, rounded by
        // "%.0f" in the default locale, e.g. 449.6 gives "450". A " | " separator is added only
        // after existing text. With a null resource the literal "Kcal" is used, and the duration
        // stays raw because the lookup fails inside the try.
        String dur = getDurationStr(duration, resource);
        if (!EmptyUtils.isEmpty(dur)) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(dur);
        }
        if (calories != null && calories > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            if (resource == null) {
                builder.append(String.format("%.0f Kcal", calories));
            } else {
                builder.append(String.format("%.0f %s", calories, resource.getString(R.string.kcal_capital)));
            }
        }
        return builder;
    }

    /**
     * Meals default to Diet.varied and no calories when meal_data is missing. Workouts default to
     * the starter level and pass 0 calories, so no calorie part appears. Both return plain
     * strings, dropping the colour spans; any other type returns the body.
     */
    public CharSequence getCategorySpanned(UserActivity activity, ResourceCache resource) {
        Float calories = null;
        if (activity == null) {
            return null;
        }
        if (ActivityType.MEAL.equals(activity.getActivityType())) {
            Diet style = Diet.varied;
            if (activity.meal_data != null) {
                style = Diet.fromValue(activity.meal_data.nutrition_style);
                calories = activity.meal_data.calories;
            }
            return getAdditionalInfoEnd(getNutritionShortDescr(MealTypeEnum.getByValue(activity.subType), style, resource), activity.getDuration(), calories, resource).toString();
        }
        if (ActivityType.WORKOUT.equals(activity.getActivityType())) {
            WorkoutTrainingLevelEnum level = activity.workout_data != null
                    ? WorkoutTrainingLevelEnum.getByValue(activity.workout_data.level)
                    : WorkoutTrainingLevelEnum.starter;
            return getAdditionalInfoEnd(getWorkoutShortDescr(TrainingGoalEnum.getByValue(activity.subType), level, resource), activity.getDuration(), 0.0F, resource).toString();
        }
        return activity.getBody();
    }

    /**
     * Example: "3600" is parsed as seconds and formatted as 60 minutes. A non-numeric value such
     * as "45 min" is returned as given because the exception is swallowed.
     */
    public static String getDurationStr(String val, ResourceCache resource) {
        String str = val;
        try {
            long dur = Long.parseLong(val);
            String hr = resource.getString(R.string.hour_short2);
            String min = resource.getString(R.string.min_short);
            str = DateTimeUtils.formatDurationMinutes(TimeUnit.SECONDS.toMinutes(dur), hr, min);
        } catch (Throwable t) {

        }
        return str;
    }

    /**
     * FORMAT: ( kategorie- | stil)
     */
    public static SpannableStringBuilder getNutritionShortDescr(MealTypeEnum category, Diet style, ResourceCache resource) {
        // A null resource gives an empty builder; a separator is added only when both category and
        // style are present.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (category != null && resource != null) {
            ssb.append(SpanUtils.colored(resource.getString(category.title), resource.getColor(R.color.primary_text)));
        }
        if (style != null && resource != null) {

            if (ssb.length() > 0) {
                ssb.append(SpanUtils.colored(" | ", resource.getColor(R.color.primary_text)));
            }
            ssb.append(SpanUtils.colored(resource.getString(style.titleResId), resource.getColor(R.color.primary_text)));
        }
        return ssb;
    }

    /**
     * Unlike the nutrition variant, resource must be non-null whenever the category or the
     * difficulty is non-null.
     */
    public static SpannableStringBuilder getWorkoutShortDescr(TrainingGoalEnum category, WorkoutTrainingLevelEnum difficulty, ResourceCache resource) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (category != null) {
            ssb.append(SpanUtils.colored(resource.getString(category.title), resource.getColor(R.color.primary_text)));
        }
        if (difficulty != null) {
            if (ssb.length() > 0) {
                ssb.append(SpanUtils.colored(" | ", resource.getColor(R.color.primary_text)));
            }
            ssb.append(SpanUtils.colored(resource.getString(difficulty.title), resource.getColor(R.color.primary_text)));
        }
        return ssb;
    }

    /**
     * Only exactly 1 takes the singular label, and 0 is plural. Example: 1 comment and 3 shares
     * give "1 comment 3 shares".
     */
    public void setCommentsSharesCount() {
        commentsShares = "";
        if (commentsCount == 1) {
            commentsShares = commentsCount + commentStr;
        } else {
            commentsShares = commentsCount + commentsStr;
        }
        commentsShares += (!commentsShares.isEmpty() ? " " : "") + sharesCount;
        if (sharesCount == 1) {
            commentsShares += shareStr;
        } else {
            commentsShares += sharesStr;
        }
    }

    /**
     * Updates image and likes and stuff
     *
     * @param wo
     */
    public void update(UserActivity activity, WOYM wo, ResourceCache resourceCache) {
        // Applies the result of an edit. The wo.type values 1, 2 and 0 match those produced by
        // toWoym. When the edit carries images, the activity's first image takes over with the
        // stats copied from the edit, or image becomes null. The deprecated URL and id fields are
        // then cleared so the getters read only the new Image.
        mSource = activity;
        type = activity.getActivityType();

        if (wo.tags != null && !EqualityUtils.objectsEqual(wo.tags, tags)) {
            tags = wo.tags;
        }

        if (wo.images != null) {
            Image i = null;
            if (activity.images != null) {
                i = activity.images.get(0);
                // only copy the stats
                i.copyStatsFrom(wo.images.get(0));

                isVideo = i.isVideo;
            } else if (image != null) {
                isVideo = false;
            }
            this.image = i;
            isVideoBroken = false;

            imageUrl = null;
            cloudinaryId = null;
            cloudinaryName = null;
        }

        switch (wo.type) {
            case 1:
                fillNutrition(activity);
                fillCategory(resourceCache);
                break;
            case 2:
                fillWorkout(activity);
                fillCategory(resourceCache);
                break;
            case 0:
                isWorkout = false;
                isNutrition = false;
                categorySpanned = null;
                if (!EqualityUtils.stringsEqual(comment, activity.getBody())) {
                    comment = activity.getBody();
                    commentSpanned = getCommentSpanned(comment, activity);
                }
                break;
            default:
                break;
        }

        if (updatingVideoInProgress) {
            updatingVideoInProgress = false;
        }
    }

    /**
     * True for recorded videos, or for livestream items while the stream is in progress.
     */
    public boolean allowPlayVideoOnStream() {
        if (isVideo()) {
            return true;
        }

        if (isSourceLivestream && isSourceLivestreamPlayling) {
            return true;
        }

        return false;
    }

    /**
     * Adds commentLevel - 1 middle dots for indentation: level 3 gives two dots, while 0 or 1
     * gives none. Bold is applied before the comment is appended, so only the dots and the user
     * link are bold.
     */
    public void buildCommentText() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 1; i < commentLevel; i++) {
            //used for indentations
            text.append("\u00b7");
        }

        text.append(FeedEntry.makeUserLink(userName, userId));
        SpanUtils.makeBold(text);
        if (!EmptyUtils.isEmpty(comment)) {
            text.append(" ").append(comment);
        }
        this.summary = text;
    }

    /**
     * Status, comment and global status map to type 0, workouts to 2, and meals to 1. The workout
     * training type falls back to subType when workout_data gives none. Any other item returns
     * null and toWoymEnd does nothing. The parameter is only the fallback timeline for items
     * without a UserActivity source.
     */
    public WOYM toWoym(int type) {
        WOYM w = null;
        if (ActivityType.GLOBAL_STATUS.equals(this.type) || ActivityType.COMMENT.equals(this.type) || ActivityType.STATUS.equals(this.type)) {
            w = new WOYM();
            w.type = 0;
        } else if (isWorkout) {
            w = new WOYM();
            w.type = 2;
            if (mSource != null) {
                UserActivity activity = (UserActivity) mSource;
                w.workoutDescription = activity.getBody();
                w.workoutDuration = SpanUtils.formatDurationString(activity.getDuration());
                if (activity.workout_data != null) {
                    w.workoutLevel = activity.workout_data.level;
                    w.workoutTrainingType = TrainingGoalEnum.getByValue(activity.workout_data.type);
                    w.workoutType = activity.workout_data.workout_type;
                    w.workoutMuscle = activity.workout_data.muscle;
                }
                if (w.workoutTrainingType == null) {
                    w.workoutTrainingType = TrainingGoalEnum.getByValue(activity.subType);
                }
            }
        } else if (isNutrition) {
            w = new WOYM();
            w.type = 1;

            if (mSource != null) {
                UserActivity activity = (UserActivity) mSource;
                if (activity.meal_data != null) {
                    w.nutritionIngredients = activity.meal_data.ingredients;
                    w.nutritionRecipe = activity.meal_data.preparation;
                    w.nutritionStyle = activity.meal_data.nutrition_style;
                    w.nutritionCaloriesNum = activity.meal_data.calories;
                }

                w.nutritionCalories = activity.getBody();
                w.nutritionCategory = activity.subType;
                w.nutritionDuration = SpanUtils.formatDurationString(activity.getDuration());
            }
        }
        toWoymEnd(w, type);
        return w;
    }

    /**
     * Timelines come from show_target when present: global gives 0, a Poi stream gives 2 with its
     * poiId, and a project stream gives 3. Otherwise status gives 1, comment gives 2, and other
     * types leave timelines unassigned. With no UserActivity source, the list is [type]. Like,
     * share and rate point at their target, or at parentId without one. Without an Image, one is
     * synthesised with the same fields toImageEnd copies.
     */
    public void toWoymEnd(WOYM w, int type) {
        if (w == null) {
            return;
        }

        if (mSource != null && mSource instanceof UserActivity && ((UserActivity) mSource).show_target != null) {
            w.timelines = new ArrayList<>();
            ShowTargetObject obj = ((UserActivity) mSource).show_target;
            if (Boolean.TRUE.equals(obj.global_stream)) {
                w.timelines.add(0);
            }
            if (!EmptyUtils.isEmpty(obj.poi_stream)) {
                w.poiId = obj.poi_stream;
                w.timelines.add(2);
            }
            if (!EmptyUtils.isEmpty(obj.project_stream)) {
                w.timelines.add(3);
            }
        } else if (mSource != null && mSource instanceof UserActivity) {
            ActivityType activityType = ((UserActivity) mSource).getActivityType();
            if (ActivityType.STATUS.equals(activityType)) {
                w.timelines = new ArrayList<>(1);
                w.timelines.add(1);
            } else if (ActivityType.COMMENT.equals(activityType)) {
                w.timelines = new ArrayList<>(1);
                w.timelines.add(2);
            }
        } else {
            w.timelines = new ArrayList<>(1);
            w.timelines.add(type);
        }

        if (ActivityType.LIKE.equals(this.type) || ActivityType.SHARE.equals(this.type) || ActivityType.RATE.equals(this.type)) {
            if (mTarget != null) {
                w.shareActivityType = ApiRequestUtils.activityTypeOf(mTarget);
                w.targetId = mTarget.getId();
            } else {
                w.shareActivityType = ActivityType2.ACTIVITY;
                w.targetId = parentId;
            }
        } else {
            w.shareActivityType = ActivityType2.ACTIVITY;
        }
        w.activityId = id;
        w.text = comment;
        if (commentSpanned != null) {
            w.textSpanned = commentSpanned;
        }
        w.profileId = userId;
        w.exists = true;
        if (tags == null) {
            w.tags = new ArrayList<>();
        } else {
            w.tags = tags;
        }
        w.images = new ArrayList<>(1);
        if (image != null) {
            w.images.add(image);
        } else {
            // we have no image -> mimic one out of the StreamItem
            Image i = new Image();
            i.type = ActivityType2.ACTIVITY;
            i.id = id;
            i.targetId = parentId;
            i.ownerAvatar = userAvatar;
            i.ownerName = userName;
            i.ownerId = userId;

            i.socialDataLoaded = true;
            i.isLiked = isLiked;
            i.isRated = isRated;
            i.isShared = isShared;
            i.likeCount = likes;
            i.rateCount = Math.round(rate);
            i.shareCount = sharesCount;
            i.commentCount = commentsCount;

            i.description = comment;

            w.images.add(i);
        }
    }

    /**
     * Two items are equal when id, parentId, comment and type all match; counters, images and
     * children are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if ((o instanceof StreamItem)) {
            StreamItem item = (StreamItem) o;
            if (id != null ? !id.equals(item.id) : item.id != null) return false;
            if (parentId != null ? !parentId.equals(item.parentId) : item.parentId != null)
                return false;

            if (comment != null ? !comment.equals(item.comment) : item.comment != null)
                return false;
            return type == item.type;
        }
        return false;
    }

    /**
     * Debug form: id, isComment flag, level and image URL.
     */
    @Override
    public String toString() {
        return id + "_" + isComment + "_+" + commentLevel + "_" + getImageUrl();
    }

    /**
     * Dispatches on itemType and then recurses into every child with the same helper, so nested
     * imports are parsed too. A null helper does nothing.
     */
    public void parseImport(ResourceCache cache, ImportHelper helper) {
        if (helper == null) {
            return;
        }

        if (itemType != null) {
            switch (itemType) {
                case import_runtastic:
                    parseRuntastic(cache, helper.syncCheck);
                    break;
                case import_gfit:
                    parseGfit(cache, helper.helperCheck);
                    break;
                case import_hkit:
                    parseHkit(cache);
                    break;
            }
        }

        if (EmptyUtils.isEmpty(childs)) {
            return;
        }

        for (StreamItem item : childs) {
            item.parseImport(cache, helper);
        }
    }

    /**
     * A row is added only when its flag is set and the integer value is positive. Fractions are
     * truncated first, so a distance of 0.7 km becomes 0 and its row is omitted. The tinted icon
     * is inset 6px on each side and replaces the first of two leading spaces. Bold covers the icon
     * and title before ": value" is appended.
     */
    private void addImportListItem(boolean show, int iconId, int value, ResourceCache resource, int title, String numberStr, String unit) {
        if (show && value > 0) {
            Drawable gray = resource.getDrawableWithTint(iconId, R.color.primary_text);
            if (gray != null) {
                gray.setBounds(6, 6, gray.getIntrinsicWidth() - 6, gray.getIntrinsicHeight() - 6);
            }
            SpannableString spannable = new SpannableString("  " + resource.getString(title));
            VerticalImageSpan imageSpan = new VerticalImageSpan(gray);
            spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);
            SpanUtils.makeBold(ssb);
            ssb.append(": ").append(numberStr);

            if (!unit.isEmpty()) {
                ssb.append(" ").append(unit);
            }

            listItems.add(ssb);
        }
    }

    /**
     * For the unknown-activity title, a raw woSportType is shown instead. Underscores and dots
     * become spaces and the text is lowercased before capitalizeFirst, e.g. "road_bike.race"
     * becomes "road bike race". The icon replaces the first of two leading spaces when it
     * resolves.
     */
    private void setSportType(ResourceCache cache, int nameRes, int iconRes) {
        String sport;
        if (nameRes == R.string.unknown_activity) {
            if (!EmptyUtils.isEmpty(woSportType)) {
                String normalized = woSportType.replace("_", " ").replace(".", " ").toLowerCase();
                sport = SpanUtils.capitalizeFirst(normalized);
            } else {
                sport = cache.getString(nameRes);
            }
        } else {
            sport = cache.getString(nameRes);
        }
        categorySpanned = new SpannableString("  " + sport);
        Drawable icon = cache.getDrawable(iconRes);
        if (icon != null) {
            icon.setBounds(6, 6, icon.getIntrinsicWidth() - 6, icon.getIntrinsicHeight() - 6);
            VerticalImageSpan imageSpanIcon = new VerticalImageSpan(icon);
            ((SpannableString) categorySpanned).setSpan(imageSpanIcon, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Needs a UserActivity source and at least one enabled metric. The item is passed to the
     * activity's toStreamItem before the wo* fields are read. Rows are then added for duration,
     * calories, distance and pace.
     */
    public void parseRuntastic(ResourceCache cache, MetricFilter filters) {
        if (!(mSource instanceof UserActivity)) {
            return;
        }
        if (filters == null || filters.hasNoMetrics()) {
            return;
        }

        listItems = new ArrayList<>();

        UserActivity userActivity = (UserActivity) mSource;
        userActivity.toStreamItem(this, itemType, filters.duration, filters.distance);

        RuntasticSportType sportType = RuntasticSportType.fromValue(woSportType);
        setSportType(cache, sportType.titleRes, sportType.iconRes);

        addImportListItem(filters.duration, R.drawable.ic_clock_coockpit, woDurationSec, cache, R.string.duration, DateTimeUtils.formatDurationWithUnits(woDurationSec, cache.getString(R.string.hour_short2), cache.getString(R.string.min_short)), "");
        addImportListItem(filters.calories, R.drawable.ic_calories, woCalories, cache, R.string.calories, String.valueOf(woCalories), "Kcal");
        addImportListItem(filters.distance, R.drawable.ic_distance, (int) woDistance, cache, R.string.distance, String.format(Locale.ROOT, "%.2f", woDistance), "km");
        addImportListItem(filters.pace, R.drawable.ic_pace, (int) woPace, cache, R.string.pace, DateTimeUtils.formatDurationHms(woPace), "min/km");
    }

    /**
     * Same pattern as parseRuntastic, gated by SyncFlags; each row uses the flag passed alongside
     * it.
     */
    public void parseGfit(ResourceCache cache, SyncFlags filters) {
        if (!(mSource instanceof UserActivity)) {
            return;
        }
        if (filters == null || filters.hasNoneEnabled()) {
            return;
        }

        listItems = new ArrayList<>();

        UserActivity userActivity = (UserActivity) mSource;
        userActivity.toStreamItem(this, itemType, filters.locationSynced, filters.caloriesSynced);

        GfitSportType sportType = GfitSportType.fromValue(woSportType);
        setSportType(cache, sportType.titleRes, sportType.iconRes);

        addImportListItem(filters.locationSynced, R.drawable.ic_clock_coockpit, woDurationSec, cache, R.string.duration, DateTimeUtils.formatDurationWithUnits(woDurationSec, cache.getString(R.string.hour_short2), cache.getString(R.string.min_short)), "");
        addImportListItem(filters.caloriesSynced, R.drawable.ic_distance, (int) woDistance, cache, R.string.distance, String.format(Locale.ROOT, "%.2f", woDistance), "km");
        addImportListItem(filters.speedSynced, R.drawable.ic_power, (int) woSpeed, cache, R.string.speed, String.format(Locale.ROOT, "%.2f", woSpeed), "km/h");
        addImportListItem(filters.locationSynced && filters.caloriesSynced, R.drawable.ic_pace, (int) woPace, cache, R.string.pace, DateTimeUtils.formatDurationHms(woPace), "min/km");
        addImportListItem(filters.heartRateSynced, R.drawable.ic_steps, woSteps, cache, R.string.steps, String.valueOf(woSteps), "");
        addImportListItem(filters.paceSynced, R.drawable.ic_calories, woCalories, cache, R.string.calories, String.valueOf(woCalories), "Kcal");
        addImportListItem(filters.distanceSynced, R.drawable.ic_hearth_rate, woHeartbeat, cache, R.string.hearth_rate, String.valueOf(woHeartbeat), "");
    }

    /**
     * Has no filter, so every metric with a positive value gets a row. Spaces in woSportType
     * become underscores before the lookup, e.g. "Functional Strength" becomes
     * "Functional_Strength".
     */
    public void parseHkit(ResourceCache cache) {
        if (!(mSource instanceof UserActivity)) {
            return;
        }

        listItems = new ArrayList<>();

        UserActivity userActivity = (UserActivity) mSource;
        userActivity.toStreamItem(this, itemType, true, true);

        if (!EmptyUtils.isEmpty(woSportType)) {
            woSportType = woSportType.replace(" ", "_");
        }

        HkitSportType sportType = HkitSportType.fromValue(woSportType);
        setSportType(cache, sportType.titleRes, sportType.iconRes);

        addImportListItem(true, R.drawable.ic_clock_coockpit, woDurationSec, cache, R.string.duration, DateTimeUtils.formatDurationWithUnits(woDurationSec, cache.getString(R.string.hour_short2), cache.getString(R.string.min_short)), "");
        addImportListItem(true, R.drawable.ic_distance, (int) woDistance, cache, R.string.distance, String.format(Locale.ROOT, "%.2f", woDistance), "km");
        addImportListItem(true, R.drawable.ic_power, (int) woSpeed, cache, R.string.speed, String.format(Locale.ROOT, "%.2f", woSpeed), "km/h");
        addImportListItem(true, R.drawable.ic_pace, (int) woPace, cache, R.string.pace, DateTimeUtils.formatDurationHms(woPace), "min/km");
        addImportListItem(true, R.drawable.ic_steps, woSteps, cache, R.string.steps, String.valueOf(woSteps), "");
        addImportListItem(true, R.drawable.ic_calories, woCalories, cache, R.string.calories, String.valueOf(woCalories), "Kcal");
        addImportListItem(true, R.drawable.ic_hearth_rate, woHeartbeat, cache, R.string.hearth_rate, String.valueOf(woHeartbeat), "");
    }

}
