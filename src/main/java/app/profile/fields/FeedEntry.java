/*
 * Turns news items, services, albums and user activities into feed rows. Each row holds a styled
 * summary, a comment, counts, a date and media URLs. The full activity constructor runs loadMedia,
 * then buildComment, then buildSummary, then copies the like and share stats and ends with
 * buildCountText. Summary and count text read static strings, colors and a span that initResources
 * sets, so it must have run with a Resources first. The static converters build lists of entries,
 * and fillStreamItem runs the same private builders on a temporary entry to fill a StreamItem.
 */
package app.profile.fields;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import types.ActivityTypeProvider;
import app.feed2.DateFormatter;
import app.feed2.ImageUrls;
import app.ui.CdnUrlBuilder;
import app.image.ImageConfig;
import image.ImageSize;
import app.media.MediaType;
import app.mibenix.MibenixDetailFragment;
import app.profile.feed.FeedMode;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;

import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.common.views.ColoredClickableSpan;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.Event;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.References;
import de.lorletec.core.model.RelationsObjects;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.gyms.Service;
import de.lorletec.core.model.media.Album;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.utils.ImageCompat;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A holder with public mutable fields and no accessors; constructors and converters write the
 * fields and callers read them directly.
 */
@Deprecated
public class FeedEntry {
    /**
     * Set only by the full activity constructor through buildSummary; every other constructor
     * leaves it null.
     */
    public Spanned summary;
    /**
     * When true, buildSummary picks the personal strings and adds no linked name in front of the
     * action.
     */
    public boolean isSelf;
    public boolean isLiked;
    public boolean isShared;
    /**
     * The three counts come from the chosen stats provider in the full activity constructor, and
     * buildCountText reads two of them.
     */
    public int likeCount;
    public int commentCount;
    public int shareCount;
    /**
     * Result of buildComment; it is null when the activity's target is an Album.
     */
    public String comment;
    public String dateText;
    public CharSequence commentSpanned;
    /**
     * Built by buildCountText from commentCount and shareCount; it stays "" when both are zero.
     */
    public String countText;

    public String avatarUrl;
    /**
     * Filled by loadMedia only for some target types, or lazily by getOrCreateImage from the cloud
     * id fields.
     */
    public Image image;

    /**
     * thumbUrl, url and the cloud fields are written by copyMediaFields or applyVideoContainer,
     * whichever runs last.
     */
    public String thumbUrl;
    public String url;
    public String cloudinaryId;
    public String cloudinaryName;
    /**
     * Only applyVideoContainer writes videoUrl; copyMediaFields writes url instead.
     */
    public String videoUrl;
    public boolean isVideo;
    /**
     * The media whose mediaType applyVideoContainer forces to VIDEO; fillStreamItem copies it to
     * the item.
     */
    @Deprecated
    public Media videoMedia;
    public int width;
    public int height;
    public String itemId;
    /**
     * Holds the News, the Service or a StreamItem, depending on which constructor or converter
     * built the entry.
     */
    public Object data;

    /*
    ===================================================================================================================
    UI
    ===================================================================================================================
     */

    private String actionText;

    public String userName;
    public String userId;

    public String targetId;

    /**
     * Only set for non-self activities with an owner; buildSummary passes it to the click span on
     * the user's name.
     */
    public Profile owner;
    /**
     * Supplies like and share stats. For news entries it is the news itself, which lets fromNews
     * call setType on it.
     */
    public ActivityStatsProvider target;

    public ActivityType type;

    public FeedMode mode;

    /*
    ===================================================================================================================
    CONSTRUCTOR
    ===================================================================================================================
     */

    public FeedEntry() {
    }

    public FeedEntry(FeedMode mode) {
        this.mode = mode;
    }

    public FeedEntry(String comment) {
        this.comment = comment;
    }

    /**
     * The news doubles as data and target, so fromNews can set its type through target.
     */
    public FeedEntry(News news) {
        this.itemId = news.getId();
        this.mode = FeedMode.MODE_NEWS;
        this.data = news;
        target = news;
    }

    /**
     * No target is set here, so target stays null for service rows.
     */
    public FeedEntry(Service service) {
        this.itemId = service.getId();
        this.avatarUrl = ImageUrls.getImageUrl(service.media, null);
        this.mode = FeedMode.MODE_SERVICES;
        this.data = service;
    }


    /**
     * Delegates with a null ImageSize to the full activity constructor.
     */
    public FeedEntry(UserActivity ua, DateFormatter df, Resources res, boolean isSelf) {
        this(ua, df, res, null, isSelf);
    }

