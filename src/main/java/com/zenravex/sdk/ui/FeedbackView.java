/*
 * Shows a feedback screen for an Activity: a top bar with a title and back image, a description
 * line, a tall suggestion field, a contact field, a submit button, and the service phone and QQ
 * read from ZenraVexAppService.baseData. Clicks on the back image and the submit button both go
 * through onClick. Submit first checks that both fields are non-empty, then sends a Suggestion
 * through ApiClient on an AsyncTask and shows the server's answer as a toast, clearing the fields
 * on success. After its own handling, onClick passes the click on to the listener set with
 * setClickListener, which is the only way the back click reaches the caller.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.model.Suggestion;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

import org.json.JSONObject;

//反馈界面
public class FeedbackView extends LinearLayout implements View.OnClickListener {
	/**
	 * Serves as the context for every view, each toast and the ApiClient lookup.
	 */
	private Activity activity;
	private EditText suggestionInput;//建议
	private EditText contactInput;//联系
	
	/**
	 * The caller's listener, given each click after onClick's own handling; null means clicks are
	 * not forwarded.
	 */
	private View.OnClickListener clickListener;
	/**
	 * These view ids let onClick tell the back image and the submit button apart.
	 */
	private static final int BACK_ID=105;
	private static final int SUMBIT_ID=110;

	/**
	 * ZenraVexAppService.baseData must be set before construction, because buildUi reads its
	 * service phone and QQ fields.
	 */
	public FeedbackView(Activity activity) {
		super(activity);
		this.activity = activity;
		setBackgroundColor(0xffefefef);
		setOrientation(LinearLayout.VERTICAL);
		// Makes the view fill its parent in both directions.
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		buildUi();
	}
	

	private void buildUi() {
		LinearLayout contentLayout=new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(contentLayout, layoutParams);
		
		RelativeLayout topbar = new RelativeLayout(activity);
		topbar.setId(0x0001);
		topbar.setBackgroundColor(0xff7cb600);
		// The top bar spans the full width at a fixed 50dp height, with the title centred and the
		// back image at the left.
		contentLayout.addView(topbar, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dpToPx(activity, 50)));
		
		//标题
		LinearLayout vgLayout=new LinearLayout(activity);
		vgLayout.setGravity(Gravity.CENTER);
		
		LinearLayout textLayout = new LinearLayout(activity);
		textLayout.setGravity(Gravity.CENTER); 
		TextView titleTextView = new TextView(activity);
		titleTextView.setText("意见反馈");
		titleTextView.setTextColor(0xffffffff);
		titleTextView.setTextSize(22);
		textLayout.addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		vgLayout.addView(textLayout);
		
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		topbar.addView(vgLayout, textParams);
		//返回按钮
		ImageView backButton = new ImageView(activity);
		backButton.setImageDrawable(BitmapCache.getInstance().loadDrawable(activity, "fanhui_03.png"));
		backButton.setId(BACK_ID);
		// The back image has no case of its own in onClick; its click only reaches the caller
		// through clickListener.
		backButton.setOnClickListener(this);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(activity, 30), DensityUtil.dpToPx(activity, 30));
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.leftMargin = DensityUtil.dpToPx(activity, 14);
		topbar.addView(backButton, backParams);
		
		TextView describeTextView = new TextView(activity);
		describeTextView.setText("您的意见和建议是我们进步的动力");
		describeTextView.setTextSize(18);
		describeTextView.setTextColor(0xff333333);
		LinearLayout.LayoutParams describeParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		describeParams.topMargin=DensityUtil.dpToPx(activity, 20);
		describeParams.leftMargin=DensityUtil.dpToPx(activity, 20);
		addView(describeTextView,describeParams);
		
		//建议编辑框
		suggestionInput = new EditText(activity);
		suggestionInput.setHint("请在这里写下您的建议和意见……");
		suggestionInput.setHintTextColor(0xff969696);
		// Gravity.TOP keeps the hint and the typed text at the top of the 150dp-high box instead
		// of vertically centred.
		suggestionInput.setGravity(Gravity.TOP);
		LinearLayout.LayoutParams suggestionParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dpToPx(activity, 150));
		suggestionParams.leftMargin=DensityUtil.dpToPx(activity, 20);
		suggestionParams.rightMargin=DensityUtil.dpToPx(activity, 20);
		suggestionParams.topMargin=DensityUtil.dpToPx(activity, 14);		
		addView(suggestionInput, suggestionParams);
		
		//联系方式
		LinearLayout contactTextLayout =new LinearLayout(activity);
		contactTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		contactTextLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout.LayoutParams contactParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		contactParams.leftMargin=DensityUtil.dpToPx(activity, 20);
		contactParams.rightMargin=DensityUtil.dpToPx(activity, 20);
		contactParams.topMargin=DensityUtil.dpToPx(activity, 27);
		addView(contactTextLayout, contactParams);
		
		TextView contactTextView = new TextView(activity);
		contactTextView.setText("联系方式:");
		contactTextView.setTextColor(0xff666666);
		contactTextView.setTextSize(18);
		contactTextLayout.addView(contactTextView,new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		contactInput = new EditText(activity);
		contactInput.setHint("QQ/手机号码/邮箱");
		contactInput.setHintTextColor(0xff969696);
	
		LinearLayout.LayoutParams layoutInputParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the contact field take whatever width the label leaves in the row.
		layoutInputParams.weight=1;
		layoutInputParams.leftMargin=DensityUtil.dpToPx(activity, 10);
		contactTextLayout.addView(contactInput,layoutInputParams);
		
		//提交按钮
		Button sumbitButton = new Button(activity);
		sumbitButton.setText("提交");
		sumbitButton.setTextColor(0xffffffff);
		sumbitButton.setTextSize(18);
		sumbitButton.setId(SUMBIT_ID);
		sumbitButton.setBackgroundColor(0xff7cb600);
		sumbitButton.setOnClickListener(this);
		LinearLayout.LayoutParams sumbitParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		sumbitParams.leftMargin=DensityUtil.dpToPx(activity, 20);
		sumbitParams.rightMargin=DensityUtil.dpToPx(activity, 20);
		sumbitParams.topMargin=DensityUtil.dpToPx(activity, 14);
		addView(sumbitButton, sumbitParams);
		
		//客服电话
		LinearLayout phoneTextLayout =new LinearLayout(activity);
		phoneTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneTextLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout.LayoutParams customPhoneParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		customPhoneParams.topMargin=DensityUtil.dpToPx(activity, 14);
		addView(phoneTextLayout, customPhoneParams);
		
		TextView customPhoneTitleText = new TextView(activity);
		customPhoneTitleText.setText("客服电话：");
		customPhoneTitleText.setTextSize(18);
		customPhoneTitleText.setTextColor(Color.argb(0xff, 0x1e, 0x90, 0xff));
		customPhoneTitleText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		phoneTextLayout.addView(customPhoneTitleText);
		
		TextView customPhoneText = new TextView(activity);
		
		// The phone number is wrapped in u tags and passed through Html.fromHtml, so it shows
		// underlined.
		customPhoneText.setText(Html.fromHtml("<u>"+ZenraVexAppService.baseData.servicePhone+"</u>"));
		customPhoneText.setTextSize(18);
		customPhoneText.setTextColor(Color.argb(0xff, 0x1e, 0x90, 0xff));
		phoneTextLayout.addView(customPhoneText,new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		//联系QQ
		LinearLayout QQTextLayout =new LinearLayout(activity);
		QQTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		QQTextLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout.LayoutParams customQQParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(QQTextLayout, customQQParams);
		
		TextView customQQTitleText = new TextView(activity);
		customQQTitleText.setText("客服QQ：");
		customQQTitleText.setTextSize(18);
		customQQTitleText.setTextColor(Color.argb(0xff, 0x1e, 0x90, 0xff));
		QQTextLayout.addView(customQQTitleText,new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		TextView customQQText = new TextView(activity);
		customQQText.setText(ZenraVexAppService.baseData.serviceQq);
		customQQText.setTextSize(18);
		customQQText.setTextColor(Color.argb(0xff, 0x1e, 0x90, 0xff));
		QQTextLayout.addView(customQQText,new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	
	 public void setClickListener(View.OnClickListener listener) {
	        this.clickListener = listener;
	    }

	@Override
	public void onClick(View view) {
		// Only the submit id has a case; every other id falls straight through to the forwarding
		// below.
		switch (view.getId()) {
		case SUMBIT_ID:	
			// equals("") rejects only a completely empty field, so text of just spaces passes.
			// Each failed check returns before the listener is called.
			if(suggestionInput.getText().toString().equals("")){
				Toast.makeText(activity, "请在这里写下您的建议和意见……", Toast.LENGTH_SHORT).show();
				return;
			}
			if(contactInput.getText().toString().equals("")){
				Toast.makeText(activity, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
				return;
			}
			// Declared final so the anonymous task can use it; the text is copied at click time,
			// so edits made while the request runs do not change what is sent.
			final Suggestion sug =new Suggestion();
			sug.content=suggestionInput.getText().toString();
			sug.contact=contactInput.getText().toString();
			// The request runs off the UI thread, and its answer is shown back on the UI thread.
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					// Runs on a background thread; the returned string is handed to onPostExecute
					// on the UI thread.
					return ApiClient.getInstance(activity).submitFeedback(sug);
				}

				@Override
				protected void onPostExecute(String json) {
					try {
						// With {"r":{"a":0}}, the thanks toast shows and both fields are cleared;
						// {"r":{"a":3,"b":"msg"}} shows msg and keeps the input; {"r":{"a":3}}
						// throws in getString and shows the generic busy message.
						JSONObject result = new JSONObject(json);
						JSONObject r = result.getJSONObject("r");
						int a = r.getInt("a");
						if(a==0){
							Toast.makeText(activity, "感谢您的反馈,您的意见和建议是我们进步的动力！！", Toast.LENGTH_SHORT).show();
							// The fields are cleared only on success, so after an error the user
							// can resend the same text.
							suggestionInput.setText("");
							contactInput.setText("");
						}else{
							String errorMsg = r.getString("b");
							Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
						}	
					} catch (Exception e) {
						Toast.makeText(activity, "网络繁忙，请重试", Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
			// A failed request, a parse failure or a missing field shows a toast when the answer
			// comes; execution continues to the listener.
			break;
		}
        // For submit, this runs as soon as the task starts, before any reply, so the listener
        // cannot tell whether sending succeeded.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
		
	}	

}
