package com.mivitia.goodthings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of DaysOverview: the description of a good thing in Item1. Parcelable, so that
 * GTCollectionPagerAdapter can hand it to GTObjectFragment under "ItemDet".
 */
public class ItemDetail implements Parcelable {
    public String Item1;

    public ItemDetail() {}

    private ItemDetail(Parcel in) {
        Item1 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Item1);
    }

    public static final Parcelable.Creator<ItemDetail> CREATOR = new Parcelable.Creator<ItemDetail>() {
        @Override
        public ItemDetail createFromParcel(Parcel in) {
            return new ItemDetail(in);
        }

        @Override
        public ItemDetail[] newArray(int size) {
            return new ItemDetail[size];
        }
    };
}
