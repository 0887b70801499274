/*
 * Covers the ways out of the main screen. The menu key's popup close button leads to an exit
 * dialog whose two buttons either cancel or quit. Signing out from the settings tab clears only
 * the saved password. The top-right menu closes on a touch.
 */
package com.mirefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.mirefen.client.Appstart;
import com.mirefen.client.Exit;
import com.mirefen.client.ExitFromSettings;
import com.mirefen.client.Logon;
import com.mirefen.client.MainCrpa;
import com.mirefen.client.MainTopRightDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LeaveTest extends AppTestBase {
	@Test
	public void theMenuKeysExitCancelsOrQuits() {
		MainCrpa main = start(MainCrpa.class);
		// The key goes to the current tab's activity. The popup it opens is then found as the
		// application's latest popup window.
		tab(main).onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_close_btn));
		Exit exit = follow(Exit.class);
		click(exit, R.id.exitBtn0);
		// exitBtn0 finishes only the dialog, while exitBtn1 also finishes the main screen; both
		// are checked against the same main instance.
		assertTrue(exit.isFinishing());
		assertFalse(main.isFinishing());
		exit = start(Exit.class);
		click(exit, R.id.exitBtn1);
		assertTrue(exit.isFinishing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void signingOutFromTheSettingsDropsThePasswordSoTheNextStartAsksForIt() {
		savePref("setting_account_loginname", "13900000001");
		savePref("setting_account_pwd", "pw1");
		MainCrpa main = start(MainCrpa.class);
		click(main, R.id.main_tab_settings);
		clickText(tab(main), "退出登录");
		ExitFromSettings exit = follow(ExitFromSettings.class);
		click(exit, R.id.exitBtn0);
		// Cancelling leaves the saved password unchanged.
		assertEquals("pw1", pref("setting_account_pwd"));
		assertFalse(main.isFinishing());
		clickText(tab(main), "退出登录");
		click(follow(ExitFromSettings.class), R.id.exitBtn1);
		// Confirming blanks the password but keeps the login name, so the following start routes
		// to the logon screen with the name filled in.
		assertEquals("", pref("setting_account_pwd"));
		assertTrue(main.isFinishing());
		follow(Appstart.class);
		assertEquals("13900000001", text(follow(Logon.class), R.id.login_user_edit));
	}

	@Test
	public void theTopRightMenuClosesOnATouch() {
		MainCrpa main = start(MainCrpa.class);
		click(main, R.id.main_tab_address);
		click(tab(main), R.id.title_btn1);
		MainTopRightDialog menu = follow(MainTopRightDialog.class);
		assertFalse(menu.isFinishing());
		// The down time and the event time both use the current uptime, so the event is well
		// formed; a single down event is enough to finish the menu.
		long now = SystemClock.uptimeMillis();
		menu.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(menu.isFinishing());
	}
}
