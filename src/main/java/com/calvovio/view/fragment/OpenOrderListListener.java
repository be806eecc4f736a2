/*
 * On a click from the order-success screen, shows a new OrderListFragment in main_root with
 * left-push enter and exit animations; no arguments are passed to it.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.R;

/**
 * 查看全部订单事件监听器
 */
class OpenOrderListListener implements View.OnClickListener {
    final OrderSuccessFragment detailFragment;

    OpenOrderListListener(OrderSuccessFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        OrderListFragment listFragment = new OrderListFragment();
        detailFragment.getHostActivity().showFragment(listFragment, R.id.main_root,
                R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
