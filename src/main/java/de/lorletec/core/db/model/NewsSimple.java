/*
 * Flat display model for news, events, offers, search results and exercises, stored through
 * DBFlow's BaseModel and passed between screens via Parceler. Each static factory walks its input,
 * builds an item with a constructor that copies ids, title and social counters, then sets type,
 * display dates, address text and image URLs through DateFormatUtils, AddressFormatter and
 * ImageUrls. Most list factories return null for a null list; fromNewsSearch also does so for an
 * empty list, while fromOffers and toOffers need a non-null one. toOffers sorts the caller's list
 * in place before converting it.
 */
package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.cache.IMultiKeyCacheConverter;

import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.news.EventAddress;
import de.lorletec.core.model.news.EventDateInterval;
import de.lorletec.core.model.news.News;
import de.lorletec.ui.search.SearchResultModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import org.parceler.Parcel;

import image.ImageSize;
import app.image.ImageConfig;

import app.feed2.DateFormatUtils;
import app.feed2.ImageUrls;
import app.feed2.AddressFormatter;

import app.ui.EmptyUtils;

import exercises.Exercise;

import userprofile.SectionType;

@Parcel
public class NewsSimple extends BaseModel {

    // cache key built from the first three key values
    public static final IMultiKeyCacheConverter<String> multiKeyCacheModel = new IMultiKeyCacheConverter<String>() {
        @Override
        public String getCachingKey(Object[] values) {
            // Example: values {"a", 5, null} give "(a,5,null)"; entries after the third are
            // ignored and fewer than three throw ArrayIndexOutOfBoundsException.
            return "(" + values[0] + "," + values[1] + "," + values[2] + ")";
        }
    };

    public String date;
    public String dateStart;
    public String dateEnd;
    public String imageHeader; //header image
    public String address;
    public String addressFull; //full address
    public String description;
    public int likeCount;
    /**
     * Holds a SectionType value (events, exercises or offers) or whatever int the caller passes to
     * fromNews or the int constructor.
     */
    public int type;
    public String title;
    public int shareCount;
    public String id;
    public String parentId;
    public String poiId;
    public String categoryId;
    public String selfieLogo; //logo for selfies
    public boolean isLiked;
    public boolean isVideo; //video indicator
    public boolean isRated;
    public boolean isShared;
    public int countChilds;
    public String imageThumb; //thumbnail
    public float avgRate;
    public int commentCount; //number of comment
    /**
     * Set by getEventDate in fromNews, or by getEventCreationDate in fromNewsWithDateCreation.
     */
    public Date eventDate;
    public Date eventDateStart;
    public Date eventDateEnd;

    /**
     * Only the News constructor calls this, so every item built from News carries its rating,
     * like, share and comment data.
     */
    private void fillSocial(News e) {
        avgRate = e.getRatingAverage();
        likeCount = e.getLikeCount();
        shareCount = e.getShareCount();
        commentCount = e.getCommentCount();
        isLiked = e.isLiked();
        isRated = e.isRated();
        isShared = e.isShared();
    }


    public NewsSimple() {
    }

    /**
     * Copies only five fields; type stays 0 and no image thumbnail or address is set.
     */
    public NewsSimple(SearchResultModel m) {
        id = m.id;
        title = m.title;
        imageHeader = m.imgSrc;
        description = m.description;
        date = m.date;
    }

    /**
     * Image and type are left for fromExercises to fill.
     */
    public NewsSimple(Exercise exercise) {
        this.id = exercise.id;
        this.title = exercise.title;
        this.description = exercise.desc;
    }

    public NewsSimple(News e) {
        id = e.getId();
        // parentId is an empty string, not null, for every item built from News.
        parentId = "";
        title = e.getTitle();
        poiId = e.getPoiId();
        categoryId = e.getCategoryId();
        fillSocial(e);
    }

    public NewsSimple(int type) {
        this.type = type;
    }

    /**
     * Marks the item as an event; with no entries in e.events the date text comes from
     * formatEventDate, otherwise fillEventDates fills the date fields using parser and the two
     * buffers.
     */
    public void fillEvent(News e, ImageSize imageSize, SimpleDateFormat parser, StringBuilder startDt, StringBuilder endDt) {
        type = SectionType.events.getValue();
        if(EmptyUtils.isEmpty(e.events)) {
            date = DateFormatUtils.formatEventDate(e, null, true, null);
        } else {
            DateFormatUtils.fillEventDates(this, e, parser, startDt, endDt);
        }

        // The POI address wins over e.event_address; when neither exists, address and addressFull
        // stay null.
        Poi poi = e.getSafeReferences().getPoi();
        if(poi != null) {
            address = poi.getCity();
            addressFull = AddressFormatter.formatPoiTitleAddress(poi, true);
        } else {
            EventAddress eventAddress = e.event_address;
            if(eventAddress != null) {
                address = eventAddress.city;
                addressFull = AddressFormatter.formatEventAddressWithZip(eventAddress, true);
            }
        }

        imageThumb = ImageUrls.getThumbUrl(e.getMedia(), imageSize);
        imageHeader = ImageUrls.getHeaderUrl(e.getMedia(), imageSize);

        // selfieLogo is set only when media and its logo are both present.
        if(e.getMedia() != null && e.getMedia().logo != null) {
            selfieLogo = e.getMedia().logo.getCloudinaryId();
        }
    }

