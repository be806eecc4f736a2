/*
 * Network response handler for a commodity's attribute details. The body is parsed into an
 * AttributeResponse, and a status code then decides the outcome: an expired login clears the
 * user's session, while success builds a bottom popup where the buyer picks attributes and a
 * quantity. The popup's widgets, price string and adapter are stored on the shared
 * BuyInformationPopwind, and the plus, minus, close and submit listeners made here read them back
 * through this handler. A failed request shows a toast and closes the loading dialog.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.adapter.HomeBuyAdapter;
import com.calvovio.model.Atlas2;
import com.calvovio.model.AttributeResponse;
import com.calvovio.model.ImageInfo;
import com.calvovio.model.User;
import com.calvovio.task.RemoveAliasTask;
import com.calvovio.util.StorageDirs;
import com.hike.libary.http.ResponseHandler;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DisplayUtil;

import java.io.File;

import org.apache.http.Header;

class PurchaseDetailsHandler extends ResponseHandler {
    final BuyInformationPopwind popup;
    final Context context;
    final Atlas2 commodity;

    /**
     * commodity supplies the text, price and cover image shown in the popup, and it is passed on
     * to the order page on submit.
     */
    PurchaseDetailsHandler(BuyInformationPopwind popwind, Context context, Atlas2 commodity) {
        popup = popwind;
        this.context = context;
        this.commodity = commodity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody, Object parsedResponse) {
        // The parsed object is what parseResponse returned, cast back to AttributeResponse.
        handleDetailsResponse(statusCode, headers, responseBody, (AttributeResponse) parsedResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, Object parsedResponse) {
        onDetailsFailure(statusCode, headers, error, responseBody, (AttributeResponse) parsedResponse);
    }

    /**
     * Delegates to parseDetails; any Throwable raised while parsing propagates out of this method.
     */
    @Override
    protected Object parseResponse(String responseBody) throws Throwable {
        return parseDetails(responseBody);
    }

    public void onDetailsFailure(int i, Header[] headers, Throwable throwable, String response, AttributeResponse parsedResponse) {
        // The user sees a retry prompt and the loading dialog is closed; nothing else on the popup
        // changes.
        Toast.makeText(context, "获取商品详情失败，请重试～", Toast.LENGTH_SHORT).show();
        popup.loadingDialog.dismiss();
    }

    public void handleDetailsResponse(int i, Header[] headers, String response, AttributeResponse parsedResponse) {
        // The status is read from a static field of AttributeResponse, not from parsedResponse. A
        // code other than the two handled here does nothing, and the loading dialog stays shown.
        if (AttributeResponse.responseCode.equals("20002")) {
            popup.loadingDialog.dismiss();
            Toast.makeText(context, "您的账号登录失效，请重新登录！",
                    Toast.LENGTH_SHORT).show();
            // The alias removal takes the current user's id, so the id is read before
            // setUser(null) clears the user.
            new RemoveAliasTask(popup.activity.getApp().getCurrentUser().id,
                    popup.activity.getApp().pushAgent).execute(new Void[0]);
            popup.activity.getApp().setUser((User) null);
            // Third-party sessions are ended only where a client exists, and the Tencent logout
            // also requires a valid session.
            if (popup.activity.tencent != null && popup.activity.tencent.isSessionValid()) {
                popup.activity.tencent.logout(context);
            }
            if (popup.activity.weiboClient != null && popup.activity.weiboClient.a()) {
                popup.activity.loginWeibo();
            }
            // Listeners are told that there is no user, then the stored user code and id
            // preferences are set to null.
            popup.activity.onUserUpdated(null);
            com.hike.libary.config.PreferenceHelper.getInstance().putString(popup.activity, "ucode", null);
            com.hike.libary.config.PreferenceHelper.getInstance().putString(popup.activity, "uid", null);
        } else if (AttributeResponse.responseCode.equals("20000")) {// 请求成功
            popup.loadingDialog.dismiss();
            View view = LayoutInflater.from(context).inflate(R.layout.purchase_details_popwindow, null);
            // Focus in touch mode lets the content view receive key events, which BackKeyListener
            // needs in order to see the back key.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // 加载数据
            popup.attributeResponse = parsedResponse;
            // The last argument makes the popup focusable so it takes key input; it spans the full
            // width, anchored at the bottom centre.
            popup.detailsPopup = new PopupWindow(view,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            popup.detailsPopup.setAnimationStyle(R.style.ShareAnim);
            popup.detailsPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popup.detailsPopup.setOutsideTouchable(true);
            popup.detailsPopup.setFocusable(true);
            view.setOnKeyListener(new BackKeyListener(this));
            // 点击头部消失触发事件
            view.findViewById(R.id.details_layout_top).setOnClickListener(new DetailsTopClickListener(this));
            RecyclingImageView item_img = (RecyclingImageView) view
                    .findViewById(R.id.details_img);
            TextView item_tx_content = (TextView) view
                    .findViewById(R.id.details_tx_content);
            TextView item_tx_price = (TextView) view
                    .findViewById(R.id.details_tx_price);
            TextView details_add = (TextView) view
                    .findViewById(R.id.details_add);
            TextView details_reduction = (TextView) view
                    .findViewById(R.id.details_reduction);
            // These shared popup fields are written before any listener is attached, because the
            // plus, minus and submit handlers read them at click time.
            popup.countPriceText = (TextView) view.findViewById(R.id.details_countPrice);
            ImageView item_img_delete = (ImageView) view
                    .findViewById(R.id.details_img_delete);
            popup.numberText = (TextView) view.findViewById(R.id.details_number);
            TextView details_submit = (TextView) view
                    .findViewById(R.id.details_submit);
            popup.promptText = (TextView) view
                    .findViewById(R.id.details_prompt);
            popup.detailsList = (ListView) view.findViewById(R.id.details_lv);
            // The adapter lists the response's attributes and exposes the buyer's choices through
            // getSelectedNames and getSelectedValues.
            popup.adapter = new HomeBuyAdapter(
                    popup.activity, parsedResponse.attributes);
            popup.detailsList.setAdapter(popup.adapter);
            item_tx_content.setText(commodity.content);
            // The price is kept as a string so the quantity handlers can reparse it, and the total
            // starts equal to one unit's price.
            popup.price = String.valueOf(commodity.price);
            item_tx_price.setText(popup.price);
            popup.countPriceText.setText(popup.price);
            // Only the first cover is used, so covers must be non-empty or this call throws.
            ImageInfo info = commodity.covers.get(0);
            File cacheDir = StorageDirs.getPrimaryDir();
            // The image is cached in the primary storage directory, in a file named by the cover's
            // cache key hash. It is saved as JPEG, sized to 80 dp square, and shows a loading
            // placeholder until it arrives.
            ImageFile imageFile = new ImageFile(new File(cacheDir, info.cacheKeyHash));
            imageFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
            imageFile.setUrl(info.url);
            imageFile.setSize(DisplayUtil.dipToPx(popup.activity, 80),
                    DisplayUtil.dipToPx(popup.activity, 80));
            imageFile.setLoadingResource(R.drawable.msg_item_default_loading);
            popup.activity.getImageLoader().loadImage(imageFile, item_img);
            // The four listeners all hold this handler and reach the popup's shared state through
            // it.
            details_add.setOnClickListener(new IncrementClickListener(this));
            // 减号
            details_reduction.setOnClickListener(new DecrementClickListener(this));
            // 删除
            item_img_delete.setOnClickListener(new DeleteClickListener(this));
            // 提交
            details_submit.setOnClickListener(new SubmitClickListener(this));
        }
    }

    protected AttributeResponse parseDetails(String arg0) throws Throwable {
        // Prints the raw server body to standard output before parsing it.
        System.out.println("arg0====>" + arg0);// 服务器返回数据
        AttributeResponse response = AttributeResponse
                .parse(arg0);
        return response;
    }
}
