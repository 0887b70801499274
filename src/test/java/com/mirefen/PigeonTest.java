/*
 * Tests the pigeon list, its add and edit form, and the collection screen. fill splits a
 * year-area-serial ring number into the form's three fields, picks a gender and saves. listWith
 * opens one form from the list's add button and saves each ring from it in turn, expecting a save
 * toast each time. The tests cover listing and duplicate refusal, editing, deletion, marking a
 * scanned ring, and the player flag set directly in the database.
 */
package com.mirefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirefen.business.BusinessItemObject;
import com.mirefen.client.pegionmanager.CollectionActivity;
import com.mirefen.client.pegionmanager.PigeonInfoActivity;
import com.mirefen.client.pegionmanager.PigeonListActivity;
import com.mirefen.sqlite.AccessSqlite;
import com.mirefen.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PigeonTest extends AppTestBase {
	private static void fill(PigeonInfoActivity info, String ring, int gender) {
		// A ring such as 2014-01-0000001 splits into 2014, 01 and 0000001; a ring with fewer than
		// two dashes makes part[1] or part[2] throw ArrayIndexOutOfBoundsException.
		String[] part = ring.split("-");
		type(info, R.id.ampi_year_et, part[0]);
		type(info, R.id.ampi_area_et, part[1]);
		type(info, R.id.ampi_sno_et, part[2]);
		((Spinner) info.findViewById(R.id.ampi_genderSpinner_sp)).setSelection(gender);
		// The first bottom button saves, and its toast distinguishes between added, updated,
		// unchanged and refused.
		click(info, R.id.bottom_btn1_mib);
	}

	/** adds the pigeons through the list's add button and returns to the list */
	private PigeonListActivity listWith(String... rings) {
		PigeonListActivity list = start(PigeonListActivity.class);
		click(list, R.id.title_btn1);
		PigeonInfoActivity info = follow(PigeonInfoActivity.class);
		// Every ring is saved through this one form instance.
		for (String ring : rings) {
			fill(info, ring, 1);
			assertEquals("保存完毕", toast());
		}
		returnTo(list);
		return list;
	}

	private static ListView pigeons(PigeonListActivity list) {
		return (ListView) list.findViewById(R.id.amp_pList);
	}

	private static String title(ListView list, int position) {
		return ((TextView) item(list, position).findViewById(R.id.itemTitle)).getText().toString();
	}

	@Test
	public void addedPigeonsAreListedAndADuplicateRingIsRefused() {
		PigeonListActivity list = listWith("2014-01-0000001");
		assertEquals(1, pigeons(list).getAdapter().getCount());
		assertEquals("2014-01-0000001", title(pigeons(list), 0));
		// The about line begins with the gender picked at index 1, then lists the other shown
		// attributes and ends with a tab.
		assertEquals("雌,黄眼,灰\t", ((TextView) item(pigeons(list), 0).findViewById(R.id.itemAbout)).getText().toString());
		click(list, R.id.title_btn1);
		fill(follow(PigeonInfoActivity.class), "2014-01-0000001", 0);
		// Saving an existing ring again is refused with the duplicate message, even though the
		// gender differs.
		assertEquals("保存失败,统一环号重复或本系统数据库服务不存在", toast());
	}

	@Test
	public void openingAPigeonFillsTheFormAndSavingAChangeUpdatesIt() {
		PigeonListActivity list = listWith("2014-01-0000001");
		clickItem(pigeons(list), 0);
		PigeonInfoActivity info = follow(PigeonInfoActivity.class);
		assertEquals("0000001", text(info, R.id.ampi_sno_et));
		assertEquals(1, ((Spinner) info.findViewById(R.id.ampi_genderSpinner_sp)).getSelectedItemPosition());
		click(info, R.id.bottom_btn1_mib);
		// Saving the loaded form unchanged reports no change and keeps the form open; only a real
		// change updates the pigeon and finishes the form.
		assertEquals("信息未更改", toast());
		fill(info, "2014-01-0000009", 1);
		assertEquals("更新完毕", toast());
		assertTrue(info.isFinishing());
		returnTo(list);
		assertEquals("2014-01-0000009", title(pigeons(list), 0));
	}

	@Test
	public void aPigeonIsDeletedFromItsFormOrByALongPressInTheList() {
		PigeonListActivity list = listWith("2014-01-0000001", "2014-01-0000002");
		clickItem(pigeons(list), 0);
		PigeonInfoActivity info = follow(PigeonInfoActivity.class);
		click(info, R.id.bottom_btn2_mib);
		assertTrue(info.isFinishing());
		returnTo(list);
		// Once the first pigeon is deleted, the second moves up to position 0.
		assertEquals("2014-01-0000002", title(pigeons(list), 0));
		longClickItem(pigeons(list), 0);
		confirmDialog();
		// The long-press deletion empties the adapter immediately, and the count is still zero
		// after returning to the list.
		assertEquals(0, pigeons(list).getAdapter().getCount());
		returnTo(list);
		assertEquals(0, pigeons(list).getAdapter().getCount());
	}

	@Test
	public void theScannedRingsPigeonIsMarkedInTheCollection() throws Exception {
		listWith("2014-01-0000001", "2014-01-0000002", "2014-01-0000003");
		CollectionActivity collection = start(CollectionActivity.class);
		ListView list = (ListView) collection.findViewById(R.id.amcl_pList);
		for (int i = 0; i < 3; i++) {
			// A stateIcon of 0 means unmarked; after the second ring is scanned, only position 1
			// carries icon1.
			assertEquals(0, ((BusinessItemObject) list.getAdapter().getItem(i)).stateIcon);
		}
		click(collection, R.id.title_btn1);
		scan(follow(CaptureActivity.class), "2014-01-0000002");
		// The scan result opens the collection as a new activity, so its list view is looked up
		// again.
		collection = follow(CollectionActivity.class);
		list = (ListView) collection.findViewById(R.id.amcl_pList);
		assertEquals("2014-01-0000002", text(collection, R.id.amcl_scan_tv));
		for (int i = 0; i < 3; i++) {
			assertEquals(i == 1 ? R.drawable.icon1 : 0, ((BusinessItemObject) list.getAdapter().getItem(i)).stateIcon);
		}
	}

	@Test
	public void theCollectionMarksThePlayersAndTheyAreListedByThatFlag() {
		listWith("2014-01-0000001", "2014-01-0000002");
		AccessSqlite db = new AccessSqlite(RuntimeEnvironment.getApplication());
		int id = db.getPigeonByGbCode("2014-01-0000002").id;
		// Sets the first status argument to 1 for the second pigeon; listPigeonByIsPlayer(1) must
		// then return that pigeon alone.
		db.updatePigeonStatusById(1, 0, 0, id);
		assertEquals(1, db.listPigeonByIsPlayer(1).size());
		assertEquals(id, db.listPigeonByIsPlayer(1).get(0).id);
		ListView collection = (ListView) start(CollectionActivity.class).findViewById(R.id.amcl_pList);
		// The collection and the pigeon list both mark the player at position 1 and leave position
		// 0 unmarked.
		for (ListView list : new ListView[] { collection, pigeons(start(PigeonListActivity.class)) }) {
			assertEquals(0, ((BusinessItemObject) list.getAdapter().getItem(0)).stateIcon);
			assertEquals(R.drawable.icon1, ((BusinessItemObject) list.getAdapter().getItem(1)).stateIcon);
		}
	}
}
