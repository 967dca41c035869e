package de.lorletec.core.model;

import android.os.Parcel;

import de.lorletec.core.model.base.BaseTitleMediaModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * A category of news, exercises, courses, pois or playlists, with its children one level down;
 * the type names its CategoryType. The scope fields (project, sub_project, sub_sub_project,
 * poi_departments) tell where it comes from. Only the fields of the base models, parent and order
 * survive a parcel round trip.
 */
public class Category extends BaseTitleMediaModel {

    /**
     * The id of the parent category; empty for a root.
     */
    @SerializedName("parent")
    public String parent;

    @SerializedName("ref_id")
    public String ref_id;

    @SerializedName("order_number")
    public int order;

    @SerializedName("hide")
    public boolean hide;

    @SerializedName("sections")
    public String[] sections;

    @SerializedName("sub_project")
    public String sub_project;

    @SerializedName("sub_sub_project")
    public String sub_sub_project;

    @SerializedName("poi_departments")
    public List<String> poi_departments;

    @SerializedName("is_favorited")
    public boolean isFavorited;

    public List<Category> childs;

    public int childsCount;

    /**
     * When childsCount was counted, in epoch milliseconds.
     */
    public long childsCountCachedDate;

    /**
     * Marked in a list that lets one category be picked.
     */
    public transient boolean selected;

    public Category() {
    }

    /**
     * The id of the category this one was copied from.
     */
    public String getRefId() {
        return ref_id;
    }

    public int getOrder() {
        return order;
    }

    public String[] getSections() {
        return sections;
    }

    public void addChild(Category child) {
        if (childs == null) {
            childs = new ArrayList<>();
        }
        childs.add(child);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.parent);
        dest.writeInt(this.order);
    }

    protected Category(Parcel in) {
        super(in);
        this.parent = in.readString();
        this.order = in.readInt();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
