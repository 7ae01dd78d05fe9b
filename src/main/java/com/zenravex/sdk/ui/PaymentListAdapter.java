/*
 * Feeds AmountPickerView's payment-method list with one PaymentItemLayout per PayChannelList
 * entry. getView picks an icon asset by paymentId and shows paymentName; ids 23 to 25 replace that
 * name with a fixed label. It shows or hides the check mark from the entry's selected flag. Each
 * row it binds is also stored in listLayout.selectionListener, so that field holds whichever row
 * was bound last.
 */
package com.zenravex.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenravex.sdk.model.PayChannelList;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.LogUtil;

import java.util.List;

public class PaymentListAdapter extends BaseAdapter {

	final AmountPickerView listLayout;
	public List items; 

	public PaymentListAdapter(AmountPickerView listLayout, List list){
		this.listLayout = listLayout;
		items = list; 
	} 

	public int getCount() {           
		return items.size();  
	}

	public Object getItem(int position) {             
		return items.get(position);
	} 
	 
	public long getItemId(int position) {           
		// Item ids are the entry's paymentType, not its position, so id-based callbacks receive
		// paymentType.
		return ((PayChannelList)items.get(position)).paymentType;   
	}      

	public View getView(int position, View convertView, ViewGroup parent) { 	 
		// A recycled convertView must be a PaymentItemLayout. It keeps its previous icon and mark
		// until they are rebound below.
		listLayout.selectionListener = (PaymentItemLayout)convertView;
		if(convertView == null){
			listLayout.selectionListener = new PaymentItemLayout(listLayout, listLayout.context);
		}
		
		int paymentId = ((PayChannelList)items.get(position)).paymentId;
		listLayout.selectionListener.label.setText(
				(((PayChannelList)items.get(position)).paymentName));
		boolean sel = (((PayChannelList)items.get(position)).selected);
		LogUtil.log("ChargePaymentListLayout", "getView--------"+sel);
		// Ids 15 and 29 share one icon. An id with no branch leaves the icon background as it was,
		// which on a recycled row is the previous item's icon.
		if (paymentId == 13) {
			listLayout.selectionListener.icon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
					listLayout.context, "zhifubao.png"));
		} else if(paymentId == 15){
			listLayout.selectionListener.icon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
					listLayout.context, "yinlian.png"));
		} else if(paymentId == 14){
			listLayout.selectionListener.icon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
					listLayout.context, "caifutong.png"));
		} else if(paymentId == 3){
			listLayout.selectionListener.icon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
					listLayout.context, "yidong.png"));
		} else if(paymentId == 6){
			listLayout.selectionListener.icon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
					listLayout.context, "liangtong.png"));
		} else if(paymentId == 17){
			listLayout.selectionListener.icon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
					listLayout.context, "huafei.png"));
		} else if(paymentId == 26){ 
			listLayout.selectionListener.icon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
					listLayout.context, "charge_payafter.png"));
		} else  if(paymentId == 23 
				|| paymentId == 24 
				|| paymentId == 25){
			listLayout.selectionListener.icon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
					listLayout.context, "charge_newcard.png"));
			listLayout.selectionListener.label.setText("充值卡");
		} else if(paymentId == 29){
			listLayout.selectionListener.icon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
					listLayout.context, "yinlian.png"));
		} else if(paymentId == 30){
			listLayout.selectionListener.icon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
					listLayout.context, "weixin.png"));
		}
		if(sel)
		{
			LogUtil.log("chargePaymentListLayout", "是否显示visible");
			listLayout.selectionListener.selectedMark.setVisibility(View.VISIBLE);
		}else{
			// Unselected rows use INVISIBLE rather than GONE, so the mark keeps its space and rows
			// do not change height when the selection moves.
			listLayout.selectionListener.selectedMark.setVisibility(View.INVISIBLE);
		}
		
		return listLayout.selectionListener;

	}     
}