    public static ArrayList<NewsSimple> fromEvents(List<News> list, ImageSize imageSize) {
        if(list == null) {
            return null;
        }
        ArrayList<NewsSimple> items = new ArrayList<>(list.size());
        // One pair of buffers is created once and handed to every fillEvent call in the loop.
        StringBuilder startDt = new StringBuilder();
        StringBuilder endDt = new StringBuilder();
        for(News e : list) {
            NewsSimple m = new NewsSimple(e);
            m.fillEvent(e, imageSize, DateFormatUtils.numericDateTimeFormat, startDt, endDt);
            items.add(m);
        }
        return items;
    }

    private static Date getEventCreationDate(News p) {
        // Uses the updated date unless isUnset reports it as unset, then falls back to the created
        // date.
        return !EmptyUtils.isUnset(p.getUpdated()) ? p.getUpdated() : p.getCreated();
    }

    public static ArrayList<NewsSimple> fromNewsWithDateCreation(List<News> list, ImageSize imageSize) {
        if(list == null) {
            return null;
        }
        ArrayList<NewsSimple> items = new ArrayList<>(list.size());
        for(News e : list) {
            NewsSimple m = new NewsSimple(e);
            m.eventDate = getEventCreationDate(e);
            // date text is formatted only when a usable date was found; otherwise it stays null.
            if(!EmptyUtils.isUnset(m.eventDate)) {
                m.date = DateFormatUtils.longDateFormat.format(m.eventDate);
            }

            m.imageThumb = ImageUrls.getThumbUrl(e.getMedia(), imageSize);
            m.imageHeader = ImageUrls.getHeaderUrl(e.getMedia(), imageSize);

            items.add(m);
        }
        return items;
    }


    public static ArrayList<NewsSimple> fromNewsSearch(List<SearchResultModel> list) {
        // Unlike the other list factories, an empty input also returns null.
        if (EmptyUtils.isEmpty(list)) {
            return null;
        }
        ArrayList<NewsSimple> items = new ArrayList<>(list.size());
        for (SearchResultModel e : list) {
            items.add(new NewsSimple(e));
        }
        return items;
    }

    public static List<NewsSimple> fromExercises(List<Exercise> list, ImageConfig imageConfig) {
        if (list == null) {
            return null;
        }
        // A null imageConfig passes a null ImageSize on to the URL helpers.
        ImageSize imageSize = imageConfig != null ? imageConfig.imageSize : null;
        ArrayList<NewsSimple> items = new ArrayList<>(list.size());
        for (Exercise e : list) {
            NewsSimple m = new NewsSimple(e);
            m.type = SectionType.exercises.getValue();
            // Each exercise must carry a non-null media container; a video, when present, takes
            // precedence over header or thumbnail images.
            MediaContainerSimple mc = e.media;
            MediaSimple mediaSimple = mc.video;
            if (mediaSimple != null) {
                m.imageHeader = ImageUrls.videoHeaderUrl(mediaSimple, imageSize, 30);
            } else {
                m.imageHeader = ImageUrls.getImageUrl(mc.getHeaderOrThumbMedia(), imageSize);
            }
            items.add(m);
        }
        return items;
    }

    public static List<NewsSimple> fromNews(List<News> list, ImageConfig imageConfig, boolean hasVideo, int type) {
        // A null imageConfig also forces hasVideo to false, so only the header-or-thumbnail image
        // is used.
        if (imageConfig == null) {
            return fromNews(list, (ImageSize) null, false, type);
        }
        return fromNews(list, imageConfig.imageSize, hasVideo, type);
    }

