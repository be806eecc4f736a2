package com.calvovio.view.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.HomeBuyAdapter;
import com.calvovio.model.Atlas2;
import com.calvovio.model.AttributeResponse;
import com.calvovio.util.api.ApiUrls;

/**
 * The purchase popup of a product: while the product's attributes load a progress dialog shows,
 * then the details popup opens at the bottom of the screen (built by
 * {@link PurchaseDetailsHandler}) where the buyer picks a value of each attribute and the quantity.
 */
public class BuyInformationPopwind {

	MainActivity activity;
	ProgressDialog loadingDialog;
	AttributeResponse attributeResponse;
	PopupWindow detailsPopup;
	ListView detailsList;
	HomeBuyAdapter adapter;
	TextView countPriceText;
	TextView numberText;
	TextView promptText;
	/** One unit's price, as text. */
	String price;

	/**
	 * Loads the attributes of the product, then opens the popup.
	 *
	 * @param context the main activity
	 * @param anchor the buy button that was tapped
	 */
	public void show(Context context, View anchor, Atlas2 commodity) {
		activity = (MainActivity) context;
		loadingDialog = ProgressDialog.show(context, null, "正在加载…", true, true);
		activity.getHttpApi().get(context, String.format(ApiUrls.commodityAttributesUrl(), commodity.id),
				new PurchaseDetailsHandler(this, context, commodity));
	}
}
