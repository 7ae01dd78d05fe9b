/*
 * Drives the payment screen through Robolectric for each channel, using stub payment libraries
 * whose static paid flags decide the outcome. openPayment starts the screen and waits for the
 * amount picker, and payWith places an order through the chosen channel and returns its id.
 * reported waits for the server to record the order's result. closeAndGetResult closes the screen
 * and returns the what-3 message the game receives. Each test checks both the order status on the
 * server and the status sent to the game.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.AdapterView;

import com.alipay.sdk.app.PayTask;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;
import com.zenravex.sdk.dialog.ChargeFinishDialog;
import com.zenravex.sdk.dialog.MoneyListDialog;
import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.model.ChargeData;
import com.zenravex.sdk.model.PayChannelList;
import com.zenravex.sdk.model.PayResult;
import com.zenravex.sdk.ui.AmountPickerView;
import com.zenravex.sdk.ui.CardChargeLayout;
import com.zenravex.sdk.ui.ChargeSelectView;
import com.zenravex.sdk.ui.PayConfirmView;
import com.zenravex.sdk.ui.RechargeInputView;

import net.mellalor.lmdgqmzz.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

public class PaymentScreenTest extends SdkTestCase {

	@After
	public void nothingPaid() {
		// Cleared after each test so a paid outcome set by one test does not leak into the next.
		PayTask.paid = false;
		PayActivity.paid = false;
		PayecoPluginLoadingActivity.paid = false;
		WXAPIFactory.paid = false;
	}

	/** Opens the payment screen as ZenraVexSDKManager.showPaymentView does, for a fixed 30 yuan. */
	private ChargeActivity openPayment() throws Exception {
		return openPayment(1);
	}

	/** Type 1: the game's amount; type 0: an amount the user picks or types. */
	private ChargeActivity openPayment(int type) throws Exception {
		// Amount 30 and the game handler with message code 3; closeAndGetResult expects the same
		// code.
		ChargeActivityImlp.start(app, "s1", "role7", "Hero", "cb-info", 30, type, gameHandler, 3,
				"http://game.example/notify", "");
		ChargeActivity pay = startedActivity(ChargeActivity.class);
		// The channel list comes from the server, so the screen is usable only once this view
		// appears.
		waitUntil(() -> content(pay) instanceof AmountPickerView);
		return pay;
	}

	private static int channel(AdapterView<?> grid, int paymentId) {
		for (int i = 0; i < grid.getCount(); i++) {
			if (((PayChannelList) grid.getItemAtPosition(i)).paymentId == paymentId) {
				return i;
			}
		}
		// Throws when absent, so calling it alone asserts the channel is offered.
		throw new AssertionError("no channel " + paymentId);
	}

	/** Picks the channel, pays the amount on screen and waits for the order. */
	private String payWith(ChargeActivity pay, int paymentId) throws Exception {
		int orders = server.orders.size();
		tapItem(list(pay, 0), channel(list(pay, 0), paymentId));
		click(pay, 30001);
		waitUntil(() -> server.orders.size() > orders);
		// Assumes the server numbers orders from 20001 in sequence; the first order in a test is
		// "20001", the second "20002".
		return String.valueOf(20000 + server.orders.size());
	}

	private PayResult reported(String orderId) throws Exception {
		waitUntil(() -> server.payResults.containsKey(orderId));
		return server.payResults.get(orderId);
	}

	private PaymentCallbackInfo closeAndGetResult(ChargeActivity pay) throws Exception {
		// Taps the close control as often as needed, since one tap may only go back a step instead
		// of finishing.
		while (!pay.isFinishing()) {
			click(pay, 123);
		}
		// The result message is awaited only after destroy.
		destroy(pay);
		waitUntil(() -> !received.isEmpty());
		Message msg = received.get(received.size() - 1);
		assertEquals(3, msg.what);
		return (PaymentCallbackInfo) msg.obj;
	}

	@Test
	public void opensWithTheServersChannelsAndTheGivenAmount() throws Exception {
		ChargeActivity pay = openPayment();
		AdapterView<?> grid = list(pay, 0);
		assertEquals("支付宝", ((PayChannelList) grid.getItemAtPosition(0)).paymentName);
		channel(grid, 15);
		channel(grid, 30);
		channel(grid, 29);
		channel(grid, 25);
		// The fixed amount from the game is already filled in.
		assertEquals("30", ((RechargeInputView) ((AmountPickerView) content(pay)).detailContainer.getChildAt(0)).amount
				.getText().toString());
	}

	@Test
	public void pickAChannelAndAnAmount() throws Exception {
		ChargeActivity pay = openPayment(0);
		tapItem(list(pay, 0), channel(list(pay, 0), 15));
		assertTrue(((PayChannelList) list(pay, 0).getItemAtPosition(channel(list(pay, 0), 15))).selected);

		click(pay, 30003);
		MoneyListDialog amounts = (MoneyListDialog) ShadowDialog.getLatestDialog();
		tapItem(amounts.listView, 1);
		amounts.findViewById(2).performClick();
		RechargeInputView input = (RechargeInputView) ((AmountPickerView) content(pay)).detailContainer.getChildAt(0);
		// Position 1 in the amount dialog fills in 50.
		assertEquals("50", input.amount.getText().toString());

		input.amount.setText("88");
		payWith(pay, 15);
		// A typed 88 is stored as 8800, a factor of 100 over the amount shown.
		assertEquals(8800, server.orders.get("20001").money);
		assertEquals(15, server.orders.get("20001").paymentId);
		assertEquals("role7", server.orders.get("20001").roleId);
	}

	@Test
	public void alipayAnswersUnpaidUnlessPaid() throws Exception {
		ChargeActivity pay = openPayment();
		String order = payWith(pay, 13);
		// The unpaid order is reported as status 0 and the screen stays usable, so the same screen
		// places a second, paid order.
		assertEquals(0, reported(order).orderStatus);

		PayTask.paid = true;
		String paid = payWith(pay, 13);
		assertEquals(1, reported(paid).orderStatus);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ChargeFinishDialog);
		assertEquals(1, closeAndGetResult(pay).statusCode);
	}

	@Test
	public void unionPayAnswersThroughItsActivityResult() throws Exception {
		ChargeActivity pay = openPayment();
		PayActivity.paid = true;
		String order = payWith(pay, 15);
		// Polls because the order request runs before the bank screen is launched with the order's
		// tn.
		waitUntil(() -> shadowOf(pay).peekNextStartedActivityForResult().intent.hasExtra("tn"));
		Intent request = shadowOf(pay).getNextStartedActivityForResult().intent;
		assertEquals("tn" + order, request.getStringExtra("tn"));
		Activity unionPay = Robolectric.buildActivity(PayActivity.class, request).setup().get();
		// The stub bank screen builds its result from the paid flag, and that result is passed
		// back to the payment screen.
		shadowOf(pay).receiveResult(request, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());

		assertEquals(1, reported(order).orderStatus);
		assertEquals(1, closeAndGetResult(pay).statusCode);
	}

	@Test
	public void weChatAnswersThroughTheAppsEntryActivity() throws Exception {
		ChargeActivity pay = openPayment();
		String order = payWith(pay, 30);
		// With the WeChat stub's paid flag cleared, the entry activity's answer leads to status 0
		// on both sides.
		startedActivity(WXPayEntryActivity.class);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, reported(order).orderStatus);
		assertEquals(0, closeAndGetResult(pay).statusCode);
	}

	@Test
	public void payecoAnswersByBroadcast() throws Exception {
		ChargeActivity pay = openPayment();
		PayecoPluginLoadingActivity.paid = true;
		String order = payWith(pay, 29);
		startedActivity(PayecoPluginLoadingActivity.class);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, reported(order).orderStatus);
		assertEquals(1, closeAndGetResult(pay).statusCode);
	}

	@Test
	public void prepaidCardGoesThroughTheGateway() throws Exception {
		ChargeActivity pay = openPayment(0);
		tapItem(list(pay, 0), channel(list(pay, 0), 25));
		CardChargeLayout card = (CardChargeLayout) ((AmountPickerView) content(pay)).detailContainer.getChildAt(0);
		// Position 1 of the second list and face value 0 from the dialog set the card type and
		// amount that the gateway receives.
		tapItem(list(pay, 1), 1);
		click(pay, 30004);
		MoneyListDialog faceValues = (MoneyListDialog) ShadowDialog.getLatestDialog();
		tapItem(faceValues.listView, 0);
		faceValues.findViewById(2).performClick();
		type(pay, "1234567890123", "9876543210", "20");

		click(pay, 30002);
		waitUntil(() -> !gateway.charges.isEmpty());
		assertEquals("1234567890123", gateway.charges.get(0).get("cardNo"));
		assertEquals("9876543210", gateway.charges.get(0).get("cardPwd"));
		assertEquals("20", gateway.charges.get(0).get("cardAmount"));
		assertEquals("24", gateway.charges.get(0).get("cardType"));
		String order = gateway.charges.get(0).get("order");
		// The gateway's order id is the one the server later reports on.
		assertEquals(0, reported(order).orderStatus);
		assertEquals(0, closeAndGetResult(pay).statusCode);
	}

	@Test
	public void phoneBillBySms() throws Exception {
		// Granted first, since this channel pays by sending an SMS.
		shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
		ChargeActivity pay = openPayment();
		tapItem(list(pay, 0), channel(list(pay, 0), 17));
		click(pay, 30001);
		waitUntil(() -> content(pay) instanceof ChargeSelectView);

		// Position 1 of the amount list makes an order of 2000, regardless of the 30 passed to
		// openPayment.
		tapItem(list(pay, 0), 1);
		assertTrue(content(pay) instanceof PayConfirmView);
		click(pay, 10001);
		waitUntil(() -> shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10658000", sms.getDestinationAddress());
		assertEquals("ZF20", sms.getText());

		// Fires the sent intent by hand, as the stub SmsManager does not, and then runs the posted
		// work.
		sms.getSentIntent().send(Activity.RESULT_OK);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("短信充值成功", ShadowToast.getTextOfLatestToast());
		ChargeData order = server.orders.get("20001");
		assertEquals(2000, order.money);
		assertEquals(1, reported("20001").orderStatus);
		assertEquals(1, closeAndGetResult(pay).statusCode);
	}
}
