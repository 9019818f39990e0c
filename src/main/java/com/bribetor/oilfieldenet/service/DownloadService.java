/*
 * Downloads the contacts archive, shows its progress in the status bar, then unpacks, decrypts and
 * stores it in the local database. onCreate fills the static notification manager, handler,
 * context and DAO and starts the download under notification id 351. downFile streams the file on
 * a pooled thread and reports to MyHandler by message code: 3 for progress, 2 for done, 4 for
 * failure. On completion the handler launches DesFileTask, which unzips the archive into a folder
 * named after Cache.POWER and calls resolveAndSave to replace all contacts and departments.
 */
package com.bribetor.oilfieldenet.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.bribetor.oilfieldenet.db.InterfaceDao;
import com.bribetor.oilfieldenet.model.Contact;
import com.bribetor.oilfieldenet.model.Dept;
import com.bribetor.oilfieldenet.ui.user.LoginActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.JSONUtil;
import com.bribetor.oilfieldenet.util.ThreeDES;
import com.bribetor.oilfieldenet.util.Zip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.ClientProtocolException;

public class DownloadService extends Service {
	/**
	 * Static so the static download methods can build PendingIntents; it is set to the service in
	 * onCreate, so downNewFile must not run before that.
	 */
	public static Context context;
	private static NotificationManager nm;
	/**
	 * One Notification object is shared by every download id; each update rewrites its text before
	 * calling notify.
	 */
	private static Notification notification;
	private static MyHandler myHandler;
	/**
	 * When true, the read loop stops early and the partial file is deleted instead of being
	 * reported as finished.
	 */
	private static boolean cancelUpdate = false;
	/**
	 * At most five downloads run at once, and the pool is static, so it outlives any one service
	 * instance.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(5);
	/**
	 * Maps a notification id to the last reported percent; a key being present means that id is
	 * downloading, which blocks a second start for it.
	 */
	public static Map<Integer, Integer> download = new HashMap<Integer, Integer>();// 用来存放正在下载的任务及其进度

	InterfaceDao dao;
	
	private String fileName;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Order matters: nm, myHandler and context must be set before downNewFile runs, because it
		// and the worker thread read them through the statics.
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The handler is bound to the looper of the thread running onCreate, so messages from the
		// worker threads are handled there.
		myHandler = new MyHandler(Looper.myLooper(), this);
		this.context = this;
		dao = new InterfaceDao(this.getApplicationContext());
		
