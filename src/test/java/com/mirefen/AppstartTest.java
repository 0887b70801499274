/*
 * Drives the start screen through its three routes. With no saved account it offers login,
 * registration and a site link. A saved login name leads to the logon screen with that name filled
 * in. A saved name plus password goes straight to the main screen. Each test saves its preferences
 * before starting the screen, so the routing sees them.
 */
package com.mirefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mirefen.client.Appstart;
import com.mirefen.client.Login;
import com.mirefen.client.Logon;
import com.mirefen.client.MainCrpa;
import com.mirefen.client.RegisterItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppstartTest extends AppTestBase {
	@Test
	public void withoutAccountTheGuideOffersLoginRegisterAndSite() {
		click(start(Appstart.class), R.id.app_login);
		follow(Login.class);
		click(start(Appstart.class), R.id.app_register);
		follow(RegisterItem.class);
		clickText(start(Appstart.class), "访问官网");
		// The site link opens outside the app, so the test reads the next activity started on the
		// application instead of following to one of the app's screens.
		Intent site = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.vendor-site.example/", site.getDataString());
	}

	@Test
	public void aSavedNameOnlyAsksForThePasswordInLogon() {
		savePref("setting_account_loginname", "13900000001");
		start(Appstart.class);
		assertEquals("13900000001", text(follow(Logon.class), R.id.login_user_edit));
	}

	@Test
	public void aSavedNameAndPasswordGoStraightToTheMainScreen() {
		savePref("setting_account_loginname", "13900000001");
		savePref("setting_account_pwd", "secret");
		start(Appstart.class);
		follow(MainCrpa.class);
	}
}