    /**
     * Gallery form: userName holds the activity body, not a person's name. The date prefers
     * updated over created, and with both null dateText stays null.
     */
    public FeedEntry(UserActivity userActivity, DateFormatter dateFormatter, ImageSize size) {
        target = userActivity;

        thumbUrl = ImageUrls.activityThumbUrl(userActivity);
        itemId = userActivity.getId();
        userName = userActivity.getBody();
        if (userActivity.getUpdated() != null) {
            dateText = dateFormatter.format(userActivity.getUpdated());
        } else if (userActivity.getCreated() != null) {
            dateText = dateFormatter.format(userActivity.getCreated());
        }

        // Videos take the container path, which sets isVideo and videoUrl; the rest copy image
        // URLs from the activity.
        if (userActivity.hasVideo()) {
            applyVideoMedia(userActivity.getMedia(), size);
        } else {
            applyActivityImage(userActivity, size);
        }
    }


    /**
     * Fields are set in an order the later calls depend on. type must exist before buildComment
     * reads it, and userName and owner must exist before buildSummary builds the name link.
     */
    public FeedEntry(UserActivity userActivity, DateFormatter dateFormatter, Resources resources, ImageSize size, boolean isSelf) {
        itemId = userActivity.getId();
        targetId = userActivity.getTargetId();
        target = userActivity.getSafeReferences().getTarget();
        type = userActivity.getActivityType();

        this.isSelf = isSelf;
        // userName starts as "" so the summary name span has text even when the activity has no
        // owner.
        userName = "";

        if (isSelf) {
            userName = resources.getString(R.string.you);
        } else {
            Profile owner = userActivity.getSafeReferences().getOwner();
            if (owner != null) {
                this.owner = owner;
                avatarUrl = ImageUrls.getAvatarUrl(owner.getMedia(), null, 0);
                userName = owner.getUsername();
                userId = owner.getId();
            }
        }

        // A missing created date or a null formatter gives an empty date text instead of null.
        if (userActivity.getCreated() != null && dateFormatter != null) {
            dateText = dateFormatter.format(userActivity.getCreated());
        } else {
            dateText = "";
        }

        loadMedia(userActivity, size);

        // buildComment reads the type field, not a parameter, so the assignment above must come
        // first.
        comment = buildComment(userActivity);

        commentSpanned = StreamItem.getCommentSpanned(comment, userActivity);

        summary = buildSummary(userActivity, type, isSelf, resources);

        // stats come from the target for these types, from the activity itself otherwise
        ActivityStatsProvider statsProvider = userActivity;
        // For LIKE, SHARE, RATE and COMMENT the counts describe the target. For example, a like on
        // a photo shows the photo's like count, not the like activity's.
        switch (type) {
            case LIKE:
            case SHARE:
            case RATE:
            case COMMENT:
                statsProvider = target;
                break;
        }

        // The target can be null, which gives all zero counts and false flags.
        if (statsProvider != null) {
            isLiked = statsProvider.isLiked();
            isShared = statsProvider.isShared();
            likeCount = statsProvider.getLikeCount();
            commentCount = statsProvider.getCommentCount();
            shareCount = statsProvider.getShareCount();
        } else {
            isLiked = false;
            isShared = false;
            likeCount = 0;
            commentCount = 0;
            shareCount = 0;
        }

        // Runs last because it reads commentCount and shareCount set just above.
        buildCountText();
    }

    /**
     * Album form: userName carries the album title, and the date is taken from the album's updated
     * time.
     */
    public FeedEntry(Album album, DateFormatter dateFormatter) {
        itemId = album.getId();
        userName = album.getTitle();
        if (dateFormatter != null) {
            dateText = dateFormatter.format(album.getUpdated());
        } else {
            dateText = "";
        }
        thumbUrl = ImageUrls.getImageUrl(album.getMedia(), null);
        mode = FeedMode.MODE_GALLERY;
    }


    /*
    ===================================================================================================================
    Media
    ===================================================================================================================
     */

