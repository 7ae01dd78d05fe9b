package net.mellalor.lmdgqmzz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.SdkTestCase;
import com.zenravex.sdkall.simple.activity.SDKDemoActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the program on Robolectric with the stand-in servers up, and plays the game's part as its
 * scripts would: SDK.Init, then SDK.Login, registering a new player on the login screen. It prints
 * what the game is sent and writes a picture of each screen under target/screens/. The demo does the
 * same with the aggregator's demo screen: init on opening, login, share.
 * Run: mvn -B test -Dtest=GameStart#game, mvn -B test -Dtest=GameStart#demo
 */
public class GameStart extends SdkTestCase {
	/**
	 * Numbers the files in the order taken, so target/screens lists them as shot: 01-unity.png,
	 * 02-login.png and so on.
	 */
	private int pictures;

	@Test
	public void game() throws Exception {
		UnityActivity game = Robolectric.buildActivity(UnityActivity.class).setup().get();
		picture(game, "unity");
		SDK.Init("GameManager", "OnInit,OnLogin,OnLogout,OnRelogin,OnPay,OnExit");
		// Exact counts assume UnityPlayer.messages was empty before this run. Message 1 is the
		// init answer and message 2 is the login answer.
		waitUntil(() -> UnityPlayer.messages.size() == 1);
		SDK.Login();
		LoginActivity login = startedActivity(LoginActivity.class);
		picture(login, "login");
		click(login, 104);
		type(login, "player01", "secret01");
		picture(login, "register");
		click(login, 121);
		waitUntil(() -> UnityPlayer.messages.size() == 2);
		System.out.println("The game received: " + UnityPlayer.messages);
	}

	@Test
	public void demo() throws Exception {
		SDKDemoActivity demo = Robolectric.buildActivity(SDKDemoActivity.class).setup().get();
		TextView status = (TextView) demo.findViewById(3);
		waitUntil(() -> status.getText().length() > 0);
		picture(demo, "demo");
		click(demo, 1);
		LoginActivity login = startedActivity(LoginActivity.class);
		click(login, 104);
		type(login, "player02", "secret02");
		click(login, 121);
		waitUntil(() -> status.getText().toString().contains("player02"));
		System.out.println("The demo shows: " + status.getText());
		click(demo, 15);
		waitUntil(() -> status.getText().toString().startsWith("code:"));
		picture(demo, "demo-share");
		System.out.println("The demo shows: " + status.getText());
	}

	/** Draws the screen 480 pixels wide, at least 800 high, all of a scrolling screen. */
	private void picture(Activity screen, String name) throws Exception {
		View view = screen.getWindow().getDecorView();
		// The first pass leaves the height unbounded to learn the full content height. The second
		// fixes it, so a 1200-high scrolling screen gives a 480x1200 picture and a 500-high one
		// gives 480x800.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = Math.max(800, view.getMeasuredHeight());
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, height);
		Bitmap bitmap = Bitmap.createBitmap(480, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens", String.format("%02d-%s.png", ++pictures, name));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen: " + file);
	}
}
