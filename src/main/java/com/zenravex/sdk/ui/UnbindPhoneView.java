/*
 * Builds a fixed 300dp-wide card for removing the phone from the signed-in account: a green title
 * bar with a back icon, the read-only bound number, a six-digit code field beside a "get code"
 * button, and two equal-width action buttons. The constructor sets the inherited context and then
 * runs initView, which reads ZenraVexAppService.session once to fill the account fields.
 * setButtonText, setButtonEnabled and setInputHint override hooks from BindPhonePageView. They
 * change the code button and code field after the layout is built, so they must only be called
 * after the constructor returns.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.GradientFactory;
import com.zenravex.sdk.util.ZenravexSdkUtil;

/**
 * View for unbinding the signed-in account's phone: it shows the bound account and number, takes a
 * six-digit SMS code, and offers "later" and "unbind" buttons. Every click goes to this class's
 * own onClick, which tells them apart by the view ids set in initView.
 */
public class UnbindPhoneView extends BindPhonePageView {

	/**
	 * Pixel sizes of the display, recorded when initView runs; a later rotation does not update
	 * them.
	 */
	protected int screenWidth;
	protected int screenHeight;

	/**
	 * Public so outside code can read or restyle these widgets after the layout is built.
	 */
	public TextView phoneView;
	public TextView accountView;
	public Button codeButton;
	public EditText codeInput;
	public Button laterButton;
	public Button unbindButton;
	/**
	 * Stays null when there is no session, because only the non-null branch in initView assigns
	 * it.
	 */
	private String phoneNumber;
	private String accountName;
	/**
	 * Holds session.userId as text, or "" when there is no session.
	 */
	private String accountId;
	public ImageView backButton;
	

	/**
	 * 设置Button的Text
	 */
	@Override
	public void setButtonText(String str) {
		// Also resets the size to 15, smaller than the 18 set in initView, so any text change
		// shrinks the label.
		codeButton.setText(str);
		codeButton.setTextSize(15);
	}

	/**
	 * Wraps the account and phone in #FF5E66 spans, with grey labels between them. The whole
	 * markup string is passed through ZenravexSdkUtil.toHalfWidth before Html.fromHtml parses it.
	 * initView never fills accountView, so it stays blank until this method is called.
	 */
	public void setBindInfo(String account, String phone) {

		accountView
				.setText(Html.fromHtml(ZenravexSdkUtil
						.toHalfWidth("<font color='#525252'>您的帐号</font><font color='#FF5E66'>"
								+ account
								+ "</font><font color='#525252'>绑定手机号码为 </font><font color='#FF5E66'>"
								+ phone + " </font>")));
	}

	@Override
	public void setButtonEnabled(boolean flag) {
		// Turns phoneView and codeButton on or off together. When enabled, the button gets the
		// same selector arguments as in initView. When disabled, it gets a flat 0xFFA9A9A9 corner
		// gradient, so a greyed-out button looks the same whether pressed or not.
		phoneView.setEnabled(flag);
		codeButton.setEnabled(flag);
		if (flag) {
			codeButton.setBackgroundDrawable(BitmapCache.getInstance()
					.createSimpleGradientSelector(getContext(), 0xFFA9A9A9,
							0xFF5EA6E8, 7));
		} else {
			codeButton.setBackgroundDrawable(GradientFactory
					.createCornerGradient(0xFFA9A9A9, 7, 0));
		}
	}

	/**
	 * The layout is built here, so every public widget field is non-null once construction
	 * finishes.
	 */
	public UnbindPhoneView(Context context) {
		super(context);
		// Sets the inherited context field before initView, since the layout code reads
		// this.context when it creates its child views.
		this.context = context;
		initView(context);

	}

	@Override
	public void setInputHint(String hint) {
		// Resets the size to 16, the same as initView, so changing the hint keeps the field's
		// look.
		codeInput.setHint(hint);
		codeInput.setTextSize(16);
	}

	/**
	 * Appends the whole view tree, so each call adds another full copy of the card. Widget fields
	 * point at the widgets from the most recent call.
	 */
	public void initView(Context context) {

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		// Smaller side of the screen: a 1080x1920 portrait display gives 1080.
		int padding = screenWidth > screenHeight ? screenHeight : screenWidth;

		LinearLayout customRoot = new LinearLayout(context);
		customRoot.setOrientation(LinearLayout.VERTICAL);
		// The card is 300dp wide whatever the screen size; this view's CENTER gravity centres it.
		LayoutParams rootparam = new LayoutParams(
				DensityUtil.dip2px(context,300), LayoutParams.WRAP_CONTENT);

		addView(customRoot, rootparam);
		// title
		RelativeLayout titlebar = new RelativeLayout(this.context);
		titlebar.setBackgroundColor(0xFF7CB600);
		LayoutParams titlebarparam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		customRoot.addView(titlebar, LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context,40));

