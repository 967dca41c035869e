/*
 * Turns a WOYM into Android Parcel values and back, using Parceler's IdentityCollection so that an
 * object reached twice while writing is written once and read back as the same instance. The
 * instance entry points (writeToParcel and CREATOR) each start a new collection, while the static
 * write and read take one in, so the nested ShowTargetObject wrapper shares it. read must take
 * values in exactly the order write puts them, so a new field has to go at the same place in both
 * methods.
 */
package de.lorletec.ui.woym.model;

import android.os.Parcel;
import android.os.Parcelable;

import types.ActivityType2;

import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.api.modelnoproguard.activity.ShowTargetObject$$Parcelable;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.TrainingGoalEnum;
import de.lorletec.model.common.Image;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.Parcels;

/**
 * Parcel wrapper for WOYM. Writes an identity int, then the fields in declaration order (the
 * transient ones - spanned text, bus, listener - are not written); images, tags and the shared
 * object go through their own Parceler wrappers (a Parcelable shared object as it is). Lists write
 * their size first, -1 for null.
 */
public class WOYM$$Parcelable
        implements Parcelable, ParcelWrapper<WOYM>
{

    /**
     * The post this wrapper carries; getParcel hands it back after reading.
     */
    private WOYM woym;

    public final static Creator<WOYM$$Parcelable> CREATOR = new Creator<WOYM$$Parcelable>() {

        public WOYM$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel read starts an empty identity collection, so identities never carry over
            // from another parcel.
            return new WOYM$$Parcelable(WOYM$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public WOYM$$Parcelable[] newArray(int size) {
            return new WOYM$$Parcelable[size];
        }
    };

    public WOYM$$Parcelable(WOYM woym) {
        this.woym = woym;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        WOYM$$Parcelable.write(woym, parcel, flags, new IdentityCollection());
    }

    /**
     * A leading int tells the reader how the value was stored: 0 for a Parcelable written as it
     * is, or a null, which takes this branch and reads back as null; 1 for any other object boxed
     * with Parcels.wrap, which readWrapped unwraps.
     */
    private static void writeWrapped(Object value, Parcel parcel, int flags) {
        if (value == null || value instanceof Parcelable) {
            parcel.writeInt(0);
            parcel.writeParcelable((Parcelable) value, flags);
        } else {
            parcel.writeInt(1);
            parcel.writeParcelable(Parcels.wrap(value), flags);
        }
    }

    private static Object readWrapped(Parcel parcel) {
        boolean wrapped = parcel.readInt() == 1;
        // The Parcelable is loaded with this class's class loader, whatever type it was written
        // as.
        Parcelable p = parcel.readParcelable(WOYM$$Parcelable.class.getClassLoader());
        return wrapped ? Parcels.unwrap(p) : p;
    }

    /**
     * Enums go by name() and come back through valueOf in read, so renaming a constant makes older
     * parcels throw IllegalArgumentException when read.
     */
    private static void writeString(Enum<?> value, Parcel parcel) {
        parcel.writeString(value == null ? null : value.name());
    }

    public static void write(WOYM w, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance that was already written (null included) is written as its identity only
        int identity = parcelContext.getKey(w);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put gives the new instance its identity key, written ahead of the fields, so a later
        // reference to the same post writes only this number.
        parcel.writeInt(parcelContext.put(w));
        parcel.writeInt(w.type);
        parcel.writeString(w.text);
        // A size of -1 marks a null list, so an empty list (size 0) reads back as an empty list,
        // not as null.
        if (w.images == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(w.images.size());
            for (Image image : w.images) {
                writeWrapped(image, parcel, flags);
            }
        }
        if (w.tags == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(w.tags.size());
            for (AutoSuggest tag : w.tags) {
                writeWrapped(tag, parcel, flags);
            }
        }
        parcel.writeInt(w.changeTags ? 1 : 0);
        if (w.timelines == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(w.timelines.size());
            for (Integer timeline : w.timelines) {
                parcel.writeInt(timeline);
            }
        }
        parcel.writeString(w.activityId);
        parcel.writeString(w.targetId);
        parcel.writeString(w.poiId);
        parcel.writeString(w.profileId);
        parcel.writeInt(w.exists ? 1 : 0);
        parcel.writeInt(w.shareMode ? 1 : 0);
        writeString(w.shareActivityType, parcel);
        writeWrapped(w.shareSource, parcel, flags);
        parcel.writeInt(w.hasGlobal ? 1 : 0);
        parcel.writeInt(w.hasProfile ? 1 : 0);
        parcel.writeInt(w.hasGym ? 1 : 0);
        parcel.writeInt(w.hasGymChain ? 1 : 0);
        // show_target is written with the same collection, so an object it shares with another
        // part of the graph keeps a single identity.
        ShowTargetObject$$Parcelable.write(w.show_target, parcel, flags, parcelContext);
        parcel.writeInt(w.cachedImageWidth);
        // writeStringArray handles a null array, and createStringArray in read gives null back for
        // it.
        parcel.writeStringArray(w.importedActivities);
        parcel.writeString(w.nutritionCalories);
        // writeValue keeps the nullable Float apart from zero: a null reads back as null and 0f as
        // 0f.
        parcel.writeValue(w.nutritionCaloriesNum);
        parcel.writeString(w.nutritionCategory);
        parcel.writeLong(w.nutritionDuration);
        parcel.writeString(w.nutritionIngredients);
        parcel.writeString(w.nutritionRecipe);
        parcel.writeString(w.nutritionStyle);
        parcel.writeString(w.workoutCategory);
        parcel.writeString(w.workoutDescription);
        parcel.writeLong(w.workoutDuration);
        parcel.writeString(w.workoutLevel);
        parcel.writeString(w.workoutMuscle);
        parcel.writeString(w.workoutType);
        writeString(w.workoutTrainingType, parcel);
    }

    public static WOYM read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // A known identity refers to an instance read before, unless it is still being built
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((WOYM) parcelContext.get(identity));
        }
        // The new post is stored under a reserved key before its fields are read, so a nested read
        // that meets the same identity finds it reserved and throws instead of looping.
        int reservedIdentity = parcelContext.reserve();
        WOYM w = new WOYM();
        parcelContext.put(reservedIdentity, w);
        w.type = parcel.readInt();
        w.text = parcel.readString();
        int size = parcel.readInt();
        // A negative size leaves the list field null, matching the -1 that write puts there for a
        // null list.
        if (size >= 0) {
            w.images = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                w.images.add((Image) readWrapped(parcel));
            }
        }
        size = parcel.readInt();
        if (size >= 0) {
            w.tags = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                w.tags.add((AutoSuggest) readWrapped(parcel));
            }
        }
        w.changeTags = parcel.readInt() == 1;
        size = parcel.readInt();
        if (size >= 0) {
            w.timelines = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                w.timelines.add(parcel.readInt());
            }
        }
        w.activityId = parcel.readString();
        w.targetId = parcel.readString();
        w.poiId = parcel.readString();
        w.profileId = parcel.readString();
        w.exists = parcel.readInt() == 1;
        w.shareMode = parcel.readInt() == 1;
        String kind = parcel.readString();
        // valueOf throws when the name matches no constant of ActivityType2.
        w.shareActivityType = kind == null ? null : ActivityType2.valueOf(kind);
        w.shareSource = readWrapped(parcel);
        w.hasGlobal = parcel.readInt() == 1;
        w.hasProfile = parcel.readInt() == 1;
        w.hasGym = parcel.readInt() == 1;
        w.hasGymChain = parcel.readInt() == 1;
        // Reading show_target with the same collection lets an identity it finds point back to an
        // instance read earlier.
        w.show_target = ShowTargetObject$$Parcelable.read(parcel, parcelContext);
        w.cachedImageWidth = parcel.readInt();
        w.importedActivities = parcel.createStringArray();
        w.nutritionCalories = parcel.readString();
        w.nutritionCaloriesNum = (Float) parcel.readValue(Float.class.getClassLoader());
        w.nutritionCategory = parcel.readString();
        w.nutritionDuration = parcel.readLong();
        w.nutritionIngredients = parcel.readString();
        w.nutritionRecipe = parcel.readString();
        w.nutritionStyle = parcel.readString();
        w.workoutCategory = parcel.readString();
        w.workoutDescription = parcel.readString();
        w.workoutDuration = parcel.readLong();
        w.workoutLevel = parcel.readString();
        w.workoutMuscle = parcel.readString();
        w.workoutType = parcel.readString();
        String goal = parcel.readString();
        w.workoutTrainingType = goal == null ? null : TrainingGoalEnum.valueOf(goal);
        // Once every field is read, the post is stored under the identity taken from the stream,
        // so any later reference to that identity returns this same instance.
        parcelContext.put(identity, w);
        return w;
    }

    public WOYM getParcel() {
        return woym;
    }
}
