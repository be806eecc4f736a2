/*
 * Receives the order detail reply. parseResponse prints the body and parses it with
 * OrderDetail.parse; onSuccess casts the result, and handleSuccess writes the buyer, order and
 * price fields into the fragment's views. It also copies the first goods entry's seller, price,
 * id, image URL and cover key into the fragment's atlas, so the buy and share actions see the
 * order's data, and it loads the product image at 80 by 80 dp. The parsed OrderDetail is stored on
 * the fragment at the end.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.calvovio.R;
import com.calvovio.model.OrderDetail;
import com.calvovio.util.StorageDirs;
import com.hike.libary.http.ResponseHandler;
import com.hike.libary.model.ImageFile;
import com.hike.libary.util.DisplayUtil;

import java.io.File;

import org.apache.http.Header;

class OrderDetailHttpHandler extends ResponseHandler {
    final OrderDetailFragment owner;

    OrderDetailHttpHandler(OrderDetailFragment orderdetailfragment) {
        owner = orderdetailfragment;
    }

    public void handleSuccess(int code, Header[] header, String content, OrderDetail od) {
        // All work is skipped when the fragment has no activity.
        if (null != owner.getMainActivity()) {
			owner.buyerNameText.setText(od.buyerName);
			owner.orderNoText.setText(od.orderNo);
			owner.phoneText.setText(od.phone);
			owner.addressText.setText(od.address);
			owner.totalPriceText.setText(od.totalFee);
			// Only the first goods entry is used, so goodsList must have at least one entry and
			// atlas must already have a user and a cover.
			owner.atlas.user.nickname = od.goodsList.get(0).sellerName;
			// The price arrives as text, and Double.parseDouble throws if it is not numeric.
			owner.atlas.price = Double.parseDouble(od.goodsList.get(0).price);
			owner.atlas.itemId = od.goodsList.get(0).foreignId;
			owner.atlas.covers.get(0).url =  od.goodsList.get(0).imageUrl;
			owner.atlas.covers.get(0).cacheKeyHash =  od.goodsList.get(0).coverImageKey;
			// An empty remark hides its line; otherwise the remark is shown after a fixed label.
			if(TextUtils.isEmpty(od.remark))
				owner.remarkText.setVisibility(View.GONE);
			else
				owner.remarkText.setText("留言: "+od.remark);
			owner.priceText.setText(String.valueOf(od.goodsList.get(0).price));
			owner.attributeText.setText(od.goodsList.get(0).goodsAttribute);
			// The cache file is named by coverImageKey under the primary storage directory and
			// saved as JPEG; the image itself is fetched from imageUrl.
			ImageFile imageFile = new ImageFile(new File(StorageDirs.getPrimaryDir(), od.goodsList.get(0).coverImageKey));
			imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
            imageFile.setUrl(od.goodsList.get(0).imageUrl);
            imageFile.setSize(DisplayUtil.dipToPx(owner.getMainActivity(), 80),DisplayUtil.dipToPx(owner.getMainActivity(), 80));
            imageFile.setLoadingImage(R.drawable.msg_item_default_loading);
            owner.getMainActivity().getImageLoader().loadImage(imageFile, owner.productImage);
            // Stored last, so orderDetail stays the empty default if any step above throws.
            owner.orderDetail = od;
        }
    }

    public void handleFailure(int code, Header[] header, Throwable t, String content, OrderDetail od) {

    }

    @Override
    protected Object parseResponse(String content)
            throws Throwable {
        return parseDetail(content);
    }

    @Override
    public void onSuccess(int code, Header[] header, String content, Object od) {
        handleSuccess(code, header, content,(OrderDetail)od);
    }

    @Override
    public void onFailure(int code, Header[] header, Throwable t, String content, Object od) {
        handleFailure(code, header, t, content, (OrderDetail)od);
    }
    /**
     * Prints the raw body to standard output before parsing it.
     */
    protected OrderDetail parseDetail(String data) throws Throwable {
    	System.out.println("arg0=====>" + data);
        return OrderDetail.parse(data);
    }
}
