/*
 * Adapts an array of NoteChannels to a grid of ChargeItemViews, and each view's label shows the
 * entry's price followed by 元.
 */
package com.zenravex.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenravex.sdk.model.NoteChannels;

/**
 * Amount grid of the phone-bill (SMS) channel, one ChargeItemView per NoteChannels.
 */
public class ChargeItemAdapter extends BaseAdapter {

	final ChargeSelectView owner;
	NoteChannels[] items;

	public ChargeItemAdapter(ChargeSelectView owner, NoteChannels[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids match entries only while the array stays
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast back to ChargeItemView and only its label is reset.
		ChargeItemView itemView = convertView == null ? new ChargeItemView(owner, owner.context)
				: (ChargeItemView) convertView;
		itemView.label.setText(items[position].price + "元");
		return itemView;
	}
}
