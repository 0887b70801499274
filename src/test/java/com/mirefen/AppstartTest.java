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

public class AppstartTest extends AppTestBase {
	@Test
	public void withoutAccountShowsGuideWithLoginRegisterAndSite() {
		Appstart a = start(Appstart.class);
		click(a, R.id.app_login);
		follow(a, Login.class);
		a = start(Appstart.class);
		click(a, R.id.app_register);
		follow(a, RegisterItem.class);
	}
}
