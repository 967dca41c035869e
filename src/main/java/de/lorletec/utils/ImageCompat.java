/*
 * Builds Image objects for display from user activities, media, media containers, picked files and
 * plain id lists, filling in URLs, sizes, owner details and social counts. Static factories loop
 * over input lists and call the constructors. The media constructors and fillMedia overloads lead
 * into fillBase, which derives the main, preview and thumbnail URLs from the media's ids and
 * dimensions; fillMedia can then add the type, description, social data and owner. @Parcel marks
 * the class for Parceler, which moves it through ImageCompat$$Parcelable. Some factories return a
 * plain Image rather than an ImageCompat.
 */
package de.lorletec.utils;

import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.References;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.ActivityStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcel;

import app.image.ImageConfig;
import image.ImageSize;

import types.ActivityType2;

import app.feed2.ImageUrls;
import app.feed2.ShareTextBuilder;

import app.ui.CdnUrlBuilder;
import app.ui.EmptyUtils;

import app.media.MediaType;
import picker.PickedMedia;

@Parcel
public class ImageCompat extends Image {

    /**
     * Empty instance, used by the parceling code and by fromPhotoChallengeList before they fill
     * the fields.
     */
    public ImageCompat() {
    }

    private void addSocialData(BaseModel model) {
        // A null like count means social data is missing: only the flag is cleared, and the
        // earlier counts and the liked, rated and shared flags keep their values.
        if (model.getLikeCountNullable() == null) {
            socialDataLoaded = false;
            return;
        }

        socialDataLoaded = true;
        isLiked = ActivityStats.isLiked(model);
        isRated = ActivityStats.isRated(model);
        isShared = ActivityStats.isShared(model);
        likeCount = ActivityStats.likeCount(model);
        rateCount = ActivityStats.ratingCount(model);
        shareCount = ActivityStats.shareCount(model);
        commentCount = ActivityStats.commentCount(model);
    }

    public static ArrayList<Image> fromActivity(UserActivity activity) {
        // Capacity 1, since exactly one image is added.
        ArrayList<Image> list = new ArrayList<>(1);
        list.add(new ImageCompat(activity));
        return list;
    }

    /**
     * Create a list of {@link Image} from cloudinary ids
     */
    public static List<Image> fromCloudinaryIds(List<String> cloudinaryIds, boolean isVideo, ActivityType2 type) {
        // A null list gives an empty, mutable list; an empty list reaches the same result through
        // the loop.
        if (cloudinaryIds == null) {
            return new ArrayList<>();
        }
        List<Image> list = new ArrayList<>(cloudinaryIds.size());
        for (String id : cloudinaryIds) {
            // Each entry is a plain Image. Its main URL requests size 0 by 0 and its preview 960
            // by 540, and it gets no width, height or social data.
            Image image = new Image(ImageUrls.cloudinaryUrl(id, isVideo, 0, 0));
            image.id = id;
            image.type = type;
            image.previewUrl = ImageUrls.cloudinaryUrl(id, isVideo, 960, 540);
            list.add(image);
        }
        return list;
    }

    public static ArrayList<Image> fromList(List<UserActivity> activities) {
        // Every activity goes through the one-argument constructor, so its URLs are resolved as
        // well.
        if (EmptyUtils.isEmpty(activities)) {
            return new ArrayList<>();
        }
        ArrayList<Image> images = new ArrayList<>(activities.size());
        for (UserActivity a : activities) {
            Image image = new ImageCompat(a);
            images.add(image);
        }
        return images;
    }

    public static ArrayList<Image> fromList(List<UserActivity> activities, boolean like) {
        // Only null is checked here; an empty list still gives an empty result.
        if (activities == null) {
            return new ArrayList<>();
        }
        ArrayList<Image> images = new ArrayList<>(activities.size());
        for (UserActivity a : activities) {
            Image image = new ImageCompat(a);
            // like false sets disableLike on every image, overriding whatever the activity's
            // Mibenix target set in the constructor.
            image.disableLike = !like;
            images.add(image);
        }
        return images;
    }

    public static Image fromMedia(Media media) {
        // media must be non-null here, because isVideo is called on it before the constructor can
        // check for null.
        return new ImageCompat(media, media.isVideo());
    }

