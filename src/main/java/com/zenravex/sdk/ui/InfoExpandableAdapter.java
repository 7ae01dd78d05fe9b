/*
 * Supplies an ExpandableListView with data from a NoticeView's notices array. Each notice is one
 * group row with its title and date, and it has exactly one child row that shows its content as
 * HTML. Every call builds new row views and never reuses convertView. Positions serve as ids, and
 * the NoticeView's activity is the context for every view it creates.
 */
package com.zenravex.sdk.ui;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;

public class InfoExpandableAdapter extends BaseExpandableListAdapter{
	final NoticeView info;
	public InfoExpandableAdapter(NoticeView info) {
		super();
		this.info = info;
	}
	/**
	 * Builds a 50dp row in which the text takes the height left by weight 1, and a 1-pixel grey
	 * divider sits below it.
	 */
	public LinearLayout createChildView(int groupPosition,int childPosition){
		LinearLayout layout = new LinearLayout(info.activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dp(info.activity, 50)));
		TextView textView = new TextView(info.activity);
		// getChild ignores childPosition, so the single child row of a group always shows that
		// notice's content.
		Object content = getChild(groupPosition, childPosition);
		// The content is parsed as HTML, so any markup in a notice is rendered rather than shown
		// as plain text.
		textView.setText(Html.fromHtml(content.toString()));
		textView.setTextSize(18);
		textView.setTextColor(0xff333333);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = DensityUtil.dp(info.activity, 20);
		params.rightMargin = DensityUtil.dp(info.activity, 20);
		params.weight = 1;
		layout.addView(textView,params);
		View divider = new View(info.activity);
		divider.setBackgroundColor(0xff999999);
		layout.addView(divider,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
		
		return layout;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only groupPosition picks the notice; this matches the one child per group that
		// getChildrenCount reports.
		return info.notices[groupPosition].content;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return createChildView(groupPosition,childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// each notice has a single content entry
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return info.notices[groupPosition].title;
	}

	@Override
	public int getGroupCount() {
		// The group count follows the current length of the notices array, so that array must be
		// set before the list first asks for groups.
		return info.notices.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LinearLayout layout = new LinearLayout(info.activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(0xffefefef);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dp(info.activity, 50)));
		ImageView listIcon = new ImageView(info.activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = DensityUtil.dp(info.activity, 20);
		layout.addView(listIcon,params);
		TextView text = new TextView(info.activity);
		text.setTextColor(0xff333333);
		text.setTextSize(20);
		text.setText(getGroup(groupPosition).toString());
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the title take the free width, which pushes the date and the trailing icon
		// to the right edge.
		params2.weight=1;
		layout.addView(text,params2);
		
		TextView date = new TextView(info.activity);
		date.setTextColor(0xff333333);
		date.setText(info.notices[groupPosition].date);
		date.setTextSize(18);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(date,params);
		
		ImageView downIcon = new ImageView(info.activity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = DensityUtil.dp(info.activity, 20);
		layout.addView(downIcon,params);
		return layout;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they stay tied to the same notice only while the notices
		// array keeps its order.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
