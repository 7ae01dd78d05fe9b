package net.mellalor.lmdgqmzz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.unity3d.player.UnityPlayer;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.SdkTestCase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the program on Robolectric with the stand-in servers up, and plays the game's part as its
 * scripts would: SDK.Init, then SDK.Login, registering a new player on the login screen. It prints
 * what the game is sent and writes a picture of each screen under target/screens/.
 * Run: mvn -B test -Dtest=GameStart
 */
public class GameStart extends SdkTestCase {
	private int pictures;

	@Test
	public void game() throws Exception {
		UnityActivity game = Robolectric.buildActivity(UnityActivity.class).setup().get();
		picture(game, "unity");
		SDK.Init("GameManager", "OnInit,OnLogin,OnLogout,OnRelogin,OnPay,OnExit");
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

	/** Draws the screen as a 480x800 phone would show it. */
	private void picture(Activity screen, String name) throws Exception {
		View view = screen.getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens", String.format("%02d-%s.png", ++pictures, name));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen: " + file);
	}
}
