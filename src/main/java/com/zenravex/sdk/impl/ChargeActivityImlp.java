/*
 * Drives the charge screen for ChargeActivity. start() parks the caller's Handler in a static
 * field and launches the activity. onCreate reads the order extras, registers three receivers and
 * runs PayChannelTask, and payChannal then builds the channel picker. Screens live on a view stack
 * that replaces the activity's content view. Each payment route (carHandler, the Alipay fast
 * handler, the Payeco receiver, onActivityResult, and the SMS and WeChat receivers) writes the
 * shared mPaymentCallbackInfo. onDestroy hands that object to the caller's Handler and unregisters
 * the receivers.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.zenravex.sdk.ChargeActivity;
import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.adapter.AmountAdapter;
import com.zenravex.sdk.dialog.ChargeFinishDialog;
import com.zenravex.sdk.dialog.MoneyListDialog;
import com.zenravex.sdk.dialog.WaitingDialog;
import com.zenravex.sdk.executor.runner.TaskRunner;
import com.zenravex.sdk.executor.runner.TaskRunnerFactory;
import com.zenravex.sdk.model.ChargeData;
import com.zenravex.sdk.model.ChargeResult;
import com.zenravex.sdk.model.NoteChannels;
import com.zenravex.sdk.model.PayChannelList;
import com.zenravex.sdk.model.PayResult;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.task.PayChannelTask;
import com.zenravex.sdk.task.PayOrderTask;
import com.zenravex.sdk.ui.AmountPickerView;
import com.zenravex.sdk.ui.CardChargeLayout;
import com.zenravex.sdk.ui.ChargeSelectView;
import com.zenravex.sdk.ui.PayConfirmView;
import com.zenravex.sdk.ui.RechargeInputView;
import com.zenravex.sdk.ui.WebPageContainer;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivityImlp implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	String tip;
	public ChargeData mChargeData;
	/**
	 * Full channel list from payChannal, including the entries hidden from the picker; onItemClick
	 * scans it for card channels.
	 */
	public PayChannelList[] mPayChannelList;
	/**
	 * Selected channel: payChannal sets it to the first visible entry, onItemClick changes it, and
	 * onClick may swap in alipayFastChannel.
	 */
	public PayChannelList mCurrentChannel;
	public int mPayType;
	/**
	 * Order id saved by startUnionPay and read back in onActivityResult.
	 */
	public String mServerOrder;
	private boolean html5payActionFlag;
	/**
	 * The paymentId 27 entry, which is kept out of the picker and swapped in at submit time by
	 * onClick.
	 */
	public PayChannelList alipayFastChannel;
	String descr;
	private boolean issupportAlipayFast;
	public Activity mActivity;
	private ChargeSelectView smsChannelLayout;
	PayConfirmView smsChannelChargeLayout;
	private AmountPickerView cLayout;
	private AmountPickerView paylistLayout;
	private RechargeInputView chargeViewNoCar;
	
	private CardChargeLayout chargeViewCar;
	/**
	 * Rebuilt on each card-type selection and holds every channel whose paymentType is
	 * PAYTYPE_NEW_CARD.
	 */
	public List listCarChannel;
	/**
	 * Saved by startPayecoPay so the Payeco receiver can attach it to payResult.
	 */
	String payecoOrderId;
	private View mCurrentView;
	/**
	 * Taken from field x of the WeChat order reply in startWXPay and read by WXPayReceiver.
	 */
	String wxOrderId;
	/**
	 * Screens in display order. Only pushView2Stack and popViewFromStack change it, and each sets
	 * the new top as the activity's content view.
	 */
	private Stack mViewStack = new Stack();
	/**
	 * Message what used when onDestroy delivers the result; it defaults to 0 when the extra is
	 * absent.
	 */
	private int mCallBackWhat = 0;
	/**
	 * Result handed back to the caller in onDestroy. Payment paths here and in the receivers
	 * overwrite statusCode, desc and money.
	 */
	public PaymentCallbackInfo mPaymentCallbackInfo = null;

	private Dialog mDialog = null;
	/**
	 * Latest payment outcome, replaced by whichever payment path reports last, including the
	 * receivers in this package.
	 */
	PayResult payResult;
	public Result mCurrentResult;
	NoteChannels noteChannel;
	/**
	 * Cancelled by DouwanSdkReceiver when the SMS result arrives, so it must be set before that
	 * broadcast.
	 */
	public Timer timer;
	/**
	 * Log tag also used by the other classes in this package.
	 */
	static final String CLASS_NAME = ChargeActivityImlp.class.getSimpleName();

	/**
	 * The same string is sent to the Payeco plugin as its "Broadcast" extra and used as the filter
	 * action, which is how the plugin's reply reaches payecoPayBroadcastReceiver.
	 */
	private static final String BROADCAST_PAY_END = "com.merchant.demo.broadcast"; // 广播，客户端需与服务器端协商。
	private BroadcastReceiver payecoPayBroadcastReceiver;

	/**
	 * Both receivers are bound to this instance, registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private DouwanSdkReceiver smsSentReceiver = new DouwanSdkReceiver(this);
	private WXPayReceiver wxPayReceiver = new WXPayReceiver(this);

	/**
	 * 接收订单传的值
	 */
	private static final String EXTRA_WHAT_CALLBACK = "whatCallBack";
	private static final String EXTRA_TYPE = "type";
	private static final String EXTRA_SERVERID = "serverID";
	private static final String EXTRA_ROLEID = "roleID";
	private static final String EXTRA_ROLE = "roleName";
	private static final String EXTRA_AMOUNT = "amount";
	private static final String EXTRA_CALLBACKINFO = "callBackInfo";
	private static final String EXTRA_EWMID = "ewmId";
	private static final String EXTRA_CALLBACKURL = "callBackURL";
	
	private static final String TOAST_TEXT = "充值金额不正确，请输入0.1-9999范围内的金额";
	public static final int ID_CANCEL = 20001;
	/**
	 * onItemClick matches these paymentType values: PAYTYPE_NEW_CARD gets the card form, and the
	 * other types it lists share the amount input form.
	 */
	public static final int PAYTYPE_NEW_CARD = 11;
	public static final int PAYTYPE_CHARGE = 6;
	public static final int PAYTYPE_AFTER_PLAYING = 12;
	public static final int PAYTYPE_FAST_ALIPAY = 13;
	public static final int PAYTYPE_PAYECO=15;
	public static final int PAYTYPE_WEIXIN=16;
	/**
	 * 支付方式
	 */
	public static final int PAYTYPE_ALIPAY = 2;// 支付宝客户端支付
	public static final int PAYTYPE_KUAIJIE = 9;// 快捷支付
	public static final int PAYTYPE_CMCC = 1;// 中国移动支付
	public static final int PAYTYPE_TENPAY = 3;// 财付通客户端
	public static final int PAYTYPE_UNION = 4;// 银联支付
	public static final int PAYTYPE_UNICOM = 1;// 中国联通支付
	private Handler mCallBackHandler;
	/**
	 * A Handler can't travel in an Intent, so start() parks it here; onCreate takes it and clears
	 * the field, so each stored handler is used by a single onCreate.
	 */
	private static Handler callBackHandler = null;
	String alipayfastOrderID;

	/**
	 * what code of the message aliPayFast's worker thread posts to aliPayFasthandler.
	 */
	private static final int MSG_WHAT_ALIPAYFAST = 99999;

	/**
	 * 卡类支付结果处理
	 */
	Handler carHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A no-argument Handler binds to the Looper of the thread that builds this object.
			// arg1 1 means success and 2 means failure, as set by CarThread.
			hideDialog();
			// The statusCode and desc written below go into the object the sender put in msg.obj.
			PaymentCallbackInfo info = (PaymentCallbackInfo) msg.obj;
			switch (msg.arg1) {
			case 1:
				new ChargeFinishDialog(mActivity,
						"充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！")
						.show();
				info.statusCode = 1;
				info.desc = "有充值行为";
				break;
			case 2:
				new ChargeFinishDialog(mActivity,
						"充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！")
						.show();
				info.statusCode = 0;
				info.desc = "没有充值行为";
				break;
			default:
				break;
			}
		}
	};

	Handler aliPayFasthandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only MSG_WHAT_ALIPAYFAST is handled; its obj is the raw string returned by
			// PayTask.pay.
			switch (msg.what) {
			case MSG_WHAT_ALIPAYFAST:
				String resultStr = (String) msg.obj;
				descr = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";
				LogUtil.log(CLASS_NAME, "aliPayFast--->  payresult = "
						+ resultStr);
				Log.e(CLASS_NAME, "aliPayFast--->  payresult = " + resultStr);
				payResult = new PayResult();
				payResult.paymentId = mChargeData.paymentId;
				payResult.orderId = alipayfastOrderID;
				// PayHelper.isAlipayFastSuccess alone decides the outcome from that raw string.
				if (PayHelper.isAlipayFastSuccess(resultStr)) {
					LogUtil.log(CLASS_NAME, "aliPayFastpayresult is successFul");
					payResult.orderStatus = 1;
					payResult.orderDescr = "支付流程完成";
					mPaymentCallbackInfo.statusCode = 1;
					mPaymentCallbackInfo.desc = "有充值行为";
				} else {
					payResult.orderStatus = 0;
					payResult.orderDescr = "支付流程未完成";
					descr = "充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！";
					mPaymentCallbackInfo.statusCode = 0;
					mPaymentCallbackInfo.desc = "没有充值行为";
				}
				mPaymentCallbackInfo.money = String.valueOf(mChargeData.money);
				// On success the dialog is shown first and the server report is posted 360 ms
				// later. On failure the report goes at once and no dialog is shown.
				if (payResult.orderStatus == 1) {
					new ChargeFinishDialog(mActivity, descr, payResult,payResult.paymentId).show();
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							notifySendMessageFinish(payResult, mChargeData);
						}
					}, 360);
				} else {
					notifySendMessageFinish(payResult, mChargeData);
				}

				break;
			}
		};

	};

	/**
	 * activity启动器
	 */
	public static void start(Context context, String serverId, String roleId,
			String roleName, String callBackInfo, int amount, int type,
			Handler callBackHandler, int whatCallBack,String description,
			String ewm) {
		// A second start() before the activity's onCreate runs replaces the parked handler.
		ChargeActivityImlp.callBackHandler = callBackHandler;

		Intent intent = new Intent();
		intent.putExtra(EXTRA_SERVERID, serverId);
		intent.putExtra(EXTRA_ROLEID, roleId);
		intent.putExtra(EXTRA_ROLE, roleName);
		intent.putExtra(EXTRA_CALLBACKINFO, callBackInfo);
		intent.putExtra(EXTRA_AMOUNT, amount);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_WHAT_CALLBACK, whatCallBack);
		// ewm is read back as mChargeData.sign, and description as mChargeData.syncGameUrl.
		intent.putExtra(EXTRA_EWMID, ewm);
		intent.putExtra(EXTRA_CALLBACKURL, description);
		// NEW_TASK is required when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, ChargeActivity.class);
		context.startActivity(intent);
	}

	public ChargeActivityImlp(ChargeActivity act) {
		mActivity = act;
	}
	private TaskRunner mAsyncTaskExecInterface;
	/**
	 * Runs task through the TaskRunner and shows a WaitingDialog. mAsyncTaskExecInterface is
	 * created in onCreate, so this can't be used before onCreate.
	 */
	final void startTask(AsyncTask task,Object... params) {
		
		LogUtil.log(CLASS_NAME, "startTask--------------");
		// mDialog is replaced on each call, so hideDialog only reaches the most recent waiting
		// dialog.
		mDialog = new WaitingDialog(mActivity);
		mAsyncTaskExecInterface.execute2(task, params);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog cancels the task. When payChannelLists is null, the
				// activity is also finished first.
				if (task.isCancelled() == false) {
					if(null == payChannelLists){
						mActivity.finish();
					}
					task.cancel(true);
				}
			}
		});
		mDialog.show();

	}
	/**
	 * 初始化易联支付广播接收器
	 */
	private void initPayecoPayBroadcastReceiver() {
		payecoPayBroadcastReceiver = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Log.i("payeco", "接收到广播内容：" + intent.getExtras().getString("upPay.Rsp"));
				if (BROADCAST_PAY_END.equals(action)) { // 应与服务器端协商一致
					Log.e("payeco", "接收广播.....");
					String rtnInfo = intent.getExtras()
							.getString("upPay.Rsp");
					payResult = new PayResult();
					payResult.paymentId = mChargeData.paymentId;
					payResult.orderId = payecoOrderId;
					// The reply is JSON. respCode W101 means the user left the plugin without
					// paying, 0000 means a query status follows in Status, and any other code
					// comes with respDesc.
					try {
						JSONObject json = new JSONObject(rtnInfo);
						// A reply without respCode changes nothing and sends no report.
						if (json.has("respCode")) {
							String respCode = json.getString("respCode");
							if("W101".equals(respCode)){
								payResult.orderStatus = 0;
								payResult.orderDescr = "支付流程未完成";
								mPaymentCallbackInfo.statusCode = 0;
								mPaymentCallbackInfo.desc = "没有充值行为";
								mPaymentCallbackInfo.money = String
										.valueOf(mChargeData.money);
								notifySendMessageFinish(payResult, mChargeData);
								Toast.makeText(mActivity, "订单未支付，用户主动退出插件", Toast.LENGTH_LONG).show();
								return;
							}
							// The status text only feeds the failure toast. Success is decided
							// separately by reading Status as an int equal to 2: "02" parses to 2
							// and succeeds, and a missing Status counts as 0 and fails.
							if ("0000".equals(respCode)) {
								String status="";
								// 查询状态信息说明：直接对status进行赋值，会覆盖原值。
								if (json.has("Status")) {
									if ("01".equals(json.getString("Status"))) {
										status="未支付";
									}
									if ("02".equals(json.getString("Status"))) {
										status="已支付";
									}
									if ("03".equals(json.getString("Status"))) {
										status="已退款(全额撤销/冲正)";
									}
									if ("04".equals(json.getString("Status"))) {
										status="已过期";
									}
									if ("05".equals(json.getString("Status"))) {
										status="已作废";
									}
									if ("06".equals(json.getString("Status"))) {
										status="支付中";
									}
									if ("07".equals(json.getString("Status"))) {
										status="退款中";
									}
									if ("08".equals(json.getString("Status"))) {
										status="已被商户撤销";
									}
									if ("09".equals(json.getString("Status"))) {
										status="已被持卡人撤销";
									}
									if ("10".equals(json.getString("Status"))) {
										status="调账-支付成功";
									}
									if ("11".equals(json.getString("Status"))) {
										status="调账-退款成功";
									}
									if ("12".equals(json.getString("Status"))) {
										status="已退货";
									}
								}
								if ((json.has("Status") ? json
										.getInt("Status") : 0)==2) {
									payResult.orderStatus = 1;
									payResult.orderDescr = "支付流程完成";
									mPaymentCallbackInfo.statusCode = 1;
									mPaymentCallbackInfo.desc = "有充值行为";
									mPaymentCallbackInfo.money = String
											.valueOf(mChargeData.money);
									new ChargeFinishDialog(mActivity,"充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！",payResult,payResult.paymentId).show();
									notifySendMessageFinish(payResult,
											mChargeData);
								}else {
									payResult.orderStatus = 0;
									payResult.orderDescr = "支付流程未完成";
									mPaymentCallbackInfo.statusCode = 0;
									mPaymentCallbackInfo.desc = "没有充值行为";
									mPaymentCallbackInfo.money = String
									.valueOf(mChargeData.money);
									notifySendMessageFinish(payResult, mChargeData);
									Toast.makeText(mActivity, status, Toast.LENGTH_LONG).show();
								}
							} else {
								String respDesc = json.getString("respDesc");
								Log.i("payeco", "错误码:"+respCode+"错误消息:"+respDesc);
								payResult.orderStatus = 0;
								payResult.orderDescr = "支付流程未完成";
								mPaymentCallbackInfo.statusCode = 0;
								mPaymentCallbackInfo.desc = "没有充值行为";
								mPaymentCallbackInfo.money = String
								.valueOf(mChargeData.money);
                                notifySendMessageFinish(payResult, mChargeData);
								Toast.makeText(mActivity, "错误码:"+respCode+"错误消息:"+respDesc, Toast.LENGTH_LONG).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					// Reached only for an action other than BROADCAST_PAY_END, which is the one
					// action the filter registers.
					payResult.orderStatus = 0;
					payResult.orderDescr = "支付流程未完成";
					mPaymentCallbackInfo.statusCode = 0;
					mPaymentCallbackInfo.desc = "没有充值行为";
					mPaymentCallbackInfo.money = String.valueOf(mChargeData.money);
					notifySendMessageFinish(payResult, mChargeData);
					Toast.makeText(mActivity,
							"接收到广播，但与注册的名称不一致[" + action + "]", Toast.LENGTH_LONG)
							.show();
				}
			}
		};
	}

	/**
	 * 注册易联支付广播接收器
	 */
	private void registerPayecoPayBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROADCAST_PAY_END); // 接收广播的名称
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		mActivity.registerReceiver(payecoPayBroadcastReceiver, filter);
	}

	/**
	 * 反注册易联支付广播接收器
	 */
	private void unRegisterPayecoPayBroadcastReceiver() {
		// The null check and reset make repeated calls harmless.
		if (payecoPayBroadcastReceiver != null) {
			mActivity.unregisterReceiver(payecoPayBroadcastReceiver);
			payecoPayBroadcastReceiver = null;
		}
	}


	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
	 * goes to aliPayFasthandler. alipayfastOrderID is saved first so the handler can attach it to
	 * payResult.
	 */
	public void aliPayFast(ChargeResult result) {

		alipayfastOrderID = result.orderId;
		final ChargeResult chargeResult = result;
		Thread runnable = new Thread() {
			public void run() {
				PayTask aliPay = new PayTask(mActivity);
				String orderInfo = chargeResult.resultStr;
				String result = aliPay.pay(orderInfo);
				Message msg = aliPayFasthandler.obtainMessage(MSG_WHAT_ALIPAYFAST);
				msg.obj = result;
				msg.sendToTarget();
			}
		};
		// 必须异步调用

		runnable.start();

	}
	
	/**
	 * Only shows a dialog with the server's resultDescr and the current paymentId; it neither
	 * updates mPaymentCallbackInfo nor reports to the server.
	 */
	public void cardpay(Result result,ChargeResult chargeResult){
		Log.v("xxsdk", result.toString());
		Log.v("xxsdk", mChargeData.paymentId + "");
		new ChargeFinishDialog(mActivity, result.resultDescr,null,mChargeData.paymentId)
				.show();
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * 获取充值地址，拼接douId和userAccount
	 */
	public String getChargeURL(String URL) {
		StringBuilder builder = new StringBuilder(URL);
		if (URL.indexOf("?") == -1) {
			builder.append("?");
		} else {
			builder.append("&");
		}
		builder.append("douId=");
		builder.append(ApiClient.getInstance(mActivity).deviceInfo.douId);
		builder.append("&userAccount=");
		if (ZenraVexAppService.loggedIn) {
			builder.append(ZenraVexAppService.session.userAccount);
		} else {
			builder.append("cmge");
			builder.append(mChargeData.roleId);
			builder.append("cmge");
		}
		return builder.toString();
	}

	public void hideDialog() {
		// Safe to call when no dialog was ever shown or when it is already gone.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			LogUtil.log(CLASS_NAME, "hideDialog dismiss-------------");
		}
	}

	/**
	 * 异步通知服务器支付结果，最多尝试两次
	 */
	public void notifySendMessageFinish(final PayResult payResult,
			final ChargeData cData) {
		// ApiClient.recharge runs on a new thread and is tried at most twice, stopping once
		// resultCode is 0. For example, fail-then-succeed makes two calls, while two failures also
		// make two calls and then give up.
		new Thread(new Runnable() {

			public void run() {
				boolean notifyBusy = true;
				// cData is only logged, and null is accepted, as onActivityResult passes it.
				if (cData != null) {
					LogUtil.log(CLASS_NAME, "发送短信处理结果" + cData.toString());
				}
				int retryCount = 0;
				while (notifyBusy && retryCount < 2) {
					Result result = ApiClient.getInstance(mActivity)
							.recharge(payResult);
					retryCount++;
					if (result.resultCode == 0) {
						notifyBusy = false;
					}
				}
			}
		}).start();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String str = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";
		if (data != null) {
			String result = data.getExtras().getString("pay_result");
			LogUtil.log(CLASS_NAME, "银联支付后返回的信息-------------->"
					+ data.getExtras().toString());
			payResult = new PayResult();
			// The ids come from mCurrentChannel and from mServerOrder, which startUnionPay saved,
			// not from mChargeData.
			payResult.paymentId = mCurrentChannel.paymentId;
			payResult.orderId = mServerOrder;
			/*
			 * 支付成功，安全控件返回"success" 支付失败，安全控件返回"fail" 支付取消，安全控件返回"cancel"
			 */
			if (result.equalsIgnoreCase("success")) {
				str = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";
				payResult.orderStatus = 1;
				mPaymentCallbackInfo.desc = "有充值行为";
			} else if (result.equalsIgnoreCase("fail")) {
				str = "充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！";
				payResult.orderStatus = 0;
				mPaymentCallbackInfo.desc = "没有充值行为";
			} else if (result.equalsIgnoreCase("cancel")) {
				str = "您已取消充值，如有疑问，请联系客服，祝您游戏愉快！";
				payResult.orderStatus = 0;
				mPaymentCallbackInfo.desc = "没有充值行为";
			}
			// statusCode copies orderStatus, so only "success" gives 1. Any unlisted value keeps
			// str at its initial text and orderStatus at the PayResult default.
			mPaymentCallbackInfo.statusCode = payResult.orderStatus;
			notifySendMessageFinish(payResult, null);
			LogUtil.log(CLASS_NAME, "银联支付后回调服务器-------------->"
					+ payResult.toString());
			new ChargeFinishDialog(mActivity, str, payResult).show();
		}
	}

	// 页面点击监听
	@Override
	public void onClick(View v) {
		// Dispatches on raw numeric view ids.
		switch (v.getId()) {
		// Amount form submit: a typed amount must be non-empty and non-zero and is then stored as
		// an int.
		case 30001:
			if (null != chargeViewNoCar) {
				String money =chargeViewNoCar.amount
						.getText().toString();//自定义金额
				if(TextUtils.isEmpty(money) || Double.valueOf(money) == 0){
					Toast.makeText(mActivity, TOAST_TEXT,
							Toast.LENGTH_SHORT).show();
					return;
				}else{
					mChargeData.money = Integer.parseInt(money);//自定义金额
				}
			}
			// For channel paymentId 13, when payChannal found a paymentId 27 channel and
			// PayHelper.checkAlipayFast passes, that hidden channel replaces the selection before
			// ordering.
			if(mCurrentChannel.paymentId == 13 && issupportAlipayFast){
				LogUtil.log(CLASS_NAME,"Choose Alipay to pay for charge");
				boolean installFlag = PayHelper
						.checkAlipayFast(mActivity);
				if (installFlag && null != alipayFastChannel) {
					mCurrentChannel = alipayFastChannel;
				}
			}
			mChargeData.paymentId = mCurrentChannel.paymentId;
			LogUtil.log(CLASS_NAME, "mChargeData------>" + mChargeData.toString());
			startTask(new PayOrderTask(this,mChargeData), new Void[0]);
			break;
		case 30002:// 点击充值
			// A null result from fillChargeInfo makes the click do nothing; only channels 23, 24
			// and 25 may place a card order.
			ChargeData cData = chargeViewCar.fillChargeInfo(mChargeData);
			if (cData != null ) {
				if(mCurrentChannel.paymentId == 23
						|| mCurrentChannel.paymentId == 24
						|| mCurrentChannel.paymentId == 25){
					cData.paymentId = mCurrentChannel.paymentId;
					LogUtil.log(CLASS_NAME, "mChargeData------>"
							+ cData.toString());
					startTask(new PayOrderTask(this,cData), new Void[0]);
				}else {
					Toast.makeText(mActivity,
							"请选择充值卡类型", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// Back buttons on the different screens each pop one screen.
		case 123:
		case ID_CANCEL:
		case 10002:
			popViewFromStack();
			break;
		case 10001:// 话费支付确认
			// Places the SMS order for the channel that SMSChannelItemListen stored once
			// PayConfirmView is confirmed.
			SMSChannelItemListen.order(this, noteChannel);
			break;
		case 120:
			WebPageContainer container = new WebPageContainer(mActivity);
			container.setBackClickListener(this);
			pushView2Stack(container);

			break;
		case 30003:
			// Amount list for the amount form; the next case does the same for the card form, both
			// built from mCurrentChannel.
			MoneyListDialog md =new MoneyListDialog(mActivity,chargeViewNoCar);
			md.setAdapter(new AmountAdapter(mActivity,mCurrentChannel));
			md.show();
			break;
		case 30004:
			MoneyListDialog md2 =new MoneyListDialog(mActivity,chargeViewCar);
			md2.setAdapter(new AmountAdapter(mActivity,mCurrentChannel));
			md2.show();
			break;
		}
	}

	/**
	 * Must run before any startTask call because it creates mAsyncTaskExecInterface.
	 */
	public void onCreate(Bundle savedInstanceState) {
		//注册短信接受广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DouwanSdkReceiver.ACTION);
		mActivity.registerReceiver(smsSentReceiver, intentFilter);
		//注册微信支付接受广播
		IntentFilter wxPayFilter = new IntentFilter();
		wxPayFilter.addAction(WXPayReceiver.ACTION);
		mActivity.registerReceiver(wxPayReceiver, wxPayFilter);
		//初始化易联支付广播接收器
		initPayecoPayBroadcastReceiver();
		//注册易联支付广播接收器
		registerPayecoPayBroadcastReceiver();
		Intent intent = mActivity.getIntent();
		if (intent == null) {
			mActivity.finish();
		}
		// Takes the handler parked by start() and clears the static field, so a later launch that
		// skips start() gets no handler.
		this.mCallBackHandler = callBackHandler;
		callBackHandler = null;
		mCallBackWhat = intent.getIntExtra(EXTRA_WHAT_CALLBACK, 0);
		mPayType = intent.getIntExtra(EXTRA_TYPE, 0);
		mPaymentCallbackInfo = new PaymentCallbackInfo();
		mPaymentCallbackInfo.statusCode = 0;
		mPaymentCallbackInfo.desc = "用户没有充值行为";
		mChargeData = new ChargeData();
		mChargeData.roleId = intent.getStringExtra(EXTRA_ROLEID);
		mChargeData.roleName = intent.getStringExtra(EXTRA_ROLE);
		mChargeData.serverId = intent.getStringExtra(EXTRA_SERVERID);
		// Defaults to 50 when the caller passed no amount.
		mChargeData.money = intent.getIntExtra(EXTRA_AMOUNT, 50);//自定义金额
		LogUtil.log(CLASS_NAME, "mChargeData.money----->"+mChargeData.money);
		mChargeData.callBackInfo = intent
				.getStringExtra(EXTRA_CALLBACKINFO);
		mChargeData.syncGameUrl = intent
				.getStringExtra(EXTRA_CALLBACKURL);
		mChargeData.sign = intent.getStringExtra(EXTRA_EWMID);
		mAsyncTaskExecInterface= new TaskRunnerFactory().create();
		startTask(new PayChannelTask(this,mPayType), new Void[0]); // 发送请求
	}
	
	public void onDestroy() {
		hideDialog();
		// The caller hears the result only here, when the screen closes, with whatever the last
		// payment path wrote.
		if (mCallBackHandler != null && mPaymentCallbackInfo != null) {
			LogUtil.log(CLASS_NAME, "mPaymentCallbackInfo---->"
					+ mPaymentCallbackInfo.toString());
			Message msg = mCallBackHandler.obtainMessage(mCallBackWhat);
			msg.obj = mPaymentCallbackInfo;
			msg.sendToTarget();
		}
		LogUtil.log(CLASS_NAME, "------------------------>onDestroy<------------------------");
		// Assumes onCreate ran, since these receivers are registered there.
		mActivity.unregisterReceiver(smsSentReceiver);
		mActivity.unregisterReceiver(wxPayReceiver);
		unRegisterPayecoPayBroadcastReceiver();
	}

	/***
	 * 支付渠道item点击
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		// Marks only the clicked row as selected, then swaps the detail area. Card channels get a
		// new CardChargeLayout on every click, while the other listed types share one
		// RechargeInputView.
		PayChannelList item = (PayChannelList) parent.getAdapter().getItem(
				position);
		mCurrentChannel = item;
		List<PayChannelList> channelList = cLayout.itemAdapter.items;
		for (int i = 0; i < channelList.size(); i++) {
			channelList.get(i).selected = false;
		}
		channelList.get(position).selected = true;
		LogUtil.log("channelList", channelList.get(position).paymentName+
		channelList.get(position).selected);

		cLayout.itemAdapter.notifyDataSetChanged();

		int paymentType = 0;
		if (mCurrentChannel != null) {
			paymentType = mCurrentChannel.paymentType;
			switch (paymentType) {
			case ChargeActivityImlp.PAYTYPE_NEW_CARD:
				// Card-type choices are gathered from the full list, including entries hidden from
				// the picker.
				listCarChannel = new ArrayList();
				for (int i = 0; i < mPayChannelList.length; i++) {
					if (mPayChannelList[i].paymentType == PAYTYPE_NEW_CARD) {
						listCarChannel.add(mPayChannelList[i]);
					}
				}
				chargeViewCar = new CardChargeLayout(cLayout.jsonData,this, mActivity);
				chargeViewCar.setAmount(String.valueOf(mChargeData.money));
				chargeViewCar.setConfirmListener(this);
				cLayout.detailContainer.removeAllViews();
				cLayout.detailContainer.addView(chargeViewCar,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				break;
			case ChargeActivityImlp.PAYTYPE_AFTER_PLAYING:
			case ChargeActivityImlp.PAYTYPE_ALIPAY:
			case ChargeActivityImlp.PAYTYPE_PAYECO:
			case ChargeActivityImlp.PAYTYPE_WEIXIN:
			case ChargeActivityImlp.PAYTYPE_TENPAY:
			case ChargeActivityImlp.PAYTYPE_UNION:
				LogUtil.log(CLASS_NAME, "mCurrentChannel.paymentType -->" + mCurrentChannel.paymentType);
				LogUtil.log(CLASS_NAME, "onItemClick mChargeData -->" + mChargeData.toString());
				// Usually already built by payChannal, so an amount typed there survives switching
				// between these channel types.
				if(chargeViewNoCar == null){
					chargeViewNoCar = new RechargeInputView(cLayout.jsonData,mPayType, mActivity);
					chargeViewNoCar.setAmount(String.valueOf(mChargeData.money));
					chargeViewNoCar.setConfirmClickListener(this);
				}
				cLayout.detailContainer.removeAllViews();
				cLayout.detailContainer.addView(chargeViewNoCar,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Back always pops one screen and consumes the key, and popping the last screen finishes the
	 * activity; other keys return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			popViewFromStack();
			res = true;
		}
		return res;

	}

	public void onNewIntent(Intent intent) {
		Log.v(CLASS_NAME, "---------->onNewIntent()");
	}

	public void onPause() {
		Log.v(CLASS_NAME, "---------->onPause()");
	}

	public void onResume() {
		Log.v(CLASS_NAME, "---------->onResume()");
		hideDialog();
	}

	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down outside an input hides the soft keyboard. Every event is reported as
		// handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			LogUtil.log("chargeActivityimpl", "onTouchEvent2-----------");
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(mActivity.INPUT_METHOD_SERVICE);
			if (imm.isActive() && mActivity.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
		return true;
	}

	/**
	 * 渠道列表
	 */

	public PayChannelList[] payChannelLists;

	/**
	 * Builds the picker. Ids 27, 23 and 24 are left out of the visible list, 27 also enables the
	 * fast Alipay swap, and the first remaining entry is preselected. A null or empty list
	 * finishes the activity.
	 */
	public void payChannal(String jsonData, PayChannelList[] payChannelLists) {

		LogUtil.log(CLASS_NAME, "----->begin to add payChannal");
		hideDialog();
		mPayChannelList = payChannelLists;
		if (payChannelLists != null && payChannelLists.length > 0) {

			List<PayChannelList> listItem = new ArrayList<PayChannelList>();

			for (int i = 0; i < payChannelLists.length; i++) {
				if (payChannelLists[i].paymentId == 27
						||	payChannelLists[i].paymentId == 23
						|| payChannelLists[i].paymentId == 24) {
					if (payChannelLists[i].paymentId == 27) {
						issupportAlipayFast = true;
						alipayFastChannel = payChannelLists[i];
						LogUtil.log(CLASS_NAME,
								"PaymentId Pay Fast No UI and support to AlipayFast");
					}

				} else {
					listItem.add(payChannelLists[i]);

				}

			}

			cLayout = new AmountPickerView(jsonData,listItem,mActivity);
			// Replaces any earlier amount form and starts it at mChargeData.money.
			chargeViewNoCar = new RechargeInputView(jsonData,mPayType, mActivity);
			chargeViewNoCar.setAmount(String.valueOf(mChargeData.money));
			chargeViewNoCar.setConfirmClickListener(this);
			cLayout.detailContainer.addView(chargeViewNoCar,
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			listItem.get(0).selected = true;
			mCurrentChannel = listItem.get(0);
			cLayout.setOnItemClickListener(this);
			cLayout.setBackClickListener(this);
			cLayout.setClickListener(this);
			pushView2Stack(cLayout);
			cLayout.setAdapterItems(listItem);
		} else {
			mActivity.finish();
		}
	}

	/**
	 * Shows the SMS channel list. tip is kept for PayConfirmView, and item clicks go to
	 * SMSChannelItemListen.
	 */
	public void smsChannel(NoteChannels[] noteChannels, String tip) {
		hideDialog();
		String params = tip;
		this.tip = tip;
		smsChannelLayout = new ChargeSelectView(mActivity, params);
		smsChannelLayout.setBackClickListener(this);
		smsChannelLayout.setItems(noteChannels);
		smsChannelLayout.setAgreementClickListener(this);
		smsChannelLayout.setItemClickListener(new SMSChannelItemListen(this));
		pushView2Stack(smsChannelLayout);
	}

	public void popViewFromStack() {
		if (mViewStack.size() > 1) { // 如果存在两个或者更多Views， 那么可以弹出
			Log.v(CLASS_NAME, "popViewFromStack  弹出一个Viewfrom Stack");
			((View) mViewStack.pop()).clearFocus();
			mCurrentView = (View) mViewStack.peek();
			mActivity.setContentView(mCurrentView);
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(mActivity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(null, 0);
			mCurrentView.requestFocus();

		} else {
			// With one screen or none left, the activity finishes instead of showing an empty
			// content view.
			mActivity.finish();
		}
	}

	/**
	 * Every screen change goes through here so popViewFromStack can restore the previous one.
	 */
	public void pushView2Stack(View newView) {

		if (mViewStack.size() > 0) { // 当mViewStack已有Views 时
			((View) mViewStack.peek()).clearFocus();// 让栈顶View失去焦点，不管它是否拥有焦点
		}
		mViewStack.push(newView); // 将新的View推进Stack
		mCurrentView = newView;
		mActivity.setContentView(mCurrentView); // 将新的View加载到ContentView
		newView.requestFocus();// 为当前View请求焦点
	}

	public void setPayActionFlag(boolean html5payActionFlag) {
		this.html5payActionFlag = html5payActionFlag;
	}

	/**
	 * Can only raise the status: statusCode 1 marks success and any other value leaves it
	 * unchanged. An empty money keeps the old amount.
	 */
	public void setPaymentCallbackInfo(int statusCode, String money) {
		if (mPaymentCallbackInfo != null) {
			LogUtil.log(CLASS_NAME, "mPaymentCallbackInfo.statusCode-----"
					+ statusCode);
			LogUtil.log(CLASS_NAME, "mPaymentCallbackInfo.money----->" + money);
			if(statusCode == 1){
				mPaymentCallbackInfo.statusCode = statusCode;
				mPaymentCallbackInfo.desc = "有充值行为";
			}
			if (!TextUtils.isEmpty(money)) {
				mPaymentCallbackInfo.money = money;
			}
		}
	}

	public void setpayEndding() {
		// Takes effect only when a caller handler was supplied.
		if (mCallBackHandler != null && mPaymentCallbackInfo != null) {
			mPaymentCallbackInfo.statusCode = 1;
			mPaymentCallbackInfo.desc = "有充值行为";
		}
	}

	/**
	 * 启动易联支付插件
	 */
	public void startPayecoPay(ChargeResult chargeResult, Result result) {
		// Saves the order id for the Payeco receiver, then checks the server reply. With RetCode
		// 0000, the remaining fields minus RetCode and RetMsg become the plugin request, and the
		// plugin answers by broadcasting BROADCAST_PAY_END.
		payecoOrderId = chargeResult.orderId;
		String orderInfo = chargeResult.resultStr;
		if (orderInfo == null) {
			Log.e("payeco", "下单失败！");
		} else {
			Log.i("payeco", "响应数据：" + orderInfo);
			try {
				JSONObject json = new JSONObject(orderInfo);
				if (json.has("RetCode") && "0000".equals(json.getString("RetCode"))) {
					json.remove("RetCode");
					json.remove("RetMsg");
					String reqParams = json.toString();
					Log.i("payeco", "请求易联支付插件，参数：" + reqParams);
					Intent intent = new Intent(mActivity, PayecoPluginLoadingActivity.class);
					intent.putExtra("upPay.Req", reqParams);
					intent.putExtra("Broadcast", BROADCAST_PAY_END);
					intent.putExtra("Environment", "01");
					mActivity.startActivity(intent);
				} else if (json.has("RetMsg")) {
					Toast.makeText(mActivity, json.getString("RetMsg"), Toast.LENGTH_LONG).show();
					Log.e("payeco", json.getString("RetMsg"));
				} else {
					Toast.makeText(mActivity, "返回数据有误:" + orderInfo, Toast.LENGTH_LONG).show();
					Log.e("payeco", "返回数据有误:" + orderInfo);
				}
			} catch (JSONException e) {
				Log.e("payeco", "解析处理失败！", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs both the server order id and resultStr. resultStr goes to UnionPay as the transaction
	 * number, and the outcome comes back through onActivityResult.
	 */
	public void startUnionPay(Result result, ChargeResult payResult, String mode) {
		if (TextUtils.isEmpty(payResult.orderId)) {
			Toast.makeText(mActivity, "订单号为空", Toast.LENGTH_SHORT).show();
		} else {
			mServerOrder = payResult.orderId;
			LogUtil.log(CLASS_NAME, "服务器订单号mServerOrder----->"
					+ mServerOrder);

			if (TextUtils.isEmpty(payResult.resultStr)) {
				Toast.makeText(mActivity, "银联流水号为空", Toast.LENGTH_SHORT).show();
			} else {
				LogUtil.log(CLASS_NAME, "启动银联插件 ，流水号--->" + payResult.resultStr);
				UPPayAssistEx.startPayByJAR(mActivity,
						PayActivity.class, null, null, payResult.resultStr,
						mode);
			}
		}
	}

	public void startWXPay(String result) {
		Log.e("hyz", "result:" + result.toString());
		String AppId = null;
		String PartnerId = null;
		String PrepayId = null;
		String NonceStr = null;
		String TimeStamp = null;
		String Sign = null;
		try {
			// Reads nested object r, then e, and maps its fields onto PayReq: a to appId, n to
			// nonceStr, o to prepayId, p to partnerId, s to sign and t to timeStamp. Field x is
			// kept as wxOrderId. A parse error is only logged, leaving the fields not yet read as
			// null.
			JSONObject response = new JSONObject(result);
			response = response.getJSONObject("r");
			response = response.getJSONObject("e");
			AppId = response.getString("a");
			NonceStr = response.getString("n");
			PrepayId = response.getString("o");
			PartnerId = response.getString("p");
			Sign = response.getString("s");
			TimeStamp = response.getString("t");
			wxOrderId = response.getString("x");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);
		// The app id is also written into static fields of ZenraVexAppService and
		// ZenraVexSDKManager, and it is registered before sendReq.
		ZenraVexAppService.sdkKey = AppId;
		ZenraVexSDKManager.WX_APPID = AppId;
		msgApi.registerApp(AppId);
		PayReq req = new PayReq();
		req.appId = AppId;
		req.partnerId = PartnerId;// 商户号
		req.prepayId = PrepayId;// 预支付订单号
		req.nonceStr = NonceStr;// 随机字符串
		req.timeStamp = TimeStamp;
		req.packageValue = "Sign=WXPay";
		req.sign = Sign;// 签名
		Log.e(
				"weixin",
				req.appId + "," + req.partnerId + "," + req.prepayId
						+ "," + req.nonceStr + "," + req.timeStamp + ","
						+ req.sign);
		msgApi.sendReq(req);
	}

}
