/*
 * Writes Categories objects, with their nested child lists, into an Android Parcel and reads them
 * back, using Parceler's IdentityCollection to keep object identity. A Parcel carries no field
 * names, so write and read must handle the fields in exactly the same order and with the same
 * types, and a change on one side must be made on the other. CREATOR rebuilds the wrapper by
 * calling read with a fresh identity context.
 */
package de.lorletec.core.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import category.CategorySubtype;
import types.CategoryType;

public class Categories$$Parcelable implements Parcelable, ParcelWrapper<Categories> {

	private Categories categories;

	public Categories$$Parcelable(Categories categories) {
		this.categories = categories;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A new IdentityCollection per top-level write means shared references are only detected
		// within one writeToParcel call.
		write(categories, parcel, flags, new IdentityCollection());
	}

	public static void write(Categories categories, Parcel parcel, int flags, IdentityCollection parcelContext) {
		// An object already written in this context is sent only as its identity key. A child that
		// appears twice, or a link back to an ancestor, is therefore not written again.
		int identity = parcelContext.getKey(categories);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(parcelContext.put(categories));
			parcel.writeInt(categories.countChilds);
			parcel.writeInt(categories.level);
			parcel.writeString(categories.poi_department);
			parcel.writeString(categories.description);
			parcel.writeString(categories.title);
			// Enums are written by name, with null kept as null; reading calls Enum.valueOf on
			// that name, so a renamed constant makes reading fail.
			parcel.writeString(categories.type == null ? null : categories.type.name());
			parcel.writeLong(categories.countChildsCached);
			parcel.writeString(categories.child_ids);
			if (categories.childs == null) {
				// A count of -1 marks a null child list, so read can tell null apart from an empty
				// list.
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(categories.childs.size());
				for (Categories child: categories.childs) {
					Categories$$Parcelable.write(child, parcel, flags, parcelContext);
				}
			}
			parcel.writeString(categories.sections);
			parcel.writeInt(categories.is_child ? 1 : 0);
			parcel.writeInt(categories.hide ? 1 : 0);
			parcel.writeString(categories.subtype != null ? categories.subtype.name() : null);
			parcel.writeString(categories.imageUrl);
			parcel.writeInt(categories.checked ? 1 : 0);
			parcel.writeString(categories.id);
			parcel.writeInt(categories.order);
			parcel.writeInt(categories.isFavorite ? 1 : 0);
		}
	}

	public static final Parcelable.Creator<Categories$$Parcelable> CREATOR = new Parcelable.Creator<Categories$$Parcelable>() {
		@Override
		public Categories$$Parcelable createFromParcel(Parcel parcel) {
			return new Categories$$Parcelable(Categories$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public Categories$$Parcelable[] newArray(int size) {
			return new Categories$$Parcelable[size];
		}
	};

	public static Categories read(Parcel parcel, IdentityCollection parcelContext) {
		int identity = parcel.readInt();
		if (parcelContext.containsKey(identity)) {
			// A key already in the context returns the object rebuilt earlier, so repeated
			// references resolve to one instance. A key that is only reserved makes
			// deserialization stop with an exception.
			if (parcelContext.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Categories) parcelContext.get(identity);
		}
		int reservedId = parcelContext.reserve();
		Categories categories;
		categories = new Categories();
		// The new object is registered before any field is read, ahead of the recursive child
		// reads below.
		parcelContext.put(reservedId, categories);
		categories.countChilds = parcel.readInt();
		categories.level = parcel.readInt();
		categories.poi_department = parcel.readString();
		categories.description = parcel.readString();
		categories.title = parcel.readString();
		String typeName = parcel.readString();
		categories.type = (typeName == null) ? null : (CategoryType) Enum.valueOf(CategoryType.class, typeName);
		categories.countChildsCached = parcel.readLong();
		categories.child_ids = parcel.readString();
		int childCount = parcel.readInt();
		ArrayList<Categories> childs;
		// A negative count restores a null list, matching the -1 marker that write uses.
		if (childCount < 0) {
			childs = null;
		} else {
			childs = new ArrayList<Categories>(childCount);
			for (int i = 0; i < childCount; i++) {
				Categories child;
				child = Categories$$Parcelable.read(parcel, parcelContext);
				childs.add(child);
			}
		}
		categories.childs = childs;
		categories.sections = parcel.readString();
		categories.is_child = parcel.readInt() == 1;
		categories.hide = parcel.readInt() == 1;
		String subtypeName = parcel.readString();
		categories.subtype = (subtypeName == null) ? null : (CategorySubtype) Enum.valueOf(CategorySubtype.class, subtypeName);
		categories.imageUrl = parcel.readString();
		categories.checked = parcel.readInt() == 1;
		categories.id = parcel.readString();
		categories.order = parcel.readInt();
		categories.isFavorite = parcel.readInt() == 1;
		// Stores the object under the key taken from the parcel, so later back-references in the
		// same read resolve to it.
		parcelContext.put(identity, categories);
		return categories;
	}

	@Override
	public Categories getParcel() {
		return categories;
	}

}
