package com.zenravex.sdk.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.ui.AccountRecoveryView;
import com.zenravex.sdk.ui.DialogFactory;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.ZenravexSdkUtil;

/**
 * Fetches basic data in the background, then opens the account recovery view if all four security
 * fields of the login listener are non-empty.
 */
class LoginActivityImpl$doJsonpare extends AsyncTask<Void, Void, Boolean> {
    final LoginActivityImpl outer;
	private Dialog myDialog;
	private Context mcontext;

	public LoginActivityImpl$doJsonpare(LoginActivityImpl impl, Context context)
	{
		super();
		outer = impl;
		mcontext = context;
		// The waiting dialog is shown at construction, before execute().
		myDialog = DialogFactory.showDialog(mcontext, "请稍等...", true);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		if (myDialog != null)
		{
			if (myDialog.isShowing())
			{
				myDialog.dismiss();
			}
		}
		// result is never null because doInBackground always returns a non-null Boolean.
		if (result == true)
		{
			outer.retrievePasswordLayout = new AccountRecoveryView(mcontext, ZenraVexAppService.loginListener.recoveryQuestion, ZenraVexAppService.loginListener.recoveryAnswer);
			outer.retrievePasswordLayout.setClickListener(outer);
			// The dialog was already dismissed above; cancel here makes no further difference.
			myDialog.cancel();
			outer.pushView2Stack(outer.retrievePasswordLayout);
		} else
		{
			ZenravexSdkUtil.showToast(mcontext, "请稍后重试..");
		}
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		Result result = ApiClient.getInstance(mcontext).fetchBasicData();
		// Stays false when the fetch returns null or a non-zero result code.
		Boolean flag = false;
		if (result != null)
		{
			if (result.resultCode == 0)
			{
				try
				{
					// Exceptions reading the listener fields count as failure, not as a crash of
					// the background task.
					flag = ZenraVexAppService.loginListener != null && !TextUtils.isEmpty(ZenraVexAppService.loginListener.securityQuestion)
							&& !TextUtils.isEmpty(ZenraVexAppService.loginListener.securityAnswer) && !TextUtils.isEmpty(ZenraVexAppService.loginListener.recoveryQuestion)
							&& !TextUtils.isEmpty(ZenraVexAppService.loginListener.recoveryAnswer) ? Boolean.TRUE : Boolean.FALSE;
				} catch (Exception e)
				{
					flag = Boolean.FALSE;
				}
			} else
			{
				flag = Boolean.FALSE;
			}

		}
		return flag;
	}

}