		downNewFile(Cache.CONTACT_FILE_URL, 351, "通讯录");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	// 下载通讯录数据
	public static void downNewFile(String url, int notificationId,
			String name) {
		try {
			// A request for an id that is already in the map is ignored.
			if(!download.containsKey(notificationId)) {
				// 开启一个新的状态栏通知
				notification = new Notification();
				notification.icon = android.R.drawable.stat_sys_download;
				notification.tickerText = name + "开始下载";
				notification.when = System.currentTimeMillis();

				// 添加默认指示灯
				notification.defaults = Notification.DEFAULT_LIGHTS;
				// 不消除Notification
				notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
				// 设置下载进度视图
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						notificationId, new Intent(context, LoginActivity.class), 0);
				// The first content text reads "0%"; the worker later replaces it through message
				// code 3.
				notification.setLatestEventInfo(context, name, 0 + "%",
						contentIntent);
				download.put(notificationId, 0);// 把要下载的任务和进度放入download中
				// 开始下载，然后将状态栏通知给更新了
				nm.notify(notificationId, notification);
				downFile(url, notificationId, name);
			}
		}catch(Exception e) {
			// This catch always clears id 351 and its notification and sets the contact state to
			// "2", whatever id was passed in.
			e.printStackTrace();
			download.remove(351);
			nm.cancel(351);
			Cache.CONTACT_STATE = "2";
		}
	}

	/**
	 * Deletes children depth-first and returns false at the first child that cannot be removed. A
	 * path that does not exist is not a directory, so the result is just dir.delete(), which is
	 * false. The caller ignores the result.
	 */
	private static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			// 递归删除目录中的子目录下
			for (int i = 0; i < children.length; i++) {
				 boolean success = deleteDir(new File(dir, children[i]));
				 if (!success) {
				 return false;
				 }
			}
		}
		// 目录此时为空，可以删除
		return dir.delete();
	}

	/**
	 * Runs on the pool: opens a GET, wipes and recreates the contacts folder, and writes the body
	 * to a file named after the URL's last path segment. It then posts progress, completion or
	 * failure messages to myHandler, with arg1 set to the notification id.
	 */
	private static void downFile(final String url, final int notificationId,
			final String name) {
		executorService.execute(new Runnable() {
			public void run() {
				File tempFile = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url)
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setDoOutput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					long length = conn.getContentLength();
					if (is != null) {
						File rootFile = new File(
								Environment.getExternalStorageDirectory(),
								"/qhoilfield/contacts");
						// Removing the whole folder also clears any data unpacked by an earlier
						// run before the new archive is written.
						deleteDir(rootFile);
						rootFile.mkdirs();
						tempFile = new File(
								Environment.getExternalStorageDirectory(),
								"/qhoilfield/contacts"
										+ "/"
										+ url.substring(url.lastIndexOf("/") + 1));
						if (tempFile.exists()) {
							tempFile.delete();
						}
						tempFile.createNewFile();
						// 已读出流作为参数创建一个带有缓冲的输出流
						FileOutputStream fos = new FileOutputStream(tempFile);
						// 声明一个一个字节数组
						long count = 0;
						byte buf[] = new byte[1024];
						// 写入到文件中
						while (true) {
							// Reads in chunks of up to 1024 bytes; -1 marks the end of the stream.
							int numread = is.read(buf);
							// 下载完了或已取消
							if (numread == -1
									|| cancelUpdate) {
								break;
							}
							fos.write(buf, 0, numread);
							// The percent below is count over the Content-Length, truncated. For
							// example, 2048 of 200000 bytes gives 1.024, which becomes 1, and that
							// exceeds the stored 0 by 1, so a message is sent. At 3072 bytes it is
							// still 1, so nothing is sent.
							count += numread;
							// 计算进度条的比例位置
							int precent = (int) (((double) count / length) * 100);
							// 每下载完成1%就通知任务栏进行修改下载进度
							if (precent - download.get(notificationId) >= 1) {
								// The new percent is stored before the message is sent because the
								// handler reads the value shown from this map, not from the
								// message.
								download.put(notificationId, precent);
								// 把下载进度发送给Handler处理
								Message message = myHandler.obtainMessage(3,
										precent);
								Bundle bundle = new Bundle();
								bundle.putString("name", name);
								message.setData(bundle);
								message.arg1 = notificationId;
								myHandler.sendMessage(message);
							}
						}
						// 写完后将流关闭
						fos.close();
						is.close();
					}
					// 如果下载完成并没有取消
					if (!cancelUpdate) {
						// The file goes in as obj, but the handler does not read it; DesFileTask
						// rebuilds the path from Cache.CONTACT_FILE_URL.
						Message message = myHandler.obtainMessage(2, tempFile);
						message.arg1 = notificationId;
						Bundle bundle = new Bundle();
						bundle.putString("name", name);
						message.setData(bundle);
						myHandler.sendMessage(message);
					} else {
						// 如果取消了下载
						tempFile.delete();
					}
				}catch (ClientProtocolException e) {
					// Each failure branch removes any partial file and sends code 4 with a
					// readable reason, which makes the handler drop the entry and stop the
					// service.
					if (tempFile != null && tempFile.exists()) {
						tempFile.delete();
					}
					Message mes = myHandler.obtainMessage(4, name + "下载失败：网络异常！");
					mes.arg1 = notificationId;
					myHandler.sendMessage(mes);
				} catch (IOException e) {
					if (tempFile != null && tempFile.exists()) {
						tempFile.delete();
					}
					Message mes = myHandler.obtainMessage(4, name + "下载失败：文件传输异常");
					mes.arg1 = notificationId;
					myHandler.sendMessage(mes);
				} catch (Exception e) {
					if (tempFile != null && tempFile.exists()) {
						tempFile.delete();
					}
					Message mes = myHandler.obtainMessage(4, name + "下载失败,"
							+ e.getMessage());
					mes.arg1 = notificationId;
					myHandler.sendMessage(mes);
				}
			}
		});
	}

	/**
	 * Every case keys the notification and the download entry by msg.arg1.
	 */
	class MyHandler extends Handler {

		private Context context;

		public MyHandler(Looper looper, Context c) {
			super(looper);
			this.context = c;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				PendingIntent contentIntent;
				switch (msg.what) {
				// 更新下载进度
				case 3:
					// 修改进度
					contentIntent = PendingIntent.getActivity(
							DownloadService.this, msg.arg1, new Intent(
									DownloadService.this, LoginActivity.class), 0);
					// The percent text comes from the download map, which the worker updated just
					// before sending.
					notification.setLatestEventInfo(
							DownloadService.this,
							msg.getData().getString("name") + "正在下载",
							String.valueOf(download.get(msg.arg1)) + "%",
							contentIntent);
					nm.notify(msg.arg1, notification);
					break;
				// 下载完成
				case 2:
					contentIntent = PendingIntent.getActivity(
							DownloadService.this, msg.arg1, new Intent(
									DownloadService.this, LoginActivity.class),
							0);
					notification.setLatestEventInfo(DownloadService.this,
							msg.getData().getString("name") + "下载完成", "100%",
							contentIntent);
					nm.notify(msg.arg1, notification);
					// 移除下载列表
					download.remove(msg.arg1);
					// The entry is removed and the notification cancelled before unpacking starts,
					// so a new download for this id could begin while DesFileTask is still
					// running.
					nm.cancel(msg.arg1);
					
					// 文件解压缩，入库
					DesFileTask task = new DesFileTask();
					task.execute();
					break;
				// Code 0 only drops the entry and its notification, and leaves the service
				// running.
				case 0:
					// 移除下载列表
					download.remove(msg.arg1);
					nm.cancel(msg.arg1);
					break;
				case 4:
					// 下载失败
					// 移除下载列表
					download.remove(msg.arg1);
					nm.cancel(msg.arg1);
					Cache.CONTACT_STATE = "2";
					// A failed download ends this run of the service.
					stopSelf();
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Replaces the stored contacts and departments with the contents of every file unpacked into
	 * the POWER folder. Each file holds a hex string that is decoded, 3DES-decrypted and parsed as
	 * a JSON map. Any exception aborts the loop and clears the CONTACT_INFO preferences.
	 */
	private void  resolveAndSave() throws Exception{
		try {
			
			// Old rows are deleted before any parsing, so a failure partway through leaves the
			// tables empty or only partly filled.
			dao.deleteContacts();
			dao.deleteDepts();
			
			String filePath = Environment.getExternalStorageDirectory()
					+ "/qhoilfield/contacts"
					+ "/"
					+ Cache.POWER + File.separator;
			
				
			File[] file = new File(filePath).listFiles();
			// If the folder is missing, listFiles returns null; the exception this raises is
			// caught below, which clears the preferences.
			int fileNo = file.length;
			
			for (int i = 0; i < fileNo; i++) {
				String decodestr = DownloadService.readTxtFile(filePath + file[i].getName());
				byte[] decode = ThreeDES.hex2Byte(decodestr);
				String dencode = new String(ThreeDES.decryptMode("REPLACE_WITH_24_BYTE_KEY"
						.getBytes(), decode));
				Map<String, Object> maplist = JSONUtil.readJsonMapObject(dencode);
				
				// Records are separated by "~" and the fields within a record by "|".
				String[] contactStr = maplist.get("contactInfo").toString().split("~");
				List<Contact> contactList = new ArrayList<Contact>();
				for(int j = 0; j< contactStr.length; j++) {
					// The -1 limit keeps trailing empty fields, so a record ending in blank
					// columns still yields indices 0 to 13. For example, "a|b|" splits into three
					// parts instead of two.
					String[] contactItem = contactStr[j].toString().split("\\|", -1);
					Contact contact = new Contact();
					contact.setName(contactItem[0]);
					contact.setMobile1(contactItem[1]);
					contact.setMobile2(contactItem[2]);
					contact.setOfficeTel(contactItem[3]);
					contact.setOfficeTel2(contactItem[4]);
					contact.setHomeTel(contactItem[5]);
					contact.setHomeTel2(contactItem[6]);
					contact.setJob(contactItem[7]);
					contact.setStation(contactItem[8]);
					contact.setCompanyCode(contactItem[9]);
					contact.setCompanyName(contactItem[10]);
					contact.setDeptName(contactItem[11]);
					contact.setQq(contactItem[12]);
					contact.setPostBox(contactItem[13]);

					// 拼音字段为可选项
					if(contactItem.length > 14) {
						// Only a 15th field is read as pinyin, and any commas in it become
						// underscores.
						contact.setPinYin(contactItem[14].replace(",", "_"));
					}
					
					contactList.add(contact);
				}
				//批量保存
				dao.saveContacts(contactList);
				
				// Each map must carry COMPANY, AREA_NAME, NUM and PIN_YIN; a missing key throws on
				// toString and aborts the whole save.
				List<Map> list = (List<Map>)maplist.get("orgJson");
				List<Dept> deptList = new ArrayList<Dept>();
				if(list != null && list.size() > 0) {
					for(Map m : list) {
						Dept dept = new Dept();
						dept.setDeptCode(m.get("COMPANY").toString());
						dept.setDeptName(m.get("AREA_NAME").toString());
						dept.setStaffNum(m.get("NUM").toString());
						dept.setPinYin(m.get("PIN_YIN").toString());
						
						deptList.add(dept);
					}
					//批量保存
					dao.saveDepts(deptList);
				}
				
				//最后把版本号和权限值保存到共享文件CONTACT_INFO里面
				SharedPreferences save = this.getSharedPreferences("CONTACT_INFO",
						this.MODE_PRIVATE);
				// Written inside the loop, so the version and power are recorded as soon as the
				// first file is saved and rewritten for each later file.
				SharedPreferences.Editor editor = save.edit();
				editor.putString("version", Cache.CONTACT_VERSION);
				editor.putString("power", Cache.POWER);
				editor.commit();		
			}
		}catch(Exception e) {
			e.printStackTrace();
			// 入库失败，清除版本号和权限值，下次登录重新下载
			this.getSharedPreferences("CONTACT_INFO", this.MODE_PRIVATE).edit().clear().commit();
		}
	}
	
	/**
	 * Returns the file's UTF-8 text with line breaks removed, since lines are appended without
	 * separators. It returns null when the path is not a regular file or reading fails.
	 */
	@SuppressWarnings("resource")
	public static String readTxtFile(String filePath) {
		try {
			String encoding = "UTF-8";
			File file = new File(filePath);
			if (file.isFile() &&  file.exists()) { // 判断文件是否存在
				InputStreamReader read = new InputStreamReader(
				new FileInputStream(file), encoding);// 考虑到编码格式
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				StringBuffer sb =  new StringBuffer();
				while((lineTxt = bufferedReader.readLine()) != null) {
					sb.append(lineTxt);
					}
				read.close();
				return sb.toString();
			} else {
				System.out.println("找不到指定的文件");
			}
		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 异步后台解压并入库下载文件
	 * 
	 */
	class DesFileTask extends AsyncTask<String, Integer, String> {

		/**
		 * Rebuilds the archive path from the URL's last segment, unzips it into a folder named
		 * after Cache.POWER, then parses it off the main thread. The finally block runs whether or
		 * not this succeeds, so CONTACT_STATE always ends as "2" and the service is stopped.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				//进行解压缩，存放入数据
				String url = Cache.CONTACT_FILE_URL;
				String zipfile = Environment.getExternalStorageDirectory()
						+ "/qhoilfield/contacts"
						+ "/"
						+ url.substring(url.lastIndexOf("/") + 1); // 需要解压缩的ZIP文件
				String uiZipFile = Environment.getExternalStorageDirectory()
						+ "/qhoilfield/contacts" + "/" + Cache.POWER;
				File rootFile = new File(uiZipFile);
				// The target folder is created first because downFile wiped the whole contacts
				// folder before writing the archive.
				if(!rootFile.exists()) {
					rootFile.mkdirs();
				}
				Zip.unzip(zipfile, uiZipFile); // 解压缩
				
				resolveAndSave();
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				//最后把状态置为2
				Cache.CONTACT_STATE = "2";
				
				Intent serviceNew = new Intent(getApplicationContext(),DownloadService.class);
				stopService(serviceNew);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String res) {
		}		
	}

};
