/*
 * Tests signing in through the Login screen and through the Logon screen that Appstart leads to,
 * each time for a member freshly registered with pw1. The tests check where each attempt lands,
 * which warning text is shown and what is left in the saved name and password preferences.
 */
package com.mirefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirefen.client.Appstart;
import com.mirefen.client.Login;
import com.mirefen.client.Logon;
import com.mirefen.client.MainCrpa;
import com.mirefen.client.RegisterItem;
import com.mirefen.client.ui.MMWarningUI;

import org.junit.Test;

public class SignInTest extends AppTestBase {
	private Login login(String name, String password) {
		Login l = start(Login.class);
		type(l, R.id.login_user_edit, name);
		type(l, R.id.login_passwd_edit, password);
		click(l, R.id.login_login_btn);
		return l;
	}

	/**
	 * Blanking both saved values means the next sign-in must use the typed name and password.
	 */
	private void forgetAccount() {
		savePref("setting_account_loginname", "");
		savePref("setting_account_pwd", "");
	}

	@Test
	public void aRegisteredMemberSignsInAndLandsOnTheMainScreen() {
		String mobile = newMobile();
		registerMobile(mobile, "pw1");
		follow(MainCrpa.class);
		forgetAccount();
		// A good login closes Login, opens the main screen and saves the mobile number as the
		// login name.
		assertTrue(login(mobile, "pw1").isFinishing());
		follow(MainCrpa.class);
		assertEquals(mobile, pref("setting_account_loginname"));
		assertSavedWithoutPassword("pw1");
	}

	@Test
	public void aWrongPasswordOrAnEmptyNameIsRefusedWithAWarning() {
		String mobile = newMobile();
		registerMobile(mobile, "pw1");
		follow(MainCrpa.class);
		forgetAccount();
		login(mobile, "wrong");
		assertEquals("帐号或者密码不正确，请检查后重新输入！", text(follow(MMWarningUI.class), R.id.warning_content));
		// A refused login leaves the saved password empty.
		assertEquals("", pref("setting_account_pwd"));
		login("", "pw1");
		assertEquals("帐号不能为空，请输入账号", text(follow(MMWarningUI.class), R.id.warning_content));
	}

	@Test
	public void logonSignsInWithTheSavedNameOrLinksToRegistration() {
		String mobile = newMobile();
		registerMobile(mobile, "pw1");
		follow(MainCrpa.class);
		// Only the password is cleared, so Logon can use the saved name and the test types just
		// the password.
		savePref("setting_account_pwd", "");
		start(Appstart.class);
		Logon l = follow(Logon.class);
		type(l, R.id.login_passwd_edit, "wrong");
		click(l, R.id.main_login_btn);
		assertEquals("帐号或者密码不正确，请检查后重新输入！", text(follow(MMWarningUI.class), R.id.warning_content));
		type(l, R.id.login_passwd_edit, "pw1");
		click(l, R.id.main_login_btn);
		follow(MainCrpa.class);
		assertSavedWithoutPassword("pw1");
		// The registration button on the same Logon screen is expected to open RegisterItem.
		click(l, R.id.regist_btn);
		follow(RegisterItem.class);
	}
}