    public static ArrayList<Image> fromMediaList(List<Media> medias, ImageSize sizeConfig, boolean isVideo) {
        if (EmptyUtils.isEmpty(medias)) {
            return new ArrayList<>();
        }

        ArrayList<Image> ret = new ArrayList<>(medias.size());
        for (Media m : medias) {
            // cachePreview is true, so a preview size is recorded for photos whenever sizeConfig
            // is non-null.
            ret.add(new ImageCompat(m, isVideo, sizeConfig, true));
        }
        return ret;
    }

    public static List<Image> fromPhotoChallengeList(List<UserActivity> activities, Mibenix mibenix, ImageSize imageSize) {
        // With no activities, the result is a one-element immutable list. That element is a
        // placeholder built from the mibenix's thumb or header media.
        if (EmptyUtils.isEmpty(activities)) {
            ImageCompat image = new ImageCompat();
            image.source = mibenix;
            MediaContainer mc = mibenix.getMedia();
            if (mc != null) {
                Media m = mc.getThumbOrHeaderMedia();
                if(m != null) {
                    image.fillMedia(m, m.isVideo(), null, imageSize, false);
                }
            }
            return Collections.singletonList((Image) image);
        }
        List<Image> images = new ArrayList<>(activities.size());
        for (UserActivity a : activities) {
            // source is the mibenix, not the activity. The image is added before it is filled, so
            // an activity without media still gives an image, just without URLs.
            ImageCompat image = new ImageCompat();
            image.source = mibenix;
            images.add(image);

            MediaContainer mc = a.getMedia();
            if(mc != null) {
                Media media = mc.getPhotoOrVideo();
                if(media != null) {
                    // The last argument is false, so only ids, sizes and URLs are set, not the
                    // type, description, social data or owner.
                    image.fillMedia(media, media.isVideo(), null, imageSize, false);
                }
            }
        }
        return images;
    }

    public static Image fromPicker(final PickedMedia pickedMedia) {
        // A plain Image that copies the picked file's location and size; no URLs are set.
        Image image = new Image();
        image.file = pickedMedia.file;
        image.filePath = pickedMedia.filePath;
        image.uri = pickedMedia.uri;
        image.width = pickedMedia.width;
        image.height = pickedMedia.height;
        image.deleteFileAfterUpload = pickedMedia.deleteFileAfterUpload;
        image.isVideo = pickedMedia.isVideo();
        return image;
    }

    public static ArrayList<Image> fromPickerList(List<PickedMedia> pickedMedia) {
        if (pickedMedia == null) {
            return new ArrayList<>();
        }
        ArrayList<Image> images = new ArrayList<>(pickedMedia.size());
        for (PickedMedia m : pickedMedia) {
            images.add(fromPicker(m));
        }
        return images;
    }

    public static ArrayList<Image> fromMediaList(List<Media> medias) {
        return fromMediaList(medias, null, false);
    }

    public ImageCompat(UserActivity activity) {
        this(activity, true);
    }

    public ImageCompat(UserActivity activity, boolean initUrl) {
        // With initUrl false, url, previewUrl and isVideo keep their defaults, while ids, social
        // data, owner and description are filled regardless.
        if (initUrl) {
            this.url = ImageUrls.activityUrl(activity);

            final Media media = ImageUrls.activityMedia(activity);
            if (media != null) {
                // Only a media type string equal to MediaType.VIDEO's sets isVideo; any other or
                // null type leaves it unchanged.
                if (media.getMediaType() != null && media.getMediaType().equals(MediaType.VIDEO.mediaType)) {
                    isVideo = true;
                }
                this.previewUrl = ImageUrls.mediaPreviewUrl(media);
            }
        }
        this.source = activity;
        this.type = ActivityType2.ACTIVITY;
        this.id = activity.getId();
        this.targetId = activity.getTargetId();

        addSocialData(activity);

        // owner
        References references = activity.getReferences();
        if (references != null) {
            Profile owner = references.getOwner();
            if (owner != null) {
                this.ownerAvatar = ImageUrls.getAvatarUrl(owner.getSafeMedia(), null, 0);
                this.ownerName = owner.getUsername();
                this.ownerId = owner.getId();
            }

            final ActivityStatsProvider target = references.getTarget();
            // A null or non-Mibenix target never reaches the cast.
            if (target instanceof Mibenix) {
                // Only a Mibenix target can disable liking. Other targets leave disableLike
                // unchanged.
                this.disableLike = !((Mibenix) target).allowLike();
            }

        }

        // Filled last, from the activity through ShareTextBuilder.
        this.description = ShareTextBuilder.getBodyOrDescription(activity, null);
    }

