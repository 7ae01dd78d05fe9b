/*
 * Loads the personal-centre menu in the background and builds the menu panel on the UI thread. On
 * a zero resultCode the reply is parsed as a Menu array and copied into a list. That list backs
 * both the ThumbnailAdapter and the MenuItemClickListener, so grid positions and click lookups
 * match, and the AboutPanel is then pushed onto the activity's view stack. On failure a message is
 * shown and the activity's top view is popped. The waiting dialog is hidden before parsing on
 * every path.
 */
package com.zenravex.sdk.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenravex.sdk.adapter.ThumbnailAdapter;
import com.zenravex.sdk.dialog.WaitingDialog;
import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.model.Menu;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.ui.AboutPanel;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.JsonMapper;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuTask extends AsyncTask<Void, Void, String> {
    private Context context;
    /**
     * Package-private so MenuItemClickListener can push views and set listeners through it.
     */
    PersonalcenterActivityImpl activity;

    public MenuTask(Context context,PersonalcenterActivityImpl activity) {
        this.context = context;
        this.activity=activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        String menu=ApiClient.getInstance(context).fetchMenuList();
        return menu;
    }

    @Override
    protected void onPostExecute(String menuJson) {
        super.onPostExecute(menuJson);
        LogUtil.log("GetMenuTask","菜单选项---"+menuJson);
        WaitingDialog.hideInstance();
        // A null or unparsable menuJson gives a null result, shown as a network failure.
        final Result result=(Result) JsonMapper.parseNamedBean(Result.class, menuJson);
        if(result!=null&&result.resultCode==0){
            Menu[] menus=(Menu[]) JsonMapper.parseBeanArray(Menu.class, menuJson);
            List<Menu> items=new ArrayList<Menu>();
                // A null array still builds the panel, with an empty grid, instead of taking the
                // failure path.
                if(menus==null){
                    Log.e("zenravex", "从后台获取菜单为空");
                }else{
                    for(int i=0;i<menus.length;i++){
                        items.add(menus[i]);
                    }
                }
                AboutPanel aboutPanel=new AboutPanel(context);
                aboutPanel.setEnterGameListener(activity);
                ThumbnailAdapter adapter=new ThumbnailAdapter(context,items);
                aboutPanel.gridView.setAdapter(adapter);
                // Passing this gives the listener access to the activity; the same items list
                // keeps its lookups aligned with the adapter.
                aboutPanel.gridView.setOnItemClickListener(new MenuItemClickListener(this,context, items));
                activity.pushView2Stack(aboutPanel);
        }else{
            // A non-zero code shows resultDescr as it stands, with no fallback text; only a null
            // result gets the network message.
            ZenravexSdkUtil.showToast(context, result==null?"网络连接失败，请检查网络设置":result.resultDescr);
            activity.popViewFromStack();
        }
    }

}