		TextView title = new TextView(this.context);
		title.setText("解除手机绑定");
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams tparam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tparam.addRule(RelativeLayout.CENTER_IN_PARENT);
		titlebar.addView(title, tparam);

		// With no session, the account fields fall back to "" and a toast asks the user to log in
		// again. phoneNumber is left null, so the phone row shows no number.
		if (ZenraVexAppService.session == null) {
			accountName = "";
			accountId = "";
			Toast.makeText(context, "请重新登录", 2000).show();
		} else {
			accountName = ZenraVexAppService.session.userAccount;
			accountId = String.valueOf(ZenraVexAppService.session.userId);
			phoneNumber = ZenraVexAppService.session.bindMobile;
		}
		
		this.backButton = new ImageView(context);
		this.backButton.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "fanhui_03.png"));
		// Id 15 marks the back icon for the click handler.
		this.backButton.setId(15);
		this.backButton.setOnClickListener(this);
		RelativeLayout.LayoutParams bbp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bbp.leftMargin = DensityUtil.dip2px(context, 15);
		bbp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bbp.addRule(RelativeLayout.CENTER_VERTICAL);
		titlebar.addView(backButton, bbp);
		
		LinearLayout customView = new LinearLayout(context);
		customView.setOrientation(LinearLayout.VERTICAL);
		customView.setGravity(Gravity.CENTER_HORIZONTAL);// 居中
		customView.setBackgroundDrawable(BitmapCache.getInstance()
				.createGradientSelector(0xFFFFFFFF, 0xFFFFFFFF,
						2, 0));
		customView.setPadding(DensityUtil.dip2px(context,10), DensityUtil.dip2px(context,10),
				DensityUtil.dip2px(context,10), DensityUtil.dip2px(context,10));

		customRoot.addView(customView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout titleView = new LinearLayout(this.context);
		titleView.setOrientation(LinearLayout.VERTICAL);
		titleView.setGravity(Gravity.CENTER_VERTICAL);

		customView.addView(titleView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout linearLayout1 = new LinearLayout(this.context);
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);

		customView.addView(linearLayout1, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		accountView = new TextView(context);
		accountView.setTextSize(16);

		LinearLayout.LayoutParams tparam1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tparam1.leftMargin = DensityUtil.dip2px(context,10);
		tparam1.rightMargin = DensityUtil.dip2px(context,10);
		linearLayout1.addView(accountView, tparam1);

		LinearLayout linearLayout2 = new LinearLayout(context);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);

		customView.addView(linearLayout2, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textView = new TextView(context);
		textView.setText("绑定手机保障帐号安全，享受更多贴心服务");
		textView.setTextSize(16);

		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tParams.leftMargin = DensityUtil.dip2px(context,10);
		tParams.rightMargin = DensityUtil.dip2px(context,10);
		linearLayout2.addView(textView, tParams);

		LinearLayout phoneLayout = new LinearLayout(this.context);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context,
				"chargebackgrd2.9.png"));
		phoneLayout.setPadding(DensityUtil.dip2px(context,10), 0, 0, 0);
		// 手机输入框
		LinearLayout.LayoutParams playout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		playout.topMargin = DensityUtil.dip2px(context,10);
		playout.weight = 1.0f;
		customView.addView(phoneLayout, playout);

		ImageView phoneimg = new ImageView(this.context);
		phoneimg.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context,
				"moblie_ico.png"));
		phoneLayout.addView(phoneimg, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// A TextView rather than an EditText, so the user cannot type here. It only shows the
		// session's bound number. The 11-character LengthFilter also applies to setText, so a
		// longer stored value would be cut to 11 characters.
		phoneView = new TextView(this.context);
		phoneView.setBackgroundDrawable(null);
		phoneView.setText(phoneNumber);
		phoneView.setTextSize(16);
		phoneView.setTextColor(0xFF5C5C5C);
		phoneView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		phoneView.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		phoneView.setSingleLine();
		phoneView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		phoneLayout.addView(phoneView, pp);

		// 验证码输入框

		RelativeLayout codeLayout = new RelativeLayout(this.context);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		l.topMargin = DensityUtil.dip2px(context,10);
		customView.addView(codeLayout, l);

		this.codeButton = new Button(context);
		
		this.codeButton.setOnClickListener(this);
		this.codeButton.setGravity(Gravity.CENTER);
		this.codeButton.setPadding(DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,5));
		this.codeButton.setText("获取验证码");
		this.codeButton.setTextSize(18);
		this.codeButton.setTextColor(Color.WHITE);
		
		
		this.codeButton.setBackgroundDrawable(BitmapCache.getInstance()
				.createSimpleGradientSelector(context, 0xFFA9A9A9, 0xFF5EA6E8,
						7));
		// Id 50003 is also the anchor for the LEFT_OF rule on the code field's container below.
		// Changing one without the other breaks that placement.
		this.codeButton.setId(50003);
		RelativeLayout.LayoutParams cP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cP.leftMargin = DensityUtil.dip2px(context,5);
		cP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		codeLayout.addView(codeButton, cP);

		LinearLayout codeLable = new LinearLayout(this.context);
		codeLable.setOrientation(LinearLayout.HORIZONTAL);
		codeLable.setGravity(Gravity.CENTER_VERTICAL);
		codeLable.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context,
				"chargebackgrd2.9.png"));
		codeLable.setPadding(DensityUtil.dip2px(context,10), 0, 0, 0);
		RelativeLayout.LayoutParams rt = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Puts the code field's box to the left of the "get code" button, which is pinned to the
		// right edge.
		rt.addRule(RelativeLayout.LEFT_OF, 50003);
		codeLayout.addView(codeLable, rt);

		ImageView phoneimg1 = new ImageView(this.context);
		phoneimg1.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context,
				"auth_ode_ico.png"));
		codeLable.addView(phoneimg1, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		codeInput = new EditText(this.context);
		codeInput.setHint("请输入短信验证码");
		codeInput.setTextColor(0xFF5C5C5C);
		codeInput.setTextSize(16);
		// At most 6 characters, and numeric input only, so the field holds a six-digit SMS code.
		codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				6) });
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams eP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		eP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		codeLable.addView(codeInput, eP);

		LinearLayout buttonContainer = new LinearLayout(context);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: a full-width row sized to the buttons'
		// height.
		customView.addView(buttonContainer,
				new LinearLayout.LayoutParams(-1, -2));

		// 暂不解除
		LinearLayout layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setGravity(Gravity.CENTER);

		this.laterButton = new Button(context);
		// Id 50002 identifies the "later" button in the click handler.
		laterButton.setId(50002);
		laterButton.setSingleLine(true);
		laterButton.setGravity(Gravity.CENTER);
		laterButton.setTextColor(Color.WHITE);
		laterButton.setText("暂不解除");
		laterButton.setTextSize(20);
		laterButton.setPadding(DensityUtil.dip2px(context,10), DensityUtil.dip2px(context,5)
				, DensityUtil.dip2px(context,10), DensityUtil.dip2px(context,5));
		
		laterButton.setOnClickListener(this);

		LinearLayout.LayoutParams bt = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		bt.setMargins(0, DensityUtil.dip2px(context,10), 0, DensityUtil.dip2px(context,10));
		layout2.addView(laterButton, bt);

		// Weight 1 on both halves, with the unbind half also using weight 1, splits the row
		// evenly; each button is centred in its half.
		buttonContainer.addView(layout2, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		// Orange selector; setting it after addView has the same effect as setting it before.
		laterButton.setBackgroundDrawable(BitmapCache.getInstance()
				.createCornerGradientSelector(context, 0xFFFF7E00, 0xFFE27000,
						7));

		LinearLayout storejia = new LinearLayout(context);
		storejia.setGravity(Gravity.CENTER);
		// 解除绑定按钮
		unbindButton = new Button(context);
		unbindButton.setText("解除绑定");
		unbindButton.setPadding(DensityUtil.dip2px(context,10), DensityUtil.dip2px(context,5)
				, DensityUtil.dip2px(context,10), DensityUtil.dip2px(context,5));
		unbindButton.setGravity(Gravity.CENTER);
		unbindButton.setTextSize(20);
		unbindButton.setTextColor(Color.WHITE);
		unbindButton.setOnClickListener(this);
		// Id 50001 identifies the unbind button in the click handler.
		unbindButton.setId(50001);

		// Grey selector, unlike the orange "later" button.
		this.unbindButton.setBackgroundDrawable(BitmapCache.getInstance()
				.createSimpleGradientSelector(context, 0xFF858585, 0xFFADADAD,
						7));

		LinearLayout.LayoutParams bt2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		bt2.setMargins(0, DensityUtil.dip2px(context,10), 0, DensityUtil.dip2px(context,10));
		storejia.addView(unbindButton, bt2);

		buttonContainer.addView(storejia, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

	}

	

}
