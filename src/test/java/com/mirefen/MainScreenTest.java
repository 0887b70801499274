/*
 * Checks the main screen's tabs, its home list and the update check at start. Each radio button
 * switches to its tab, shown by that tab's title, and leaves only itself checked. Each home item
 * opens a screen whose title matches the item's title. The update check shows a dialog only when
 * the installed version is behind.
 */
package com.mirefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mirefen.client.FootRingCardCheckActivity;
import com.mirefen.client.MainCrpa;
import com.mirefen.client.association.MatchListActivity;
import com.mirefen.client.pegionmanager.CollectionActivity;
import com.mirefen.client.pegionmanager.PigeonListActivity;
import com.mirefen.client.unifiedRingNo.UnifiedRingNoScanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTestBase {
	@Test
	public void theRadioButtonsSwitchTheFourTabs() {
		MainCrpa main = start(MainCrpa.class);
		assertEquals("首页", text(tab(main), R.id.title));
		// The home button comes last, so the loop ends back on the first tab.
		int[] buttons = { R.id.main_tab_address, R.id.main_tab_find_friend, R.id.main_tab_settings, R.id.main_tab_weixin };
		String[] titles = { "通讯录", "朋友", "设置", "首页" };
		for (int i = 0; i < buttons.length; i++) {
			click(main, buttons[i]);
			assertEquals(titles[i], text(tab(main), R.id.title));
			for (int button : buttons) {
				// After each click exactly one button is checked: the one just pressed.
				assertEquals(button == buttons[i], ((RadioButton) main.findViewById(button)).isChecked());
			}
		}
	}

	@Test
	public void everyHomeItemOpensTheScreenItIsTitledAfter() {
		ListView home = (ListView) tab(start(MainCrpa.class)).findViewById(R.id.messageList);
		Class<?>[] screens = { UnifiedRingNoScanActivity.class, FootRingCardCheckActivity.class,
				PigeonListActivity.class, CollectionActivity.class, MatchListActivity.class };
		// The item count must equal the number of expected screens, so adding or removing a home
		// item fails here first.
		assertEquals(screens.length, home.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			clickItem(home, i);
			Activity screen = follow(screens[i].asSubclass(Activity.class));
			// Compares the opened screen's own title with the title text of the list item that
			// opened it.
			assertEquals(text(screen, R.id.title), ((TextView) item(home, i).findViewById(R.id.itemTitle)).getText().toString());
		}
	}

	@Test
	public void theCheckForUpdatesAtStartIsSilentUnlessANewerVersionIsOut() {
		installedVersion(2);
		start(MainCrpa.class);
		// With version 2 installed, neither a dialog nor a toast appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(toast());
		installedVersion(1);
		start(MainCrpa.class);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
