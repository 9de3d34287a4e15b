/*
 * Builds a page's view from its fragment arguments, so the caller must put an ItemDetail under
 * "ItemDet" before the view is created.
 */
package com.mivitia.goodthings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of DaysOverview: shows the Item1 of the ItemDetail passed under "ItemDet".
 */
public class GTObjectFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the view unattached, since the pager adds it to container itself;
        // container only supplies its layout params.
        View rootView = inflater.inflate(R.layout.fragment_gt_object, container, false);
        ItemDetail itemDet = getArguments().getParcelable("ItemDet");
        TextView gtText = (TextView) rootView.findViewById(R.id.gt_text);
        gtText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "sen-regular.otf"));
        gtText.setText(itemDet.Item1);
        return rootView;
    }
}
