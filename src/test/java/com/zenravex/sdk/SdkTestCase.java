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
import android.widget.EditText;
import android.widget.TextView;

import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.SessionStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.PlatformServer;

/**
 * Each test starts as a new process would: no SDK state in memory, a new platform server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class SdkTestCase {
	protected Application app;
	protected PlatformServer server;
	/** what the game's handler received: Message.what and obj */
	protected final List<Message> received = new ArrayList<Message>();
	protected final Handler gameHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			received.add(Message.obtain(msg));
		}
	};

	@Before
	public void newProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		clearStatic(ApiClient.class, "instance");
		clearStatic(SessionStore.class, "instance");
		ZenraVexAppService.session = null;
		ZenraVexAppService.sessions = null;
		ZenraVexAppService.loginListener = null;
		ZenraVexAppService.loggedIn = false;
		PlatformServer.stop();
		server = PlatformServer.start();
	}

	@After
	public void stopServer() {
		PlatformServer.stop();
	}

	protected static void clearStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main looper until the condition holds, while background requests finish. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** The activity that the app last started, built as Android would build it. */
	protected <T extends Activity> T startedActivity(Class<T> type) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the texts into the editable fields of the view on screen, in order. */
	protected static void type(Activity activity, String... texts) {
		List<EditText> fields = new ArrayList<EditText>();
		collect(content(activity), fields);
		for (int i = 0; i < texts.length; i++) {
			fields.get(i).setText(texts[i]);
		}
	}

	private static void collect(View view, List<EditText> fields) {
		if (view instanceof EditText && view.getVisibility() == View.VISIBLE && view.isEnabled()) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
