/*
 * Base for screen tests under Robolectric. Before the class it waits for the service named by the
 * crpa.service system property to accept connections. Before each test it clears User.prefs and
 * sets a device id, and after each test it closes the database. Its helpers start activities
 * through ActivityController, kept per activity so returnTo can drive the lifecycle later. They
 * also follow the last started intent, feed a generated QR frame to CaptureActivity, and drive
 * clicks, list items, dialogs and the main looper.
 */
package com.mirefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mirefen.client.MainCrpa;
import com.mirefen.client.Register;
import com.mirefen.client.RegisterItem;
import com.mirefen.javabean.User;
import com.mirefen.sqlite.AccessSqlite;
import com.mirefen.zxing.client.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Screens run under Robolectric against the service replacement in stubs/, which the build starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Seeded from the clock so runs at different times draw different numbers; being static, it
	 * keeps counting across the tests in one JVM.
	 */
	private static long unique = System.currentTimeMillis() % 100000000L;
	/**
	 * Maps each started activity to its controller; returnTo depends on it, so only activities
	 * started through start can be returned to.
	 */
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	@BeforeClass
	public static void waitForService() throws Exception {
		URL url = new URL(System.getProperty("crpa.service"));
		// Retries every 200 ms. On the 301st failure, about a minute in, the last IOException
		// fails the class.
		for (int i = 0; ; i++) {
			// Opening and closing a connection is enough; no request is sent.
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

	@After
	public void closeDatabase() {
		// Runs even when the test fails.
		new AccessSqlite(RuntimeEnvironment.getApplication()).closeDatabase();
	}

	@Before
	public void freshProcess() {
		// each test is a new process: no cached preferences
		User.prefs = null;
		// a real device has an ANDROID_ID
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c0a7e21d94b68");
	}

	/** a mobile number no member of the service has yet */
	protected static String newMobile() {
		// Example: unique 12345678 becomes 12345679 and gives 13912345679. The modulo and %08d
		// keep eight digits, so the number is always 11 digits long.
		return "139" + String.format("%08d", ++unique % 100000000L);
	}

	/** the device loses its network */
	protected static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, IntentUtil.isConnect returns false and getNetType returns "".
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	protected <T extends Activity> T start(Class<T> cls) {
		return start(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T start(Intent intent) {
		try {
			// The class comes from the intent's component, so the intent must name one explicitly;
			// a class that cannot be loaded fails the test.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup runs create, start, postCreate, resume and visible, so the screen is fully
			// shown when it is returned.
			ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
			controllers.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** the activity that was started last, checked by class, then started itself */
	protected <T extends Activity> T follow(Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so each started intent can be
		// followed only once.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(next);
	}

	/** back to a screen from the one it started */
	protected void returnTo(Activity a) {
		// Replays the lifecycle a screen goes through when the screen it started closes. An
		// activity not started through start has no controller here, which gives a
		// NullPointerException.
		controllers.get(a).pause().stop().restart().resume();
	}

	/** the version of the app that the package manager reports as installed */
	protected static void installedVersion(int versionCode) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Changes the package info that DownloadManager.checkDownload reads, so a test decides
		// what counts as newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
	}

	/** the screen shown by the tab that MainCrpa shows */
	protected static Activity tab(MainCrpa main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** registers a new member by mobile number through Register; the screen is left on MainCrpa */
	protected Register registerMobile(String mobile, String password) {
		// Starting RegisterItem and following its intent also checks that the mobile row opens
		// Register.
		click(start(RegisterItem.class), R.id.register_mobile_rl);
		Register r = follow(Register.class);
		type(r, R.id.et_phone, mobile);
		type(r, R.id.et_password, password);
		click(r, R.id.register_btn);
		return r;
	}

	/**
	 * plays the window system and the camera for CaptureActivity: the preview surface appears,
	 * then the camera delivers one NV21 frame showing a QR code of the text
	 */
	protected static void scan(CaptureActivity capture, String text) throws WriterException {
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// Each registered callback receives surfaceCreated, which lets CaptureActivity start its
		// preview.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Reads the private camera field that onResume opened during setup.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is a square 3/4 of the frame height, placed top-left; for a 640x480 preview it
		// is 360 pixels wide.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height * 3 / 4, size.height * 3 / 4);
		// NV21 holds width*height luminance bytes plus half that again for chroma, so 640x480
		// gives 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 128 is neutral chroma, and the loop below overwrites only the luminance plane.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Dark modules become 0 and everything else becomes 255, including the area
				// outside the code, so the code sits on a white margin.
				frame[y * size.width + x] = x < qr.getWidth() && y < qr.getHeight() && qr.get(x, y) ? 0 : (byte) 255;
			}
		}
		// Delivers the frame to the callback CaptureActivity set in startPreview; idle then runs
		// any main-looper work queued meanwhile.
		shadowOf(camera).invokePreviewCallback(frame);
		idle();
	}

	/** the caller asked CaptureActivity for a result: the ring is scanned and the result handed back */
	protected static void scanForResult(Activity caller, String text) throws WriterException {
		// Takes and removes the pending startActivityForResult request, and fails unless it
		// targets CaptureActivity.
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
		ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, request.intent);
		// Setting the calling activity makes getCallingActivity non-null, so CaptureActivity
		// returns a result instead of opening CollectionActivity.
		shadowOf(capture.get()).setCallingActivity(caller.getComponentName());
		scan(capture.setup().get(), text);
		// Hands the result code and intent to the caller's onActivityResult, matched by the
		// original request intent.
		shadowOf(caller).receiveResult(request.intent, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());
	}

	protected static void click(View v) {
		v.performClick();
		// Runs the work the click queued on the main looper, so its effects are visible to the
		// next step.
		idle();
	}

	protected static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	/** taps the view; the service's answer arrives off the main thread while a progress dialog shows */
	protected static void clickAndAwait(Activity a, int id) throws InterruptedException {
		a.findViewById(id).performClick();
		// The latest dialog is taken as the progress dialog the click opened, and the assertion
		// fails if it is not showing.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue("no progress shown while the service answers", progress != null && progress.isShowing());
		// Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper so the posted
		// service answer can close the dialog. It returns without failing if the dialog is still
		// up.
		for (int i = 0; i < 500 && progress.isShowing(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	protected static void clickText(Activity a, String text) {
		// When no view has exactly that text, click receives null and throws NullPointerException.
		click(withText(a.getWindow().getDecorView(), text));
	}

	/**
	 * Pre-order search, checking each view before its children in index order; the first match
	 * wins.
	 */
	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static View item(ListView list, int position) {
		// Builds a fresh row from the adapter rather than using an on-screen row, so positions
		// that are not laid out work too.
		return list.getAdapter().getView(position, null, list);
	}

	protected static void clickItem(ListView list, int position) {
		// The position is also passed as the item id.
		list.performItemClick(item(list, position), position, position);
		idle();
	}

	protected static void longClickItem(ListView list, int position) {
		// Calls the long-click listener directly, which throws NullPointerException if none is
		// set.
		list.getOnItemLongClickListener().onItemLongClick(list, item(list, position), position, position);
		idle();
	}

	protected static void confirmDialog() {
		// Presses the positive button of the most recent AlertDialog.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
	}

	protected static void idle() {
		// Runs every task now queued on the main looper, including runnables posted through a
		// Handler.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		// Text of the latest toast, or null if none was shown.
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String pref(String key) {
		// A missing key reads as "", as in CrpaPreferences.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "");
	}

	/** the account is remembered, but the password is nowhere in the preferences */
	protected static void assertSavedWithoutPassword(String password) {
		// Passes only if the password key holds something and the plain password appears nowhere
		// in the stored keys or values.
		assertNotEquals("", pref("setting_account_pwd"));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll().toString().contains(password));
	}

	protected static void savePref(String key, String value) {
		// commit writes the value before the screen under test reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}
}