    public ImageCompat(Media m) {
        this(m, false);
    }

    public ImageCompat(Media m, boolean video) {
        // A null media leaves every field at its default.
        if(m == null) {
            return;
        }
        // The true is forwarded as fillMedia's markAsMedia, so type, description, social data and
        // owner are set as well as the URLs.
        fillMedia(m, video, null, true);
    }

    /**
     * Create an image for given {@link Media}
     *
     * @param m    media
     * @param isVideo is {@code m} a video?
     * @param size image dimensions which will be used to generate url
     */
    public ImageCompat(Media m, boolean isVideo, ImageSize size, boolean cachePreview) {
        if(m == null) {
            return;
        }

        // Unlike fillBase, this path builds URLs with ImageUrls.getMediaUrl and the unsized mp4
        // builder.
        this.cloudinaryId = m.getCloudinaryId();
        this.cloudinaryName = m.getCloudinaryName();

        if (isVideo) {
            this.isVideo = true;
            this.url = CdnUrlBuilder.videoMp4Url(this.cloudinaryName, this.cloudinaryId);
            this.previewUrl = ImageUrls.getMediaUrl(m, size);
        } else {
            this.url = ImageUrls.getMediaUrl(m, null);
            this.previewUrl = ImageUrls.getMediaUrl(m, size);
            // A preview size is recorded only for photos, when a size is given, cachePreview is
            // set and a preview URL came back. Example: size 320 by 240 sets previewCacheW 320 and
            // previewCacheH 240; a video never records one.
            if (size != null && cachePreview && this.previewUrl != null) {
                this.previewCacheW = size.width;
                this.previewCacheH = size.height;
            }
        }

        // Set on both branches, after the URLs.
        this.type = ActivityType2.MEDIA;
        this.description = m.getDescription();
        this.id = m.getMediaId();
        this.width = m.getWidth();
        this.height = m.getHeight();
    }

    /**
     * Create an image from the first available media of given {@link MediaContainer}
     *
     * @param mc media container
     */
    public ImageCompat(MediaContainer mc, ImageSize size, boolean cachePreview) {
        // The preview size is null, so fillBase reuses the main size for a video preview and the
        // main URL for a photo preview.
        this(mc, size, null, cachePreview);
    }

    /**
     * Create an image from the first available media of given {@link MediaContainer}
     *
     * @param mc media container
     */
    public ImageCompat(MediaContainer mc, ImageSize mainSize, ImageSize previewSize, boolean cachePreview) {

        // The first present source wins, in this order: photo, video, thumb, target, cover, then
        // the main media URL. Only the video is filled as a video. cachePreview is passed on as
        // markAsMedia. If nothing is present the object stays empty; mc itself must be non-null.
        if (mc.getPhoto() != null) {
            fillMedia(mc.getPhoto(), false, mainSize, previewSize, cachePreview);
        } else if (mc.getVideo() != null) {
            fillMedia(mc.getVideo(), true, mainSize, previewSize, cachePreview);
        } else if (mc.getThumb() != null) {
            fillMedia(mc.getThumb(), false, mainSize, previewSize, cachePreview);
        } else if (mc.getTarget() != null) {
            fillMedia(mc.getTarget(), false, mainSize, previewSize, cachePreview);
        } else if(mc.getCover() != null) {
            fillMedia(mc.getCover(), false, mainSize, previewSize, cachePreview);
        } else if (!EmptyUtils.isEmpty(mc.getMainMediaUrl())) {
            // The fallback sets only url, passed through ImageUrls.adjustUrl.
            this.url = ImageUrls.adjustUrl(mc.getMainMediaUrl(), false);
        }
    }

    public ImageCompat(MediaContainer mc, final ImageConfig imageConfig) {
        // Same priority as the constructor above, with sizes taken from the ImageConfig. This path
        // never runs the markAsMedia step, so there is no description, social data or owner.
        if (mc.getPhoto() != null) {
            fillMedia(mc.getPhoto(), false /* photo cant be video */, imageConfig);
        } else if (mc.getVideo() != null) {
            fillMedia(mc.getVideo(), true, imageConfig);
        } else if (mc.getThumb() != null) {
            fillMedia(mc.getThumb(), false /* thumb cant be video */, imageConfig);
        } else if (mc.getTarget() != null) {
            fillMedia(mc.getTarget(), false /* target cant be video */, imageConfig);
        } else if(mc.getCover() != null) {
            fillMedia(mc.getCover(), false /* cover cant be video */, imageConfig);
        } else if (!EmptyUtils.isEmpty(mc.getMainMediaUrl())) {
            this.url = ImageUrls.adjustUrl(mc.getMainMediaUrl(), false);
        }
    }

