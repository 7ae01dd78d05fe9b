/*
 * Handles a tap on an account row's delete icon: it drops the account from SessionStore and from
 * the adapter's shared list, then refills the login form from what remains.
 */
package com.zenravex.sdk.adapter;

import android.view.View;

import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.util.SessionStore;

class DeleteClickListener implements View.OnClickListener {
	final AccountAdapter owner;
	final int position;

	DeleteClickListener(AccountAdapter accountAdapter, int position) {
		this.owner = accountAdapter;
		this.position = position;
	}

	public void onClick(View v) {

		String userAccount = ((Session) (this.owner.items.get(position))).userAccount;

		SessionStore.getInstance(LoginActivityImpl.mActivity)
				.removeAccount(userAccount);

		// The position was captured at bind time; removal shifts later entries down, and
		// notifyDataSetChanged rebinds rows with new listeners.
		owner.items.remove(position);

		// With two or more left, the form takes the first entry and the list stays open; with one,
		// the drop button is hidden and the popup closed; with none, both fields are cleared.
		if (owner.items.size() > 1) {
			owner.callback.setAccount(((Session) owner.items.get(0)).userAccount);
			owner.callback.setPassword(((Session) owner.items.get(0)).password);

		} else if (owner.items.size() == 1) {
			owner.callback.setAccount(((Session) owner.items.get(0)).userAccount);
			owner.callback.setPassword(((Session) owner.items.get(0)).password);
			owner.callback.accountDropButton.setVisibility(View.GONE);
			owner.activity.pWindow.dismiss();
		} else {
			owner.callback.setAccount("");
			owner.callback.setPassword("");
		}

		owner.notifyDataSetChanged();

	}
}
