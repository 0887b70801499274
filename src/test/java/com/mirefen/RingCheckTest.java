/*
 * Checks the two ring screens. The certificate check sends the year, area, serial and check code,
 * then shows the service's verdict. The ring scan compares a scanned ring with the typed one. An
 * empty field stops either screen before anything is sent or scanned.
 */
package com.mirefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.mirefen.client.FootRingCardCheckActivity;
import com.mirefen.client.unifiedRingNo.UnifiedRingNoScanActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class RingCheckTest extends AppTestBase {
	private static void ring(Activity a, String year, String area, String sno) {
		type(a, R.id.surn_year_edit, year);
		type(a, R.id.surn_area_edit, area);
		type(a, R.id.surn_sno_edit, sno);
	}

	/**
	 * The verdict is read only after clickAndAwait returns, not right after the click.
	 */
	private static String checkCertificate(FootRingCardCheckActivity a, String checkCode) throws InterruptedException {
		type(a, R.id.surn_checkcode_edit, checkCode);
		clickAndAwait(a, R.id.title_btn1);
		return text(a, R.id.surn_res_tv);
	}

	@Test
	public void anIssuedCertificateIsConfirmedOnlyWithItsCheckCode() throws InterruptedException {
		FootRingCardCheckActivity a = start(FootRingCardCheckActivity.class);
		ring(a, "2014", "01", "0123456");
		// The same ring is confirmed with 7391 and refused with 7392; changing the area to 02 with
		// the right code gives not-found instead.
		assertEquals("足环证有效：2014-01-0123456", checkCertificate(a, "7391"));
		assertEquals("校验码不正确：2014-01-0123456", checkCertificate(a, "7392"));
		ring(a, "2014", "02", "0123456");
		assertEquals("未查到足环证：2014-02-0123456", checkCertificate(a, "7391"));
	}

	@Test
	public void aCertificateCheckWithAnEmptyFieldIsNotSent() {
		FootRingCardCheckActivity a = start(FootRingCardCheckActivity.class);
		ring(a, "2014", "01", "0123456");
		type(a, R.id.surn_checkcode_edit, "");
		click(a, R.id.title_btn1);
		// The result view shows the NoAllowed string resource in place of a verdict.
		assertEquals(a.getString(R.string.NoAllowed), text(a, R.id.surn_res_tv));
	}

	@Test
	public void theScannedRingIsComparedWithTheTypedOne() throws Exception {
		UnifiedRingNoScanActivity a = start(UnifiedRingNoScanActivity.class);
		ring(a, "2014", "01", "0123456");
		click(a, R.id.title_btn1);
		scanForResult(a, "2014-01-0123456");
		assertEquals("环号一致：2014-01-0123456", text(a, R.id.surn_res_tv));
		click(a, R.id.title_btn1);
		scanForResult(a, "2014-01-0123457");
		// The mismatch message shows the scanned ring, not the typed one.
		assertEquals("环号不一致，足环为：2014-01-0123457", text(a, R.id.surn_res_tv));
	}

	@Test
	public void aRingCheckWithAnEmptyFieldDoesNotScan() {
		UnifiedRingNoScanActivity a = start(UnifiedRingNoScanActivity.class);
		ring(a, "2014", "", "0123456");
		click(a, R.id.title_btn1);
		assertEquals(a.getString(R.string.NoAllowed), text(a, R.id.surn_res_tv));
		// An empty area means no scanner is started for a result.
		assertNull(Shadows.shadowOf(a).getNextStartedActivityForResult());
	}
}
