/*
 * Converts a StreamItem to and from an Android Parcel through the Parceler wrapper contract, so
 * items can travel in Bundles and Intents. The static write emits the item's fields in one fixed
 * order, and the static read consumes them in exactly that order. Any change to one side must be
 * mirrored on the other. An IdentityCollection gives every instance an int key, so an object met
 * twice in one pass is written once and comes back as a single shared instance. That applies to
 * child items, images and tags. Fields the write never emits come back with Java defaults after a
 * round trip, including created, comments, listItems, imageSize, avatarSize, parent, refs, mTarget
 * and mSource.
 */
package de.lorletec.ui.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.model.StreamItemType;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.AutoSuggest$$Parcelable;
import de.lorletec.core.model.MealTypeEnum;
import de.lorletec.core.model.media.Media;
import de.lorletec.model.common.Image$$Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;

import app.profile.model.Diet;
import app.core.SpannedTextParcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Android Parcelable wrapper around one StreamItem; getParcel hands the wrapped instance back to
 * Parceler after unparcelling.
 */
public class StreamItem$$Parcelable
        implements Parcelable, ParcelWrapper<StreamItem> {

    /**
     * The item written by writeToParcel; after createFromParcel it holds the freshly read
     * instance.
     */
    private StreamItem streamItem$$0;

    public StreamItem$$Parcelable(StreamItem streamItem$$2) {
        streamItem$$0 = streamItem$$2;
    }


    /**
     * Android looks up this static CREATOR by name to rebuild wrappers from a Parcel; newArray
     * only allocates and does not fill.
     */
    public static final Parcelable.Creator<StreamItem$$Parcelable> CREATOR = new Parcelable.Creator<StreamItem$$Parcelable>() {
        public StreamItem$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Each top-level read and write gets a new IdentityCollection instance.
            return new StreamItem$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public StreamItem$$Parcelable[] newArray(int size) {
            return new StreamItem$$Parcelable[size];
        }
    };

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$4, int flags) {
        write(streamItem$$0, parcel$$4, flags, new IdentityCollection());
    }

    /**
     * The first int is always an identity key. If the item was already written in this context,
     * only that key is emitted and read returns the earlier instance. Otherwise a new key is
     * registered before the fields, so a child that points back at this item writes just the key
     * instead of recursing forever.
     */
    public static void write(StreamItem item, Parcel parcel$$6, int flags, IdentityCollection context$$0) {
        int id$$1 = context$$0.getKey(item);
        if (id$$1 != -1) {
            parcel$$6.writeInt(id$$1);
        } else {
            parcel$$6.writeInt(context$$0.put(item));
            parcel$$6.writeString(item.date);
            parcel$$6.writeString(item.nutritionIngredients);
            // Enums travel as their constant name, with null written as a null string; read
            // rebuilds them with Enum.valueOf, which throws if a name no longer exists.
            parcel$$6.writeString(item.type == null ? null : item.type.name());
            // -1 marks a null list, so read can tell null from empty: size 0 gives an empty
            // ArrayList, and -1 gives null.
            if (item.childs == null) {
                parcel$$6.writeInt(-1);
            } else {
                parcel$$6.writeInt(item.childs.size());
                for (StreamItem item$$7 : item.childs) {
                    // Children are written recursively with the same context, so their keys share
                    // one numbering with the parent.
                    write(item$$7, parcel$$6, flags, context$$0);
                }
            }

            parcel$$6.writeInt(item.woHeartbeat);
            // Booleans are stored as 1 or 0; read treats only 1 as true.
            parcel$$6.writeInt(item.isSaved ? 1 : 0);
            parcel$$6.writeString(item.woSportType);
            parcel$$6.writeString(item.cloudinaryName);
            parcel$$6.writeInt(item.woSteps);
            parcel$$6.writeString(item.id);
            parcel$$6.writeInt(item.likes);
            parcel$$6.writeInt(item.height);
            // Image is written by its own wrapper but shares this context, so the same Image used
            // by two items is written once.
            Image$$Parcelable.write(item.image, parcel$$6, flags, context$$0);
            parcel$$6.writeInt(item.isSourceLivestreamPlayling ? 1 : 0);
            parcel$$6.writeInt(item.isSourcePoi ? 1 : 0);
            parcel$$6.writeInt(item.isRated ? 1 : 0);
            parcel$$6.writeInt(item.isLiked ? 1 : 0);
            parcel$$6.writeString(item.nutritionStyle == null ? null : item.nutritionStyle.name());
            if (item.tags == null) {
                parcel$$6.writeInt(-1);
            } else {
                parcel$$6.writeInt(item.tags.size());
                for (AutoSuggest autoSuggest$$1 : item.tags) {
                    AutoSuggest$$Parcelable.write(autoSuggest$$1, parcel$$6, flags, context$$0);
                }
            }

            parcel$$6.writeInt(item.isRoutine ? 1 : 0);
            parcel$$6.writeFloat(item.woDistance);
            parcel$$6.writeInt(item.editMode ? 1 : 0);
            parcel$$6.writeInt(item.viewType);
            parcel$$6.writeInt(item.isSourceLivestream ? 1 : 0);
            parcel$$6.writeString(item.cloudinaryId);
            parcel$$6.writeInt(item.commentLevel);
            parcel$$6.writeInt(item.updatingVideoInProgress ? 1 : 0);
            parcel$$6.writeInt(item.isComment ? 1 : 0);
            parcel$$6.writeString(item.itemType == null ? null : item.itemType.name());
            parcel$$6.writeInt(item.sharesCount);
            parcel$$6.writeString(item.userAvatar);
            parcel$$6.writeString(item.nutritionCategory == null ? null : item.nutritionCategory.name());
            parcel$$6.writeInt(item.isWorkout ? 1 : 0);
            // The video goes through the platform Parcelable mechanism rather than the identity
            // context; read needs a class loader that can load Media.
            parcel$$6.writeParcelable(item.video, flags);
            // Spanned text uses a helper so spans survive; a fresh helper per field is enough
            // because the calls on it keep no state between fields.
            new SpannedTextParcelable().writeSpanned(item.categorySpanned, parcel$$6);
            parcel$$6.writeString(item.videoUrl);
            parcel$$6.writeFloat(item.rate);
            parcel$$6.writeString(item.imageUrl);
            parcel$$6.writeInt(item.isVideoBroken ? 1 : 0);
            parcel$$6.writeString(item.nutritionPreparation);
            parcel$$6.writeFloat(item.woPace);
            new SpannedTextParcelable().writeSpanned(item.summary, parcel$$6);
            parcel$$6.writeString(item.woDuration);
            parcel$$6.writeInt(item.woCalories);
            parcel$$6.writeInt(item.isNutrition ? 1 : 0);
            parcel$$6.writeInt(item.isVideo ? 1 : 0);
            parcel$$6.writeString(item.userName);
            parcel$$6.writeString(item.userId);
            Image$$Parcelable.write(item.image2, parcel$$6, flags, context$$0);
            parcel$$6.writeString(item.parentId);
            parcel$$6.writeString(item.commentsShares);
            new SpannedTextParcelable().writeSpanned(item.commentSpanned, parcel$$6);
            parcel$$6.writeInt(item.commentsCount);
            parcel$$6.writeInt(item.width);
            parcel$$6.writeString(item.comment);
            parcel$$6.writeFloat(item.woSpeed);
            parcel$$6.writeInt(item.woDurationSec);
            parcel$$6.writeInt(item.isShared ? 1 : 0);
        }
    }

    /**
     * Mirrors write step by step: the first int is the key, and a key already present in the
     * context returns that same instance instead of reading a new one.
     */
    public static StreamItem read(Parcel parcel$$8, IdentityCollection context$$1) {
        int id$$2 = parcel$$8.readInt();
        if (context$$1.containsKey(id$$2)) {
            // A key still marked reserved means an instance is being read while it is still under
            // construction; this is reported as a loop instead of returning a half-built object.
            if (context$$1.isReserved(id$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StreamItem) context$$1.get(id$$2);
        }
        // The no-argument constructor is required here; every field is then assigned directly from
        // the stream.
        StreamItem streamItem$$1 = new StreamItem();
        // The new instance is registered under a reserved slot before any field is read, so nested
        // references reached during the recursive reads below can resolve to it.
        int id$$3 = context$$1.reserve();
        context$$1.put(id$$3, streamItem$$1);
        streamItem$$1.date = parcel$$8.readString();
        streamItem$$1.nutritionIngredients = parcel$$8.readString();
        String str = parcel$$8.readString();
        // A null string restores a null enum; a non-null name must match a current ActivityType
        // constant.
        streamItem$$1.type = str == null ? null : (ActivityType) Enum.valueOf(ActivityType.class, str);
        int int$$0 = parcel$$8.readInt();
        ArrayList<StreamItem> arrayList;
        // A negative count is the null-list marker written as -1; any other count drives exactly
        // that many recursive reads.
        if (int$$0 < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<StreamItem>(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                arrayList.add(read(parcel$$8, context$$1));
            }
        }
        streamItem$$1.childs = arrayList;
        streamItem$$1.woHeartbeat = parcel$$8.readInt();
        streamItem$$1.isSaved = parcel$$8.readInt() == 1;
        streamItem$$1.woSportType = parcel$$8.readString();
        streamItem$$1.cloudinaryName = parcel$$8.readString();
        streamItem$$1.woSteps = parcel$$8.readInt();
        streamItem$$1.id = parcel$$8.readString();
        streamItem$$1.likes = parcel$$8.readInt();
        streamItem$$1.height = parcel$$8.readInt();
        streamItem$$1.image = Image$$Parcelable.read(parcel$$8, context$$1);
        streamItem$$1.isSourceLivestreamPlayling = parcel$$8.readInt() == 1;
        streamItem$$1.isSourcePoi = parcel$$8.readInt() == 1;
        streamItem$$1.isRated = parcel$$8.readInt() == 1;
        streamItem$$1.isLiked = parcel$$8.readInt() == 1;
        String str$$0 = parcel$$8.readString();
        streamItem$$1.nutritionStyle = str$$0 == null ? null : (Diet) Enum.valueOf(Diet.class, str$$0);
        int int$$2 = parcel$$8.readInt();
        ArrayList<AutoSuggest> arrayList$$0;
        if (int$$2 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new ArrayList<AutoSuggest>(int$$2);
            for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                arrayList$$0.add(AutoSuggest$$Parcelable.read(parcel$$8, context$$1));
            }
        }
        streamItem$$1.tags = arrayList$$0;
        streamItem$$1.isRoutine = parcel$$8.readInt() == 1;
        streamItem$$1.woDistance = parcel$$8.readFloat();
        streamItem$$1.editMode = parcel$$8.readInt() == 1;
        streamItem$$1.viewType = parcel$$8.readInt();
        streamItem$$1.isSourceLivestream = parcel$$8.readInt() == 1;
        streamItem$$1.cloudinaryId = parcel$$8.readString();
        streamItem$$1.commentLevel = parcel$$8.readInt();
        streamItem$$1.updatingVideoInProgress = parcel$$8.readInt() == 1;
        streamItem$$1.isComment = parcel$$8.readInt() == 1;
        String str$$1 = parcel$$8.readString();
        streamItem$$1.itemType = str$$1 == null ? null : (StreamItemType) Enum.valueOf(StreamItemType.class, str$$1);
        streamItem$$1.sharesCount = parcel$$8.readInt();
        streamItem$$1.userAvatar = parcel$$8.readString();
        String str$$2 = parcel$$8.readString();
        streamItem$$1.nutritionCategory = str$$2 == null ? null : (MealTypeEnum) Enum.valueOf(MealTypeEnum.class, str$$2);
        streamItem$$1.isWorkout = parcel$$8.readInt() == 1;
        // The class loader of this wrapper is passed so the platform can instantiate the parcelled
        // Media class.
        streamItem$$1.video = (Media) parcel$$8.readParcelable(StreamItem$$Parcelable.class.getClassLoader());
        streamItem$$1.categorySpanned = new SpannedTextParcelable().readSpanned(parcel$$8);
        streamItem$$1.videoUrl = parcel$$8.readString();
        streamItem$$1.rate = parcel$$8.readFloat();
        streamItem$$1.imageUrl = parcel$$8.readString();
        streamItem$$1.isVideoBroken = parcel$$8.readInt() == 1;
        streamItem$$1.nutritionPreparation = parcel$$8.readString();
        streamItem$$1.woPace = parcel$$8.readFloat();
        streamItem$$1.summary = new SpannedTextParcelable().readSpanned(parcel$$8);
        streamItem$$1.woDuration = parcel$$8.readString();
        streamItem$$1.woCalories = parcel$$8.readInt();
        streamItem$$1.isNutrition = parcel$$8.readInt() == 1;
        streamItem$$1.isVideo = parcel$$8.readInt() == 1;
        streamItem$$1.userName = parcel$$8.readString();
        streamItem$$1.userId = parcel$$8.readString();
        streamItem$$1.image2 = Image$$Parcelable.read(parcel$$8, context$$1);
        streamItem$$1.parentId = parcel$$8.readString();
        streamItem$$1.commentsShares = parcel$$8.readString();
        streamItem$$1.commentSpanned = new SpannedTextParcelable().readSpanned(parcel$$8);
        streamItem$$1.commentsCount = parcel$$8.readInt();
        streamItem$$1.width = parcel$$8.readInt();
        streamItem$$1.comment = parcel$$8.readString();
        streamItem$$1.woSpeed = parcel$$8.readFloat();
        streamItem$$1.woDurationSec = parcel$$8.readInt();
        streamItem$$1.isShared = parcel$$8.readInt() == 1;
        // Once every field is read, the finished item is stored under the key taken from the
        // parcel, where later occurrences of that key will find it.
        context$$1.put(id$$2, streamItem$$1);
        return streamItem$$1;
    }

    public StreamItem getParcel() {
        return streamItem$$0;
    }
}