    private void loadMedia(UserActivity userActivity, ImageSize size) {
        // depending on activity type
        if (userActivity.getActivityType() == ActivityType.GLOBAL_STATUS || userActivity.getActivityType() == ActivityType.STATUS) {
            // Status activities use their own media. A null container leaves every media field
            // unchanged, and this branch never sets image.
            MediaContainer mc = userActivity.getMedia();
            if (mc != null) {
                if (mc.getVideo() != null) {
                    applyVideoMedia(mc, size);
                } else {
                    applyActivityImage(userActivity, size);
                }
            }
        } else {
            // The instanceof checks run in order, so a target that matches an earlier class never
            // reaches the final BaseTitleMediaModel branch.
            ActivityStatsProvider target = userActivity.getSafeReferences().getTarget();
            if (target instanceof UserActivity) {
                UserActivity activity = (UserActivity) target;
                // target is another activity
                MediaContainer mc = activity.getSafeMedia();

                if (mc.getVideo() != null) {
                    applyVideoMedia(mc, size);
                } else {
                    applyContainerImage(mc, size);
                }
                // image is built from the outer activity, but applyImageFields then overwrites its
                // URLs, ids and size with the inner activity's media copied just above.
                image = new ImageCompat(userActivity, false);
                applyImageFields();
                // owner for avatar
                fillImageOwner(userActivity, activity.getOwnerId());
            } else if (target instanceof Media) {
                // For an UPLOAD the activity's own media is shown; any other type on a Media
                // target shows that media.
                if (userActivity.getActivityType() == ActivityType.UPLOAD) {
                    if (userActivity.hasVideo()) {
                        applyVideoMedia(userActivity.getMedia(), size);
                    } else {
                        applyContainerImage(userActivity.getMedia(), size);
                    }
                    image = new ImageCompat(userActivity, false);
                } else {
                    // single media
                    Media m = (Media) target;
                    // Copies URLs from the target media; for a video target, isVideo and
                    // videoMedia are set below, but videoUrl is not.
                    applyMediaImage(m, size);

                    // Media target
                    if (m.isVideo()) {
                        isVideo = true;
                        videoMedia = m;
                    }
                    image = new ImageCompat(m);
                }
                applyImageFields();
            } else if (target instanceof Event) {
                // Event targets only fill the URL fields; image stays null.
                Event e = (Event) target;
                applyContainerImage(e.getMedia(), size);
            } else if (target instanceof News) {
                // Attending a news item shows the media the attendee attached, not the news media.
                if (userActivity.getActivityType().equals(ActivityType.ATTEND)) {
                    MediaContainer mc = userActivity.getMedia();
                    if (mc != null) {
                        if (mc.getVideo() != null) {
                            applyVideoMedia(mc, size);
                        } else {
                            applyContainerImage(mc, size);
                        }
                        // Built only when the activity has media. When it has none, image stays
                        // null, and the two calls below return at once.
                        image = new ImageCompat(mc, size, true);
                    }
                    applyImageFields();
                    // owner for avatar
                    fillImageOwner(userActivity, userActivity.getOwnerId());
                } else {
                    // Other types on news show the news media. image is created before the fields
                    // are copied, and applyImageFields is not called, so image keeps the values
                    // ImageCompat gave it.
                    News news = (News) target;
                    MediaContainer mc = news.getMedia();
                    if (mc != null) {
                        image = new ImageCompat(mc, size, true);
                        applyContainerImage(mc, size);
                    }
                }
            } else if (target instanceof Poi) {
                ActivityType type = userActivity.getActivityType();
                // Both ATTEND and COMMENT on a place show the activity's attached media, like the
                // news case above.
                if (ActivityType.ATTEND.equals(type) || ActivityType.COMMENT.equals(type)) {
                    MediaContainer mc = userActivity.getMedia();
                    if (mc != null) {
                        if (mc.getVideo() != null) {
                            applyVideoMedia(mc, size);
                        } else {
                            applyContainerImage(mc, size);
                        }
                        image = new ImageCompat(mc, size, true);
                    }
                    applyImageFields();
                    // owner for avatar
                    fillImageOwner(userActivity, userActivity.getOwnerId());
                } else {
                    // Any other type on a place shows the place's own media, and image stays null.
                    Poi poi = (Poi) target;
                    applyContainerImage(poi.getMedia(), size);
                }
            } else if (target instanceof Album) {
                // Album targets show the activity's media, not the album's.
                applyContainerImage(userActivity.getMedia(), size);
            } else if (target instanceof Mibenix) {
                Mibenix mibenix = (Mibenix) target;
                ActivityType type = userActivity.getActivityType();
                // ATTEND fills image from the attendee's media. The call after this block runs for
                // every type and replaces url, thumbUrl, the ids and the size with the
                // mibenix's media. image keeps the values copied before that.
                if (ActivityType.ATTEND.equals(type)) {
                    MediaContainer mc = userActivity.getMedia();
                    if (mc != null) {
                        if (mc.getVideo() != null) {
                            applyVideoMedia(mc, size);
                        } else {
                            applyContainerImage(mc, size);
                        }
                        image = new ImageCompat(mc, size, true);
                    }
                    applyImageFields();
                    // owner for avatar
                    fillImageOwner(userActivity, userActivity.getOwnerId());
                }
                applyContainerImage(mibenix.getSafeMedia(), size);
            } else if (target instanceof BaseTitleMediaModel) {
                // Remaining titled models only fill the URL fields from their own media.
                applyContainerImage(((BaseTitleMediaModel) target).getMedia(), size);
            }
        }
    }

    /**
     * isVideo turns true even when the container is null, in which case no URL fields change.
     */
    private void applyVideoMedia(MediaContainer mc, ImageSize size) {
        isVideo = true;
        if (mc != null) {
            applyVideoContainer(mc, size);
        }
    }

    /**
     * A null result from ImageUrls is tolerated, because copyMediaFields ignores it.
     */
    private void applyMediaImage(Media media, ImageSize size) {
        copyMediaFields(ImageUrls.fromMedia(media, size));
    }

    /**
     * A null container is skipped here, before it reaches ImageUrls.
     */
    private void applyContainerImage(MediaContainer mc, ImageSize size) {
        if (mc == null) {
            return;
        }
        MediaSimple ms = ImageUrls.fromContainer(mc, size);
        copyMediaFields(ms);
    }

