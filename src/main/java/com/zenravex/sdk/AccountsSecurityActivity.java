/*
 * Lets the user bind a phone number to the session account, or remove that binding, by swapping
 * the activity's content between three custom views and handling all their clicks in one onClick
 * switch on view ids. onCreate picks the starting view from ZenraVexAppService.session.bindMobile:
 * an empty value shows the binding form, a set value shows the bound-account view. Each action
 * builds a BindCheckPojo, sends it through ApiClient.sendPhoneRequest and parses the returned JSON
 * string right away. In the reply, the "r" object's int "a" equal to 0 marks success, and its "b"
 * string is shown as a toast. A successful bind writes the phone into session.bindMobile and a
 * successful unbind clears it, so the next onCreate opens on the matching view.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.ui.AccountSafetyView;
import com.zenravex.sdk.ui.AccountSecurityView;
import com.zenravex.sdk.ui.PhoneBindView;
import com.zenravex.sdk.util.ApiClient;

import org.json.JSONObject;

public class AccountsSecurityActivity extends Activity implements View.OnClickListener {
    /**
     * Created only when view id 101 is clicked; id 106 reads the code typed into it.
     */
    PhoneBindView codeView;
    /**
     * The binding form, set in onCreate when no phone is bound and again after a successful
     * unbind; ids 102 and 103 read from it.
     */
    AccountSecurityView phoneView;
    /**
     * Shown when session.bindMobile is already set, or right after a successful bind.
     */
    private AccountSafetyView securedView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Ids 100 and 104 both just close the activity.
            case 100:
                finish();
                break;
            case 101:
                // Builds a fresh code entry view on every click, so any code typed earlier is
                // lost.
                codeView = new PhoneBindView(this);
                codeView.setClickListener(this);
                this.setContentView(codeView);
                break;
            case 102:// 获取短信验证码
                // Only the length is tested: "12345678901" passes, while a 10-character entry
                // shows the wrong-number toast.
                if (phoneView.getPhone().length() == 11) {// 判断是否为11位手机号码
                    BindCheckPojo codePojo = new BindCheckPojo();
                    codePojo.tel = phoneView.getPhone();
                    // Type 1 goes with the phone typed into the form; id 105 sends type 2 with the
                    // number already bound.
                    codePojo.noteVcType = 1;
                    String resultStr = ApiClient.getInstance(AccountsSecurityActivity.this).sendPhoneRequest(9, codePojo);//读取结果
                    try {
                        JSONObject timeObject = new JSONObject(resultStr);
                        // "d" is read before "r", so a non-JSON reply, or one missing either
                        // object, falls into the catch and shows the network error toast.
                        JSONObject timeJson = timeObject.getJSONObject("d");
                        JSONObject json = timeObject.getJSONObject("r");
                        if (json.getInt("a") == 0) {// code为0表示发送成功
                            Toast.makeText(AccountsSecurityActivity.this, json.getString("b"), Toast.LENGTH_SHORT).show();
                            int nextTime = timeJson.getInt("f");
                            // The "f" value is in seconds: f = 60 gives a 60000 ms countdown that
                            // steps every 1000 ms.
                            SmsCountdownTimer smsCountdownTimer = new SmsCountdownTimer(AccountsSecurityActivity.this,nextTime * 1000,1000);
                            smsCountdownTimer.start();
                        }
                    } catch (Exception e) {
                        Toast.makeText(AccountsSecurityActivity.this, "网络请求错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AccountsSecurityActivity.this, "手机号输入错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case 104:
                finish();
                break;
            // Same request as id 102, but for session.bindMobile, with no length check, and it
            // starts a ResendCountdownTimer instead.
            case 105:// 重新获取安全验证码
                {
                    BindCheckPojo codePojo = new BindCheckPojo();
                    codePojo.tel = ZenraVexAppService.session.bindMobile;
                    codePojo.noteVcType = 2;
                    String resultStr = ApiClient.getInstance(AccountsSecurityActivity.this).sendPhoneRequest(9, codePojo);//读取结果
                    try {
                        JSONObject timeObject = new JSONObject(resultStr);
                        JSONObject timeJson = timeObject.getJSONObject("d");
                        JSONObject json = timeObject.getJSONObject("r");
                        if (json.getInt("a") == 0) {
                            Toast.makeText(AccountsSecurityActivity.this, json.getString("b"), Toast.LENGTH_SHORT).show();
                            int nextTime = timeJson.getInt("f");
                            ResendCountdownTimer resendCountdownTimer =  new ResendCountdownTimer(AccountsSecurityActivity.this, nextTime * 1000, 1000);
                            resendCountdownTimer.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AccountsSecurityActivity.this, "网络请求错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 103:// 下一步验证操作
                String authCode = phoneView.getCode();
                // Only an empty entry is rejected here; the code itself is checked by the server
                // through request 8.
                if (!authCode.equals("")) {
                    BindCheckPojo checkPojo = new BindCheckPojo();
                    checkPojo.tel = phoneView.getPhone();
                    checkPojo.noteVcCode = phoneView.getCode();
                    checkPojo.noteVcType = 1;
                    String resultStr = ApiClient.getInstance(AccountsSecurityActivity.this).sendPhoneRequest(8, checkPojo);//读取结果
                    try {
                        JSONObject json = new JSONObject(resultStr).getJSONObject("r");
                        if (json.getInt("a") == 0) {
                            Toast.makeText(AccountsSecurityActivity.this, Html.fromHtml(json.getString("b")), Toast.LENGTH_SHORT).show();
                            // Storing the number in the session is what makes onCreate open the
                            // bound view next time.
                            ZenraVexAppService.session.bindMobile = phoneView.getPhone();
                            securedView = new AccountSafetyView(this);
                            securedView.setActionListener(this);
                            this.setContentView(securedView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AccountsSecurityActivity.this, "网络请求错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AccountsSecurityActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case 106:
                {
                    String saveCode = codeView.getCode();
                    // The code is sent as type 2 with the bound number, to request 10.
                    if (!saveCode.equals("")) {
                        BindCheckPojo checkPojo = new BindCheckPojo();
                        checkPojo.tel = ZenraVexAppService.session.bindMobile;
                        checkPojo.noteVcCode = codeView.getCode();
                        checkPojo.noteVcType = 2;
                        String resultStr = ApiClient.getInstance(AccountsSecurityActivity.this).sendPhoneRequest(10, checkPojo);//读取结果
                        try {
                            JSONObject json = new JSONObject(resultStr).getJSONObject("r");
                            if (json.getInt("a") == 0) {
                                Toast.makeText(AccountsSecurityActivity.this, Html.fromHtml(json.getString("b")), Toast.LENGTH_SHORT).show();
                                // Setting "" instead of null still counts as unbound for the
                                // TextUtils.isEmpty test in onCreate.
                                ZenraVexAppService.session.bindMobile = "";
                                phoneView = new AccountSecurityView(this);
                                phoneView.setActionListener(this);
                                this.setContentView(phoneView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(AccountsSecurityActivity.this, "网络请求错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AccountsSecurityActivity.this, "验证码输入错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isEmpty treats both null and "" as no bound phone.
        if (TextUtils.isEmpty(ZenraVexAppService.session.bindMobile)) {
            phoneView = new AccountSecurityView(this);
            phoneView.setActionListener(this);
            this.setContentView(phoneView);
        } else {
            securedView = new AccountSafetyView(this);
            securedView.setActionListener(this);
            this.setContentView(securedView);
        }

    }
}
