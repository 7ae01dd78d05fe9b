/*
 * Builds, entirely in code, a vertical card top-up form: a face-value bar with a drop-down arrow,
 * a one-row grid of channels from activity.listCarChannel, card number, password and amount
 * fields, an explanation link, a confirm button and an optional HTML help panel. The constructor
 * first parses extraInfo into titleHtml and noticeHtml and only then builds the views, because
 * initViews reads those fields to decide whether the help panel exists. The hosting code attaches
 * a click listener through setConfirmListener and may push values in through setFaceValue and
 * setAmount. On confirm it calls fillChargeInfo, which validates the fields and copies them into a
 * ChargeData.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.model.ChargeData;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CardChargeLayout extends LinearLayout{
	/**
	 * Used to build every child view and to show toasts; ExplainClickListener also casts it to
	 * Activity to show its dialog.
	 */
	public Context context;
	/**
	 * Read for listCarChannel, which sets the grid's contents and column count, and for mPayType,
	 * which controls amount focus and drop-down clickability.
	 */
	public ChargeActivityImlp activity;
	/**
	 * Both hold trimmed HTML from the extraInfo keys "a" and "b"; they stay null when extraInfo is
	 * null, empty or not valid JSON.
	 */
	String titleHtml;
	String noticeHtml;
	
	/**
	 * These public view fields are assigned in initViews and read later by fillChargeInfo,
	 * setConfirmListener, setFaceValue and setAmount.
	 */
	public EditText cardNumberEdit;
	public EditText passwordEdit;
	public EditText amountEdit;
	public TextView faceValueView;
	public Button confirmButton;
	/**
	 * Holds the listener last passed to setConfirmListener; within this class it is only stored.
	 */
	public OnClickListener clickListener;
	public ImageView dropArrow;
	public LinearLayout dropdownArea;
	
	public CardChargeLayout(String extraInfo, final ChargeActivityImlp activityImpl, Context context) {
		super(context);
		// Both fields must be set before initViews runs, because it builds every child with
		// context and reads activity.
		this.context = context;
		this.activity = activityImpl;
		// Must precede initViews: the help panel is added only if noticeHtml is already non-empty
		// at that point.
		parseExtraInfo(extraInfo);
		initViews();
	}

	/**
	 * Validates the form and, on success, writes the values into the given object and returns that
	 * same object. On the first failed check it shows a toast and returns null without touching
	 * chargedata, so callers must treat null as a reason to stay on the form.
	 */
	public ChargeData fillChargeInfo(ChargeData chargedata) {
		int amount;
		// Empty or unparsable text becomes 0. The 4-character filter keeps the amount at 9999 or
		// less, so parseInt cannot overflow here.
		try{
			amount = Integer.parseInt(amountEdit.getText().toString());
		}catch (Exception e) {
			amount = 0;
		}
		int faceValue;
		// faceValueView starts as "50" and changes only through setFaceValue. Non-numeric text
		// yields 0, which then fails the face-value check for any positive amount.
		try{
			faceValue = Integer.parseInt(faceValueView.getText().toString());
		}catch (Exception e) {
			faceValue = 0;
		}
		String accountStr = cardNumberEdit.getText().toString();
		String pwdStr = passwordEdit.getText().toString();
		// Checks run in the order card number, password, amount, face value, so only the first
		// problem is reported.
		if (TextUtils.isEmpty(accountStr)) {
			Toast.makeText(context, "请输入充值卡号", Toast.LENGTH_SHORT).show();
			return null;
		} else if (TextUtils.isEmpty(pwdStr)) {
			Toast.makeText(context, "请输入充值密码", Toast.LENGTH_SHORT).show();
			return null;
		} else if (amount == 0) {
			Toast.makeText(context, "请正确填写充值金额", Toast.LENGTH_SHORT).show();
			return null;
		} else if (faceValue < amount) {
			Toast.makeText(context, "卡面额小于充值金额，请选择正确卡面额", Toast.LENGTH_SHORT).show();
			return null;
		}
		
		// money takes the typed amount, while moneyType takes the card face value.
		chargedata.money = amount;
		chargedata.yeepayAccount = accountStr;
		chargedata.yeepayPwd = pwdStr;
		chargedata.moneyType = faceValue;
		
		return chargedata;
	}

	/**
	 * Called once from the constructor. Children are appended top to bottom in the order added,
	 * and each call appends a fresh set.
	 */
	@SuppressLint("NewApi")
	public void initViews() {
	    this.setOrientation(LinearLayout.VERTICAL);
	    this.setGravity(Gravity.CENTER_HORIZONTAL);
	    
	    this.setPadding(DensityUtil.dpToPx(context, 30), 0, DensityUtil.dpToPx(context, 30), 0);
	    
	    // Shared wrap-content params; only the face-value caption uses them.
	    LinearLayout.LayoutParams commonParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    
	    LinearLayout faceValueContainer = new LinearLayout(context);
	    faceValueContainer.setOrientation(LinearLayout.HORIZONTAL);
		faceValueContainer.setBackgroundDrawable(BitmapCache.getInstance().createGradientSelector(
				0xff56bdd0, 0xff56bdd0, 7, Color.TRANSPARENT));
	    faceValueContainer.setGravity(Gravity.CENTER);
	    faceValueContainer.setPadding(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 10),
	    		DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 10));
	    LinearLayout.LayoutParams faceValueContainerParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    faceValueContainerParam.topMargin = DensityUtil.dpToPx(context, 20);
	    faceValueContainerParam.bottomMargin = DensityUtil.dpToPx(context, 10);
	    addView(faceValueContainer, faceValueContainerParam);
	    
	    TextView nominalValueTip = new TextView(context);
	    nominalValueTip.setText("面值：");
	    nominalValueTip.setTextSize(18);
	    nominalValueTip.setTextColor(Color.WHITE);
	    faceValueContainer.addView(nominalValueTip, commonParam);
	    
	    // Fills the rest of the bar so the value can be pinned left and the arrow right within the
	    // same line.
	    RelativeLayout faceValuesView = new RelativeLayout(context);
	    faceValuesView.setGravity(Gravity.CENTER_VERTICAL);
	    faceValueContainer.addView(faceValuesView, 
	    		new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	    
	    faceValueView = new TextView(context);
	    // Default face value. fillChargeInfo parses this text, so anything written here must stay
	    // a plain integer.
	    faceValueView.setText("50");
	    faceValueView.setTextSize(18);
	    faceValueView.setTextColor(Color.WHITE);
	    faceValueView.setBackgroundDrawable(null);
	    RelativeLayout.LayoutParams faceValueViewParam = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    faceValueViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    faceValuesView.addView(faceValueView, faceValueViewParam);
	    
	    dropArrow = new ImageView(context);
	    dropArrow.setId(30004);
	    Drawable dropArrowD = BitmapCache.getInstance().loadDrawable(context, "money_pull_down.png");
	    dropArrow.setBackgroundDrawable(dropArrowD);
	    
	    // The arrow is wrapped in a container with 15 side margins from dpToPx, so the click area
	    // set in setConfirmListener is wider than the image itself.
	    dropdownArea = new LinearLayout(context);
	    dropdownArea.setId(30004);
	    LinearLayout.LayoutParams layoutParamss = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	    layoutParamss.leftMargin = DensityUtil.dpToPx(context, 15);
	    layoutParamss.rightMargin = DensityUtil.dpToPx(context, 15);
	    dropdownArea.addView(dropArrow, layoutParamss);

	    RelativeLayout.LayoutParams dropArrowParam = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    dropArrowParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    dropArrowParam.addRule(RelativeLayout.CENTER_VERTICAL);
	    faceValuesView.addView(dropdownArea, dropArrowParam);

	    GridView gridFaceValues = new GridView(context);
	    // One column per channel, so all channels sit in a single row. ChannelAdapter draws each
	    // item, and ChannelSelectListener gets the same list to handle taps.
	    gridFaceValues.setNumColumns(activity.listCarChannel.size());
	    ChannelAdapter faceValuesGridViewAdapter = new ChannelAdapter(this,
	    		activity.listCarChannel, context);
	    gridFaceValues.setAdapter(faceValuesGridViewAdapter);
	    gridFaceValues.setOnItemClickListener(new ChannelSelectListener(this, activity.listCarChannel));
	    // A transparent selector hides the grid's default tap highlight.
	    gridFaceValues.setSelector(android.R.color.transparent);
	    LinearLayout.LayoutParams faceValuesParams = new LinearLayout.LayoutParams(
		    		LinearLayout.LayoutParams.MATCH_PARENT,
		    		LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(gridFaceValues, faceValuesParams);
	    
		LinearLayout cardIdContainer = new LinearLayout(context);
		cardIdContainer.setOrientation(LinearLayout.HORIZONTAL);
		cardIdContainer.setPadding(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 10),
				DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 10));
		Drawable bgCardndEd = BitmapCache.getInstance().loadNinePatch(context, "num_pas_back.9.png");
		cardIdContainer.setBackgroundDrawable(bgCardndEd);
		LinearLayout.LayoutParams cardIdContainerParams = new LinearLayout.LayoutParams( 
		        LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cardIdContainerParams.bottomMargin = DensityUtil.dpToPx(context, 10);
		addView(cardIdContainer, cardIdContainerParams);
		
		TextView cardndTip = new TextView(context);
		cardndTip.setText("卡  号：");
		cardndTip.setTextSize(18);
		cardndTip.setTextColor(0xff5b5b5b);
	    LinearLayout.LayoutParams cardndTipParam = new LinearLayout.LayoutParams(
	    		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    cardndTipParam.leftMargin = DensityUtil.dpToPx(context, 5);
		cardIdContainer.addView(cardndTip, cardndTipParam);
		
		cardNumberEdit = new EditText(context);
		cardNumberEdit.setHint("请输入充值卡帐号");
		// A numeric input type, also used for the password and amount, so parseInt in
		// fillChargeInfo normally sees digits only.
		cardNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardNumberEdit.setSingleLine();
		cardNumberEdit.setTextSize(18);
		cardNumberEdit.setHintTextColor(Color.LTGRAY);
		// Limits the card number to 17 characters; the password allows 21 and the amount 4.
		cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});//输入长度限制
		cardNumberEdit.setBackgroundDrawable(null);
		LinearLayout.LayoutParams cardIdParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardIdContainer.addView(cardNumberEdit, cardIdParams);
		
	    LinearLayout cardPasswordContainer = new LinearLayout(context);
	    cardPasswordContainer.setOrientation(LinearLayout.HORIZONTAL);
	    cardPasswordContainer.setPadding(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 10),
	    		DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 10));
	    Drawable bgCardPwdEd = BitmapCache.getInstance().loadNinePatch(context, "num_pas_back.9.png");
	    cardPasswordContainer.setBackgroundDrawable(bgCardPwdEd);
	    LinearLayout.LayoutParams cardPasswordContainerParams = new LinearLayout.LayoutParams( 
	    		LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    cardPasswordContainerParams.bottomMargin = DensityUtil.dpToPx(context, 10);
	    addView(cardPasswordContainer, cardPasswordContainerParams);
	    
	    TextView cardPwdTip = new TextView(context);
	    cardPwdTip.setText("密  码：");
	    cardPwdTip.setTextSize(18);
	    cardPwdTip.setTextColor(0xff5b5b5b);
	    LinearLayout.LayoutParams cardPwdTipParam = new LinearLayout.LayoutParams(
	    		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    cardPwdTipParam.leftMargin = DensityUtil.dpToPx(context, 5);
	    cardPasswordContainer.addView(cardPwdTip, cardPwdTipParam);
	    
	    passwordEdit = new EditText(context);
	    passwordEdit.setHint("请输入充值卡密码");
	    passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	    passwordEdit.setSingleLine();
	    passwordEdit.setTextSize(18);
	    passwordEdit.setHintTextColor(Color.LTGRAY);
	    passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});//输入长度限制
	    passwordEdit.setBackgroundDrawable(null);
	    LinearLayout.LayoutParams passwordEdParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    cardPasswordContainer.addView(passwordEdit, passwordEdParams);
	    
	    LinearLayout amountContainer = new LinearLayout(context);
	    amountContainer.setOrientation(LinearLayout.HORIZONTAL);
	    amountContainer.setPadding(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 10),
	    		DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 10));
	    Drawable bgAmountEd = BitmapCache.getInstance().loadNinePatch(context, "num_pas_back.9.png");
	    amountContainer.setBackgroundDrawable(bgAmountEd);
	    LinearLayout.LayoutParams amountContainParams = new LinearLayout.LayoutParams( 
	    		LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    amountContainParams.bottomMargin = DensityUtil.dpToPx(context, 10);
	    addView(amountContainer, amountContainParams);
	    
	    TextView amountTip = new TextView(context);
	    amountTip.setText("金  额：");
	    amountTip.setTextSize(18);
	    amountTip.setTextColor(0xff5b5b5b);
	    LinearLayout.LayoutParams amountTipParam = new LinearLayout.LayoutParams(
	    		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    amountTipParam.leftMargin = DensityUtil.dpToPx(context, 5);
	    amountContainer.addView(amountTip, amountTipParam);
	    
	    amountEdit = new EditText(context);
	    amountEdit.setHint("请输入充值金额");
	    amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	    amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});//输入长度限制
	    amountEdit.setSingleLine();
	    amountEdit.setTextSize(18);
	    amountEdit.setHintTextColor(Color.LTGRAY);
	    amountEdit.setBackgroundDrawable(null);
	    // mPayType 0 keeps the amount editable, and 1 makes it non-focusable so it can only be
	    // filled through setAmount. Any other value keeps the EditText default.
	    if (activity.mPayType == 0) {
			amountEdit.setFocusable(true);
		} else if (activity.mPayType == 1){
			amountEdit.setFocusable(false);
		}
	    LinearLayout.LayoutParams amountEdParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    amountContainer.addView(amountEdit, amountEdParams);
	    
	    // This row holds only the underlined explanation link, pinned to the right.
	    RelativeLayout line3 = new RelativeLayout(context);
	    LinearLayout.LayoutParams line3Params = new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT);
	    addView(line3, line3Params);
	    
	    TextView aboutCardPayTextView = new TextView(context);
	    aboutCardPayTextView.setText(Html.fromHtml("<u>充值卡说明</u>"));
	    aboutCardPayTextView.setTextSize(16);
	    aboutCardPayTextView.setTextColor(0xff5b5b5b);
	    // Tapping the link opens the explanation dialog built in ExplainClickListener.
	    aboutCardPayTextView.setOnClickListener(new ExplainClickListener(this));
	    RelativeLayout.LayoutParams aboutCardPayTextViewParams = new RelativeLayout.LayoutParams(
	    		LinearLayout.LayoutParams.WRAP_CONTENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT);
	    aboutCardPayTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    line3.addView(aboutCardPayTextView, aboutCardPayTextViewParams);
	    
	    confirmButton = new Button(context);
	    // The id lets the single listener from setConfirmListener tell the confirm button (30002)
	    // apart from the drop-down area (30004).
	    confirmButton.setId(30002);
	    Drawable bg = BitmapCache.getInstance().createCornerGradientSelector(context,
				0xff7cb600, 0xff7cb600, 7);
	    confirmButton.setBackgroundDrawable(bg);
	    confirmButton.setText("确定充值");
	    confirmButton.setTextSize(18);
	    confirmButton.setTextColor(Color.WHITE);
	    LinearLayout.LayoutParams btnPayParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    btnPayParam.topMargin = DensityUtil.dpToPx(context, 20);
	    btnPayParam.bottomMargin = DensityUtil.dpToPx(context, 20);
	    addView(confirmButton, btnPayParam);
	    
	    // The help panel is always prepared but attached only when noticeHtml is non-empty.
	    LinearLayout helpLayout = new LinearLayout(context);
	    helpLayout.setOrientation(LinearLayout.VERTICAL);
		Drawable bg2 = BitmapCache.getInstance().loadNinePatch(context, "chargebackgrd2.9.png");
		helpLayout.setBackgroundDrawable(bg2);
		helpLayout.setPadding(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5), 
				DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 5));
		LinearLayout.LayoutParams helpLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		helpLayoutParams.bottomMargin = DensityUtil.dpToPx(context, 15);
		helpLayoutParams.topMargin = DensityUtil.dpToPx(context, 15);
		if (!TextUtils.isEmpty(noticeHtml)) {
			addView(helpLayout, helpLayoutParams);
			TextView helpTitle = new TextView(context);
			helpTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			helpTitle.setTextSize(16);
			helpTitle.setPadding(0, DensityUtil.dpToPx(context, 3),
					DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 5));
			LinearLayout.LayoutParams helpTitleParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			helpTitleParams.leftMargin = DensityUtil.dpToPx(context, 5);
			// A missing title leaves the heading empty but still added, so the notice keeps the
			// same spacing.
			if (!TextUtils.isEmpty(titleHtml)) {
				helpTitle.setText(Html.fromHtml(titleHtml));
			}
			helpLayout.addView(helpTitle, helpTitleParams);
			
			TextView helpView = new TextView(context);
			LinearLayout.LayoutParams helpParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			helpParams.topMargin = DensityUtil.dpToPx(context, 5);
			helpParams.leftMargin = DensityUtil.dpToPx(context, 10);
			// Both HTML strings go through Html.fromHtml, so markup from extraInfo is rendered as
			// styled text rather than shown literally.
			helpView.setText(Html.fromHtml(noticeHtml));
			helpView.setTextSize(14);
			helpLayout.addView(helpView, helpParams);
		}
	}
	
	/**
	 * Must run after construction, since confirmButton and dropdownArea exist only once initViews
	 * has run. The same listener serves the confirm button and, unless mPayType is 1, the
	 * drop-down area. With mPayType 1 the drop-down gets no listener at all.
	 */
	public void setConfirmListener(OnClickListener listener) {
		clickListener = listener;
		confirmButton.setOnClickListener(listener);
		if (activity.mPayType != 1) {
			dropdownArea.setOnClickListener(listener);
		}
	}
	
	/**
	 * 解析extraInfo
	 */
	public void parseExtraInfo(String extraInfo) {
		// Null or empty input leaves both HTML fields null, which TextUtils.isEmpty treats as
		// empty, so no help panel is shown.
		if (extraInfo == null || "".equals(extraInfo)) {
			return;
		}
		// Malformed JSON is caught, and fields not yet assigned stay as they were.
		try {
			JSONObject extraJson = new JSONObject(extraInfo);
			// isNull is true both for a missing key and for a JSON null, so absent keys become
			// empty strings.
			titleHtml = extraJson.isNull("a") ? "" : extraJson.getString("a").trim();
			noticeHtml = extraJson.isNull("b") ? "" : extraJson.getString("b").trim();
		} catch (JSONException je) {
		}
	}
	
	/**
	 * Null or empty values are ignored, so the previous face value (initially "50") stays.
	 */
	public void setFaceValue(String value) {
		if (!TextUtils.isEmpty(value)) {
			faceValueView.setText(value);
		}
	}
	
	public void setAmount (String value) {
		// Null or empty values keep the current text. Writing text this way works even when
		// mPayType 1 has made the field non-focusable.
		if (!TextUtils.isEmpty(value)) {
			amountEdit.setText(value);
		}
	}
	
}
