/*
 * Keeps the recovery view's tab labels in step with its ViewPager. When a page is selected, it
 * stores the index in host.currentPage and restyles both labels. The selected tab gets a blue
 * rounded background with white text, and the other tab gets an image background with grey text.
 * The scroll callbacks are left empty.
 */
package com.zenravex.sdk.ui;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.GradientFactory;

/**
* ViewPager Page切换事件
*/
class TabPageChangeListener implements ViewPager.OnPageChangeListener{

	final AccountRecoveryView host;
	TabPageChangeListener(AccountRecoveryView host)
	{
		this.host = host;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int idx) {
		host.currentPage=idx;
		highlightTab(idx);
	}
	
	/**
	 * Only indexes 0 and 1 are styled; any other index leaves both tabs as they were.
	 */
	private void highlightTab(int idx){
		switch(idx){
			case 0:
				host.bindTab.setBackgroundDrawable(GradientFactory.createCornerGradient(0xff00b1eb, 4, 0));
				host.bindTab.setTextColor(Color.WHITE);
				host.accountTab.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(host.hostContext, "complan_serch.png"));
				host.accountTab.setTextColor(0xff6b6b6b);//灰色
				break;
			case 1:
				host.bindTab.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(host.hostContext, "bind_serch.png"));
				host.bindTab.setTextColor(0xff6b6b6b);
				host.accountTab.setBackgroundDrawable(GradientFactory.createCornerGradient(0xff00b1eb, 3, 0));
				host.accountTab.setTextColor(Color.WHITE);
				break;
		}
	}

}
