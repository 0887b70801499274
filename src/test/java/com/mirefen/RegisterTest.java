/*
 * Tests account registration. byEmail registers with the given address and a fixed password, while
 * the other cases use the shared registerMobile and newMobile helpers. The checks cover saving the
 * account, refusing a malformed address before any request, the service's answer for a number that
 * is already taken, and the agreement link.
 */
package com.mirefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.mirefen.client.MainCrpa;
import com.mirefen.client.Register;
import com.mirefen.client.RegisterItem;
import com.mirefen.client.WebBrowser;
import com.mirefen.client.ui.MMWarningUI;

import org.junit.Test;

public class RegisterTest extends AppTestBase {
	private Register byEmail(String email) {
		click(start(RegisterItem.class), R.id.register_email_rl);
		Register r = follow(Register.class);
		type(r, R.id.et_email, email);
		type(r, R.id.et_password, "pw2");
		click(r, R.id.register_btn);
		return r;
	}

	@Test
	public void byEmailSavesTheAccountAndOpensTheMainScreen() {
		String email = newMobile() + "@mail.example.com";
		byEmail(email);
		follow(MainCrpa.class);
		assertEquals(email, pref("setting_account_loginname"));
		// The login name is saved, and assertSavedWithoutPassword checks the password against the
		// typed pw2.
		assertSavedWithoutPassword("pw2");
	}

	@Test
	public void aMalformedEmailIsRefusedBeforeTheService() {
		byEmail("no-at-sign.example.com");
		assertEquals("邮箱格式不正确", text(follow(MMWarningUI.class), R.id.warning_content));
	}

	@Test
	public void anExistingAccountGetsTheServicesErrorAnswer() {
		String mobile = newMobile();
		registerMobile(mobile, "pw1");
		follow(MainCrpa.class);
		// Clearing the saved name lets the final check show that the refused registration did not
		// save it again.
		savePref("setting_account_loginname", "");
		Register again = registerMobile(mobile, "other");
		assertEquals("ERR:帐号" + mobile + "已被注册", toast());
		// The register screen stays open after the error.
		assertFalse(again.isFinishing());
		assertEquals("", pref("setting_account_loginname"));
	}

	@Test
	public void theAgreementOpensInTheBrowser() {
		click(start(RegisterItem.class), R.id.register_mobile_rl);
		click(follow(Register.class), R.id.register_agreement);
		WebBrowser w = follow(WebBrowser.class);
		assertEquals("http://portal.example/CN_ZH/54/default.aspx", shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
