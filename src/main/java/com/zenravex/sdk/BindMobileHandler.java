/*
 * Reacts to messages whose obj is a JSON reply string and updates BindMobilePhoneActivity
 * according to msg.what. Case 1 handles a code request and starts the resend countdown. Case 2
 * completes a binding, case 3 moves on to the new-phone page, and case 50001 completes an
 * unbinding. A message is acted on only while the activity's loading dialog is showing. That
 * dialog is dismissed first, so a later message that finds no dialog showing is dropped. The state
 * it changes lives on the activity (codeInfo, currentView, pageStack, newPhoneView) and in the
 * static ZenraVexAppService.session.
 */
package com.zenravex.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;

import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.ui.BindSuccessView;
import com.zenravex.sdk.ui.NewPhoneView;
import com.zenravex.sdk.util.JsonMapper;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

/**
 * 绑定手机处理的handler
 * 
 */
class BindMobileHandler extends Handler
{
  final BindMobilePhoneActivity activity;

  BindMobileHandler(BindMobilePhoneActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    //当进度对话框存在并显示时，进行接下来的逻辑处理
    if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
    {
      activity.dismissLoading();
      //解析json串，返回result
      String json = (String) msg.obj;
      // Every case shares this generic parse and treats a null r as a failed request, showing the
      // busy-network retry toast.
      Result r = (Result) JsonMapper.parseNamedBean(Result.class, json);
      LogUtil.log(BindMobilePhoneActivity.tag, "json--->" + json);
      switch (msg.what)
      {
        case 1:
        {
          // Case 1 parses the same JSON a second time into BindCheckPojo, which toCodeInfo turns
          // into the code state.
          BindCheckPojo pojo = (BindCheckPojo) JsonMapper.parseNamedBean(BindCheckPojo.class,json);
          if (r == null)
          {
            // Failure paths re-enable the button so the user can ask again; on success it stays in
            // countdown mode until ResendCountdownRunnable restores it.
            activity.currentView.setButtonEnabled(true);
            ZenravexSdkUtil.showToast(activity, "网络繁忙，请重试");
          }
          else
          {
            if (r.resultCode != 0)
            {
              activity.currentView.setButtonEnabled(true);
              // Only an exactly empty description is replaced by the generic retry text.
              ZenravexSdkUtil.showToast(activity, "".equals(r.resultDescr) ? "请重试" : r.resultDescr);
            }
            else
            {
              // toCodeInfo may give null, in which case only the button is re-enabled below and no
              // countdown starts.
              activity.codeInfo = activity.toCodeInfo(pojo);
              LogUtil.log(BindMobilePhoneActivity.tag, "mAuthCodeInfo---->" + activity.codeInfo);
              if (activity.codeInfo != null)
              {
                ZenravexSdkUtil.showToast(activity, "您的验证码已经发出，请注意查收信息!");

                activity.codeInfo.valid = true;
                // Splits validTime seconds for the hint, with the remainder in minutes being
                // leftover seconds; e.g. 150 gives 2 and 30, so "2分钟30秒内有效", while 120 gives
                // "2分钟内有效".
                int minutes = activity.codeInfo.validTime % 60;
                String validTime = activity.codeInfo.validTime / 60 + "分钟" + (minutes == 0 ? "" : minutes + "秒") + "内有效";

                activity.currentView.setInputHint(validTime);
                activity.currentView.setButtonText(activity.codeInfo.nextTime + "秒可再获取");
                // Starts a one-second chain: ResendCountdownRunnable decrements codeInfo.nextTime
                // and reposts itself until it reaches zero, then restores the button.
                activity.currentView.postDelayed(new ResendCountdownRunnable(this), 1000);
              }
              else
              {
                activity.currentView.setButtonEnabled(true);
              }
            }
          }
          break;
        }
        case 2:
        {
          if (r == null)
          {
            ZenravexSdkUtil.showToast(activity, "网络繁忙，请重试");
          }
          else if (r.resultCode != 0)
          {
            ZenravexSdkUtil.showToast(activity, "".equals(r.resultDescr) ? "绑定手机失败" : r.resultDescr);
          }
          else
          {
            //绑定手机成功
            ZenraVexAppService.session.bindMobile = activity.pendingPhone;
            // A non-empty description selects the success page, with that text rendered as HTML;
            // otherwise a toast is shown and the activity finishes.
            if (!TextUtils.isEmpty(r.resultDescr))
            {
              // Earlier pages are cleared so the success view is pushed onto an empty stack.
              activity.pageStack.clear();
              BindSuccessView bsview = new BindSuccessView(activity);
              bsview.setClickListener(activity);
              bsview.mobileTipText.setText(TextUtils.isEmpty(r.resultDescr) ? null : Html
                  .fromHtml(ZenravexSdkUtil.toHalfWidth(r.resultDescr)));
              activity.pushPage(bsview);
            }
            else
            {
              ZenravexSdkUtil.showToast(activity, "绑定成功");
              activity.finish();
            }
          }
          break;
        }
        case 3:
        {
          if (r == null)
          {
            ZenravexSdkUtil.showToast(activity, "网络繁忙，请重试");
          }
          else if (r.resultCode != 0)
          {
            // Unlike cases 1 and 2, the server description is shown with no fallback text.
            ZenravexSdkUtil.showToast(activity, r.resultDescr);
          }
          else
          {
            // The new-phone view is built once and reused on later visits.
            if (activity.newPhoneView == null)
            {
              activity.newPhoneView = new NewPhoneView(activity);
            }
            if (activity.codeInfo != null)
            {
              // Setting nextTime to 0 stops any countdown still running, since
              // ResendCountdownRunnable's next tick drops it below zero and ends the chain.
              activity.codeInfo.nextTime = 0;
            }

            activity.newPhoneView.setClickListener(activity);
            activity.pushPage(activity.newPhoneView);
            // The button is reset after pushPage so the new page starts ready to request a code.
            activity.newPhoneView.setButtonEnabled(true);
            activity.newPhoneView.setButtonText("获取验证码");
          }
          break;
        }
        case 50001:
        {
          if (r == null)
          {
            ZenravexSdkUtil.showToast(activity, "网络繁忙，请重试");
          }
          else if (r.resultCode != 0)
          {
            ZenravexSdkUtil.showToast(activity, r.resultDescr);
          }
          else if (!TextUtils.isEmpty(r.resultDescr))
          {
            // Both success branches of unbinding clear the bound number from the shared session.
            ZenraVexAppService.session.bindMobile = null;
            activity.pageStack.clear();
            BindSuccessView bsview2 = new BindSuccessView(activity);
            bsview2.setClickListener(activity);
            bsview2.titleText.setText("解除绑定成功");
            bsview2.mobileTipText.setText(TextUtils.isEmpty(r.resultDescr) ? null : Html
                .fromHtml(ZenravexSdkUtil.toHalfWidth(r.resultDescr)));
            activity.pushPage(bsview2);
          }
          else
          {
            ZenraVexAppService.session.bindMobile = null;
            ZenravexSdkUtil.showToast(activity, r.resultDescr);
            activity.finish();
          }
          break;
        }
      }
    }
  }
}
