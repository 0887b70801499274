/*
 * Holder for one race record. The empty constructor allows field-by-field filling, and the other
 * constructor sets every field. toContentValues maps each field to its column name for database
 * writes.
 */
package com.mirefen.javabean;

import android.content.ContentValues;

/**
 * 赛事信息
 */
public class Match {
	public int id;
	public String matchName;
	public int orgIdx;
	public String gameAddress;
	public String manager;
	public float gameLong;
	public String serial;
	public String kind;
	public int status;
	public float lon;
	public float lat;
	public String authCode;
	public String collectionDate;
	public String flyDate;
	public String closeDate;
	public String weather;
	public float windPower;
	public String windDirection;
	public String sunRaise;
	public String sunDown;
	public String info;
	/**
	 * Held as raw bytes, so the Rule column receives a blob.
	 */
	public byte[] rule;
	public String note;
	public String settings;
	public String createDate;
	public String modifiedDate;
	public String CRCode;

	public Match() {
	}

	public Match(int id, String matchName, int orgIdx, String gameAddress, String manager,
			float gameLong, String serial, String kind, int status, float lon, float lat,
			String authCode, String collectionDate, String flyDate, String closeDate,
			String weather, float windPower, String windDirection, String sunRaise,
			String sunDown, String info, byte[] rule, String note, String settings,
			String createDate, String modifiedDate, String CRCode) {
		this.id = id;
		this.matchName = matchName;
		this.orgIdx = orgIdx;
		this.gameAddress = gameAddress;
		this.manager = manager;
		this.gameLong = gameLong;
		this.serial = serial;
		this.kind = kind;
		this.status = status;
		this.lon = lon;
		this.lat = lat;
		this.authCode = authCode;
		this.collectionDate = collectionDate;
		this.flyDate = flyDate;
		this.closeDate = closeDate;
		this.weather = weather;
		this.windPower = windPower;
		this.windDirection = windDirection;
		this.sunRaise = sunRaise;
		this.sunDown = sunDown;
		this.info = info;
		this.rule = rule;
		this.note = note;
		this.settings = settings;
		this.createDate = createDate;
		this.modifiedDate = modifiedDate;
		this.CRCode = CRCode;
	}

	/**
	 * id为0时由数据库生成
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		// With id 0 the ID key is absent, so an update made with this map leaves the row's stored
		// ID unchanged.
		if (this.id != 0) {
			cv.put("ID", this.id);
		}
		cv.put("MatchName", this.matchName);
		cv.put("OrgIdx", this.orgIdx);
		cv.put("GameAddress", this.gameAddress);
		cv.put("Manager", this.manager);
		// gameLong, lon, lat and windPower are floats and go in as Float values.
		cv.put("GameLong", this.gameLong);
		cv.put("Serial", this.serial);
		cv.put("Kind", this.kind);
		cv.put("Status", this.status);
		cv.put("Lon", this.lon);
		cv.put("Lat", this.lat);
		cv.put("AuthCode", this.authCode);
		// The dates are plain strings here, and no format is checked.
		cv.put("CollectionDate", this.collectionDate);
		cv.put("FlyDate", this.flyDate);
		cv.put("CloseDate", this.closeDate);
		cv.put("Weather", this.weather);
		cv.put("WindPower", this.windPower);
		cv.put("WindDirection", this.windDirection);
		cv.put("SunRaise", this.sunRaise);
		cv.put("SunDown", this.sunDown);
		cv.put("Info", this.info);
		cv.put("Rule", this.rule);
		cv.put("Note", this.note);
		cv.put("Settings", this.settings);
		cv.put("CreateDate", this.createDate);
		cv.put("ModifiedDate", this.modifiedDate);
		// The column is named CRCode here, while Assit writes CRCCode.
		cv.put("CRCode", this.CRCode);
		return cv;
	}
}
