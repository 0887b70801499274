package com.mirefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.mirefen.javabean.User;
import com.mirefen.sqlite.AccessSqlite;

import java.net.Socket;
import java.net.URL;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens run under Robolectric against the service replacement in stubs/, which the build starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void waitForService() throws Exception {
		URL url = new URL(System.getProperty("crpa.service"));
		for (int i = 0; ; i++) {
			try (Socket s = new Socket(url.getHost(), url.getPort())) {
				return;
			} catch (java.io.IOException e) {
				if (i == 300) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	@Before
	public void freshProcess() {
		// each test is a new process: no open database, no cached preferences
		AccessSqlite.db = null;
		User.prefs = null;
		// a real device has an ANDROID_ID
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c0a7e21d94b68");
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** the activity that a started, checked by class, then started itself */
	protected static <T extends Activity> T follow(Activity a, Class<T> cls) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(next);
	}

	protected static void click(View v) {
		v.performClick();
		idle();
	}

	protected static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "");
	}

	protected static void savePref(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}
}
