/*
 * Order confirmation screen for one commodity: it shows the product, quantity, total and shipping
 * address, submits the order and starts an Alipay payment. In createView, the Bundle from n()
 * supplies the commodity, attribute ids, attribute values and quantity; bindViews looks up the
 * views, initData fills them, and bindListeners wires up the package-level listener classes. Those
 * helper classes read and write this fragment's package-private fields: AddressRequestCallback and
 * AddressSelectCallback set defaultAddress and selectedAddress, OrderSubmitCallback sets
 * orderBean, and submitOrder and onPayResult read them back.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.alipay.AlipayPayment;
import com.calvovio.model.Address;
import com.calvovio.model.Atlas2;
import com.calvovio.model.ImageInfo;
import com.calvovio.model.Order;
import com.calvovio.model.ShippingAddress;
import com.calvovio.util.AppConstants;
import com.calvovio.util.StorageDirs;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsFragment extends BaseFragment2 implements AlipayPayment.PaymentCallback{
/** 商品Id列表 **/
   private ArrayList<String> commodityIds;
   /** 商品属性值 **/
   private ArrayList<String>attributeValues;
   private RecyclingImageView commodityImage;
   private TextView titleText;
   private TextView contentText;
   private TextView priceText;
   /**
    * Package-private so the quantity listeners can read and update it.
    */
   TextView quantityText;
   private TextView addButton;
   private TextView reduceButton;
   TextView totalPriceText;
   private RelativeLayout addressLayout;
   TextView nameText;
   TextView phoneText;
   TextView addressText;
   private TextView submitButton;
   private EditText remarkEdit;
   /** 商品数量 **/
   private String commodityNumber;
   private String totalPrice;
   private String addressId;
   /** 商品 **/
   Atlas2 commodityInfo;
   /**
    * Starts non-null so submitOrder can read its id before any address is chosen.
    */
   ShippingAddress selectedAddress = new ShippingAddress();
   /**
    * Keys of the Bundle values read in createView.
    */
   public static final String COMMODITY_ID_KEY = "COMMODITY_ID";
   public static final String COMMODITY_VALUES_KEY = "COMMODITY_VALUES";
   public static final String COMMODITY_NUMBER_KEY = "COMMODITY_NUMBER";
   public static final String COMMODITY_INFO_KEY = "COMMODITY_INFO";
   @Override
   public HttpApi getHttpHelper() {
      return getHostActivity().getHttpApi();
   }

   @Override
   public AbstractFragmentActivity getHostActivity() {
      // Throws ClassCastException if q() does not return a MainActivity.
      return (MainActivity)q();
   }

   @Override
   public String getTitleText() {
      return null;
   }

   @Override
   public View createView(LayoutInflater inflater, ViewGroup container) {
      // The Bundle values are read here, so createView must run before initData, which uses all
      // four of them.
      commodityInfo=(Atlas2)n().getSerializable(COMMODITY_INFO_KEY);
      commodityIds=n().getStringArrayList(COMMODITY_ID_KEY);
      attributeValues=n().getStringArrayList(COMMODITY_VALUES_KEY);
      commodityNumber=n().getString(COMMODITY_NUMBER_KEY);
      return layoutInflater.inflate(R.layout.fragment_order_details, container,false);
   }

   @Override
   public void onIndexChanged(int index) {

   }
   /**
    *  加载默认地址
    */
   private void loadDefaultAddress(){
      // A GET with no parameters; AddressRequestCallback stores the parsed result in
      // defaultAddress.
      getHttpHelper().get(context,AppConstants.ApiUrls.getDefaultAddressUrl(),(RequestParams)null,new AddressRequestCallback(this));
   }

   @Override
   public void initData() {
      titleText.setText("确认订单");
      // Requires at least one cover image; only the first is shown, at 80 dp square.
      ImageInfo imageInfo=commodityInfo.covers.get(0);
      // The cache file is named by the cover's cacheKeyHash inside the primary storage directory.
      ImageFile mImageRequest=new ImageFile(new File(StorageDirs.getPrimaryDir(), imageInfo.cacheKeyHash));
      mImageRequest.setCompressFormat(Bitmap.CompressFormat.JPEG);
      mImageRequest.setUrl(imageInfo.url);
      mImageRequest.setSize(DisplayUtil.dipToPx(getHostActivity(), 80.0F),DisplayUtil.dipToPx(getHostActivity(), 80.0F));
      mImageRequest.setPlaceholder(R.drawable.home_pinned_default_user_like);
      getHostActivity().getImageFetcher().loadImage(mImageRequest, commodityImage);
      mImageRequest.setPlaceholder(R.drawable.msg_item_default_loading);
      contentText.setText(commodityInfo.title);
      quantityText.setText(commodityNumber);
      // commodityNumber must be an integer string, or parseInt throws NumberFormatException.
      totalPrice=String.valueOf(BigDecimal.valueOf(commodityInfo.price*Integer.parseInt(commodityNumber)));
      totalPriceText.setText(totalPrice);
      priceText.setText(String.valueOf(commodityInfo.price));
      String attributesStr="";
      // Joins the attribute values with "; " between them, so Red and XL give "Red; XL"; an empty
      // list gives an empty string.
      for(int i=0;i<attributeValues.size();i++){
         attributesStr=attributesStr+attributeValues.get(i);
         if(i!=attributeValues.size()-1){
            attributesStr=attributesStr+"; ";
         }
      }
      attributesText.setText(attributesStr);
   }

   @Override
   protected void onPostView(View container) {
   }

   @Override
   public void bindListeners() {
         backButton.setOnClickListener(new BackClickListener(this));
         addButton.setOnClickListener(new IncreaseClickListener(this));
         reduceButton.setOnClickListener(new DecreaseClickListener(this));
         defaultAddressLayout.setOnClickListener(new AddressEntryClickListener(this));
         addressLayout.setOnClickListener(new AddressLayoutClickListener(this));
         submitButton.setOnClickListener( new SubmitClickListener(this));
   }
    /**
     * Opens AddressListFragment with an "enter" value of 1; the AddressSelectCallback it is given
     * fills this fragment's address fields and views when the user picks an entry.
     */
    void showAddressSelector(){
       AddressListFragment listFragment=new AddressListFragment();
       Bundle bundle=new Bundle();
       bundle.putInt("enter",1);
       listFragment.g(bundle);
       listFragment.setSelectListener(new AddressSelectCallback(this));
       getHostActivity().addFragment(listFragment,R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
    /**
     * 提交订单信息
     */
    void submitOrder(){
       // Builds one JSON object with addressId, payType 0, an optional remark and a one-item
       // orderGoodsList, then posts it as the single parameter orderList.
       JSONObject jsonParam=new JSONObject();
       boolean chickId=true;
       JSONArray goodsList=null;
       JSONObject goodListPar=null;
       //地址不为空
       try {
          addressId="";
          // A chosen address with a non-empty id wins. The default address is used only when the
          // chosen id is null, so an empty chosen id blocks it. With neither, a toast asks for an
          // address and no request is sent.
          if(!("".equals(selectedAddress.id))&&selectedAddress.id!=null){
             addressId=selectedAddress.id;
             jsonParam.put("addressId",addressId);
          }else if(defaultAddress!=null&&!("".equals(defaultAddress.getId()))&&defaultAddress.getId()!=null&&selectedAddress.id==null){
             addressId=defaultAddress.getId();
             jsonParam.put("addressId", addressId);
          }else {
             chickId=false;
             Toast.makeText(getHostActivity(), "请填写收货地址～", Toast.LENGTH_SHORT).show();
          }
             // The rest of the JSON is built even when no address was found, but it is sent only
             // while chickId stays true.
             jsonParam.put("payType",0);
             // The remark is sent only when it is non-blank after trimming.
             if(remarkEdit.getText().toString().trim().length()>0&&!"".equals(remarkEdit.getText().toString().trim())){
                jsonParam.put("remark",remarkEdit.getText().toString().trim());
             }
            goodsList=new JSONArray();
          goodListPar=new JSONObject();
          goodListPar.put("foreignId",commodityInfo.id);
          // The amount is sent as the trimmed quantity text, not re-parsed.
          goodListPar.put("amount",quantityText.getText().toString().trim());
          String goodsAttStr="";
          // Pairs each attribute id with the value at the same index, each pair followed by a
          // space: ids 12 and 15 with Red and XL give "12:Red 15:XL ". attributeValues must be at
          // least as long as commodityIds.
          for(int i=0;i<commodityIds.size();i++){
             goodsAttStr=goodsAttStr+commodityIds.get(i)+":"+attributeValues.get(i)+" ";
          }
          goodListPar.put("goodsAttribute",goodsAttStr);
          goodsList.put(goodListPar);
          jsonParam.put("orderGoodsList",goodsList);
       } catch (JSONException e) {
          e.printStackTrace();
       }
       if(chickId){
          RequestParams params=new RequestParams();
          params.put("orderList",jsonParam.toString());
          // OrderSubmitCallback stores the parsed order in orderBean and starts payment when the
          // code matches.
          getHttpHelper().post(context,AppConstants.ApiUrls.getSubmitOrderUrl(),params,new OrderSubmitCallback(this));
       }

    }
   @Override
   public void I(){
       super.I();
      // The default address is requested again each time I() runs.
      loadDefaultAddress();
   }

   @Override
    public void bindViews(View container) {
      titleText=(TextView)container.findViewById(R.id.title_txt);
      commodityImage=(RecyclingImageView)container.findViewById(R.id.order_details_img);
      contentText=(TextView)container.findViewById(R.id.order_details_tx_content);
      priceText=(TextView)container.findViewById(R.id.order_details_tx_price);
      quantityText=(TextView)container.findViewById(R.id.order_details_number);
      addButton=(TextView)container.findViewById(R.id.order_details_add);
      reduceButton=(TextView)container.findViewById(R.id.order_details_reduction);
      totalPriceText=(TextView)container.findViewById(R.id.order_details_countPrice);
      attributesText=(TextView)container.findViewById(R.id.order_details_tx_list);
      addressLayout=(RelativeLayout)container.findViewById(R.id.order_details_lay);
      nameText=(TextView)container.findViewById(R.id.order_details_name);
      phoneText=(TextView)container.findViewById(R.id.order_details_photo);
      addressText=(TextView)container.findViewById(R.id.order_details_address);
      defaultAddressLayout=(LinearLayout)container.findViewById(R.id.order_details_default_layout);
      backButton=(ImageView)container.findViewById(R.id.title_left);
      submitButton=(TextView)container.findViewById(R.id.order_details_submit);
      remarkEdit=(EditText)container.findViewById(R.id.order_details_et);
   }

   private TextView attributesText;
   /**
    * Made visible when the default address fails to load or is cleared, and hidden once an address
    * is filled in.
    */
   LinearLayout defaultAddressLayout;
   private  ImageView backButton;
   /**
    * Null until AddressRequestCallback parses a response; submitOrder checks for null before using
    * it.
    */
   Address defaultAddress;

   @Override
   public void refresh() {
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      return false;
   }
   /**
    * Set by OrderSubmitCallback before payment starts, so onPayResult can read it.
    */
   Order orderBean;
   @Override
   public void onPayResult(int status, String hint) {
      // The hint is shown for every status; only status 4369 moves on to OrderSuccessFragment.
      Toast.makeText(getHostActivity(), hint, Toast.LENGTH_SHORT).show();
      if(status==4369){
         Fragment successFragment=new OrderSuccessFragment();
         Bundle bundle=new Bundle();
         // Passes the order id, order number, creation date, commodity and displayed total to the
         // success screen, which is added before this fragment is removed.
         bundle.putString("id",orderBean.getId());
         bundle.putString("orderNo",orderBean.getOrderNo());
         bundle.putSerializable("info",commodityInfo);
         bundle.putString("countPrice",totalPriceText.getText().toString().trim());
         bundle.putString("date",orderBean.getCreateDate());
         successFragment.g(bundle);
         getHostActivity().addFragment(successFragment,R.id.main_root,R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
         getHostActivity().removeFragment(OrderDetailsFragment.this);
      }
   }
}
