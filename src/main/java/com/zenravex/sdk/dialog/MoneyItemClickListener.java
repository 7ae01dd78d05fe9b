/*
 * Handles row taps in MoneyListDialog's list. It swaps the select icon from the last tapped row to
 * the new one, and saves that row's item as the dialog's selectedMoney.
 */
package com.zenravex.sdk.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.zenravex.sdk.adapter.AmountItemView;
import com.zenravex.sdk.util.LogUtil;

class MoneyItemClickListener implements AdapterView.OnItemClickListener{
	final MoneyListDialog dialog;
	public AmountItemView selectedView;

	MoneyItemClickListener(MoneyListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// selectedView is null before the first tap, so there is no earlier row to reset.
		if (selectedView != null) {
			selectedView.setIcon("charge_money_unselect.png");
		}
		// Assumes the adapter builds rows as AmountItemView; any other row type would throw
		// ClassCastException here.
		AmountItemView itemView = (AmountItemView) view;
		itemView.setIcon("charge_money_select.png");
		selectedView = itemView;
		// Assumes the adapter's items are Strings; that value becomes the amount that the done
		// button passes on.
		dialog.selectedMoney = (String) parent.getAdapter().getItem(position);
		LogUtil.log("MoneyDialog", "onItemClick-----"+dialog.selectedMoney);
	}

}
