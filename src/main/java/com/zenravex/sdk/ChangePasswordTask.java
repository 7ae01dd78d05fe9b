/*
 * Submits a password change in the background and reports the outcome on the UI thread. The
 * constructor already shows the loading dialog, so it is visible from construction until the
 * request returns. doInBackground delegates to changePassword, which calls
 * ApiClient.modifyPassword. onPostExecute delegates to handleResult, which closes the dialog and
 * shows a toast. On success, handleResult also clears the new-password field and finishes the
 * activity.
 */
package com.zenravex.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.ui.DialogFactory;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.ZenravexSdkUtil;

class ChangePasswordTask extends AsyncTask<Void, Void, Result>
{

  final BindMobilePhoneActivity activity;
  private String password;
  private Context context;
  private Dialog loadingDialog;
  private BindCheckPojo request;

  public ChangePasswordTask(BindMobilePhoneActivity activity, String password, Context context,
      BindCheckPojo request)
  {
    super();
    this.activity = activity;
    this.context = context;
    this.password = password;
    this.request = request;
    loadingDialog = DialogFactory.showDialog(context, "正在提交...", false);
  }

  protected Result changePassword(Void... params)
  {
    ApiClient client = ApiClient.getInstance(context);
    Result r = client.modifyPassword(password, request);
    loadingDialog.dismiss();
    return r;

  }

  protected void handleResult(Result result)
  {
    // The dialog may already be gone because changePassword dismisses it first; this check cancels
    // it only if still showing.
    if (loadingDialog != null && loadingDialog.isShowing())
    {
      loadingDialog.cancel();
    }
    if (result != null)
    {
      if (result.resultCode == 0)
      {
        ZenravexSdkUtil.showToast(context, "修改成功");
        activity.changePasswordView.newPasswordField.setText("");
        activity.changePasswordView.newPasswordField.setHint("新密码");
        activity.finish();
      }
      else
      {
        ZenravexSdkUtil.showToast(context, result.resultDescr);
      }
    }
    else
    {
      // A null result gets a fixed failure message, since there is no server description to show.
      ZenravexSdkUtil.showToast(context, "修改密码失败");
    }
    super.onPostExecute(result);
  }

  @Override
  protected Result doInBackground(Void... params)
  {
    return changePassword(params);
  }

  @Override
  protected void onPostExecute(Result result)
  {
    handleResult(result);
  }
}
