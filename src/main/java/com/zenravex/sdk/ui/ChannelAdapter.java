/*
 * Supplies the card form's channel grid, one ChannelItemView per list entry, each labelled with
 * that entry's paymentName.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenravex.sdk.model.PayChannelList;

import java.util.List;

class ChannelAdapter extends BaseAdapter {

    final CardChargeLayout cardLayout;
    /**
     * A raw list; every element must be a PayChannelList, or the cast in getView fails.
     */
    private List channels;
    private Context context;

    public ChannelAdapter(CardChargeLayout cardLayout, List list, Context context) {
        this.cardLayout = cardLayout;
        this.channels = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Recycled views are reused after a cast, so this grid must only get ChannelItemView
    	// instances back; a null convertView creates a new item.
    	ChannelItemView itemLayout = (ChannelItemView)convertView;
    	if (itemLayout == null) {
    		itemLayout = new ChannelItemView(cardLayout, context);
    	}
    	itemLayout.setLabelText(
    			((PayChannelList)channels.get(position)).paymentName);
    	return itemLayout;
    }

}
