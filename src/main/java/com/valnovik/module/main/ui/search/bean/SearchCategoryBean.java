/*
 * Describes one search category (its Category value, display name, hint and icon resource) plus
 * two view flags, and carries it across Android Parcels. writeToParcel and both readers use the
 * same field order, so a change to one must be made in the others too; the category travels as its
 * enum ordinal, with -1 standing for null.
 */
package com.valnovik.module.main.ui.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valnovik.module.main.ui.search.constants.Category;

public class SearchCategoryBean implements Parcelable {

    public SearchCategoryBean() {
    }

    public SearchCategoryBean(Category category, String categoryName, String categoryHint, int categoryIconId) {
        this.category = category;
        this.categoryName = categoryName;
        this.categoryHint = categoryHint;
        this.categoryIconId = categoryIconId;
    }

    public Category category;

    public String categoryName;

    public String categoryHint;

    public int categoryIconId;

    /**
     * Only category, name, hint and icon id go into the parcel, so showMore and singleMode come
     * back as false after unparcelling.
     */
    public boolean showMore;

    public boolean singleMode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.category == null ? -1 : this.category.ordinal());
        dest.writeString(this.categoryName);
        dest.writeString(this.categoryHint);
        dest.writeInt(this.categoryIconId);
    }

    public void readFromParcel(Parcel source) {
        int tmpCategory = source.readInt();
        // The ordinal is looked up in Category.values(), so 4 restores GROUP; reordering the enum
        // changes which constant a given number means.
        this.category = tmpCategory == -1 ? null : Category.values()[tmpCategory];
        this.categoryName = source.readString();
        this.categoryHint = source.readString();
        this.categoryIconId = source.readInt();
    }

    protected SearchCategoryBean(Parcel in) {
        int tmpCategory = in.readInt();
        this.category = tmpCategory == -1 ? null : Category.values()[tmpCategory];
        this.categoryName = in.readString();
        this.categoryHint = in.readString();
        this.categoryIconId = in.readInt();
    }

    public static final Creator<SearchCategoryBean> CREATOR = new Creator<SearchCategoryBean>() {
        @Override
        public SearchCategoryBean createFromParcel(Parcel source) {
            return new SearchCategoryBean(source);
        }

        @Override
        public SearchCategoryBean[] newArray(int size) {
            return new SearchCategoryBean[size];
        }
    };
}