    public void fillMedia(Media m, ImageSize ic) {
        // isVideo comes from the media itself, so m must be non-null here.
        this.fillMedia(m, m.isVideo(), ic, false);
    }

    public void fillMedia(Media m, boolean isVideo, ImageConfig ic){
        // A null config gives fillBase null for all three sizes.
        if(ic != null) {
            this.fillBase(m, isVideo, ic.mainSize, ic.previewSize, ic.thumbSize);
        } else {
            this.fillBase(m, isVideo, null, null, null);
        }
    }

    public void fillMedia(Media m, boolean isVideo, ImageSize ic, boolean cachePreview) {
        // No preview size, and cachePreview is forwarded in the markAsMedia position, so true also
        // sets the type, description, social data and owner.
        this.fillMedia(m, isVideo, ic, null, cachePreview);
    }

    public void fillMedia(Media m, boolean isVideo, ImageSize icMain, ImageSize icPreview, boolean markAsMedia) {
        // The base fields come first; with markAsMedia false they are all that is set.
        this.fillBase(m, isVideo, icMain, icPreview, null);

        if (markAsMedia) {
            // The type is set even when m is null.
            this.type = ActivityType2.MEDIA;

            if(m != null) {
                this.description = m.getDescription();

                addSocialData(m);

                // owner
                References r = m.getSafeReferences();
                // The references come from getSafeReferences and are used without a null check;
                // only the owner is checked.
                Profile owner = r.getOwner();
                if (owner != null) {
                    this.ownerAvatar = ImageUrls.getAvatarUrl(owner.getMedia(), owner._id, 0);
                    this.ownerName = owner.getUsername();
                    this.ownerId = owner.getId();
                }
            }
        }
    }

    private void fillBase(Media m, boolean isVideo, ImageSize icMain, ImageSize icPreview, ImageSize icThumb) {
        // A null media changes nothing, including fields set by an earlier fill.
        if(m == null) {
            return;
        }

        this.id = m.getMediaId();
        // The isVideo passed in replaces any value detected earlier and selects the URL branch
        // below.
        this.isVideo = isVideo;
        this.width = m.getWidth();
        this.height = m.getHeight();
        this.cloudinaryId = m.getCloudinaryId();
        this.cloudinaryName = m.getCloudinaryName();

        if (this.isVideo) {
            // For video, url is an mp4 sized by icMain, and the preview is a thumbnail sized by
            // icPreview, or by icMain when no preview size is given.
            this.url = CdnUrlBuilder.videoMp4UrlForSize(this.cloudinaryName, this.cloudinaryId, this.width, this.height, icMain);
            // thumbUrl is written only when a thumb size is given; otherwise it keeps any earlier
            // value.
            if (icThumb != null) {
                this.thumbUrl = CdnUrlBuilder.videoThumbnailUrlForSize(this.cloudinaryName, this.cloudinaryId, this.width, this.height, icThumb);
            }
            if (icPreview != null) {
                this.previewUrl = CdnUrlBuilder.videoThumbnailUrlForSize(this.cloudinaryName, this.cloudinaryId, this.width, this.height, icPreview);
            } else {
                this.previewUrl = CdnUrlBuilder.videoThumbnailUrlForSize(this.cloudinaryName, this.cloudinaryId, this.width, this.height, icMain);
            }
        } else {
            // For a photo, url is sized by icMain.
            this.url = CdnUrlBuilder.imageUrlForSize(this.cloudinaryName, this.cloudinaryId, this.width, this.height, icMain);

            if (icThumb != null) {
                this.thumbUrl = CdnUrlBuilder.imageUrlForSize(this.cloudinaryName, this.cloudinaryId, this.width, this.height, icThumb);
            }

            if (icPreview != null) {
                this.previewUrl = CdnUrlBuilder.imageUrlForSize(this.cloudinaryName, this.cloudinaryId, this.width, this.height, icPreview);
            } else {
                // With no preview size, previewUrl is the same string as url.
                this.previewUrl = this.url;
            }
        }
    }
}
