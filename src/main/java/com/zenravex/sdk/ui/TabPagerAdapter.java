/*
 * Supplies the recovery pages to the ViewPager from the list AccountRecoveryView builds, using
 * each page view as its own key.
 */
package com.zenravex.sdk.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
* Tab ViewPager适配器
*/
class TabPagerAdapter extends PagerAdapter{

	private List pages;
	final AccountRecoveryView host;
	public TabPagerAdapter(AccountRecoveryView host, List pages){
		this.host = host;
		this.pages=pages;
	}
	
	/**
	 * Removes the view at that position from the pager, undoing instantiateItem.
	 */
	@Override
	public void destroyItem(View view, int position, Object obj) {
		((ViewPager) view).removeView((View) pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
}