    private void applyActivityImage(UserActivity activity, ImageSize size) {
        MediaSimple ms = ImageUrls.fromActivity(activity, size);
        copyMediaFields(ms);
    }

    /**
     * Writes url, not videoUrl. Width and height are truncated by the int cast, so 640.9 becomes
     * 640.
     */
    private void copyMediaFields(MediaSimple ms) {
        if (ms == null) {
            return;
        }
        url = ms.url;
        thumbUrl = ms.thumb;
        cloudinaryId = ms.cloudinary_id;
        cloudinaryName = ms.cloudinary_name;
        width = (int) ms.width;
        height = (int) ms.height;
    }

    /**
     * Copies the current media fields into image, so it must run after the apply calls that set
     * them. For videos the image url is videoUrl, otherwise url.
     */
    private void applyImageFields() {
        if (image == null) {
            return;
        }
        image.cloudinaryId = cloudinaryId;
        image.cloudinaryName = cloudinaryName;
        image.previewUrl = thumbUrl;

        image.isVideo = isVideo;
        image.width = width;
        image.height = height;

        if (isVideo) {
            image.url = videoUrl;
        } else {
            image.url = url;
        }
    }

    /**
     * Does nothing when image is null. description always comes from the activity body. Owner fields
     * are filled only when not already set, from the first related profile with the given id;
     * without a match they stay as they are.
     */
    private void fillImageOwner(UserActivity activity, String id) {
        if (image == null) {
            return;
        }
        image.description = activity.getBody();

        // An owner that is already set is kept, though description was updated above.
        if (!EmptyUtils.isEmpty(image.ownerId)) {
            return;
        }
        RelationsObjects o = activity.getSafeReferences().getRelationsObjects();
        if (o != null && !EmptyUtils.isEmpty(o.getProfiles())) {
            for (Profile p : o.getProfiles()) {
                if (p.getId().equals(id)) {
                    image.ownerId = id;
                    image.ownerAvatar = ImageUrls.getAvatarUrl(p.getMedia(), null, 0);
                    image.ownerName = p.getUsername();
                    return;
                }
            }
        }
    }


    /**
     * Builds the comment and share count text.
     */
    public void buildCountText() {
        // Suffixes start with a space. For example, commentCount 1 and shareCount 3 give "1" plus
        // the singular comment suffix, a space, then "3" plus the plural share suffix. With
        // commentCount 0 and shareCount 2 no space is put before the "2".
        countText = "";
        if (commentCount > 0) {
            if (commentCount == 1) {
                countText = commentCount + commentSuffix;
            } else {
                countText = commentCount + commentsSuffix;
            }
        }
        if (shareCount > 0) {
            countText += (countText.isEmpty() ? "" : " ") + shareCount;
            if (shareCount == 1) {
                countText += shareSuffix;
            } else {
                countText += sharesSuffix;
            }
        }
    }

	/*
    ===================================================================================================================
    SPANNABLE SUMMARY
    ===================================================================================================================
     */

