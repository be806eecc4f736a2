/*
 * Opens the detail screen for the order just placed: on click it copies the OrderSuccessFragment's
 * date, id and Atlas2 info into arguments and shows a new OrderDetailFragment over main_root with
 * left-push animations.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.calvovio.R;

/**
 * 查看订单详情事件监听器
 */
class OpenOrderDetailListener implements View.OnClickListener {
    final OrderSuccessFragment detailFragment;

    OpenOrderDetailListener(OrderSuccessFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();
        // Keys orderdate, orderid and bean are the same ones OrderItemClickListener uses, so the
        // detail fragment is fed alike from both paths.
        bundle.putString("orderdate", detailFragment.orderDate);
        bundle.putString("orderid", detailFragment.orderId);
        bundle.putSerializable("bean", detailFragment.orderInfo);
        OrderDetailFragment listFragment = new OrderDetailFragment();
        listFragment.setArguments(bundle);
        detailFragment.getHostActivity().showFragment(listFragment, R.id.main_root,
                R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);

    }
}
