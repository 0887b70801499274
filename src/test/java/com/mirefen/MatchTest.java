/*
 * Exercises match registration from the match list. listWith registers each name through the
 * register screen with a fixed length, password and count, then returns to the list. open clicks
 * an entry and follows to the auth screen. The tests cover the stored distance, the shown name,
 * the auth code's format and uniqueness, refusal of an incomplete form, and deletion by long
 * press.
 */
package com.mirefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.mirefen.client.association.MatchAuth;
import com.mirefen.client.association.MatchListActivity;
import com.mirefen.client.association.MatchRegisteActivity;
import com.mirefen.client.pegionmanager.CollectionActivity;
import com.mirefen.sqlite.AccessSqlite;

import org.junit.Test;

public class MatchTest extends AppTestBase {
	private MatchListActivity listWith(String... names) {
		MatchListActivity list = start(MatchListActivity.class);
		for (String name : names) {
			click(list, R.id.title_btn1);
			MatchRegisteActivity reg = follow(MatchRegisteActivity.class);
			type(reg, R.id.aamr_matchname_et, name);
			type(reg, R.id.aamr_matchlong_et, "500");
			type(reg, R.id.aamr_pwd_et, "8888");
			type(reg, R.id.aamr_count_et, "300");
			clickText(reg, "注册");
			assertEquals("赛事注册完成", toast());
		}
		returnTo(list);
		return list;
	}

	private static ListView matches(MatchListActivity list) {
		return (ListView) list.findViewById(R.id.aaml_matchList);
	}

	private MatchAuth open(MatchListActivity list, int position) {
		clickItem(matches(list), position);
		return follow(MatchAuth.class);
	}

	@Test
	public void aRegisteredMatchIsKeptWithTheAuthCodeTheServiceIssued() {
		MatchListActivity list = listWith("春季公棚赛", "秋季决赛");
		assertEquals(2, matches(list).getAdapter().getCount());
		// Reads the stored distance straight from the database: the typed 500 comes back as 500f
		// for the first match.
		assertEquals(500f, new AccessSqlite(list).listMatchs().get(0).gameLong, 0f);
		MatchAuth first = open(list, 0);
		assertEquals("春季公棚赛", text(first, R.id.aama_matchName_tv));
		String code = text(first, R.id.aama_authcode_et);
		// The code must be exactly twelve upper-case hexadecimal digits; the message argument
		// shows the actual code when it does not match.
		assertTrue(code, code.matches("[0-9A-F]{12}"));
		// Two different matches must receive different codes.
		assertNotEquals(code, text(open(list, 1), R.id.aama_authcode_et));
		click(first, R.id.aama_next_btn);
		follow(CollectionActivity.class);
	}

	@Test
	public void aMatchWithAnEmptyFieldIsNotRegistered() {
		MatchListActivity list = start(MatchListActivity.class);
		click(list, R.id.title_btn1);
		MatchRegisteActivity reg = follow(MatchRegisteActivity.class);
		type(reg, R.id.aamr_matchname_et, "春季公棚赛");
		clickText(reg, "注册");
		assertEquals("不允许为空", toast());
		returnTo(list);
		// Only the name was typed, so the length, password and count fields are empty and nothing
		// is stored.
		assertEquals(0, matches(list).getAdapter().getCount());
	}

	@Test
	public void aLongPressDeletesAMatch() {
		MatchListActivity list = listWith("春季公棚赛");
		longClickItem(matches(list), 0);
		confirmDialog();
		assertEquals("删除完毕", toast());
		returnTo(list);
		assertEquals(0, matches(list).getAdapter().getCount());
	}
}