    /**
     * Builds the text for the user activity.
     */
    private SpannableString buildSummary(UserActivity activity, ActivityType type, boolean isSelf, Resources r) {
        // Arguments go in order: the name span for other users, then the action span, matching the
        // placeholders of the chosen format string.
        List<Object> params = new ArrayList<>();
        // pickString takes the feed text for others and the personal text for one's own activity.
        actionText = pickString(isSelf, r, type.getFeedText(), type.getPersonalText());

        if (!isSelf) {
            // add link to the name only if this is not your feed activity
            Spannable name = SpanUtils.span(userName,
                    makeClickSpan(nameColor, clickedBackgroundColor, owner));
            SpanUtils.styleName(name);
            params.add(name);
        }

        // Must run before formatting, because for ATTEND it can replace actionText.
        Spanned action = buildActionSpan(activity, type, r);
        params.add(action);
        // fill the action text with the name and action spans
        CharSequence cs = SpanUtils.format(actionText, params.toArray(new Object[]{}));

        // The "you" styling covers characters 0 to the length of the you string, and is applied
        // only when the format string itself starts with that word.
        if (isSelf) {
            // if this is your feed activity make "you" bold (and in some color)
            String you = r.getString(R.string.you);
            if (actionText.startsWith(you)) {
                ((SpannableStringBuilder) cs).setSpan(youSpan, 0, you.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The medium typeface needs Lollipop; older versions get a bold style span
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((SpannableStringBuilder) cs).setSpan(
                            new TypefaceSpan("sans-serif-medium"), 0, you.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ((SpannableStringBuilder) cs).setSpan(new StyleSpan(Typeface.BOLD), 0, you.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Copies the formatted text and its spans into a new SpannableString.
        return new SpannableString(cs);
    }

    private Spanned buildActionSpan(UserActivity activity, ActivityType type, Resources r) {
        // Types not listed below, and cases that stop early, return this empty span.
        SpannableString span = new SpannableString("");
        Object part = span;
        switch (type) {
            // The followed profile is the reference target if it is a Profile, otherwise the first
            // related profile; with neither, the action part stays empty.
            case FOLLOW:
                References refs = activity.getSafeReferences();
                Profile target = null;
                if (refs.getTarget() instanceof Profile) {
                    target = (Profile) refs.getTarget();
                } else if (refs.getRelationsObjects() != null && !EmptyUtils.isEmpty(refs.getRelationsObjects().getProfiles())) {
                    target = refs.getRelationsObjects().getProfiles().get(0);
                }
                if (target == null) {
                    break;
                }
                part = SpanUtils.span(target.getUsername(),
                        makeClickSpan(clickableColor, clickedBackgroundColor, target));
                SpanUtils.styleName((Spannable) part);
                break;
            // The body is wrapped in single quotes; for example, the body great becomes 'great'.
            case COMMENT:
                String body = getFallbackBody(activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    part = SpanUtils.span('\'' + body + '\'',
                            new TypefaceSpan("sans-serif-light"));
                } else {
                    part = SpanUtils.span('\'' + body + '\'',
                            new ForegroundColorSpan(semitransparentColor));
                }
                break;
            // Attending a place or news item with attached media is worded as an upload, with a
            // photo or video word.
            case ATTEND:
                ActivityStatsProvider attendTarget = activity.getSafeReferences().getTarget();
                if ((attendTarget instanceof Poi || attendTarget instanceof News) && activity.getMedia() != null) {
                    // actionText is replaced here, which is why buildSummary calls this method
                    // before formatting.
                    actionText = pickString(isSelf, r, R.string.activity_upload_text, R.string.activity_upload_personal_text);
                    if (activity.getMedia().getVideo() != null) {
                        part = SpanUtils.span(pickString(isSelf, r, R.string.activity_upload_video, R.string.video));
                    } else {
                        part = SpanUtils.span(pickString(isSelf, r, R.string.activity_upload_photo, R.string.photo));
                    }
                } else {
                    if (attendTarget != null) {
                        // Album targets switch to the album attend text. Any non-null target gets
                        // its title as a click span, but a tap only navigates for Profile and
                        // Mibenix targets.
                        if (attendTarget instanceof Album) {
                            actionText = pickString(isSelf, r, R.string.activity_attend_album_text, R.string.activity_attend_album_me_text);
                        }
                        part = SpanUtils.span(getTargetTitle(attendTarget, true),
                                makeClickSpan(clickableColor, clickedBackgroundColor, attendTarget));
                    }
                }
                break;
            // The member target's title becomes a click span; with no target the part stays empty.
            case MEMBER:
                ActivityStatsProvider memberTarget = activity.getSafeReferences().getTarget();
                if (memberTarget != null) {
                    part = SpanUtils.span(getTargetTitle(memberTarget, true),
                            makeClickSpan(clickableColor, clickedBackgroundColor, memberTarget));
                }
                break;
            // Shares may nest the shared activity's full summary, in quotes.
            case SHARE:
                part = buildShareSummary(activity, r);
                break;
            // Formatted with one decimal in the default locale; for example, 3.75 becomes "3.8",
            // or "3,8" in a locale with a decimal comma.
            case RATE:
                if (activity.getBodyNum() != null) {
                    part = SpanUtils.span(String.format(Locale.getDefault(), "%.1f", activity.getBodyNum()));
                }
                break;
            // A Media target whose type is not IMAGE gets the video word. Any other target, null
            // included, gets the photo word.
            case RSVP:
            case INVITE:
            case UPLOAD:
                ActivityStatsProvider uploadTarget = activity.getSafeReferences().getTarget();
                if (uploadTarget != null && uploadTarget instanceof Media) {
                    if (((Media) uploadTarget).getMediaType().equals(MediaType.IMAGE.mediaType)) {
                        part = SpanUtils.span(pickString(isSelf, r, R.string.activity_upload_photo, R.string.photo));
                    } else {
                        part = SpanUtils.span(pickString(isSelf, r, R.string.activity_upload_video, R.string.video));
                    }
                } else {
                    part = SpanUtils.span(pickString(isSelf, r, R.string.activity_upload_photo, R.string.photo));
                }
                break;
            // Only Album targets add their plain title, with no click span.
            case ALBUM:
                ActivityStatsProvider albumTarget = activity.getSafeReferences().getTarget();
                if (albumTarget instanceof Album) {
                    part = SpanUtils.span(((Album) albumTarget).getTitle());
                }
                break;
        }
        // Every branch leaves part as a Spanned, so the cast holds.
        return (Spanned) part;
    }

    /**
     * The first id is for others and the second for one's own activity; callers must pass them in
     * this order.
     */
    private String pickString(boolean isSelf, Resources r, int msgId, int selfId) {
        if (isSelf) {
            return r.getString(selfId);
        }
        return r.getString(msgId);
    }

    private String getFallbackBody(UserActivity activity) {
        // getRelatedTitle reads the body again and returns it when no related title exists, so an
        // empty body can come back unchanged.
        String body = activity.getBody();
        if (EmptyUtils.isEmpty(body)) {
            // An empty body falls back to the first related Poi, News or Mibenix title, or
            // the first related activity's body, in that priority.
            body = getRelatedTitle(activity, activity.getSafeReferences().getRelationsObjects());
        }
        return body;
    }

    /**
     * Either quotes the summary of the shared activity or returns the target's title as plain
     * text.
     */
    private Spannable buildShareSummary(UserActivity activity, Resources r) {
        Spannable ret = null;
        ActivityStatsProvider target = activity.getSafeReferences().getTarget();

        if (target instanceof UserActivity) {
            UserActivity act = (UserActivity) target;
            // A temporary entry is used so the nested summary runs with its own name and owner.
            // Its own actionText also keeps the outer entry's actionText from being overwritten.
            // Its owner stays null, so a tap on the nested name does nothing.
            FeedEntry e = new FeedEntry();
            e.type = activity.getActivityType();
            e.isSelf = false;
            RelationsObjects rel = activity.getSafeReferences().getRelationsObjects();
            if (rel != null && !EmptyUtils.isEmpty(rel.getProfiles())) {
                // The nested name is the first related profile whose id equals the shared
                // activity's owner id; with no match, userName stays null.
                for (Profile p : rel.getProfiles()) {
                    if (p != null && p.getId() != null &&
                            p.getId().equals(act.getOwnerId())) {
                        e.userName = p.getUsername();
                        break;
                    }
                }
            }

            // The inner activity's own type picks its wording, so the result nests one full
            // summary inside this one.
            Spannable inner = e.buildSummary(act, act.getActivityType(), false, r);
            ret = new SpannableStringBuilder("'").append(inner).append("'");
            return ret;
        } else {
            // A non-activity target gives its title, or "" when no title branch matches.
            String name = getTargetTitle(target, true);
            return SpanUtils.toSpannable(name);
        }
    }


    /*
    ===================================================================================================================
    HELPER
    ===================================================================================================================
     */

    /**
     * @return title for target
     */
    public static String getTargetTitle(ActivityStatsProvider target, boolean shorten) {
        // Mibenix is tested before the general BaseTitleMediaModel branch. Profiles yield
        // their username only when shorten is true. With false they yield "", which lets
        // buildComment fall back to the activity body.
        if (target != null) {
            if (target instanceof Mibenix) {
                return ((Mibenix) target).getTitle();
            } else if (target instanceof BaseTitleMediaModel) {
                return ((BaseTitleMediaModel) target).getTitle();
            } else if (shorten && target instanceof Profile) {
                return ((Profile) target).getUsername();
            } else if (target instanceof Album) {
                return ((Album) target).getTitle();
            }
        }
        return "";
    }

    /**
     * Navigates by user id on tap; it uses the static colors, so initResources must have run.
     */
    public static Spannable makeUserLink(String name, final String userId) {
        return SpanUtils.span(name, new ColoredClickableSpan(nameColor, clickedBackgroundColor) {
            @Override
            public void onClick(View v) {
                BaseProfileFragment.startProfileId(v.getContext(), userId);
            }
        });
    }

    /**
     * The target is captured when the span is made, so a later change to the entry's fields does
     * not change where a tap goes.
     */
    public static CharacterStyle makeClickSpan(int clickColor, int bgColor, final ActivityStatsProvider target) {
        return new ColoredClickableSpan(clickColor, bgColor) {
            @Override
            public void onClick(View v) {
                // Only Profile and Mibenix targets navigate. Other targets still render in
                // the click colors, but a tap does nothing.
                if (target instanceof Profile) {
                    BaseProfileFragment.startProfile(v.getContext(), (Profile) target, null);
                } else if (target instanceof Mibenix) {
                    MibenixDetailFragment.start(v.getContext(), (Mibenix) target);
                }
            }
        };
    }

    /**
     * Reads the type field rather than a parameter, so callers set type first. A SHARE keeps the
     * sharer's own text.
     */
    private String buildComment(UserActivity activity) {
        if (type == ActivityType.SHARE) {
            return activity.getBody();
        } else {
            ActivityStatsProvider target = activity.getSafeReferences().getTarget();
            if (target instanceof UserActivity) {
                UserActivity inner = (UserActivity) target;
                // Inner activities that carry text give that text. MEMBER gives the first related
                // place title, and any other type falls through to the outer body.
                switch (inner.getActivityType()) {
                    case STATUS:
                    case GLOBAL_STATUS:
                    case COMMENT:
                    case RATE:
                    case SHARE:
                    case ATTEND:
                        return inner.getBody();
                    case MEMBER:
                        RelationsObjects rel = activity.getSafeReferences().getRelationsObjects();
                        if (rel != null) {
                            List<Poi> l = rel.getPois();
                            if (!EmptyUtils.isEmpty(l)) {
                                return l.get(0).getTitle();
                            }
                        }
                        break;
                }
            } else if (target instanceof Album) {
                // Album targets have no comment, and null is returned.
                return null;
            } else {
                // shorten is false, so a Profile target gives "", and the outer activity body is
                // used instead.
                String body = getTargetTitle(target, false);
                if (!EmptyUtils.isEmpty(body)) {
                    return body;
                }
            }

            return activity.getBody();
        }
    }

    private String getRelatedTitle(UserActivity activity, RelationsObjects rel) {
        // Starts from the body so that, with no relations or empty lists, the body is what comes
        // back.
        String body = activity.getBody();
        if (rel != null) {
            if (!EmptyUtils.isEmpty(rel.getPois())) {
                body = rel.getPois().get(0).getTitle();
            } else if (!EmptyUtils.isEmpty(rel.getNews())) {
                body = rel.getNews().get(0).getTitle();
            } else if (!EmptyUtils.isEmpty(rel.getPhotomissions())) {
                body = rel.getPhotomissions().get(0).getTitle();
            } else if (!EmptyUtils.isEmpty(rel.getActs())) {
                body = rel.getActs().get(0).getBody();
            }
        }
        return body;
    }

	/*
    ===================================================================================================================
	VIDEO
    ===================================================================================================================
	 */

    public void applyVideoContainer(MediaContainer mc, ImageSize size) {
        // Prefers the container's target media over its video. The chosen media's type is set to
        // VIDEO before its URLs are built.
        if (mc.getTarget() != null) {
            videoMedia = mc.getTarget();
        } else {
            videoMedia = mc.getVideo();
        }
        videoMedia.mediaType = MediaType.VIDEO.mediaType;
        MediaSimple ms = ImageUrls.fromMedia(videoMedia, size);
        thumbUrl = ms.thumb;
        // The playable URL goes to videoUrl; url keeps whatever an earlier copy left.
        videoUrl = ms.url;
        cloudinaryId = ms.cloudinary_id;
        cloudinaryName = ms.cloudinary_name;
        width = (int) ms.width;
        height = (int) ms.height;
    }

    /**
     * Get the image related to the feed entry
     *
     * @return {@link #image} if present or create an object based on its attributes.
     */
    public Image getOrCreateImage() {
        // Builds an image only when none exists and a cloud id is present. Otherwise the current
        // image, possibly null, is returned unchanged.
        if (image == null && !EmptyUtils.isEmpty(cloudinaryId)) {
            image = new Image();
            image.isVideo = isVideo;
            image.cloudinaryId = cloudinaryId;
            image.cloudinaryName = cloudinaryName;
            image.width = width;
            image.height = height;

            if (!EmptyUtils.isEmpty(image.cloudinaryId)) {
                image.previewUrl = thumbUrl;

                if (isVideo) {
                    if (EmptyUtils.isEmpty(videoUrl)) {
                        // A video without a stored URL gets an mp4 URL built from the cloud name
                        // and id.
                        image.url = CdnUrlBuilder.videoMp4Url(cloudinaryName, cloudinaryId);
                    } else {
                        image.url = videoUrl;
                    }
                } else {
                    // Image URLs are always rebuilt from the cloud name and id, ignoring the url
                    // field.
                    image.url = CdnUrlBuilder.imageUrl(cloudinaryName, cloudinaryId);
                }
            }
            else {
                image.url = thumbUrl;

            }
        }

        return image;
    }

    /*
    ===================================================================================================================
    CONVERTERS
    ===================================================================================================================
     */

    public static ArrayList<FeedEntry> fromAlbums(List<Album> l, DateFormatter df) {
        // Null or empty input gives a new empty list rather than null; fromActivities and fromNews
        // do the same.
        if (EmptyUtils.isEmpty(l)) {
            return new ArrayList<>();
        }
        final ArrayList<FeedEntry> list = new ArrayList<>(l.size());
        for (Album a : l) {
            list.add(new FeedEntry(a, df));
        }
        return list;
    }

    public static ArrayList<FeedEntry> fromActivities(List<UserActivity> l, DateFormatter df, UserProfile owner, ImageSize size) {
        if (EmptyUtils.isEmpty(l)) {
            return new ArrayList<>();
        }
        final ArrayList<FeedEntry> list = new ArrayList<>(l.size());
        for (UserActivity a : l) {
            // The gallery constructor is used, and its mode is replaced by gallery mode. The
            // StreamItem gets the same Image object that fe holds, not a copy.
            FeedEntry fe = new FeedEntry(a, df, size);
            fe.mode = FeedMode.MODE_GALLERY;


            StreamItem si = new StreamItem(a, df);
            si.setUser(owner);
            si.id = fe.itemId;
            si.image = fe.getOrCreateImage();
            fe.data = si;

            list.add(fe);
        }
        return list;
    }

    public static ArrayList<FeedEntry> fromNews(List<News> l, FeedMode type, ActivityTypeProvider p) {
        if (EmptyUtils.isEmpty(l)) {
            return new ArrayList<>();
        }
        // The same two builders are passed to every getDateStr call in the loop.
        final StringBuilder timeBeg = new StringBuilder();
        final StringBuilder timeEnd = new StringBuilder();
        final ArrayList<FeedEntry> list = new ArrayList<>(l.size());
        for (News a : l) {
            FeedEntry fe = new FeedEntry(a);
            // target is the news itself, set by the News constructor, so this sets the type on the
            // news object.
            fe.target.setType(p.getValue());
            fe.mode = type;
            fe.dateText = a.getDateStr(timeBeg, timeEnd);
            fe.avatarUrl = ImageUrls.getThumbUrl(a.getMedia(), null);
            list.add(fe);
        }
        return list;
    }

    /*
    ===================================================================================================================
	INITIALIZATION
    ===================================================================================================================
	 */

    /**
     * Initializes the shared strings, colors and spans once.
     */
    public static void initResources(Resources r) {
        // youSpan is assigned last, so it serves as the done flag. Later calls return at once and
        // keep the values from the first Resources passed.
        if (youSpan != null) {
            return;
        }
        // Each suffix has a leading space, lowercased in the default locale, so buildCountText can
        // append it right after the number.
        commentSuffix = ' ' + r.getString(R.string.comment).toLowerCase();
        commentsSuffix = ' ' + r.getString(R.string.comments).toLowerCase();
        shareSuffix = ' ' + r.getString(R.string.share).toLowerCase();
        sharesSuffix = ' ' + r.getString(R.string.shares).toLowerCase();
        nameColor = r.getColor(R.color.feed_list_name);
        clickableColor = r.getColor(R.color.feed_clickable);
        clickedBackgroundColor = r.getColor(R.color.feed_clicked_bg);

        // comment color used where the light typeface is not available
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            semitransparentColor = r.getColor(R.color.semitransparent_black);
        }

        youSpan = new ForegroundColorSpan(nameColor);
    }

    private static String commentSuffix;
    private static String commentsSuffix;
    private static String shareSuffix;
    private static String sharesSuffix;
    private static int nameColor;

    private static int clickableColor;
    private static int clickedBackgroundColor;
    private static int semitransparentColor;

    private static ForegroundColorSpan youSpan;

    /*
    ===================================================================================================================
    Stream Items
    ===================================================================================================================
    */


    public static void fillStreamItem(StreamItem item, UserActivity data,
                                      Resources r, boolean isSelf,
                                      boolean ignoreMedia, ImageConfig ic) {
        // Routine items are returned untouched.
        if (item.isRoutine) {
            return;
        }

        // A temporary entry carries the name, type and avatar that buildSummary and buildComment
        // read from fields.
        FeedEntry e = new FeedEntry();
        e.isSelf = isSelf;
        item.mTarget = data.getTarget();
        // The activity type is written to both the item and the entry, so the builders below see
        // the same type.
        e.type = item.type = data.getActivityType();
        e.avatarUrl = item.userAvatar;
        e.userId = item.userId;
        if (isSelf) {
            e.userName = r.getString(R.string.you);
        } else {
            e.userName = item.userName;
        }

        // Without media, and for meals and workouts, the summary is only item.userName, even for
        // one's own activity. comment and image are left as they were.
        if (ignoreMedia || ActivityType.MEAL.equals(item.type) || ActivityType.WORKOUT.equals(item.type)) {
            item.summary = new SpannableString(item.userName);
        } else {
            ImageSize size = ic.defaultSize;

            // Shared news uses the shared-news size when one is set; every other case uses the
            // default size.
            if (ActivityType.SHARE.equals(item.type) && item.mTarget instanceof News) {
                size = ic.sharedNewsSize;
                if (size != null) {
                    e.loadMedia(data, size);
                } else {
                    e.loadMedia(data, ic.defaultSize);
                }
            } else {
                e.loadMedia(data, ic.defaultSize);
            }

            // Starts from the entry's thumbnail. When an image exists, its preview URL, size and
            // cloud ids replace that.
            item.image = e.image;
            item.imageUrl = e.thumbUrl;
            item.video = e.videoMedia;

            item.isVideo = e.isVideo;
            if (item.image != null) {
                item.image.isVideo = item.isVideo;
                item.imageUrl = item.image.previewUrl;
                item.width = item.image.width;
                item.height = item.image.height;
                item.cloudinaryId = item.image.cloudinaryId;
                item.cloudinaryName = item.image.cloudinaryName;

                // For videos the image url holds the playable URL, since applyImageFields put
                // videoUrl there.
                if (item.isVideo) {
                    item.videoUrl = item.image.url;
                }
            }

            // e.type was set above, which buildComment needs in order to treat SHARE activities
            // right.
            item.comment = e.buildComment(data);
            item.commentSpanned = StreamItem.getCommentSpanned(item.comment, data);
            item.summary = e.buildSummary(data, item.type, isSelf, r);
        }

    }

}
