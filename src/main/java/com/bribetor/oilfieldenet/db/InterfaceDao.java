/*
 * Reads and writes the local contact store whose schema DBOpenHelper defines: contacts,
 * departments, group members and IP-number entries. Each method gets its database from the shared
 * helper and closes it before returning, so no handle stays open between calls. No insert checks
 * for an existing row, so loading the same list twice stores it twice; each delete method empties
 * one table. Queries copy cursor rows into Contact, Dept or Map objects, and the contact searches
 * stop at 2000 rows.
 */
package com.bribetor.oilfieldenet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bribetor.oilfieldenet.model.Contact;
import com.bribetor.oilfieldenet.model.Dept;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 手机通讯录本地数据库接口
 */
public class InterfaceDao {
	/**
	 * A single helper is reused by every method. Because it is bound to a fixed database name,
	 * every instance of this class opens the same database file.
	 */
	private DBOpenHelper db;
	private Context context;

	public InterfaceDao(Context context) {
		db = new DBOpenHelper(context, "QHYT_DATABASE");
		this.context = context;
	}

	/**
	 * 保存联系人(插入)
	 */
	public void saveContacts(List<Contact> contactList) {
		SQLiteDatabase sdb = null;
		try {
			sdb = db.getWritableDatabase();
			// All inserts run in one transaction. If any bind or execute throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back every row of this
			// call, so the table receives the whole list or none of it.
			sdb.beginTransaction();
			for (Contact contact : contactList) {
				String sql = "insert into contact (name,mobile1,mobile2,office_tel,office_tel2,home_tel,home_tel2,job,station,company_code,company_name,dept_name,qq,post_box,pin_yin) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				SQLiteStatement stat = sdb.compileStatement(sql);
				// 所有值按字符串绑定，空值存为空串
				stat.bindAllArgsAsStrings(new String[] {
						StringUtils.defaultString(contact.getName()),
						StringUtils.defaultString(contact.getMobile1()),
						StringUtils.defaultString(contact.getMobile2()),
						StringUtils.defaultString(contact.getOfficeTel()),
						StringUtils.defaultString(contact.getOfficeTel2()),
						StringUtils.defaultString(contact.getHomeTel()),
						StringUtils.defaultString(contact.getHomeTel2()),
						StringUtils.defaultString(contact.getJob()),
						StringUtils.defaultString(contact.getStation()),
						StringUtils.defaultString(contact.getCompanyCode()),
						StringUtils.defaultString(contact.getCompanyName()),
						StringUtils.defaultString(contact.getDeptName()),
						StringUtils.defaultString(contact.getQq()),
						StringUtils.defaultString(contact.getPostBox()),
						StringUtils.defaultString(contact.getPinYin()) });
				stat.execute();
			}
			sdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// endTransaction has to run before close, and it commits only when
			// setTransactionSuccessful was reached.
			sdb.endTransaction();
			sdb.close();
		}
	}

