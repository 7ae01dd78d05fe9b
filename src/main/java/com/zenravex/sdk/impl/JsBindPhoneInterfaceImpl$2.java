package com.zenravex.sdk.impl;

import com.zenravex.sdk.model.Menu;

import org.json.JSONException;
import org.json.JSONObject;

class JsBindPhoneInterfaceImpl$2 implements Runnable {
    final JsBindPhoneInterfaceImpl outer;
    final String json;

    JsBindPhoneInterfaceImpl$2(JsBindPhoneInterfaceImpl impl, String s) {
        super();
        outer = impl;
        json = s;
    }

    @Override
    public void run() {
        Menu menu = new Menu();
        try {
            JSONObject obj = new JSONObject(this.json);
            menu.title = obj.getString("title");
            menu.pageUrl = obj.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.outer.mActivityImlp.showUrlPage(this.outer.mActivityImlp.webViewPage, menu);
    }
}
