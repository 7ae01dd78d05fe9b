/*
 * Supplies one row per stored Session, showing its userAccount and wiring the row's delete icon to
 * a DeleteClickListener bound to that position. The items list is shared by reference with the
 * listener, which removes entries from it and then asks this adapter to redraw.
 */
package com.zenravex.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.ui.LoginView;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

	LoginActivityImpl activity;
	List items;
	LoginView callback;
	private AccountItemView itemView;

	public AccountAdapter(List items, LoginActivityImpl activity,
			LoginView callback) {
		this.items = items;
		this.activity = activity;
		this.callback = callback;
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

		View itemView;
		if (convertView == null) {
			// New rows are built on LoginActivityImpl.mActivity, not on the activity passed to the
			// constructor.
			itemView = new AccountItemView(this, LoginActivityImpl.mActivity);
		} else {
			itemView = convertView;
		}
		this.itemView = (AccountItemView) itemView;

		this.itemView.label.setText(((Session) items.get(position)).userAccount);

		// A fresh listener is attached on every bind, so a recycled row deletes the position it
		// now shows.
		this.itemView.deleteIcon
				.setOnClickListener(new DeleteClickListener(this, position));

		return itemView;
	}

}
