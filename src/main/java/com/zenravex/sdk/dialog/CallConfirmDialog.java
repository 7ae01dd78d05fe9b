/*
 * Builds a small rounded dialog in code that asks whether to call the number in ContactInfo.phone.
 * The constructor runs initView, which stacks three parts inside a translucent rounded panel 259
 * dp wide: a white title strip, a one-pixel grey divider and a row with two buttons. Both buttons
 * send their clicks to onClick, which tells them apart by the ids set in initView. The call button
 * opens the dialer with the number filled in. Either button then cancels the dialog.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.ContactInfo;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.LogUtil;

public class CallConfirmDialog extends Dialog implements View.OnClickListener {

	private Context context;
	/**
	 * Corner radius in pixels, shared by every rounded shape below; each piece rounds only the
	 * corners that meet the panel's edge, so the corners line up.
	 */
	private float radius = 10;
	public CallConfirmDialog(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void initView() {
		
		// Makes the window background transparent so only the rounded ShapeDrawable shows. The
		// title feature must be requested before addContentView adds content, or Android throws.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		float[] outerR = new float[] { radius, radius, radius, radius, radius,
				radius, radius, radius };// 8个值，依次为左上、右上、右下、左下的x、y半径
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable sd = new ShapeDrawable(rr);
		// The alpha byte 0xa0 makes the dark grey panel partly see-through.
		sd.getPaint().setColor(0xa0383838);
		mainLayout.setBackgroundDrawable(sd);

		addContentView(mainLayout,
				new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 259),
						LayoutParams.WRAP_CONTENT));

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setGravity(Gravity.CENTER);
		float[] f = { radius,radius,radius,radius, 0, 0,0,0};// 8个值，依次为左上、右上、右下、左下的x、y半径
		RoundRectShape rr2 = new RoundRectShape(f, null, null);
		ShapeDrawable sd2 = new ShapeDrawable(rr2);
		sd2.getPaint().setColor(Color.WHITE);
		titleLayout.setBackgroundDrawable(sd2);
		mainLayout.addView(
				titleLayout,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context, 55)));
		
		TextView title = new TextView(context);
		title.setText("是否拨打");
		title.setTextColor(0xff00a8ff);
		// titleLayout keeps LinearLayout's default horizontal orientation, so the prompt and the
		// number sit side by side, centred.
		titleLayout.addView(title, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView phone = new TextView(context);
		phone.setText(ContactInfo.phone);
		phone.setTextColor(Color.BLACK);
		titleLayout.addView(phone, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		TextView view = new TextView(context);
		view.setHeight(1);
		view.setBackgroundColor(0xff999999);
		mainLayout.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.addView(btnLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		Button cancel = new Button(context);
		// onClick switches on 10001 and 10002, so any change to these ids needs matching case
		// labels there.
		cancel.setId(10001);
		cancel.setOnClickListener(this);
		cancel.setText("取消");
		cancel.setTextColor(0xff00a8ff);
		// Only the last two values are non-zero, so only the bottom-left corner is rounded,
		// matching the panel's bottom-left.
		float[] array = {0,0,0,0,0,0,radius,radius};
		RoundRectShape cancel_rr = new RoundRectShape(array, null, null);
		ShapeDrawable cancel_sd = new ShapeDrawable(cancel_rr);
		cancel_sd.getPaint().setColor(Color.WHITE);
		cancel.setBackgroundDrawable(cancel_sd);
		LinearLayout.LayoutParams cancel_p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		cancel_p.weight = 1;
		btnLayout.addView(cancel, cancel_p);
		
		TextView verLine = new TextView(context);
		verLine.setWidth(1);
		verLine.setBackgroundColor(0xff999999);
		btnLayout.addView(verLine, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		
		Button sure = new Button(context);
		sure.setId(10002);
		sure.setOnClickListener(this);
		sure.setText("呼叫");
		sure.setTextColor(0xff00a8ff);
		// Values five and six round only the bottom-right corner, the mirror of the cancel button.
		float[] array_sure = {0,0,0,0,radius,radius,0,0};
		RoundRectShape sure_rr = new RoundRectShape(array_sure, null, null);
		ShapeDrawable sure_sd = new ShapeDrawable(sure_rr);
		sure_sd.getPaint().setColor(Color.WHITE);
		sure.setBackgroundDrawable(sure_sd);
		// Reuses cancel_p with weight 1, so the two buttons split the row evenly around the
		// one-pixel divider.
		btnLayout.addView(sure, cancel_p);
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 10001:
			this.cancel();
			break;
		case 10002:
			LogUtil.log("LoginLayout", "打电话------------->");
			// ACTION_DIAL only opens the dialer with the number filled in. The user still has to
			// place the call.
			Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + ContactInfo.phone));
			context.startActivity(intent);
			this.cancel();
			break;

		default:
			break;
		}
	}

}
