/*
 * Builds the account login form in code and sends its clicks through one handler. initViews nests
 * a rounded background, a nine-patch card, a green title bar with a close icon, and a scrolling
 * white panel. The panel holds the account and password rows, two underlined links, three buttons
 * and a notice line. Each clickable child gets a fixed id and this view as its listener. onClick
 * passes the view to the listener given to setLoginClickListener, then clears the password itself
 * for id 106. The accessors read and write the two text fields directly.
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

/**
 * Login form: account row with a drop-down of saved accounts, password row with a clear button,
 * login, login-to-security-center and quick-register buttons, forgot-password and agreement
 * links. Clicks go first to an outside listener and then to the local handlers.
 */
public class LoginView extends LinearLayout implements View.OnClickListener {

	/**
	 * The constructor's context; every builder method reads it to create child views, load
	 * drawables and convert dp to pixels.
	 */
	Context context;

	/**
	 * The account row; LoginActivityImpl anchors the saved-accounts popup under it.
	 */
	public LinearLayout accountLayout;
	/**
	 * Filled with login_user.png by inputRow; the field is public so callers can change the icon.
	 */
	public ImageView accountIcon;
	/**
	 * Gets id 105 in addRowButton, and onClick has no case for it, so only the outside listener
	 * reacts to it.
	 */
	public ImageView accountDropButton;
	/**
	 * Gets id 106, and onClick empties the password field after the outside listener has seen the
	 * click.
	 */
	public ImageView clearPasswordButton;

	/**
	 * Private, unlike the password field, so callers reach it only through setAccount and
	 * getAccount.
	 */
	private EditText accountInput;
	public EditText passwordInput;

	/**
	 * Shown and hidden by LoginActivityImpl around auto login and login results.
	 */
	public View noticeView;

	/**
	 * Read by LoginActivityImpl.AutoLogin; nothing in this class sets it.
	 */
	public boolean isAutoLogin = false;

	/**
	 * Stays null until setLoginClickListener is called; while it is null, only id 106 does
	 * anything on click.
	 */
	private OnClickListener clickListener;

	public LoginView(Context context) {
		super(context);
		// initViews reads this field, so it must be assigned before initViews is called.
		this.context = context;
		this.initViews();
	}

	private void initViews() {
		// The root fills its parent and centers the card vertically inside it.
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

		// The fixed 300 dp width sets the form's width, for example 600 px at density 2.0, and the
		// card wraps around it.
		content.addView(container, DensityUtil.dpToPx(context, 300), LayoutParams.WRAP_CONTENT);

		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundColor(0xFF7CB600);
		LinearLayout.LayoutParams params_topbar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(context, 40));
		container.addView(layout, params_topbar);

