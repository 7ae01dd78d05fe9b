package com.zenravex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.SessionStore;
import com.zenravex.sdkall.frame.BaseMainRequest;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.SdkManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import net.mellalor.lmdgqmzz.SDK;

import stubs.server.CardGateway;
import stubs.server.PlatformServer;

/**
 * Each test starts as a new process would: no SDK state in memory, a new platform server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class SdkTestCase {
	protected Application app;
	protected PlatformServer server;
	protected CardGateway gateway;
	/** what the game's handler received: Message.what and obj */
	protected final List<Message> received = new ArrayList<Message>();
	/**
	 * Runs on the main looper, so messages arrive only when a test idles that looper.
	 */
	protected final Handler gameHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The delivered message is recycled once handleMessage returns, so a copy is kept.
			received.add(Message.obtain(msg));
		}
	};

	/**
	 * Also called within a test to act as a restart. The app and its stored files stay; only
	 * statics and servers are renewed.
	 */
	@Before
	public void newProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		clearStatic(ApiClient.class, "instance");
		clearStatic(SessionStore.class, "instance");
		clearStatic(ZenraVexSDKManager.class, "instance");
		clearStatic(ControllerViewImpl.class, "instance");
		// Each name is cleared on the same class, so a renamed field fails here with
		// NoSuchFieldException.
		for (String name : new String[] {"instance", "sdkReuqest", "mCtx"}) {
			clearStatic(IXXwanSdkAllManager.class, name);
		}
		for (String name : new String[] {"instance", "gameInfo", "settings"}) {
			clearStatic(SdkManager.class, name);
		}
		// These two take primitive values, so they are reset to 0 and false rather than cleared to
		// null.
		setStatic(SDK.class, "initResult", 0);
		setStatic(SDK.class, "isLogin", false);
		BaseMainRequest.shareGameStatus = 0;
		BaseMainRequest.productId = -1;
		UnityPlayer.currentActivity = null;
		UnityPlayer.messages.clear();
		ZenraVexAppService.session = null;
		ZenraVexAppService.sessions = null;
		ZenraVexAppService.baseData = null;
		ZenraVexAppService.loggedIn = false;
		// Stopping first means a server left running by an earlier call never outlives its
		// process.
		PlatformServer.stop();
		server = PlatformServer.start();
		CardGateway.stop();
		gateway = CardGateway.start();
	}

	@After
	public void stopServer() {
		PlatformServer.stop();
		CardGateway.stop();
	}

	/**
	 * Subclasses use this for statics that only their own tests touch.
	 */
	protected static void clearStatic(Class<?> type, String name) throws Exception {
		setStatic(type, name, null);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// getDeclaredField finds only fields declared on this exact class, not inherited ones.
		// setAccessible lets private fields be set, and the null target means the field must be
		// static.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Runs the main looper, its clock going with real time, until the condition holds while
	 * background requests finish.
	 */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Wall-clock deadline of 30 s, checked about every 20 ms: 10 ms of looper time, then 10 ms
		// of sleep so other threads can run.
		long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			// Advances the looper's clock by 10 ms and runs whatever becomes due, such as delayed
			// posts and replies from background threads.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		// Reached only if the condition never held within 30 s.
		throw new AssertionError("timed out");
	}

	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	/** The activity of the type that the app last started, once started, built as Android would build it. */
	protected <T extends Activity> T startedActivity(Class<T> type) throws Exception {
		// peek leaves the intent queued. The get below consumes it, so a later call waits for a
		// new start.
		waitUntil(() -> {
			Intent last = shadowOf(app).peekNextStartedActivity();
			return last != null && last.getComponent() != null && last.getComponent().getClassName().equals(type.getName());
		});
		Intent intent = shadowOf(app).getNextStartedActivity();
		// setup() runs the lifecycle through create, start and resume, as a real launch would.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		// Kept so destroy() can find the controller for the activity.
		screens.add(screen);
		return screen.get();
	}

	/** Android ends a finished activity: pause, stop, destroy. */
	protected void destroy(Activity activity) {
		// An activity not built by startedActivity matches nothing here; only the looper is idled.
		for (ActivityController<?> screen : screens) {
			if (screen.get() == activity) {
				screen.pause().stop().destroy();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static View content(Activity activity) {
		// The first child of the content frame is the view the activity set as its content.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The views of the type under the view, in order. */
	protected static <T extends View> List<T> all(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// A matching view's children are not searched. Matches come out depth first, in child
		// order.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(all(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	/** Types the texts into the editable fields of the view on screen, in order. */
	protected static void type(Activity activity, String... texts) {
		List<EditText> fields = new ArrayList<EditText>();
		for (EditText field : all(content(activity), EditText.class)) {
			// Hidden or disabled fields are skipped, so the texts line up with what a user could
			// type into. More texts than fields throws IndexOutOfBoundsException.
			if (field.getVisibility() == View.VISIBLE && field.isEnabled()) {
				fields.add(field);
			}
		}
		for (int i = 0; i < texts.length; i++) {
			fields.get(i).setText(texts[i]);
		}
	}

	/** The n-th list or grid of the view on screen. */
	@SuppressWarnings("unchecked")
	protected static AdapterView<?> list(Activity activity, int n) {
		return all(content(activity), AdapterView.class).get(n);
	}

	/** Taps a row as the user would, with the row view the adapter makes. */
	protected static void tapItem(AdapterView<?> list, int position) {
		// A null convertView makes the adapter build a fresh row. The position also serves as the
		// row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text view on screen whose text starts with the given text. */
	protected static TextView findText(View view, String start) {
		for (TextView text : all(view, TextView.class)) {
			if (text.getText().toString().startsWith(start)) {
				return text;
			}
		}
		// Null when nothing matches, so callers that click the result fail with a
		// NullPointerException.
		return null;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
