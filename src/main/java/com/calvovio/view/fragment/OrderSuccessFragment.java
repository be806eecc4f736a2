/*
 * Shows the confirmation screen for a placed order: createView reads the order's info, ids, total
 * price and date from the fragment arguments, initViews looks up the views, fillData writes the
 * texts and starts loading the cover thumbnail, and bindListeners wires the close, all-orders and
 * order-details buttons. The fields orderId, orderDate and orderInfo are package-visible because
 * the listeners read them back at click time. fillData and bindListeners use the views found by
 * initViews, so initViews must run before them.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Atlas2;
import com.calvovio.model.ImageInfo;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.TimeUtil;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DisplayUtil;

import java.io.File;

public class OrderSuccessFragment extends BaseImageFragment {
    private TextView idView;
    private String orderNo;
    private RecyclingImageView orderImage;
    private TextView titleView;
    private String countPrice;
    private TextView priceView;
    private TextView dateView;
    String orderId;
    String orderDate;
    Atlas2 orderInfo;
    private ImageView detailImage;
    private TextView detailsView;
    private TextView allView;

    @Override
    public void onScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        // Casts the activity to MainActivity, so hosting this fragment in any other activity
        // throws ClassCastException.
        return (MainActivity) getActivity();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public com.hike.libary.http.HttpApi getHttpHelper() {
        return getHostActivity().getHttpApi();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Argument keys here are info, id, orderNo, countPrice and date, unlike the orderid,
        // orderdate and bean keys used for OrderDetailFragment; a missing string key leaves its
        // field null.
        orderInfo = (Atlas2) getArguments().getSerializable("info");
        orderId = getArguments().getString("id");
        orderNo = getArguments().getString("orderNo");
        countPrice = getArguments().getString("countPrice");
        orderDate = getArguments().getString("date");
        return layoutInflater.inflate(R.layout.fragment_order_success, container, false);
    }

    @Override
    public void fillData() {
        idView.setText("订单号： " + orderNo);
        // Uses the thumb of the first cover, so orderInfo must hold at least one cover whose thumb
        // is set.
        ImageInfo cover = orderInfo.covers.get(0).thumb;
        // The image file lives in the primary storage directory, named by the thumbnail's
        // cacheKeyHash, with the thumbnail URL as its source and an 80dp square size.
        ImageFile imgFile = new ImageFile(new File(StorageDirs.getPrimaryDir(), cover.cacheKeyHash));
        imgFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
        imgFile.setUrl(cover.url);
        imgFile.setSize(DisplayUtil.dipToPx(getHostActivity(), 80), DisplayUtil.dipToPx(getHostActivity(), 80));
        imgFile.setLoadingResource(R.drawable.msg_item_default_loading);
        getHostActivity().getImageLoader().loadImage(imgFile, orderImage);
        titleView.setText(orderInfo.title);
        priceView.setText("订单金额： " + countPrice);
        String date = TimeUtil.formatDate(orderDate);
        dateView.setText(date);
    }

    @Override
    protected void onViewReady(View view) {

    }

    @Override
    public void bindListeners() {
        // Each listener gets this fragment so it can reach the host activity and the order fields
        // when clicked.
        detailImage.setOnClickListener(new CloseClickListener3(this));
        allView.setOnClickListener(new OpenOrderListListener(this));
        detailsView.setOnClickListener(new OpenOrderDetailListener(this));
    }

    @Override
    public void initViews(View view) {
        idView = (TextView) view.findViewById(R.id.order_success_id);
        orderImage = (RecyclingImageView) view.findViewById(R.id.order_success_iv);
        titleView = (TextView) view.findViewById(R.id.order_success_title);
        priceView = (TextView) view.findViewById(R.id.order_success_countPrice);
        dateView = (TextView) view.findViewById(R.id.order_success_date);
        detailImage = (ImageView) view.findViewById(R.id.order_success_img);
        detailsView = (TextView) view.findViewById(R.id.order_success_details);
        allView = (TextView) view.findViewById(R.id.order_success_all);
    }
}
