/*
 * Handler that receives ZenraVexSDKManager results on the message codes that ZenraVexSdkRequest
 * passes in: 1 for login and 3 for payment. A login result becomes a CallbackInfo for the game and
 * a PlatformInfo that is kept in the request. A successful login also stores global session state.
 * A payment result clears the paying flag and reports 0 or -36 to the game listener.
 */
package com.zenravex.sdkall.request;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdkall.frame.BaseMainRequest;
import com.zenravex.sdkall.frame.SdkManager;
import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Session;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;

class LoginPayHandler extends Handler {
		final ZenraVexSdkRequest request;
		
		LoginPayHandler(ZenraVexSdkRequest xxwansdkrequest) {
			request = xxwansdkrequest;
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// These codes match the values passed to showLoginView (1) and showPaymentView (3);
			// any other code is ignored.
			switch (message.what) {
			case 1: // 登录
				if (message.obj != null) {
					LoginCallbackInfo loginInfo = (LoginCallbackInfo) message.obj;
					CallbackInfo callBackInfo = new CallbackInfo();
					
					callBackInfo.sign = loginInfo.sign;
					callBackInfo.statusCode = loginInfo.statusCode;
					callBackInfo.timestamp = loginInfo.timestamp;
					callBackInfo.userName = loginInfo.userName;
					// userId is also filled from userName, the same value used for platformUserId
					// and platformUsername below.
					callBackInfo.userId = loginInfo.userName;
					// 101 matches getPlatformId in ZenraVexSdkRequest.
					callBackInfo.platfromId = 101;
					callBackInfo.tokenId = loginInfo.tokenId;
					callBackInfo.isEnableShareGame = loginInfo.isEnableShareGame;
					// Stored before the status check, so a failed login also updates the share
					// status.
					BaseMainRequest.shareGameStatus = loginInfo.isEnableShareGame;

					PlatformInfo info = new PlatformInfo();
					PackageManager packageManager = request.localContext.getPackageManager();
					try {
						// A missing ZENRAVEX_GAME_ID key makes getInt return 0, so appId becomes "0".
						ApplicationInfo applicationInfo = packageManager.getApplicationInfo(request.localContext.getPackageName(), PackageManager.GET_META_DATA);
						Bundle metaData = applicationInfo.metaData;
						Logger.debug("appid----------" + metaData.getInt("ZENRAVEX_GAME_ID"));
						
						info.appId = String.valueOf(metaData.getInt("ZENRAVEX_GAME_ID"));
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					info.platformId = 101;
					info.platformUserId = loginInfo.userName;
					info.platformUsername = loginInfo.userName;//平台账号，返回什么就传什么
					
					Logger.debug("platformInfo---------" + info.toString());
					
					// The platform info is kept whatever the status, but only a zero status copies
					// it into SdkManager.
					request.setPlatformInfo(info);

					// A non-zero status is passed through unchanged as the error code. Only status
					// 0 stores the token session and productId, which sdkShareGame later reads,
					// then notifies the game, and marks the request logged in.
					if (loginInfo.statusCode != 0) {
						request.listener.onLogin(callBackInfo, loginInfo.statusCode);
					} else {
						SdkManager.gameInfo = info;
						SdkManager.settings = new Session();
						SdkManager.settings.tokenId = loginInfo.tokenId;
						BaseMainRequest.productId = loginInfo.productId;
						request.listener.onLogin(callBackInfo, 0);
						request.resumeSdk((Activity) request.context);
						request.setLoggedIn(true);
					}
				}
				break;
			case 3:
				// The paying flag and resume run before the result check, so they happen for
				// failed payments too.
				request.isPaying = false;
				request.resumeSdk((Activity) request.context);
				PaymentCallbackInfo obj = (PaymentCallbackInfo) message.obj;
				// Status 1 (paid) is reported to the listener as 0; status 0 (nothing paid) or a
				// null obj is reported as -36.
				if (obj == null || obj.statusCode == 0) {
					request.listener.onPay(-36);
					return;
				}
				request.listener.onPay(0);   
				break;
			default:
				break;
			}
		}
	}
