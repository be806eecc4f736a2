/*
 * Handles the order-submit response. Parsing stores the Order in the fragment's orderBean field,
 * and onSuccess reads that field to start an Alipay payment whose result reaches the fragment's
 * onPayResult.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import com.calvovio.alipay.AlipayPayment;
import com.calvovio.model.Order;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

/** 提交订单回调 **/
 class OrderSubmitCallback extends ResponseHandler<Order> {
   final OrderDetailsFragment fragment;
   OrderSubmitCallback(OrderDetailsFragment fragment){
      this.fragment=fragment;
   }
   @Override
   protected Order parseResponse(String asString) throws Throwable {
      return parseOrderResult(asString);
   }

   @Override
   public void onFailure(int arg0, Header[] headers, Throwable throwable, String s, Order order) {
         // Every failure shows a network-error toast, whatever the status code.
         Toast.makeText(fragment.getHostActivity(),"网络连接错误", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onSuccess(int arg0, Header[] arg1, String arg2,Order orderTemp) {
      // Payment starts only for a parsed order with code "20000"; other codes do nothing. It
      // charges the order's total fee, not the total shown on screen.
      if(fragment.orderBean!=null&&"20000".equals(fragment.orderBean.getCode())){
         AlipayPayment payment=new AlipayPayment(fragment.getHostActivity());
         payment.setCallback(fragment);
         payment.pay(fragment.getHostActivity(), fragment.commodityInfo.title,fragment.commodityInfo.content,fragment.orderBean.getTotalFee(),fragment.orderBean.getId());
      }
   }
   protected Order parseOrderResult(String content) throws Throwable {
      System.out.print("arg0-===>" + content);
      fragment.orderBean = new Order();
      fragment.orderBean = fragment.orderBean.parseOne(content);
      return fragment.orderBean;
   }

}
