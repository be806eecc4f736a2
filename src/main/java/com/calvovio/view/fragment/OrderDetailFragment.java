/*
 * Order detail screen. createView reads the atlas, the order date and the order id from its
 * arguments, and initViews finds the views. initData fills the title, the content and the
 * formatted date, then calls loadDetail, which posts the order id to the order detail URL.
 * OrderDetailHttpHandler fills the remaining views from the reply and rewrites fields of the
 * shared atlas, which the buy and share click listeners later read. Fields used by those helper
 * classes have package access.
 */
package com.calvovio.view.fragment;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Atlas2;
import com.calvovio.model.OrderDetail;
import com.calvovio.util.TimeUtil;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;
import com.hike.libary.ui.RecyclingImageView;

public class OrderDetailFragment extends BaseFragment2{
    private TextView titleView;
    private TextView titleLayout;
    private ImageView backButton;
    private String url,str, str2;
    @Override
    public AbstractFragmentActivity getFragmentActivity() {
        return getMainActivity();
    }

    @Override
    public void onScrollState(int scrollState) {

    }

    @Override
    public void refresh2() {

    }

    @Override
    public boolean onKey(int arg0, KeyEvent arg1) {
        return false;
    }

    @Override
    public HttpApi getHttpClient() {
        return getMainActivity().getHttpApi();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) q();
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Taken from the "bean" argument and changed in place by OrderDetailHttpHandler and
     * ShareClickListener2.
     */
    Atlas2 atlas;
    /**
     * Raw string from "orderdate"; ShareClickListener2 parses it with Long.parseLong, so it must
     * hold only digits.
     */
    String orderDate;
    /**
     * Sent as the "id" parameter and copied into atlas.itemId when sharing.
     */
    String orderId;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The Bundle from n() must contain "bean", because initData reads atlas.title.
        atlas = (Atlas2) n().getSerializable("bean");
        orderDate = n().getString("orderdate");
        orderId = n().getString("orderid");
        return layoutInflater.inflate(R.layout.fragment_order_detail, container, false);
    }

    @Override
    public void initData() {
        // loadDetail only starts the request; the rest of the views are filled later, when
        // OrderDetailHttpHandler receives the reply.
        titleView.setText("订单详情");
        loadDetail();
        contentText.setText(atlas.title);
        // TimeUtil converts the raw orderDate string into display text.
        String date = TimeUtil.formatDate(orderDate);
        createDateText.setText(date);
    }

    public void loadDetail() {
        // The order id is the only parameter, sent under "id".
        RequestParams param = new RequestParams();
        param.put("id", orderId);
        getMainActivity().getHttpApi().requestWithParams(getMainActivity(),
                ApiUrls.orderDetailUrl(), param,
                new OrderDetailHttpHandler(this));
    }

    @Override
    protected void onPostView(View view) {

    }

    @Override
    public void bindListeners() {
        // All four views come from initViews, which must run before this.
        backButton.setOnClickListener(new BackClickListener3(this));
        callButton.setOnClickListener(new OrderCallClickListener(this));
        buyButton.setOnClickListener(new BuyClickListener2(this));
        shareButton.setOnClickListener(new ShareClickListener2(this));
    }


    /**
     * Filled by OrderDetailHttpHandler, which is why these fields have package access.
     */
    RecyclingImageView productImage;
    TextView buyerNameText,orderNoText,phoneText, addressText,totalPriceText,
    priceText,attributeText,remarkText;
    /**
     * Filled in initData from the arguments.
     */
    private TextView createDateText,contentText;
    @Override
    public void initViews(View v) {
        titleView = (TextView) v.findViewById(R.id.title_txt);
        backButton = (ImageView) v.findViewById(R.id.title_left);

        buyerNameText = (TextView)v.findViewById(R.id.order_detail_name);
        orderNoText = (TextView)v.findViewById(R.id.order_no);
        phoneText = (TextView)v.findViewById(R.id.order_detail_phone);
        addressText = (TextView)v.findViewById(R.id.order_detail_address);
        totalPriceText = (TextView)v.findViewById(R.id.order_detail_countPrice);
        productImage = (RecyclingImageView)v.findViewById(R.id.order_detail_img);
        createDateText = (TextView)v.findViewById(R.id.order_create_date);
        contentText = (TextView)v.findViewById(R.id.order_detail_tx_content);
        shareButton = (TextView) v.findViewById(R.id.share_order);
        buyButton = (TextView) v.findViewById(R.id.buy_order);
        priceText = (TextView)v.findViewById(R.id.order_detail_tx_price);
        attributeText = (TextView)v.findViewById(R.id.order_detail_attribute_content);
        remarkText = (TextView)v.findViewById(R.id.order_remark);
        callButton = (TextView)v.findViewById(R.id.order_call);
    }
    /**
     * Click targets bound in bindListeners.
     */
    private TextView shareButton;
    private TextView buyButton;
    private TextView callButton;
    /**
     * Starts as an empty OrderDetail and is replaced by the parsed reply once it arrives.
     */
    OrderDetail orderDetail = new OrderDetail();
}
