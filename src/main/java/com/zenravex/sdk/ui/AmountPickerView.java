/*
 * Shows payment choices in a GridView beside or above a scrollable detail area, inside the frame
 * built by TitleBarLayout. The constructor keeps the JSON text and the item list, reads two
 * optional strings from the JSON, then builds a portrait or landscape layout according to the
 * current orientation. Either layout creates itemGrid and detailContainer inside bodyContainer.
 * Callers then attach an adapter and a click listener to the grid and fill detailContainer. The
 * column count and the portrait grid width come from the item list passed to the constructor.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdk.model.PayChannelList;
import com.zenravex.sdk.util.DensityUtil;

@SuppressLint("NewApi")
public class AmountPickerView extends TitleBarLayout {
	private static String TAG = AmountPickerView.class.getSimpleName();

	/**
	 * Set only by one of the layout methods, so setOnItemClickListener and setAdapterItems need a
	 * built layout first.
	 */
	GridView itemGrid;
	/**
	 * A new, empty container is made each time a layout is built; callers add the detail views for
	 * the chosen item here.
	 */
	public LinearLayout detailContainer;
	public PaymentItemLayout selectionListener;
	public PaymentListAdapter itemAdapter;
	List items;
	public String jsonData;
	public View.OnClickListener clickListener;
	String titleText;
	String subtitleText;

	/**
	 * items must be assigned before refreshLayout, which counts and measures them; bodyContainer
	 * already exists once super(context) returns.
	 */
	public AmountPickerView(String jsonData, List items, Context context) {
		super(context);
		this.jsonData = jsonData;
		this.items = items;
		parseJson(this.jsonData);
		refreshLayout();
	}

	// Wide enough to show every item in one row using the longest name
	private int computeGridWidth() {
		// Takes the length of the longest paymentName, allows 14 dp per character plus 50 dp for
		// each item, and multiplies by the item count. If 14 dp converts to 28 px and 50 dp to 100
		// px, three items whose longest name has 4 characters give (28 x 4 + 100) x 3 = 636 px. An
		// empty list gives 0, and a null paymentName would throw.
		int s = 0;
		for (Iterator it = items.iterator(); it.hasNext();) {
			PayChannelList pcl = (PayChannelList) it.next();
			s = pcl.paymentName.length() > s ? pcl.paymentName.length() : s;
		}
		return (DensityUtil.dipToPxFloat(context, 14f) * s + DensityUtil
				.dipToPx(context, 50)) * items.size();
	}

	@SuppressLint("NewApi")
	public void refreshLayout() {
		// Any orientation value other than portrait or landscape builds nothing and leaves
		// itemGrid and detailContainer unset; each call appends new views to bodyContainer.
		Configuration conf = getResources().getConfiguration();
		if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
			buildPortraitLayout();
		} else if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			buildLandscapeLayout();
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemGrid.setOnItemClickListener(listener);
	}

	/**
	 * Each call replaces the grid's previous adapter with a new one; the grid's columns still
	 * follow the constructor's items, not this list.
	 */
	public void setAdapterItems(List list) {
		itemAdapter = new PaymentListAdapter(this, list);
		itemGrid.setAdapter(itemAdapter);
	}

	public void buildPortraitLayout() {
		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		scrollView.setFillViewport(true);
		scrollView.setHorizontalScrollBarEnabled(false);
		LinearLayout.LayoutParams svl = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bodyContainer.addView(scrollView, svl);
		LinearLayout pl = new LinearLayout(context);
		pl.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(pl, svl);
		// The grid takes the full computed width so all items sit in one row the
		// HorizontalScrollView can scroll; because these params are passed to addView, they
		// replace the ones updateGridColumns sets.
		LinearLayout.LayoutParams prl = new LinearLayout.LayoutParams(
				computeGridWidth(), LayoutParams.WRAP_CONTENT);
		prl.topMargin = DensityUtil.dipToPx(context, 5);
		itemGrid = new GridView(context);
		itemGrid.setSelector(android.R.color.transparent);
		itemGrid.setNumColumns(items.size());
		itemGrid.setHorizontalSpacing(DensityUtil.dipToPx(context, 5));
		itemGrid.setGravity(Gravity.CENTER);
		updateGridColumns();
		pl.addView(itemGrid, prl);
		View view = new View(context);
		view.setBackgroundColor(0xFF92C9FF);
		LinearLayout.LayoutParams prn = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(context, 1));
		bodyContainer.addView(view, prn);

		ScrollView scrollLayout = new ScrollView(context);
		LinearLayout.LayoutParams srl = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bodyContainer.addView(scrollLayout, srl);
		detailContainer = new LinearLayout(context);
		detailContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams dpl = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scrollLayout.addView(detailContainer, dpl);
	}

	public void setClickListener(View.OnClickListener lis) {
		clickListener = lis;
	}

	/**
	 * Leaves both strings unchanged when value is null or empty, and also when the text is not
	 * valid JSON, because the exception is caught and ignored. A key that is missing or JSON null
	 * gives an empty string; any other value is trimmed.
	 */
	public void parseJson(String value) {
		JSONObject jsonObject = null;
		if (null != value && !"".equals(value)) {
			try {
				jsonObject = new JSONObject(value);
				titleText = jsonObject.isNull("a") ? "" : jsonObject.getString(
						"a").trim();
				subtitleText = jsonObject.isNull("b") ? "" : jsonObject
						.getString("b").trim();
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * Builds one horizontal row that fills bodyContainer: a one-column grid on the left, a 1 dp
	 * vertical separator, then the scrollable detail area.
	 */
	public void buildLandscapeLayout() {
		LinearLayout pl = new LinearLayout(context);
		pl.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp_pl = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyContainer.addView(pl, lp_pl);

		itemGrid = new GridView(context);
		itemGrid.setSelector(android.R.color.transparent);
		updateGridColumns();
		LinearLayout.LayoutParams lp_gd = new LinearLayout.LayoutParams(
				DensityUtil.dipToPx(context, 120), LayoutParams.WRAP_CONTENT);

		pl.addView(itemGrid, lp_gd);

		View view = new View(context);
		view.setBackgroundColor(0xFF92C9FF);
		LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(
				DensityUtil.dipToPx(context, 1), LayoutParams.MATCH_PARENT);
		pl.addView(view, lp_v);

		ScrollView scrollView = new ScrollView(context);
		LinearLayout.LayoutParams lp_svr = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pl.addView(scrollView, lp_svr);
		detailContainer = new LinearLayout(context);
		detailContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp_dl = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scrollView.addView(detailContainer, lp_dl);
	}

	/**
	 * Reads the orientation itself. Landscape gives one column and a 50 dp width; any other value
	 * gives one column per item and a 100 dp width. itemGrid must already exist.
	 */
	public void updateGridColumns() {
		Configuration conf = getResources().getConfiguration();
		if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					DensityUtil.dipToPx(context, 50), LayoutParams.WRAP_CONTENT);
			itemGrid.setLayoutParams(lp);
			itemGrid.setNumColumns(1);
		} else {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					DensityUtil.dipToPx(context, 100), LayoutParams.WRAP_CONTENT);
			itemGrid.setLayoutParams(lp);
			itemGrid.setNumColumns(items.size());
		}
	}
}