		{
			// title
			TextView title = new TextView(context);
			title.setText("帐号登录");
			title.setTextSize(20);
			title.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams layout_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout_title.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(title, layout_title);

			// Close button
			ImageView closeBtn = new ImageView(context);
			// The ids 101-111 and 10001 are the cases of LoginActivityImpl.onClick; keep them
			// unchanged. 106 is handled only here.
			closeBtn.setId(10001);
			// setOnClickListener below also makes the view clickable, so this line repeats that
			// effect.
			closeBtn.setClickable(true);
			closeBtn.setOnClickListener(this);
			closeBtn.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "game_notice_close.png"));
			RelativeLayout.LayoutParams layout_close = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layout_close.rightMargin = DensityUtil.dpToPx(context, 10);
			layout_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layout_close.addRule(RelativeLayout.CENTER_VERTICAL);
			layout.addView(closeBtn, layout_close);
		}

		ScrollView scrollPanel = new ScrollView(context);
		scrollPanel.setVerticalScrollBarEnabled(true);
		LinearLayout panelContainer = new LinearLayout(context);
		panelContainer.setBackgroundColor(Color.WHITE);
		LayoutParams layout_scroll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The same MATCH_PARENT params object is given to both the scroll view and its white
		// container.
		panelContainer.addView(scrollPanel, layout_scroll);
		container.addView(panelContainer, layout_scroll);

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		// The panel is as tall as its content, so the scroll view scrolls when the rows are taller
		// than the visible space.
		scrollPanel.addView(panel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// One params object is shared by both the account and password frames, so changing it
		// changes both rows.
		LayoutParams layout_box = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(context, 40));
		layout_box.leftMargin = DensityUtil.dpToPx(context, 10);
		layout_box.rightMargin = DensityUtil.dpToPx(context, 10);
		layout_box.topMargin = DensityUtil.dpToPx(context, 10);
		layout_box.bottomMargin = DensityUtil.dpToPx(context, 5);

		// account
		accountIcon = new ImageView(context);
		accountInput = new EditText(context);
		accountLayout = inputRow(accountIcon, "login_user.png", accountInput, "请输入帐号");
		accountDropButton = new ImageView(context);
		accountDropButton.setImageDrawable(BitmapCache.getInstance().loadDrawable(context, "money_pull_down.png"));
		// The drop-down icon is added after the field, so it sits at the right end of the account
		// row.
		addRowButton(accountLayout, accountDropButton, 105);
		panel.addView(accountLayout, layout_box);

		// password
		passwordInput = new EditText(context);
		LinearLayout passwordLayout = inputRow(new ImageView(context), "login_key.png", passwordInput, "请输入密码");
		// The 20 character cap matches the upper bound that validatePassword checks.
		passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		// Set after setSingleLine so the masked input type is the one that stays.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		clearPasswordButton = new ImageView(context);
		clearPasswordButton.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_delete_password.png"));
		// Starts hidden; the text watcher bound by LoginActivityImpl shows it while the field
		// has text and focus.
		clearPasswordButton.setVisibility(View.GONE);
		// The clear icon goes last in the password row, so it appears at the right end once it is
		// shown.
		addRowButton(passwordLayout, clearPasswordButton, 106);
		panel.addView(passwordLayout, layout_box);

		// forgot password and agreement links
		{
			RelativeLayout linkLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams layout_link = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			layout_link.leftMargin = DensityUtil.dpToPx(context, 15);
			layout_link.rightMargin = DensityUtil.dpToPx(context, 15);
			layout_link.topMargin = DensityUtil.dpToPx(context, 5);
			layout_link.bottomMargin = DensityUtil.dpToPx(context, 5);
			panel.addView(linkLayout, layout_link);
			// The agreement link sits at the left edge and the forgot-password link at the right,
			// on the same line.
			addLink(linkLayout, 107, "用户协议", RelativeLayout.ALIGN_PARENT_LEFT);
			addLink(linkLayout, 102, "忘记密码", RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		// Each call passes the pressed colour first and the normal colour second.
		addButton(panel, 101, "登 录", 18, 0xFFFF7E00, 0xFFE27000);
		addButton(panel, 111, "登录并进入安全中心", 16, 0xFFFF7E00, 0xFFE27000);
		addButton(panel, 104, "快速注册", 16, 0xFF3399CC, 0xFF3399AA);

		// notice line
		TextView noticeText = new TextView(context);
		noticeText.setText("温馨提示：请牢记您的帐号和密码");
		noticeText.setTextSize(12);
		noticeText.setTextColor(0xFF999999);
		noticeText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams layout_notice = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout_notice.leftMargin = DensityUtil.dpToPx(context, 10);
		layout_notice.rightMargin = DensityUtil.dpToPx(context, 10);
		layout_notice.topMargin = DensityUtil.dpToPx(context, 5);
		layout_notice.bottomMargin = DensityUtil.dpToPx(context, 10);
		panel.addView(noticeText, layout_notice);
		// The notice line is exposed through noticeView so that other code can show or hide it.
		noticeView = noticeText;
	}

	/** A framed row of the icon and the single-line field with the hint; the caller adds it. */
	private LinearLayout inputRow(ImageView icon, String iconName, EditText input, String hint) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context, "chargebackgrd2.9.png"));

		icon.setImageDrawable(BitmapCache.getInstance().loadDrawable(context, iconName));
		LayoutParams icon_param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		icon_param.leftMargin = DensityUtil.dpToPx(context, 10);
		row.addView(icon, icon_param);

		// Removing the field's own background leaves the row's nine-patch as the only frame around
		// it.
		input.setBackgroundDrawable(null);
		input.setHint(hint);
		input.setSingleLine();
		input.setTextSize(16);
		input.setPadding(DensityUtil.dpToPx(context, 10), 0, 0, 0);
		LinearLayout.LayoutParams lp_input = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// With weight 1, the MATCH_PARENT field gives up width to any button added after it, so
		// that button keeps its natural size.
		lp_input.weight = 1.0f;
		lp_input.topMargin = DensityUtil.dpToPx(context, 5);
		lp_input.bottomMargin = DensityUtil.dpToPx(context, 5);
		row.addView(input, lp_input);
		return row;
	}

	/**
	 * Sets the id and this view as the click listener, then appends the button with 10 dp side
	 * margins. Call it after inputRow so the button lands to the right of the field.
	 */
	private void addRowButton(LinearLayout row, ImageView button, int id) {
		button.setId(id);
		button.setOnClickListener(this);
		LinearLayout.LayoutParams lp_button = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp_button.leftMargin = DensityUtil.dpToPx(context, 10);
		lp_button.rightMargin = DensityUtil.dpToPx(context, 10);
		row.addView(button, lp_button);
	}

	/**
	 * Underlines the text with an HTML u tag. alignRule pins the link to the left or right edge,
	 * and it is centered vertically in the link row.
	 */
	private void addLink(RelativeLayout linkLayout, int id, String text, int alignRule) {
		TextView link = new TextView(context);
		link.setText(Html.fromHtml("<u>" + text + "</u>"));
		link.setTextColor(0xFF00A8FF);
		link.setTextSize(14);
		link.setId(id);
		link.setOnClickListener(this);
		RelativeLayout.LayoutParams layout_link = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout_link.addRule(alignRule);
		layout_link.addRule(RelativeLayout.CENTER_VERTICAL);
		linkLayout.addView(link, layout_link);
	}

	/**
	 * Creates a full-width white-text button with 5 dp top and bottom margins. The two colours go
	 * to BitmapCache.createGradientSelector, which builds the background from them.
	 */
	private void addButton(LinearLayout panel, int id, String text, int textSize, int pressedColor, int color) {
		Button button = new Button(context);
		button.setId(id);
		button.setTextSize(textSize);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(BitmapCache.createGradientSelector(pressedColor, color, 7, 0));
		button.setOnClickListener(this);
		button.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams layout_button = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout_button.leftMargin = DensityUtil.dpToPx(context, 10);
		layout_button.rightMargin = DensityUtil.dpToPx(context, 10);
		layout_button.topMargin = DensityUtil.dpToPx(context, 5);
		layout_button.bottomMargin = DensityUtil.dpToPx(context, 5);
		panel.addView(button, layout_button);
	}

	/**
	 * Replaces any earlier listener; passing null turns off outside handling of clicks.
	 */
	public void setLoginClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onClick(View view) {
		// The outside listener runs first, then the local handling.
		if (this.clickListener != null) {
			this.clickListener.onClick(view);
		}
		// Every id other than 106 is handled only by the outside listener, including the close
		// button's 10001.
		switch (view.getId()) {
		case 106: {
			passwordInput.setText("");
			break;
		}
		default:
			break;
		}
	}

	public void setAccount(String account) {
		// Replaces the whole field text.
		accountInput.setText(account);
	}

	public void setPassword(String password) {
		passwordInput.setText(password);
	}

	/**
	 * Returns the raw text, which may be empty; the rules are checked by LoginActivityImpl.
	 */
	public String getAccount() {
		return accountInput.getText().toString();
	}

	public String getPassword() {
		// Returns the raw text, which may be empty or shorter than the validation range.
		return passwordInput.getText().toString();
	}
}
