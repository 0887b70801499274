/*
 * Checks how screens react when the service cannot be reached. With the service address pointed at
 * a local port, the certificate check, match registration and logon each report busy or failed.
 * With the network off, the certificate check and the collection's scan button show a no-network
 * toast and start nothing.
 */
package com.mirefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.mirefen.client.FootRingCardCheckActivity;
import com.mirefen.client.Logon;
import com.mirefen.client.association.MatchRegisteActivity;
import com.mirefen.client.pegionmanager.CollectionActivity;
import com.mirefen.client.ui.MMWarningUI;
import com.mirefen.sqlite.AccessSqlite;

import org.junit.Test;

public class ServiceErrorTest extends AppTestBase {
	private static void fillCertificate(FootRingCardCheckActivity a) {
		type(a, R.id.surn_year_edit, "2014");
		type(a, R.id.surn_area_edit, "01");
		type(a, R.id.surn_sno_edit, "0123456");
		type(a, R.id.surn_checkcode_edit, "7391");
	}

	@Test
	public void anUnreachableServiceIsReportedAsBusyOrFailed() throws InterruptedException {
		String service = System.getProperty("crpa.service");
		// For this test only, the crpa.service property is switched to the loopback address on
		// port 9.
		System.setProperty("crpa.service", "http://127.0.0.1:9/crpa.ashx");
		try {
			FootRingCardCheckActivity a = start(FootRingCardCheckActivity.class);
			fillCertificate(a);
			clickAndAwait(a, R.id.title_btn1);
			assertEquals("系统繁忙,请稍候尝试", text(a, R.id.surn_res_tv));
			MatchRegisteActivity m = start(MatchRegisteActivity.class);
			type(m, R.id.aamr_matchname_et, "春季公棚赛");
			type(m, R.id.aamr_matchlong_et, "500");
			type(m, R.id.aamr_pwd_et, "8888");
			type(m, R.id.aamr_count_et, "300");
			clickText(m, "注册");
			assertEquals("赛事注册失败", toast());
			// A failed registration leaves no match in the local database.
			assertEquals(0, new AccessSqlite(m).listMatchs().size());
			Logon l = start(Logon.class);
			type(l, R.id.login_user_edit, "13900000001");
			type(l, R.id.login_passwd_edit, "pw1");
			click(l, R.id.main_login_btn);
			assertEquals("系统繁忙,请稍候尝试", text(follow(MMWarningUI.class), R.id.warning_content));
		} finally {
			// The finally block puts back the value read at the start, so tests that run
			// afterwards see the original address.
			System.setProperty("crpa.service", service);
		}
	}

	@Test
	public void withoutNetworkNothingIsSentOrScanned() {
		goOffline();
		FootRingCardCheckActivity a = start(FootRingCardCheckActivity.class);
		fillCertificate(a);
		click(a, R.id.title_btn1);
		assertEquals("网络连接不可用", toast());
		// Besides the toast, the result view also receives the busy message.
		assertEquals("系统繁忙,请稍候尝试", text(a, R.id.surn_res_tv));
		CollectionActivity c = start(CollectionActivity.class);
		click(c, R.id.title_btn1);
		assertEquals("网络连接不可用", toast());
		assertNull(shadowOf(c).getNextStartedActivity());
	}
}
