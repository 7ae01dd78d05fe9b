/*
 * Lists payment amounts: the constructor converts the PayChannelList once through
 * parseScaledValues, and each row shows one entry as text through AmountItemView. Entries are cast
 * to String when bound, so the list must hold strings.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenravex.sdk.model.PayChannelList;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import java.util.List;

@SuppressLint("NewApi")
public class AmountAdapter extends BaseAdapter {

	public List items;
	public Context context;

	public AmountAdapter(Context context, PayChannelList list) {
		this.context = context;
		this.items = ZenravexSdkUtil.parseScaledValues(list);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AmountItemView amountItemView;
		if (convertView == null) {
			amountItemView = new AmountItemView(this, context);
		} else {
			// Reused rows are cast to AmountItemView, the only row type this adapter creates.
			amountItemView = (AmountItemView) convertView;
		}
		amountItemView.setAmount((String) items.get(position));
		return amountItemView;
	}

}
