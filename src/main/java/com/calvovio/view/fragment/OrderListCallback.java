/*
 * Handles the response to an order-list page request for OrderListFragment: the body is parsed
 * into Orders, a non-empty page is appended to the fragment's list and the adapter notified, and
 * an empty or null page marks the list exhausted; onFinish clears both the loading and refreshing
 * indicators.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import com.calvovio.model.Order;
import com.hike.libary.http.ResponseHandler;

import java.util.List;

import org.apache.http.Header;

class OrderListCallback extends ResponseHandler<List<Order>> {
    final OrderListFragment orderFragment;

    OrderListCallback(OrderListFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    protected List<Order> parseResponse(String response) throws Throwable {
        return parseOrders(response);
    }

    @Override
    public void onNetworkError(int statusCode, Header[] headers, Throwable error, String response, List<Order> orders) {
        Toast.makeText(orderFragment.getHostActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        orderFragment.refreshLayout.setLoading(false);
        orderFragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onOrdersLoaded(int statusCode, Header[] headers, String response, List<Order> orders) {
        // Skips all UI work once the fragment has no host activity, such as when it was detached
        // before the response arrived.
        if (orderFragment.getHostActivity() != null) {
            if (orders != null && orders.size() != 0) {
                orderFragment.orders.addAll(orders);
                orderFragment.adapter.notifyDataSetChanged();
            } else {
                // The "false" tag is what RefreshListener checks to stop asking for further pages.
                orderFragment.listView.setTag("false");
                Toast.makeText(orderFragment.getHostActivity(), "您没有更多订单了～", Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected List<Order> parseOrders(String response) throws Throwable {
        System.out.println("arg0----->>" + response);
        return new Order().parseList(response);
    }
}
