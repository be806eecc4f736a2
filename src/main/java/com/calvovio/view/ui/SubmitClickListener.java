/*
 * Submit handler for the purchase details popup. When every attribute has a selection, it closes
 * the popup, gathers the selected names and values in key order, and opens an order details page
 * with them, the commodity and the quantity. Otherwise it slides a prompt up into view and
 * attaches a PromptSlideListener to that animation.
 */
package com.calvovio.view.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.calvovio.R;
import com.calvovio.view.fragment.OrderDetailsFragment;
import com.hike.libary.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

class SubmitClickListener implements View.OnClickListener {
    final PurchaseDetailsHandler handler;

    SubmitClickListener(PurchaseDetailsHandler twoParams_handler) {
        this.handler = twoParams_handler;
    }

    @Override
    public void onClick(View arg0) {
        HashMap<Integer, String> hashNames = handler.popup.adapter
                .getSelectedNames(); // 规则名称Id
        HashMap<Integer, String> hashValues = handler.popup.adapter
                .getSelectedValues(); // 规则名称内容
        // Every attribute needs a selection: the count of selected names must equal the number of
        // attributes in the saved response.
        if (hashNames.size() == handler.popup.attributeResponse.attributes
                .size()) {
            handler.popup.detailsPopup.dismiss();
            ArrayList<String> attributeList = new ArrayList<String>();
            ArrayList<String> attributeValues = new ArrayList<String>();
            // Both key sets are sorted so that names and values line up by key; keys 2, 0, 1
            // become 0, 1, 2 in both lists.
            Object[] nameKeys = hashNames.keySet()
                    .toArray();
            Arrays.sort(nameKeys);
            Object[] valueKeys = hashValues
                    .keySet().toArray();
            Arrays.sort(valueKeys);
            // valueKeys is indexed with the same counter, so the values map needs at least as many
            // keys as the names map, or the loop throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < hashNames.size(); i++) {
                attributeList
                        .add(hashNames.get(nameKeys[i]));
                attributeValues
                        .add(hashValues.get(valueKeys[i]));
            }
            Fragment detailsFragment = new OrderDetailsFragment();
            Bundle bundle = new Bundle();
            // The selected names go under COMMODITY_ID and the matching values under
            // COMMODITY_VALUES, in the same order.
            bundle.putStringArrayList(
                    "COMMODITY_ID",
                    attributeList);
            bundle.putSerializable(
                    "COMMODITY_INFO",
                    handler.commodity); // 商品信息
            bundle.putStringArrayList(
                    "COMMODITY_VALUES",
                    attributeValues);
            // The quantity is passed as the raw text of the number view.
            bundle.putString(
                    "COMMODITY_NUMBER",
                    handler.popup.numberText.getText()
                            .toString()); // 商品数量
            detailsFragment.setArguments(bundle);
            // Shows the order page in main_root with four animation resources.
            handler.popup.activity.showFragment(detailsFragment,
                    R.id.main_root,
                    R.anim.push_left_in,
                    R.anim.push_left_out,
                    R.anim.in_righttoleft,
                    R.anim.out_lefttoright);
        } else {
            // The prompt is made visible before its animation starts.
            handler.popup.promptText
                    .setVisibility(View.VISIBLE);
            // The prompt starts 60 dp below its place and slides up into it over 200 ms.
            TranslateAnimation promptAnimation = new TranslateAnimation(
                    0, 0,
                    DisplayUtil.dipToPx(
                            handler.context, 60),
                    0);
            promptAnimation.setDuration(200);
            handler.popup.promptText
                    .startAnimation(promptAnimation);
            promptAnimation
                    .setAnimationListener(new PromptSlideListener(this));
        }
    }
}
