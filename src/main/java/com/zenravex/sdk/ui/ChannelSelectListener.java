/*
 * Tracks the selected card-type entry: a click grays the previous label, turns the clicked one
 * green and stores its channel on the host activity.
 */
package com.zenravex.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zenravex.sdk.model.PayChannelList;

import java.util.List;

/**
 * 卡类型选择事件：切换选中项文字颜色
 * 
 */
class ChannelSelectListener implements AdapterView.OnItemClickListener {

	final CardChargeLayout host;
	boolean enabled;
	ChannelItemView selectedItem;
	private List channels;

	public ChannelSelectListener(CardChargeLayout host, List channels) {
		this.host = host;
		this.enabled = true;
		this.channels=channels;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (selectedItem != null) {
			selectedItem.setLabelColor(0xff999999);
		}
		ChannelItemView v = (ChannelItemView) view;
		v.setLabelColor(0xff7cb600);
		selectedItem = v;
		// The position indexes channels directly, so the list must be in the same order as the
		// adapter's items.
		host.activity.mCurrentChannel = ((PayChannelList) channels.get(position));
	}

}
