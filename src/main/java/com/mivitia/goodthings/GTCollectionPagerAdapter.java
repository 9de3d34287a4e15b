/*
 * Feeds a view pager one GTObjectFragment per ItemDetail, using a list it shares by reference with
 * the caller. Each fragment receives its item as a parcelable argument, and the page count follows
 * the list's current size.
 */
package com.mivitia.goodthings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class GTCollectionPagerAdapter extends FragmentStatePagerAdapter  {
    public ArrayList<ItemDetail> ListItems;

    public GTCollectionPagerAdapter(FragmentManager fm, ArrayList<ItemDetail> itemDets) {
        super(fm);
        ListItems = itemDets;
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built on each call; the item travels under the key ItemDet, which the
        // fragment has to read with the same key.
        Fragment fragment = new GTObjectFragment();
        Bundle args = new Bundle();
        args.putParcelable("ItemDet", ListItems.get(i));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return ListItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 1-based: position 0 gives GoodThing 1.
        return "GoodThing " + (position + 1);
    }

}
