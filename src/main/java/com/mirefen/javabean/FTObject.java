/*
 * Ordered key-value map with a text form. toString joins the entries and toMap parses such text
 * back, and both keep insertion order through LinkedHashMap.
 */
package com.mirefen.javabean;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 键值对象，文本形式：键0x05值0x03键0x05值...
 * <br/>User、列表适配器与Web服务都读写这一格式
 */
public class FTObject {
	public static final char ITEM_SEPARATOR = 0x03;
	public static final char VALUE_SEPARATOR = 0x05;

	private Map<Object, Object> map = new LinkedHashMap<Object, Object>();

	public void put(Object key, Object value) {
		map.put(key, value);
	}

	public Object get(Object key, Object defVal) {
		Object val = map.get(key);
		// A key stored with a null value also yields defVal.
		return val == null ? defVal : val;
	}

	public void clear() {
		map.clear();
	}

	/**
	 * 读入文本形式的键值
	 */
	public void toMap(String str) {
		// Merges into the existing entries, so call clear first for a fresh parse.
		map.putAll(str2Map(str, ITEM_SEPARATOR, VALUE_SEPARATOR));
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<Object, Object>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Object, Object> item = it.next();
			// Keys and values are appended as their string form. They must not contain either
			// separator, or str2Map splits them differently on reading.
			sb.append(item.getKey()).append(VALUE_SEPARATOR).append(item.getValue());
			if (it.hasNext()) {
				sb.append(ITEM_SEPARATOR);
			}
		}
		return sb.toString();
	}

	/**
	 * 文本转为键值表
	 * @param itemSeparator 项之间的分隔符
	 * @param valueSeparator 键与值之间的分隔符
	 */
	public static Map<Object, Object> str2Map(String str, char itemSeparator, char valueSeparator) {
		Map<Object, Object> result = new LinkedHashMap<Object, Object>();
		if (str == null || str.length() == 0) {
			return result;
		}
		// Limit -1 keeps trailing empty items; these hold no value separator and are dropped
		// below.
		for (String item : str.split(String.valueOf(itemSeparator), -1)) {
			int pos = item.indexOf(valueSeparator);
			// pos > 0 skips items without a value separator and items with an empty key. Only the
			// first separator splits: for k, v1 and v2 joined by it, the key is k and the value
			// keeps v1, the separator and v2.
			if (pos > 0) {
				result.put(item.substring(0, pos), item.substring(pos + 1));
			}
		}
		return result;
	}
}
