/*
 * Moves the host's ViewPager to the fixed tab index given at construction; tab styling then
 * follows from TabPageChangeListener.
 */
package com.zenravex.sdk.ui;

import android.view.View;

/**
* Tab 点击事件
*/
public class TabClickListener implements View.OnClickListener{
	
	final AccountRecoveryView host;
	private int tabIndex;
	
	public TabClickListener(AccountRecoveryView host,int tabIndex){
		this.host = host;
		this.tabIndex=tabIndex;
	}

	@Override
	public void onClick(View v) {
		host.pager.setCurrentItem(tabIndex);
		
	}
	
}
