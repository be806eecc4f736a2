/*
 * Turns a tap on an order row into the order detail screen: the tapped Order is converted into an
 * Atlas2 with one cover image and packed, with order number and creation date, into arguments. An
 * OrderDetailFragment is then shown in main_root with vertical push animations.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calvovio.R;
import com.calvovio.model.Atlas2;
import com.calvovio.model.ImageInfo;
import com.calvovio.model.Order;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment orderFragment;

    OrderItemClickListener(OrderListFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes orders directly, which holds only while the list has no header view
        // shifting positions.
        Order order = orderFragment.orders.get(position);
        Atlas2 atlas = new Atlas2();
        atlas.id = order.getCode();
        atlas.content = order.getId();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.url = order.getImageUrl();
        // The cover's cache key is the decimal string of the image URL's hashCode, so the URL must
        // not be null, and equal URLs always give the same key.
        imageInfo.cacheKeyHash = String.valueOf(order.getImageUrl().hashCode());
        atlas.covers.add(imageInfo);
        atlas.title = order.getTitle();

        Bundle bundle = new Bundle();
        bundle.putString("orderid", order.getOrderNo());
        bundle.putString("orderdate", order.getCreateDate());
        bundle.putSerializable("bean", atlas);
        OrderDetailFragment detailFragment = new OrderDetailFragment();
        detailFragment.setArguments(bundle);

        orderFragment.getHostActivity().showFragment(detailFragment, R.id.main_root, R.anim.push_up_in, R.anim.push_up_out,
                R.anim.push_below_in, R.anim.push_below_out);
    }
}
