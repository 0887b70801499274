/*
 * Tests the settings screens reached from the main screen's settings tab: editing the profile, the
 * region picker, changing the account's phone, e-mail and password, and the about page's links,
 * help text and version check. The settings helper opens one of the tab's three rows, and edit and
 * regionPicker build on the MainSettings screen it returns. Each test works through the screens as
 * a user would and checks what is shown afterwards. Where relevant it also checks the saved
 * preferences, the SQLite region cache and whether the service accepted a change.
 */
package com.mirefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.format.Formatter;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mirefen.client.HelpFeedbackActivity;
import com.mirefen.client.Login;
import com.mirefen.client.MainCrpa;
import com.mirefen.client.MainSettings;
import com.mirefen.client.WebBrowser;
import com.mirefen.client.ui.MMEditTextActivity;
import com.mirefen.client.ui.MMExpandListView;
import com.mirefen.client.ui.MMSpinnerActivity;
import com.mirefen.client.ui.ResetPwdActivity;
import com.mirefen.sqlite.AccessSqlite;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTestBase {
	/** opened from the settings tab's rows: 0 profile, 1 account, 2 about */
	private MainSettings settings(int row) {
		MainCrpa main = start(MainCrpa.class);
		click(main, R.id.main_tab_settings);
		// The row index is used only after the main screen is started and the tab is clicked, so
		// an index outside 0 to 2 throws ArrayIndexOutOfBoundsException at that point.
		int[] rows = { R.id.setting_person_rl, R.id.setting_account_rl, R.id.setting_about_rl };
		// The row ids are looked up in the tab's view, not in the main activity's own view.
		click(tab(main), rows[row]);
		return follow(MainSettings.class);
	}

	/**
	 * Opens the text editor for a row, types the value and confirms with title_btn1, then goes
	 * back to s so the caller can read the row's text view.
	 */
	private void edit(MainSettings s, int row, String value) {
		click(s, row);
		MMEditTextActivity edit = follow(MMEditTextActivity.class);
		type(edit, R.id.content_et, value);
		click(edit, R.id.title_btn1);
		// If confirming does not close the editor, the test fails here rather than later when the
		// shown text is compared.
		assertTrue(edit.isFinishing());
		returnTo(s);
	}

	private MMExpandListView regionPicker(MainSettings s) {
		click(s, R.id.setting_person_region_rl);
		return follow(MMExpandListView.class);
	}

	/**
	 * Reads the label of every list item in adapter order; an empty adapter gives an empty array,
	 * which the offline test relies on.
	 */
	private static String[] regions(MMExpandListView e) {
		ListView list = (ListView) e.findViewById(R.id.cexpandListView);
		String[] names = new String[list.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((TextView) item(list, i).findViewById(R.id.elv_item_text_tv)).getText().toString();
		}
		return names;
	}

	@Test
	public void theProfilesNameLoftNumberAndSexAreShownOnReturn() {
		MainSettings s = settings(0);
		assertEquals("个人信息", text(s, R.id.title));
		edit(s, R.id.setting_person_name_rl, "张三");
		assertEquals("张三", text(s, R.id.setting_person_name_tv));
		edit(s, R.id.setting_person_houseno_rl, "A108");
		assertEquals("A108", text(s, R.id.setting_person_houseno_tv));
		// Clicking the radio group is expected to pick 女 and close the spinner.
		click(s, R.id.setting_person_sex_rl);
		MMSpinnerActivity sex = follow(MMSpinnerActivity.class);
		click(sex, R.id.mmradiog);
		assertTrue(sex.isFinishing());
		returnTo(s);
		assertEquals("女", text(s, R.id.setting_person_sex_tv));
		click(s, R.id.setting_person_sex_rl);
		// A spinner opened again shows the earlier choice already checked, so the choice is kept
		// rather than reset.
		assertTrue(((RadioButton) follow(MMSpinnerActivity.class).findViewById(R.id.mmradiog)).isChecked());
	}

	@Test
	public void theRegionIsChosenLevelByLevelFromTheServiceAndCached() {
		MainSettings s = settings(0);
		MMExpandListView e = regionPicker(s);
		ListView list = (ListView) e.findViewById(R.id.cexpandListView);
		// The top level lists the two regions whose parent is 0, in the order the service gives
		// them.
		assertArrayEquals(new String[] { "北京市", "广东省" }, regions(e));
		// Choosing 广东省 (index 1) opens its children in the same picker, which stays open.
		clickItem(list, 1);
		assertArrayEquals(new String[] { "广州市", "深圳市" }, regions(e));
		// title_btn4 goes back one level, here from the cities to the top level.
		click(e, R.id.title_btn4);
		assertArrayEquals(new String[] { "北京市", "广东省" }, regions(e));
		clickItem(list, 1);
		// Going down 广东省 then 广州市 reaches the district level, and choosing a district closes the
		// picker.
		clickItem(list, 0);
		assertArrayEquals(new String[] { "天河区", "越秀区" }, regions(e));
		clickItem(list, 0);
		assertTrue(e.isFinishing());
		returnTo(s);
		assertEquals("天河区", text(s, R.id.setting_person_region_tv));

		// The test expects status 3 for the chosen region 211 and 1 for its ancestors 21 and 2.
		// The unchosen sibling 212 stays at 0. The store holds no children of region 1, whose
		// level was never opened in this walk.
		AccessSqlite db = new AccessSqlite(RuntimeEnvironment.getApplication());
		assertEquals(3, db.getRegionByID(211).status);
		assertEquals(1, db.getRegionByID(21).status);
		assertEquals(1, db.getRegionByID(2).status);
		assertEquals(0, db.getRegionByID(212).status);
		assertEquals(0, db.ListRegionByPID(1).size());
		click(s, R.id.setting_person_region_rl);
		list = (ListView) follow(MMExpandListView.class).findViewById(R.id.cexpandListView);
		// When the picker opens again, 广东省 (index 1), which lies on the chosen path, is drawn in
		// the highlight colour and the other entry in black.
		assertEquals(Color.parseColor("#73B600"), ((TextView) item(list, 1).findViewById(R.id.elv_item_text_tv)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) item(list, 0).findViewById(R.id.elv_item_text_tv)).getCurrentTextColor());
	}

	@Test
	public void aRegionWhoseSubregionsCannotBeHadIsNotChosen() {
		MainSettings s = settings(0);
		MMExpandListView e = regionPicker(s);
		ListView list = (ListView) e.findViewById(R.id.cexpandListView);
		clickItem(list, 1);
		// The city level is already shown, but opening 深圳市 needs its children, which cannot be
		// fetched offline.
		goOffline();
		clickItem(list, 1);
		// A failed fetch keeps the picker open, saves no region and leaves the city list as it
		// was.
		assertEquals("无可用网络", toast());
		assertFalse(e.isFinishing());
		assertEquals("", pref("setting_person_region"));
		assertArrayEquals(new String[] { "广州市", "深圳市" }, regions(e));
		// the shown level's parent is no longer cached: back goes to the top
		new AccessSqlite(RuntimeEnvironment.getApplication()).deleteRegionByPID(0);
		click(e, R.id.title_btn4);
		// With the top level deleted from the cache and no network, going back shows an empty
		// list.
		assertEquals(0, regions(e).length);
		// A second back, from the top level, closes the picker.
		click(e, R.id.title_btn4);
		assertTrue(e.isFinishing());
	}

	@Test
	public void theAccountsPhoneAndEmailAreShownOnReturn() {
		MainSettings s = settings(1);
		edit(s, R.id.setting_account_tel_rl, "13912345678");
		assertEquals("13912345678", text(s, R.id.setting_account_tel_tv));
		edit(s, R.id.setting_account_email_rl, "member@mail.example.com");
		assertEquals("member@mail.example.com", text(s, R.id.setting_account_email_tv));
	}

	@Test
	public void theServiceChangesThePasswordOnlyWhenTheOldOneIsRight() {
		// A fresh mobile number is registered with pw1 so that the service knows this member's old
		// password.
		String mobile = newMobile();
		registerMobile(mobile, "pw1");
		MainSettings s = settings(1);
		click(s, R.id.setting_account_resetpsd_rl);
		ResetPwdActivity r = follow(ResetPwdActivity.class);
		// The four tries are an empty new password, a mismatched confirmation, a wrong old
		// password and then a correct change, each paired with the toast expected for it.
		String[][] tries = { { "pw1", "", "" }, { "pw1", "pw2", "pw3" }, { "wrong", "pw2", "pw2" }, { "pw1", "pw2", "pw2" } };
		String[] answers = { "密码不能为空", "两次输入的新密码不一致", "原密码不正确", "密码修改成功" };
		String saved = pref("setting_account_pwd");
		for (int i = 0; i < tries.length; i++) {
			type(r, R.id.resetpwd_oldpwd_et, tries[i][0]);
			type(r, R.id.resetpwd_newpwd_et, tries[i][1]);
			type(r, R.id.resetpwd_newpwd_1_et, tries[i][2]);
			click(r, R.id.title_btn1);
			assertEquals(answers[i], toast());
			// The saved password preference must stay unchanged for tries 0 to 2 and differ only
			// after try 3. For example, at i = 0 the expected value is true, meaning still equal.
			assertEquals(i != 3, saved.equals(pref("setting_account_pwd")));
		}
		assertSavedWithoutPassword("pw2");
		// Only the successful try closes the reset screen.
		assertTrue(r.isFinishing());
		// Signing in with pw2 and reaching MainCrpa shows that the service, not only the app, took
		// the new password.
		Login l = start(Login.class);
		type(l, R.id.login_user_edit, mobile);
		type(l, R.id.login_passwd_edit, "pw2");
		click(l, R.id.login_login_btn);
		follow(MainCrpa.class);
	}

	@Test
	public void aboutOpensTheWelcomePageTheTermsAndHelpWithTheDeviceInformation() throws Exception {
		MainSettings s = settings(2);
		click(s, R.id.setting_about_welcome_rl);
		WebBrowser welcome = follow(WebBrowser.class);
		assertEquals("http://www.portal.example/", shadowOf((WebView) welcome.findViewById(R.id.webView)).getLastLoadedUrl());
		click(s, R.id.setting_about_copyright_tv);
		WebBrowser terms = follow(WebBrowser.class);
		assertEquals("使用条款和隐私政策", text(terms, R.id.title));
		assertEquals("http://terms.example/CN_ZH/54/default.aspx", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
		click(s, R.id.setting_about_help_rl);
		String help = text(follow(HelpFeedbackActivity.class), R.id.help_feedback_tv);
		assertTrue(help.contains("VERSION.SDK_INT: 35"));
		// The total comes from the first line of the host's /proc/meminfo, so the test needs a
		// system that has that file. For example, "MemTotal: 16000000 kB" splits into MemTotal:,
		// 16000000 and kB. Field 1 times 1024 gives 16384000000 bytes, formatted as the help text
		// does.
		long total = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1]) * 1024;
		assertTrue(help.contains("总内存:" + Formatter.formatFileSize(s, total)));
		assertTrue(help.contains("服务商："));
	}

	@Test
	public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		MainSettings s = settings(2);
		click(s, R.id.setting_about_checkverson_rl);
		assertEquals("发现新版本 1.1，是否下载更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Confirming the dialog starts the download, and the install intent appears only after it
		// is done.
		confirmDialog();
		Intent install = null;
		// The loop polls up to 200 rounds of 50 ms, about ten seconds, calling idle each round. If
		// no activity starts, install stays null and the next line throws NullPointerException.
		for (int i = 0; i < 200 && install == null; i++) {
			Thread.sleep(50);
			idle();
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		Uri apk = install.getData();
		// The downloaded package must match, byte for byte, the file under stubs/data/files, read
		// relative to the working directory.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/crpa-1.1.apk")), Files.readAllBytes(new File(apk.getPath()).toPath()));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void whenUpToDateTheCheckSaysSo() {
		// With the installed version set to 2, the check is expected to find nothing newer, show a
		// toast and open no dialog.
		installedVersion(2);
		MainSettings s = settings(2);
		click(s, R.id.setting_about_checkverson_rl);
		assertEquals("已是最新版本", toast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