    public static List<NewsSimple> fromNews(List<News> list, ImageSize imageSize, boolean hasVideo, int type) {
        if (list == null) {
            return null;
        }
        ArrayList<NewsSimple> items = new ArrayList<>(list.size());
        // The buffers are created lazily, only once some item has events, and then shared across
        // the remaining items.
        StringBuilder startDt = null;
        StringBuilder endDt = null;
        for (News e : list) {
            NewsSimple m = new NewsSimple(e);
            m.type = type;
            m.eventDate = getEventDate(e);
            if (!EmptyUtils.isEmpty(e.events)) {
                if (startDt == null) {
                    startDt = new StringBuilder();
                    endDt = new StringBuilder();
                }
                DateFormatUtils.fillEventDates(m, e, DateFormatUtils.numericDateTimeFormat, startDt, endDt);
            } else {
                m.date = DateFormatUtils.formatEventsRange(e, DateFormatUtils.longDateFormat);
            }
            MediaContainer media = e.getMedia();
            // With hasVideo and at least one video, the first video's URL becomes the header;
            // getMedia must be non-null on both paths.
            if (hasVideo && !EmptyUtils.isEmpty(media.videos)) {
                m.imageHeader = ImageUrls.videoUrl(media.videos.get(0), imageSize);
            } else {
                m.imageHeader = ImageUrls.getMediaUrl(media.getHeaderOrThumbMedia(), imageSize);
            }
            items.add(m);
        }
        return items;
    }

    /**
     * Fallback order: start of the first event, else interval start, else interval end, else
     * created date. Example: no events and an interval with only an end returns that end; no
     * events and no interval returns getCreated.
     */
    public static Date getEventDate(News p) {
        if (p == null) {
            return null;
        }
        if (!EmptyUtils.isEmpty(p.events)) {
            return p.events.get(0).start;
        }
        EventDateInterval di = p.getEventDateInterval();
        if (di != null) {
            if (di.getStart() != null) {
                return di.getStart();
            }
            if (di.getEnd() != null) {
                return di.getEnd();
            }
        }
        return p.getCreated();
    }

    public static ArrayList<NewsSimple> fromOffers(LinkedHashSet<News> list, ImageSize imageSize) {
        // Items follow the set's iteration order; list must not be null.
        ArrayList<NewsSimple> items = new ArrayList<>(list.size());
        for (News e : list) {
            items.add(fromOffer(e, imageSize));
        }
        return items;
    }

    /**
     * Marks the item as an offer; the address comes from the POI, and the three date texts from
     * the publish settings only when these exist.
     */
    public static NewsSimple fromOffer(News e, ImageSize imageSize) {
        NewsSimple m = new NewsSimple(e);
        m.type = SectionType.offers.getValue();
        Poi poi = e.getSafeReferences().getPoi();
        if(poi != null) {
            m.address = AddressFormatter.formatPoiTitleCity(poi);
            m.addressFull = AddressFormatter.formatPoiTitleAddress(poi, false);
        }
        News.PublishSettings ps = e.getPublishSettings();
        if(ps != null) {
            m.date = DateFormatUtils.formatPublishPeriod(ps);
            m.dateStart = DateFormatUtils.formatDateWithLabel(ps.begin, ps.start);
            m.dateEnd = DateFormatUtils.formatDateWithLabel(ps.end, ps.stop);
        }
        m.imageThumb = ImageUrls.getThumbUrl(e.getMedia(), imageSize);
        // The header URL is requested with a null size, unlike the thumbnail, which uses
        // imageSize.
        m.imageHeader = ImageUrls.getHeaderUrl(e.getMedia(), null);
        return m;
    }

    public static NewsSimple fromNews(News e, ImageSize imageSize) {
        NewsSimple m = new NewsSimple(e);
        m.eventDate = getEventDate(e);
        if(!EmptyUtils.isEmpty(e.events)) {
            // Null buffers are passed here, since only one item is built.
            DateFormatUtils.fillEventDates(m, e, DateFormatUtils.numericDateTimeFormat, null, null);
        } else {
            m.date = DateFormatUtils.formatEventsRange(e, DateFormatUtils.longDateFormat);
        }

        m.imageThumb = ImageUrls.getThumbUrl(e.getMedia(), imageSize);
        m.imageHeader = ImageUrls.getHeaderUrl(e.getMedia(), imageSize);
        return m;
    }

    /**
     * Sorts the caller's list in place by publish begin date, so every element needs non-null
     * publish settings with a non-null begin.
     */
    public static ArrayList<NewsSimple> toOffers(List<News> list, int limit, ImageSize imageSize) {
        //sort list by publish begin date, earliest first
        Collections.sort(list, new Comparator<News>() {
            @Override
            public int compare(News lhs, News rhs) {
                return lhs.getPublishSettings().begin.compareTo(rhs.getPublishSettings().begin);
            }
        });

        ArrayList<NewsSimple> items = new ArrayList<>();
        // i counts the next item, so the loop stops after limit items. Example: limit 3 adds items
        // at i = 1, 2, 3, and the break fires when i becomes 4; a limit of 0 or 1 still adds one
        // item if the list is non-empty.
        int i = 1;
        for (News off : list) {
            NewsSimple m = fromOffer(off, imageSize);
            items.add(m);

            if (++i > limit) {
                break;
            }
        }
        return items;
    }
}
