/*
 * Holder for one bird entry, turned into ContentValues for the database. It holds the bird's
 * codes, int fields for gender, eye and feather, int flags for player, upload and finish status,
 * and a race name, time and code.
 */
package com.mirefen.javabean;

import android.content.ContentValues;

public class Pigeon {
	public int id;
	public String gbCode;
	public String electricCode;
	public int gender;
	public int eye;
	public int feather;
	public int isPlayer;
	public int isUpload;
	public int finishStatus;
	public String uploadIdx;
	public String matchName;
	public String matchTime;
	public String matchCode;
	public String other;

	public Pigeon(int id, String gbCode, String electricCode, int gender, int eye, int feather,
			int isPlayer, int isUpload, int finishStatus, String uploadIdx, String matchName,
			String matchTime, String matchCode, String other) {
		this.id = id;
		this.gbCode = gbCode;
		this.electricCode = electricCode;
		this.gender = gender;
		this.eye = eye;
		this.feather = feather;
		this.isPlayer = isPlayer;
		this.isUpload = isUpload;
		this.finishStatus = finishStatus;
		this.uploadIdx = uploadIdx;
		this.matchName = matchName;
		this.matchTime = matchTime;
		this.matchCode = matchCode;
		this.other = other;
	}

	/**
	 * id为0时由数据库生成
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		// As in Match, ID is left out when it is 0, so the database supplies it on insert and an
		// update does not reset the stored ID to 0.
		if (this.id != 0) {
			cv.put("ID", this.id);
		}
		cv.put("GbCode", this.gbCode);
		cv.put("ElectricCode", this.electricCode);
		cv.put("Gender", this.gender);
		cv.put("Eye", this.eye);
		cv.put("Feather", this.feather);
		// The flag-like fields are ints and are stored as numbers.
		cv.put("IsPlayer", this.isPlayer);
		cv.put("IsUpload", this.isUpload);
		cv.put("FinishStatus", this.finishStatus);
		cv.put("UploadIdx", this.uploadIdx);
		cv.put("MatchName", this.matchName);
		cv.put("MatchTime", this.matchTime);
		cv.put("MatchCode", this.matchCode);
		cv.put("Other", this.other);
		return cv;
	}
}
