/*
 * Handles a pick from the SearchHomeFragment label popup. It shows the picked name with an icon on
 * the category view, marks the pick as selected in the popup, and replaces the list area with a
 * fragment chosen by the label's type.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calvovio.R;
import com.calvovio.model.Label;

class LabelItemClickListener implements AdapterView.OnItemClickListener
{

    LabelItemClickListener(SearchHomeFragment searchhomefragment)
    {
        fragment = searchhomefragment;
    }

    @Override
    @SuppressLint("ResourceAsColor")
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Label label = (Label)fragment.items.get(i);
        fragment.popupWindow.dismiss();
        fragment.categoryView.setText(label.name);
        Drawable drawable = fragment.getMainActivity().getResources().getDrawable(R.drawable.search_album_normal);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds come from the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        fragment.categoryView.setCompoundDrawables(null, null, drawable, null);
        fragment.popupAdapter.setSelectedPosition(i);
        fragment.popupAdapter.notifyDataSetChanged();
        // labelType must be non-null. "brand_label" opens SearchResultFragment, "kind_label" opens
        // KindSearchFragment, and any other type opens TagSearchFragment. Each one gets the label
        // under "key", which the kind and tag fragments read back in a(Bundle).
        if(label.labelType.equals("brand_label"))
        {
            BaseFragment2 basefragment = new SearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key", label);
            basefragment.g(bundle);
            fragment.getMainActivity().replaceFragment(basefragment, R.id.list);
        }
        else
        if(label.labelType.equals("kind_label"))
        {
            BaseFragment2 basefragment1 = new KindSearchFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("key", label);
            basefragment1.g(bundle1);
            fragment.getMainActivity().replaceFragment(basefragment1, R.id.list);
        } else
        {
            BaseFragment2 basefragment2 = new TagSearchFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("key", label);
            basefragment2.g(bundle2);
            fragment.getMainActivity().replaceFragment(basefragment2, R.id.list);
        }
    }

    final SearchHomeFragment fragment;
}
