/*
 * Persists download records in the private SQLite database download.db, in table download_info
 * keyed by app_id. Every public method opens the database, which also creates the table if it is
 * absent, runs one statement and closes it again, so no connection is held between calls. Both
 * lookups go through query, which maps each row to one DownloadInfo.
 */
package com.bribetor.oilfieldenet.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bribetor.oilfieldenet.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用下载记录的本地数据库接口
 */
public class DownloadDao {
	/**
	 * Order matters: saveInfo's eight placeholders and query's cursor indexes 0 to 7 both follow
	 * this list.
	 */
	private static final String COLUMNS = "app_id,url,app_name,app_img,app_pakg,file_size,compelete_size,state";
	private Context context;

	public DownloadDao(Context context) {
		this.context = context;
	}

	private SQLiteDatabase open() {
		SQLiteDatabase db = context.openOrCreateDatabase("download.db", Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists download_info (app_id varchar2(32) primary key,url varchar2(256)"
				+ ",app_name varchar2(64),app_img varchar2(256),app_pakg varchar2(128),file_size integer,compelete_size integer,state varchar2(1))");
		return db;
	}

	// 新增或更新（按app_id）
	public void saveInfo(DownloadInfo info) {
		SQLiteDatabase db = open();
		// Because app_id is the primary key, replace deletes any row with the same app_id and
		// inserts this one, so every column is overwritten.
		db.execSQL("replace into download_info (" + COLUMNS + ") values(?,?,?,?,?,?,?,?)", new Object[] {
				info.getAppId(), info.getUrl(), info.getAppName(), info.getAppImg(), info.getAppPakg(),
				info.getFileSize(), info.getCompeleteSize(), info.getState() });
		db.close();
	}

	public DownloadInfo getInfo(String appId) {
		List<DownloadInfo> list = query("app_id", appId);
		// At most one row can match a primary key; null means there is no record.
		return list.isEmpty() ? null : list.get(0);
	}

	public List<DownloadInfo> getInfosByState(String state) {
		return query("state", state);
	}

	public void delete(String appId) {
		SQLiteDatabase db = open();
		db.execSQL("delete from download_info where app_id=?", new Object[] { appId });
		db.close();
	}

	private List<DownloadInfo> query(String column, String value) {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		SQLiteDatabase db = open();
		// Only the value is bound; the column name is pasted into the SQL, and the callers here
		// pass only "app_id" or "state".
		Cursor cursor = db.rawQuery("select " + COLUMNS + " from download_info where " + column + "=?", new String[] { value });
		while (cursor.moveToNext()) {
			DownloadInfo info = new DownloadInfo();
			info.setAppId(cursor.getString(0));
			info.setUrl(cursor.getString(1));
			info.setAppName(cursor.getString(2));
			info.setAppImg(cursor.getString(3));
			info.setAppPakg(cursor.getString(4));
			info.setFileSize(cursor.getInt(5));
			info.setCompeleteSize(cursor.getInt(6));
			info.setState(cursor.getString(7));
			list.add(info);
		}
		cursor.close();
		db.close();
		return list;
	}
}