	/**
	 * 保存部门信息列表(插入)
	 */
	public void saveDepts(List<Dept> deptList) {
		SQLiteDatabase sdb = null;
		try {
			sdb = db.getWritableDatabase();
			// There is no transaction here, so each insert commits on its own, and an SQLException
			// midway leaves the earlier departments stored and the rest missing. Values are bound
			// as the getters return them, so a null getter stores NULL rather than an empty
			// string.
			for (Dept dept : deptList) {
				sdb.execSQL("insert into dept (dept_code,dept_name,staff_num,pin_yin) values(?,?,?,?)", new Object[] {
						dept.getDeptCode(), dept.getDeptName(), dept.getStaffNum(), dept.getPinYin() });
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		sdb.close();
	}
	
	public void saveIpInfos(List<Map<String, String>> list) {
		SQLiteDatabase sdb = null;
		try {
			sdb = db.getWritableDatabase();
			// The map keys differ from the column names: SECTION_NO fills section_number, IP_NO
			// fills ip_no and NUMBER_TYPE fills number_type. A missing key stores NULL, and
			// inserts commit one at a time, as in saveDepts.
			for (Map<String, String> map : list) {
				sdb.execSQL("insert into ip_info (section_number,ip_no,number_type) values(?,?,?)", new Object[] {
						map.get("SECTION_NO"), map.get("IP_NO"), map.get("NUMBER_TYPE") });
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		sdb.close();
	}

	/**
	 * 保存群组信息列表(插入)
	 */
	public void saveGroups(List<Map> groups) {
		SQLiteDatabase sdb = null;
		try {
			sdb = db.getWritableDatabase();
			Contact contact;
			// Each map is first copied into a Contact, which turns every null or missing key into
			// an empty string and every other value into its toString text. The Contact is then
			// inserted into group_info. Keys are read as they stand: for example, PHONE1 fills
			// mobile1, OFFICE_TLE fills office_tel, COMPANY fills company_code and DEPARTMENT
			// fills dept_name.
			for (Map map : groups) {
				contact = new Contact();
				contact.setName(map.get("NAME") == null ? "" : map.get("NAME").toString());
				contact.setMobile1(map.get("PHONE1") == null ? "" : map.get("PHONE1").toString());
				contact.setMobile2(map.get("PHONE2") == null ? "" : map.get("PHONE2").toString());
				contact.setOfficeTel(map.get("OFFICE_TLE") == null ? "" : map.get("OFFICE_TLE").toString());
				contact.setOfficeTel2(map.get("OFFICE_TLE2") == null ? "" : map.get("OFFICE_TLE2").toString());
				contact.setHomeTel(map.get("HOME_TLE") == null ? "" : map.get("HOME_TLE").toString());
				contact.setHomeTel2(map.get("HOME_TLE2") == null ? "" : map.get("HOME_TLE2").toString());
				contact.setJob(map.get("JOB") == null ? "" : map.get("JOB").toString());
				contact.setStation(map.get("STATION") == null ? "" : map.get("STATION").toString());
				contact.setCompanyCode(map.get("COMPANY") == null ? "" : map.get("COMPANY").toString());
				contact.setCompanyName(map.get("COMPANY_NAME") == null ? "" : map.get("COMPANY_NAME").toString());
				contact.setDeptName(map.get("DEPARTMENT") == null ? "" : map.get("DEPARTMENT").toString());
				contact.setQq(map.get("QQ") == null ? "" : map.get("QQ").toString());
				contact.setPostBox(map.get("POSTBOX") == null ? "" : map.get("POSTBOX").toString());
				contact.setPinYin(map.get("PIN_YIN") == null ? "" : map.get("PIN_YIN").toString());
				sdb.execSQL("insert into group_info (name,mobile1,mobile2,office_tel,office_tel2,home_tel,home_tel2,job,station,company_code,company_name,dept_name,qq,post_box,pin_yin) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] {
						contact.getName(), contact.getMobile1(), contact.getMobile2(), contact.getOfficeTel(), 
						contact.getOfficeTel2(), contact.getHomeTel(), contact.getHomeTel2(), contact.getJob(),
						contact.getStation(), contact.getCompanyCode(), contact.getCompanyName(), 
						contact.getDeptName(), contact.getQq(), contact.getPostBox(), contact.getPinYin() });
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		sdb.close();
	}

	/**
	 * 删除联系人
	 */
	public void deleteContacts() {
		// Removes every row but keeps the table. Because of AUTOINCREMENT, SQLite does not reuse
		// removed PK_ID values, so new rows continue after the highest id ever assigned.
		SQLiteDatabase sdb = db.getWritableDatabase();
		try {
			sdb.execSQL("delete from contact");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		sdb.close();
	}

	/**
	 * 删除部门信息
	 */
	public void deleteDepts() {
		SQLiteDatabase sdb = db.getWritableDatabase();
		try {
			sdb.execSQL("delete from dept");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		sdb.close();
	}
	
	/**
	 * 删除群组信息
	 */
	public void deleteGroupsInfo() {
		SQLiteDatabase sdb = db.getWritableDatabase();
		try {
			sdb.execSQL("delete from group_info");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		sdb.close();
	}
	
	public void deleteIpInfos() {
		SQLiteDatabase sdb = db.getWritableDatabase();
		try {
			sdb.execSQL("delete from ip_info");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		sdb.close();
	}

	/**
	 * 从数据库获取通讯录
	 */
	public List<Contact> getContactList(String tableName, String searchParam) {
		List<Contact> list = new ArrayList<Contact>();
		SQLiteDatabase sdb = db.getReadableDatabase();
		// tableName is joined into the SQL text rather than bound, so it has to name a table with
		// the contact columns, such as contact or group_info, which the row mapping below reads.
		String sql = "select * from "
				+ tableName
				+ " where name like ? or pin_yin like ? or mobile1 like ? limit 2000";
		// The % wrapping turns the search into a substring match on name, pin_yin or mobile1. For
		// example, "138" becomes "%138%" and matches any mobile1 that contains 138. An empty
		// searchParam gives "%%", which matches every row where at least one of the three columns
		// is not NULL. SQLite LIKE ignores case only for ASCII letters.
		String likeParam = "%" + searchParam + "%";
		Cursor cursor = sdb.rawQuery(sql, new String[] { likeParam, likeParam, likeParam });
		Contact contact;
		try {
			while (cursor.moveToNext()) {
				contact = new Contact();
				// PK_ID is read as text and parsed into an int for Contact.
				contact.setPkId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("PK_ID"))));
				contact.setName(cursor.getString(cursor.getColumnIndex("name")));
				contact.setMobile1(cursor.getString(cursor
						.getColumnIndex("mobile1")));
				contact.setMobile2(cursor.getString(cursor
						.getColumnIndex("mobile2")));
				contact.setOfficeTel(cursor.getString(cursor
						.getColumnIndex("office_tel")));
				contact.setOfficeTel2(cursor.getString(cursor
						.getColumnIndex("office_tel2")));
				contact.setHomeTel(cursor.getString(cursor
						.getColumnIndex("home_tel")));
				contact.setHomeTel2(cursor.getString(cursor
						.getColumnIndex("home_tel2")));
				contact.setJob(cursor.getString(cursor.getColumnIndex("job")));
				contact.setStation(cursor.getString(cursor
						.getColumnIndex("station")));
				contact.setCompanyCode(cursor.getString(cursor
						.getColumnIndex("company_code")));
				contact.setCompanyName(cursor.getString(cursor
						.getColumnIndex("company_name")));
				contact.setDeptName(cursor.getString(cursor
						.getColumnIndex("dept_name")));
				contact.setQq(cursor.getString(cursor.getColumnIndex("qq")));
				contact.setPostBox(cursor.getString(cursor
						.getColumnIndex("post_box")));
				contact.setPinYin(cursor.getString(cursor
						.getColumnIndex("pin_yin")));
				list.add(contact);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The database is closed before the cursor. Rows already copied into the list are
		// unaffected.
		sdb.close();
		cursor.close();
		return list;
	}

	/**
	 * 根据单位编码获取通讯录数据
	 */
	public List<Contact> getContactListByDeptCode(String deptCode) {
		List<Contact> list = new ArrayList<Contact>();
		SQLiteDatabase sdb = db.getReadableDatabase();
		// Selects up to 2000 contacts whose company_code equals the argument exactly, which is the
		// same column findGroups filters on.
		String sql = "select * from contact where company_code = ? limit 2000";
		Cursor cursor = sdb.rawQuery(sql, new String[]{deptCode});
		Contact contact;
		try {
			while (cursor.moveToNext()) {
				contact = new Contact();
				contact.setPkId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("PK_ID"))));
				contact.setName(cursor.getString(cursor.getColumnIndex("name")));
				contact.setMobile1(cursor.getString(cursor
						.getColumnIndex("mobile1")));
				contact.setMobile2(cursor.getString(cursor
						.getColumnIndex("mobile2")));
				contact.setOfficeTel(cursor.getString(cursor
						.getColumnIndex("office_tel")));
				contact.setOfficeTel2(cursor.getString(cursor
						.getColumnIndex("office_tel2")));
				contact.setHomeTel(cursor.getString(cursor
						.getColumnIndex("home_tel")));
				contact.setHomeTel2(cursor.getString(cursor
						.getColumnIndex("home_tel2")));
				contact.setJob(cursor.getString(cursor.getColumnIndex("job")));
				contact.setStation(cursor.getString(cursor
						.getColumnIndex("station")));
				contact.setCompanyCode(cursor.getString(cursor
						.getColumnIndex("company_code")));
				contact.setCompanyName(cursor.getString(cursor
						.getColumnIndex("company_name")));
				contact.setDeptName(cursor.getString(cursor
						.getColumnIndex("dept_name")));
				contact.setQq(cursor.getString(cursor.getColumnIndex("qq")));
				contact.setPostBox(cursor.getString(cursor
						.getColumnIndex("post_box")));
				contact.setPinYin(cursor.getString(cursor
						.getColumnIndex("pin_yin")));
				list.add(contact);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sdb.close();
		cursor.close();
		return list;
	}
	
	public List<Dept> getDeptListFromSqlite(String searchParam) {
		List<Dept> list = new ArrayList<Dept>();
		SQLiteDatabase sdb = db.getReadableDatabase();
		// Uses the same substring search as getContactList, on dept_name or pin_yin, but with no
		// row limit. pin_yin takes part in the match but is not copied into the Dept objects.
		String sql = "select * from dept where dept_name like ? or pin_yin like ? ";
		String likeParam = "%" + searchParam + "%";

		Cursor cursor = sdb.rawQuery(sql, new String[] { likeParam, likeParam });
		Dept dept;
		try {
			while (cursor.moveToNext()) {
				dept = new Dept();
				dept.setDeptId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("PK_ID"))));
				dept.setDeptCode(cursor.getString(cursor
						.getColumnIndex("dept_code")));
				dept.setDeptName(cursor.getString(cursor
						.getColumnIndex("dept_name")));
				dept.setStaffNum(cursor.getString(cursor
						.getColumnIndex("staff_num")));
				list.add(dept);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sdb.close();
		cursor.close();
		return list;
	}

	/**
	 * 根据通讯录id查询联系人信息
	 */
	public Contact findContactById(String id) {
		// Starts as an empty Contact and is returned unchanged when no row has this PK_ID, so the
		// result is never null. A miss can be told from a hit only by the fields left unset.
		Contact contact = new Contact();
		SQLiteDatabase sdb = db.getReadableDatabase();
		String sql = "select * from contact where PK_ID = ?";
		Cursor cursor = sdb.rawQuery(sql, new String[] { id });
		// PK_ID is the primary key, so at most one row can match.
		if (cursor.moveToNext()) {
			contact.setPkId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("PK_ID"))));
			contact.setName(cursor.getString(cursor.getColumnIndex("name")));
			contact.setMobile1(cursor.getString(cursor.getColumnIndex("mobile1")));
			contact.setMobile2(cursor.getString(cursor.getColumnIndex("mobile2")));
			contact.setOfficeTel(cursor.getString(cursor.getColumnIndex("office_tel")));
			contact.setOfficeTel2(cursor.getString(cursor.getColumnIndex("office_tel2")));
			contact.setHomeTel(cursor.getString(cursor.getColumnIndex("home_tel")));
			contact.setHomeTel2(cursor.getString(cursor.getColumnIndex("home_tel2")));
			contact.setJob(cursor.getString(cursor.getColumnIndex("job")));
			contact.setStation(cursor.getString(cursor.getColumnIndex("station")));
			contact.setCompanyCode(cursor.getString(cursor.getColumnIndex("company_code")));
			contact.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
			contact.setDeptName(cursor.getString(cursor.getColumnIndex("dept_name")));
			contact.setPostBox(cursor.getString(cursor.getColumnIndex("post_box")));
			contact.setQq(cursor.getString(cursor.getColumnIndex("qq")));
			contact.setPinYin(cursor.getString(cursor.getColumnIndex("pin_yin")));
		}
		sdb.close();
		cursor.close();
		return contact;
	}
	
	public String findBySectionNoAndType(String sectionNo, String numberType) {
		List<Dept> list = new ArrayList<Dept>();
		SQLiteDatabase sdb = db.getReadableDatabase();
		String ipNo = "";
		String sql = "select * from ip_info where section_number like ? and number_type = ?";
		// section_number is matched as a substring, while number_type must be equal. For example,
		// sectionNo "12" matches a stored "0123". Only the first matching row is read, with no
		// ORDER BY, and the result stays an empty string when nothing matches or reading fails.
		Cursor cursor = sdb.rawQuery(sql, new String[]{"%" + sectionNo + "%", numberType});
		try {
			if (cursor.moveToNext()) {
				ipNo = cursor.getString(cursor.getColumnIndex("ip_no"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sdb.close();
		cursor.close();
		
		return ipNo;
	}
	
	/**
	 * 获取群组(部门)列表数据
	 */
	public List<Map> findGroups(String orgId) {
		List<Map> rsList = new ArrayList<Map>();
		try {
			SQLiteDatabase sdb = db.getReadableDatabase();
			// Counts contacts per dept_name within one company_code. For example, three contacts
			// in one department and two in another give two maps, with NUM "3" and "2". Every map
			// gets GROUP_TYPE "1" and an empty KEY.
			String sql = "select dept_name,count(pk_id) as cou from contact where company_code = ? group by dept_name";
			Cursor cursor = sdb.rawQuery(sql, new String[] { orgId });
			Map map;
			while (cursor.moveToNext()) {
				map = new HashMap();
				map.put("GROUP_NAME", cursor.getString(cursor.getColumnIndex("dept_name")));
				map.put("NUM", cursor.getString(cursor.getColumnIndex("cou")));
				map.put("GROUP_TYPE", "1");
				map.put("KEY", "");
				rsList.add(map);
			}
			sdb.close();
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsList;
	}
	
	
	/**
	 * 根据部门名称和检索参数获取通讯录数据(返回结果仅限于指定部门)
	 */
	public List<Contact> findContactsByDeptName(String deptName, String searchParam) {
		List<Contact> list = new ArrayList<Contact>();
		SQLiteDatabase sdb = db.getReadableDatabase();
		// deptName is bound to LIKE without added wildcards, so it must match the whole department
		// name, apart from ASCII case and any % or _ it contains itself. The parentheses keep the
		// OR of the search terms inside the department filter, so matches from other departments
		// are excluded.
		String sql = "select * from contact where dept_name like ? and (name like ? or pin_yin like ? or mobile1 like ?) limit 2000";
		String likeParam = "%" + searchParam + "%";
		// The bind order follows the placeholders: deptName first, then the same pattern for name,
		// pin_yin and mobile1.
		Cursor cursor = sdb.rawQuery(sql, new String[]{deptName, likeParam, likeParam, likeParam});
		Contact contact;
		try {
			while (cursor.moveToNext()) {
				contact = new Contact();
				contact.setPkId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("PK_ID"))));
				contact.setName(cursor.getString(cursor.getColumnIndex("name")));
				contact.setMobile1(cursor.getString(cursor.getColumnIndex("mobile1")));
				contact.setMobile2(cursor.getString(cursor.getColumnIndex("mobile2")));
				contact.setOfficeTel(cursor.getString(cursor.getColumnIndex("office_tel")));
				contact.setOfficeTel2(cursor.getString(cursor.getColumnIndex("office_tel2")));
				contact.setHomeTel(cursor.getString(cursor.getColumnIndex("home_tel")));
				contact.setHomeTel2(cursor.getString(cursor.getColumnIndex("home_tel2")));
				contact.setJob(cursor.getString(cursor.getColumnIndex("job")));
				contact.setStation(cursor.getString(cursor.getColumnIndex("station")));
				contact.setCompanyCode(cursor.getString(cursor.getColumnIndex("company_code")));
				contact.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
				contact.setDeptName(cursor.getString(cursor.getColumnIndex("dept_name")));
				contact.setQq(cursor.getString(cursor.getColumnIndex("qq")));
				contact.setPostBox(cursor.getString(cursor.getColumnIndex("post_box")));
				contact.setPinYin(cursor.getString(cursor.getColumnIndex("pin_yin")));
				list.add(contact);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sdb.close();
		cursor.close();
		return list;
	}
}
