/*
 * Handles taps on the personal-centre menu grid built by MenuTask. Each tap looks up the Menu at
 * that position and branches on its type. Type 0 opens its page in a ContentFrameView with a
 * phone-binding JS bridge; type 1 switches on its id to push a view onto the activity's stack or
 * to start another activity. Other types and unmatched ids do nothing. Pushed views go through
 * menuTask.activity, so back navigation is handled by that activity's view stack.
 */
package com.zenravex.sdk.task;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.zenravex.sdk.AccountsSecurityActivity;
import com.zenravex.sdk.NoticeActivity;
import com.zenravex.sdk.SuggestionFeedbackActivity;
import com.zenravex.sdk.impl.JsBindPhoneInterfaceImpl;
import com.zenravex.sdk.model.Menu;
import com.zenravex.sdk.ui.ContentFrameView;
import com.zenravex.sdk.ui.CentreModifyPasswordView;
import com.zenravex.sdk.util.LogUtil;

import java.util.List;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuTask menuTask;
	private Context context;
	/**
	 * The same list MenuTask hands to the ThumbnailAdapter, so a grid position indexes the Menu
	 * shown at that cell.
	 */
	private List items;

	public MenuItemClickListener(MenuTask menuTask, Context context, List items) {
		this.menuTask = menuTask;
		this.context = context;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    LogUtil.log("zenravex","personcenter-----------menu type="+((Menu)items.get(position)).type);
		if (((Menu) items.get(position)).type == 0) {
			ContentFrameView view1 = new ContentFrameView(
					context);
			// The activity is both the back listener and the target of the JS bridge, so the page
			// can call back into it.
			view1.setBackClickListener(menuTask.activity);
			JsBindPhoneInterfaceImpl bpImpl = new JsBindPhoneInterfaceImpl(
					menuTask.activity);
			view1.contentView.bindJsBridge(bpImpl);
			// showUrlPage receives the Menu to load before the view is pushed onto the stack.
			menuTask.activity.showUrlPage(view1, (Menu) items.get(position));
			menuTask.activity.pushView2Stack(view1);
		} else if (((Menu) items.get(position)).type == 1) {
		    LogUtil.log("zenravex","personcenter-----------menu id="+((Menu)items.get(position)).id);
			switch (((Menu) items.get(position)).id) {
			/**
			 * 修改密码
			 */
			case 1:
				// The activity is passed in as the view's owner and also registered as its
				// enter-game listener.
				CentreModifyPasswordView view2 = new CentreModifyPasswordView(
						context, menuTask.activity);
				view2.setEnterGameListener(menuTask.activity);
				menuTask.activity.pushView2Stack(view2);
				break;
			case 2:
				/**
				 * 账户安全
				 */
			    Intent intent=new Intent(context,AccountsSecurityActivity.class);
			    context.startActivity(intent);
				break;
			case 4:
				/**
				 * 公告
				 */
				Log.v("GatMuneTask", "公告");
				Intent intentNotice = new Intent(context, NoticeActivity.class);
				context.startActivity(intentNotice);
				break;
			case 5:
				// The WebView loads pageUrl and is shown on the view stack, so back returns to the menu.
				WebView webView=new WebView(context);
				webView.loadUrl(((Menu)items.get(position)).pageUrl);
				menuTask.activity.pushView2Stack(webView);
				break;
			case 6:
				/*
				 * 用户反馈
				 */
				Log.v("GatMuneTask", "意见反馈");
                Intent intentSuggestion = new Intent(context,SuggestionFeedbackActivity.class);
                context.startActivity(intentSuggestion);
				break;
			// Ids with no case, such as 3, are ignored.
			default:
				break;
			}
		}
	}

}
