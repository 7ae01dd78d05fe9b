/*
 * Builds a registration card in code: a green title bar with a back button, then a scrollable form
 * with username and password rows, an agreement checkbox and link, and register and guest buttons.
 * Every clickable child uses this panel as its listener. onClick first forwards the click to the
 * listener set through setClickListener, then handles the checkbox (125), the clear button (126)
 * and the password toggle (124) itself. The agreement state is kept in the isReadService
 * preference of the service file. The focus listeners and filter receive this panel and read its
 * fields, which the constructor fills by calling initViews.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.SharedPrefsUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

public class RegisterPanel extends LinearLayout implements View.OnClickListener {

	/**
	 * Package-private so the focus listeners can load drawables with it.
	 */
	Context context;

	private Button registerButton;
	private Button guestButton;
	/**
	 * Id 126; it starts GONE, and UsernameFocusListener hides it again whenever the username loses
	 * focus. A click on it clears the username.
	 */
	public ImageView clearButton;

	private ImageView passwordToggle;
	private ImageView agreeCheckBox;
	private TextView agreementView;

	/**
	 * Package-private because UsernameFocusListener and RegisterPasswordFocusListener swap these
	 * rows' backgrounds on focus changes.
	 */
	LinearLayout usernameContainer;
	LinearLayout passwordContainer;

	/**
	 * Records which input type passwordEdit currently has; case 124 in onClick flips it together
	 * with the input type and the toggle image.
	 */
	private boolean passwordVisible;
	/**
	 * Copy of the isReadService preference, read again from preferences on each checkbox click.
	 */
	private boolean agreedToTerms;

	public EditText usernameEdit;
	public EditText passwordEdit;

	/**
	 * Outside listener that sees every click before this panel's own handling runs.
	 */
	private OnClickListener clickListener;

	public RegisterPanel(Context context) {
		super(context);
		this.context = context;
		this.initViews();
	}

	public void initViews() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);

		setBackgroundDrawable(BitmapCache.createCornerGradientSelector(context, 0xf0f0f0, 0xdcdcdc, 0));
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context, "login_backgroud.9.png"));
		addView(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);

		// Fixes the form width at 300dp; the heights below wrap their content.
		content.addView(container, DensityUtil.dpToPx(context, 300), LayoutParams.WRAP_CONTENT);

		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundColor(0xFF7CB600);
		LinearLayout.LayoutParams params_topbar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(context, 40));
		container.addView(layout, params_topbar);

		{
			// Back button
			ImageView backBtn = new ImageView(context);
			// Id 123 has no case in onClick, so a back press is handled only by the outside
			// listener.
			backBtn.setId(123);
			backBtn.setOnClickListener(this);
			backBtn.setImageDrawable(BitmapCache.getInstance().loadDrawable(context, "fanhui_03.png"));
			RelativeLayout.LayoutParams layout_back = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layout_back.leftMargin = DensityUtil.dpToPx(context, 15);
			layout_back.addRule(RelativeLayout.CENTER_VERTICAL);
			layout.addView(backBtn, layout_back);

			// title
			TextView title = new TextView(context);
			title.setText("快速注册");
			title.setTextSize(20);
			title.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams layout_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout_title.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(title, layout_title);
		}

		ScrollView scrollPanel = new ScrollView(context);
		scrollPanel.setVerticalScrollBarEnabled(true);
		LinearLayout panelContainer = new LinearLayout(context);
		panelContainer.setBackgroundColor(Color.WHITE);
		LayoutParams layout_scroll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The same params object is used for the scroll view and its white wrapper, so both fill
		// their parent.
		panelContainer.addView(scrollPanel, layout_scroll);
		container.addView(panelContainer, layout_scroll);

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		scrollPanel.addView(panel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		usernameContainer = new LinearLayout(context);
		usernameContainer.setOrientation(LinearLayout.HORIZONTAL);
		usernameContainer.setGravity(Gravity.CENTER_VERTICAL);
		usernameContainer.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context, "chargebackgrd2.9.png"));

		ImageView usernametimage = new ImageView(context);
		usernametimage.setImageDrawable(BitmapCache.getInstance().loadDrawable(context, "login_user.png"));
		// These params are reused for the key icon in the password row, so both icons get the same
		// 10dp left margin.
		LayoutParams usernametimage_param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		usernametimage_param.leftMargin = DensityUtil.dpToPx(context, 10);
		usernameContainer.addView(usernametimage, usernametimage_param);

		usernameEdit = new EditText(context);
		usernameEdit.setBackgroundDrawable(null);
		usernameEdit.setHint("请输入以字母开头的6-10个字符");
		usernameEdit.setSingleLine();
		usernameEdit.setTextSize(16);
		// This is added before the filters are set; its effect depends on ZenravexSdkUtil, which is
		// not visible from this class.
		ZenravexSdkUtil.addTextWatcher(usernameEdit);
		// 限制用户名长度和禁止包含空格
		usernameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10), new RegisterSpaceFilter(this) });
		// The filters above run in order: LengthFilter cuts an insertion down to what fits in 10
		// characters, then RegisterSpaceFilter drops its spaces. Example: with 8 characters typed,
		// pasting "a b c" is cut to "a " and then to "a", leaving 9 characters.
		usernameEdit.setPadding(DensityUtil.dpToPx(context, 10), 0, 0, 0);
		usernameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
		LinearLayout.LayoutParams lp_username = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the field take the width left over between the icon and the clear button.
		lp_username.weight = 1.0f;
		lp_username.topMargin = DensityUtil.dpToPx(context, 5);
		lp_username.bottomMargin = DensityUtil.dpToPx(context, 5);
		usernameContainer.addView(usernameEdit, lp_username);

		clearButton = new ImageView(context);
		clearButton.setId(126);
		clearButton.setOnClickListener(this);
		clearButton.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_delete_password.png"));
		clearButton.setVisibility(View.GONE);
		LinearLayout.LayoutParams clearlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		clearlp.topMargin = DensityUtil.dpToPx(context, 5);
		clearlp.leftMargin = DensityUtil.dpToPx(context, 10);
		clearlp.rightMargin = DensityUtil.dpToPx(context, 10);
		clearlp.bottomMargin = DensityUtil.dpToPx(context, 5);
		usernameContainer.addView(clearButton, clearlp);

		// Shared by both input rows: each is 40dp high, with 10dp side margins and 5dp vertical
		// margins.
		LayoutParams layout_box = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(context, 40));
		layout_box.leftMargin = DensityUtil.dpToPx(context, 10);
		layout_box.rightMargin = DensityUtil.dpToPx(context, 10);
		layout_box.topMargin = DensityUtil.dpToPx(context, 5);
		layout_box.bottomMargin = DensityUtil.dpToPx(context, 5);
		panel.addView(usernameContainer, layout_box);

		// password
		{
			passwordContainer = new LinearLayout(context);
			passwordContainer.setGravity(Gravity.CENTER_VERTICAL);
			passwordContainer.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context, "chargebackgrd2.9.png"));
			passwordContainer.setOrientation(LinearLayout.HORIZONTAL);
			ImageView passwordimage = new ImageView(context);
			passwordimage.setImageDrawable(BitmapCache.getInstance().loadDrawable(context, "login_key.png"));
			passwordContainer.addView(passwordimage, usernametimage_param);

			// The field starts with its text visible (a visible-password input type), so the flag
			// begins as true to match.
			passwordVisible = true;
			passwordEdit = new EditText(context);
			passwordEdit.setTextSize(16);
			passwordEdit.setBackgroundDrawable(null);
			passwordEdit.setHint("请输入密码6-20字符");
			// Same order as the username filters: at most 20 characters, then any spaces are
			// removed, so no space can be typed or pasted into the password.
			passwordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20), new RegisterSpaceFilter(this) });
			passwordEdit.setPadding(DensityUtil.dpToPx(context, 10), 0, 0, 0);
			// Visible-password type shows the characters as typed. It matches passwordVisible =
			// true and the cansee image set on the toggle below.
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
			LinearLayout.LayoutParams lp_pwd = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp_pwd.weight = 1.0f;
			lp_pwd.topMargin = DensityUtil.dpToPx(context, 5);
			lp_pwd.bottomMargin = DensityUtil.dpToPx(context, 5);
			ZenravexSdkUtil.addTextWatcher(passwordEdit);

			passwordContainer.addView(passwordEdit, lp_pwd);

			passwordToggle = new ImageView(context);
			// Id 124 routes clicks to the visibility case in onClick.
			passwordToggle.setId(124);
			passwordToggle.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "cansee.png"));
			passwordToggle.setOnClickListener(this);
			LinearLayout.LayoutParams lp_showhide = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp_showhide.rightMargin = DensityUtil.dpToPx(context, 10);
			passwordContainer.addView(passwordToggle, lp_showhide);
			panel.addView(passwordContainer, layout_box);
		}

		RelativeLayout agreementLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layout_agree = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout_agree.leftMargin = DensityUtil.dpToPx(context, 10);
		layout_agree.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout agreeContainer = new LinearLayout(context);
		agreeContainer.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout agreementContainer = new LinearLayout(context);
		agreementContainer.setPadding(DensityUtil.dpToPx(context, 10), 0, 0, 0);
		LayoutParams agreeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		agreeParams.topMargin = DensityUtil.dpToPx(context, 10);
		agreeParams.bottomMargin = DensityUtil.dpToPx(context, 15);
		agreeParams.leftMargin = DensityUtil.dpToPx(context, 15);
		agreeContainer.setGravity(Gravity.CENTER);
		panel.addView(agreementContainer, agreeParams);

		agreeCheckBox = new ImageView(context);
		// Id 125: each click flips the stored isReadService flag and swaps the checkbox image.
		agreeCheckBox.setId(125);
		agreeCheckBox.setOnClickListener(this);
		agreementContainer.addView(agreeCheckBox, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		agreementView = new TextView(context);
		agreementView.setText(Html.fromHtml("<u>用户服务协议</u>"));
		agreementView.setTextColor(0xFF00A8FF);
		// Id 120 has no case in onClick, so opening the agreement is left to the outside listener.
		agreementView.setId(120);
		agreementView.setOnClickListener(this);
		agreementView.setPadding(DensityUtil.dpToPx(context, 5), 0, 0, 0);
		RelativeLayout.LayoutParams layout_agreeView = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		agreementContainer.addView(agreementView, layout_agreeView);
		// The flag is written as true right before it is read back, so agreedToTerms starts true
		// and the checkbox opens checked whatever was stored before.
		SharedPrefsUtil.saveBoolean(context, "service", "isReadService", true);
		agreedToTerms = SharedPrefsUtil.getBoolean(context, "service", "isReadService");
		// login_check is the unchecked image and login_check_pressed the checked one, the same
		// pairing case 125 uses.
		if (!agreedToTerms) {
			agreeCheckBox.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_check.png"));
		} else {
			agreeCheckBox.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_check_pressed.png"));
		}

		{
			registerButton = new Button(context);
			// Ids 121 and 127 also have no case in onClick. Registering and guest login are left
			// to the outside listener, which can read the fields through getUsername and
			// getPassword.
			registerButton.setId(121);
			registerButton.setTextSize(18);
			registerButton.setText("立即注册");
			registerButton.setTextColor(Color.WHITE);
			registerButton.setBackgroundDrawable(BitmapCache.createGradientSelector(0xFFFF7E00, 0xFFE27000, 7, 0));
			registerButton.setOnClickListener(this);
			registerButton.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams layout_register = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			layout_register.leftMargin = DensityUtil.dpToPx(context, 10);
			layout_register.rightMargin = DensityUtil.dpToPx(context, 10);
			layout_register.topMargin = DensityUtil.dpToPx(context, 5);
			layout_register.bottomMargin = DensityUtil.dpToPx(context, 5);
			panel.addView(registerButton, layout_register);

			guestButton = new Button(context);
			guestButton.setId(127);
			guestButton.setTextSize(16);
			guestButton.setText("游客登录");
			guestButton.setTextColor(Color.WHITE);
			guestButton.setBackgroundDrawable(BitmapCache.createGradientSelector(0xFF3399CC, 0xFF3399AA, 7, 0));
			guestButton.setOnClickListener(this);
			guestButton.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams layout_guest = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			layout_guest.leftMargin = DensityUtil.dpToPx(context, 14);
			layout_guest.rightMargin = DensityUtil.dpToPx(context, 14);
			layout_guest.topMargin = DensityUtil.dpToPx(context, 5);
			layout_guest.bottomMargin = DensityUtil.dpToPx(context, 5);
			panel.addView(guestButton, layout_guest);
		}

	}

	/**
	 * Replaces the outside listener; passing null stops forwarding, because onClick checks for
	 * null.
	 */
	public void setClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onClick(View view) {
		// Forwarding happens before the local switch, so for the checkbox the outside listener
		// runs while isReadService still holds the old value.
		if (this.clickListener != null) {
			this.clickListener.onClick(view);
		}
		switch (view.getId()) {
		case 125: {
			// Reads the stored value rather than the field. Example: stored true is saved as false
			// and the unchecked image is shown; the next click saves true and shows the checked
			// image.
			agreedToTerms = SharedPrefsUtil.getBoolean(context, "service", "isReadService");
			if (!agreedToTerms) {
				SharedPrefsUtil.saveBoolean(context, "service", "isReadService", true);
				agreeCheckBox.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_check_pressed.png"));
			} else {
				SharedPrefsUtil.saveBoolean(context, "service", "isReadService", false);
				agreeCheckBox.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_check.png"));
			}
			break;
		}
		case 126: {
			// Only clears the text; the clear button's visibility is not changed here.
			usernameEdit.setText("");
			break;
		}
		case 124: {
			// The toggles switch between the masked and the visible password input type, the type
			// the field was built with.
			if (passwordVisible) {
				// Example: after initViews passwordVisible is true, so the first click masks the
				// text and shows nosee.png; a second click restores the visible type and
				// cansee.png.
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordToggle.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "nosee.png"));
				passwordVisible = false;
			} else {
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordToggle.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "cansee.png"));
				passwordVisible = true;
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Returns the field text unchanged; the input filters have already capped it at 10 characters
	 * and removed spaces.
	 */
	public String getUsername() {
		return usernameEdit.getText().toString();
	}

	/**
	 * Same as getUsername for the password, which is capped at 20 characters.
	 */
	public String getPassword() {
		return passwordEdit.getText().toString();
	}
}
