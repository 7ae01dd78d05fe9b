/*
 * Builds in code a centred security panel. It has a green title bar with a title and a close icon,
 * then a scroll area with three orange buttons: change password, bind or unbind phone, and change
 * bound phone. Every clickable view sends its click to this class, which passes it to the listener
 * given to setInnerClickListener. That listener tells the views apart by IDs 133, 130, 131 and
 * 134. The bind button's label is read from the session once, during construction.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;

public class SecurityCenterLayout extends LinearLayout implements OnClickListener {

	/**
	 * Kept for dp conversion and drawable loading while initView builds the views.
	 */
	private Context context;
	private Button changePswButton;
	private Button bindPhoneButton;
	private Button changePhoneButton;

	/**
	 * Receives every click from the four views; while null, clicks are dropped.
	 */
	private OnClickListener clickListener;

	/**
	 * The whole view tree is built here, so the session must be set before construction for the
	 * bind label to be right.
	 */
	public SecurityCenterLayout(Context context) {
		super(context);

		this.context = context;
		initView();
	}

	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundDrawable(BitmapCache.createCornerGradientSelector(context, 0xf0f0f0,
				0xdcdcdc, 0));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(
				context, "login_backgroud.9.png"));
		// The inner panel is a fixed 300 dp wide and as tall as its content; the outer layout
		// centres it.
		this.addView(layout,
				DensityUtil.dp2px(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams lp = null;
		RelativeLayout.LayoutParams rlp = null;

		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundDrawable(BitmapCache.getInstance().createGradientSelector(
				0xff7cb600, 0xff7cb600, 1, 0));
		layout.addView(titleLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// 添加title
		TextView title = new TextView(context);
		title.setText("安全中心");
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);


		// Each child gets a new params object because addView keeps the instance it is given;
		// reusing one would change the first child's layout.
		rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		rlp.topMargin = DensityUtil.dp2px(context, 10);
		rlp.bottomMargin = DensityUtil.dp2px(context, 10);
		// The title is centred in the whole bar, not in the space left beside the close icon.
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(title, rlp);

		// 添加关闭按钮
		ImageView closeBtn = new ImageView(context);
		// Click routing depends on these numeric IDs, so changing one means changing the outer
		// listener too.
		closeBtn.setId(133);
		closeBtn.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
				context, "game_notice_close.png"));
		closeBtn.setClickable(true);
		closeBtn.setOnClickListener(this);
		rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.rightMargin = DensityUtil.dp2px(context, 10);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(closeBtn, rlp);

		ScrollView scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(true);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the scroll area the inner layout's spare height, so a long button list
		// scrolls instead of pushing the panel past its bounds.
		lp.weight = 1;
		layout.addView(scrollView, lp);

		LinearLayout subLayout = new LinearLayout(context);
		subLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(subLayout, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The first button has a 15 dp top margin to clear the title bar; the middle button uses 5
		// dp on both sides.
		lp.leftMargin = DensityUtil.dp2px(context, 10);
		lp.rightMargin = DensityUtil.dp2px(context, 10);
		lp.topMargin = DensityUtil.dp2px(context, 15);
		lp.bottomMargin = DensityUtil.dp2px(context, 5);

		changePswButton = new Button(context);
		changePswButton.setId(130);
		changePswButton.setTextSize(18);
		changePswButton.setText("修改密码");
		changePswButton.setTextColor(Color.WHITE);
		changePswButton
				.setBackgroundDrawable(BitmapCache.createGradientSelector(
						0xFFFF7E00, 0xFFE27000, 7, 0));
		changePswButton.setOnClickListener(this);

		subLayout.addView(changePswButton, lp);

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		lp.leftMargin = DensityUtil.dp2px(context, 10);
		lp.rightMargin = DensityUtil.dp2px(context, 10);
		lp.topMargin = DensityUtil.dp2px(context, 5);
		lp.bottomMargin = DensityUtil.dp2px(context, 5);

		bindPhoneButton = new Button(context);
		bindPhoneButton.setId(131);
		bindPhoneButton.setTextSize(18);
		// A null or empty bound number means no phone is bound, so the label offers binding;
		// otherwise it offers unbinding. Both cases keep ID 131, so the listener must check the
		// session itself to know which action applies.
		if(ZenraVexAppService.session.bindMobile == null || "".equals(ZenraVexAppService.session.bindMobile)){
			bindPhoneButton.setText("绑定手机");// 绑定手机
			Log.i("SDK", "=============绑定手机================");
		}else{
			bindPhoneButton.setText("解除绑定");//解除绑定
			Log.i("SDK", "=============解除绑定================");
		}
		bindPhoneButton.setTextColor(Color.WHITE);
		bindPhoneButton.setBackgroundDrawable(
						BitmapCache.createGradientSelector(0xFFFF7E00,
								0xFFE27000, 7, 0));
		bindPhoneButton.setOnClickListener(this);

		subLayout.addView(bindPhoneButton, lp);

			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			lp.leftMargin = DensityUtil.dp2px(context, 10);
			lp.rightMargin = DensityUtil.dp2px(context, 10);
			lp.topMargin = DensityUtil.dp2px(context, 5);
			// The last button has a 15 dp bottom margin to match the first button's top spacing.
			lp.bottomMargin = DensityUtil.dp2px(context, 15);

			// Added whether or not a phone is bound.
			changePhoneButton = new Button(context);
			changePhoneButton.setId(134);
			changePhoneButton.setTextSize(18);
			changePhoneButton.setText("更改绑定手机");
			changePhoneButton.setTextColor(Color.WHITE);
			changePhoneButton.setBackgroundDrawable(
					BitmapCache.createGradientSelector(0xFFFF7E00, 0xFFE27000, 7, 0));
			changePhoneButton.setOnClickListener(this);

			subLayout.addView(changePhoneButton, lp);
	}

	public void setInnerClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		// A click that arrives before setInnerClickListener is called is lost rather than queued.
		if (clickListener != null)
			clickListener.onClick(v);
	}
}
