/*
 * Update flow. checkDownload asks the CheckVersion service call for JSON holding versionCode,
 * versionName and url, and compares versionCode with the installed one. A newer version opens a
 * confirm dialog. Accepting shows a progress dialog and starts a background thread that streams
 * the file into the app's external files directory, posting progress and completion to the main
 * thread through handler. The cancelled flag is shared between the cancel button and that thread,
 * and finishDownload either reports an unfinished download or hands the file to the installer.
 */
package com.mirefen.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.javabean.FTObject;
import com.mirefen.utils.CommUtils;
import com.mirefen.utils.HttpRequestUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新：向Web服务查询最新版本，比已安装的新时询问并下载安装包，交给系统安装
 */
public class DownloadManager {
	private Context context;
	/* 已是最新版本时是否提示 */
	private boolean showTip;
	/**
	 * Created with the manager and bound to the creating thread's looper, so construct the manager
	 * on the main thread; posted runnables then run where the views live.
	 */
	private Handler handler = new Handler();
	private AlertDialog downloadDialog;
	private ProgressBar progressBar;
	private TextView progressCount;
	/**
	 * volatile so that a cancel pressed on the main thread is seen by the download loop and by
	 * finishDownload.
	 */
	private volatile boolean cancelled = false;

	public DownloadManager(Context context, boolean showTip) {
		this.context = context;
		this.showTip = showTip;
	}

	public void checkDownload() {
		// An empty FTObject gives empty text. The true flag is passed to HttpRequestUtil as given,
		// and a null answer ends the check silently.
		String result = HttpRequestUtil.getSourceResult("CheckVersion", new FTObject().toString(), context, true);
		if (result == null) {
			return;
		}
		try {
			JSONObject version = new JSONObject(result);
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// Example: with 12 installed, a service versionCode of 13 shows the dialog. A value of
			// 12 or lower only shows a toast, and only when showTip is set.
			if (version.getInt("versionCode") > installed) {
				showNoticeDialog(version.getString("versionName"), version.getString("url"));
			} else if (showTip) {
				CommUtils.toast(context, "已是最新版本");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showNoticeDialog(String versionName, final String url) {
		new AlertDialog.Builder(context)
		.setTitle("软件更新")
		.setMessage("发现新版本 " + versionName + "，是否下载更新？")
		.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showDownloadDialog(url);
			}
		})
		.setNegativeButton("以后再说", null)
		.show();
	}

	private void showDownloadDialog(String url) {
		View v = LayoutInflater.from(context).inflate(R.layout.upgrade_apk, null);
		progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
		progressCount = (TextView) v.findViewById(R.id.progressCount_text);
		downloadDialog = new AlertDialog.Builder(context)
		.setTitle("正在下载")
		.setView(v)
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				cancelled = true;
			}
		})
		.show();
		// The dialog fields are assigned before the thread starts, so posted progress updates find
		// progressBar and progressCount set.
		download(url);
	}

	private void download(final String url) {
		new Thread() {
			public void run() {
				// The file name is the part of the url after its last slash.
				File apkFile = new File(context.getExternalFilesDir(null), url.substring(url.lastIndexOf('/') + 1));
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// getContentLength returns -1 when the server sends no length, and the
					// percentage then stays 0.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					OutputStream os = new FileOutputStream(apkFile);
					byte[] buf = new byte[4096];
					int count = 0;
					int numread;
					// cancelled is checked before each read, so a cancel stops the loop within one
					// 4096-byte block.
					while (!cancelled && (numread = is.read(buf)) > 0) {
						os.write(buf, 0, numread);
						count += numread;
						// Example: 409600 of 1024000 bytes gives 40, shown as "40%".
						showProgress(length > 0 ? count * 100 / length : 0);
					}
					os.close();
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure is handled like a cancel, so finishDownload reports it instead of
					// installing a partial file.
					cancelled = true;
				}
				// Reached after success, cancel or failure alike.
				finishDownload(apkFile);
			}
		}.start();
	}

	private void showProgress(final int progress) {
		handler.post(new Runnable() {
			public void run() {
				progressBar.setProgress(progress);
				progressCount.setText(progress + "%");
			}
		});
	}

	private void finishDownload(final File apkFile) {
		handler.post(new Runnable() {
			public void run() {
				downloadDialog.dismiss();
				if (cancelled) {
					CommUtils.toast(context, "下载未完成");
				} else {
					installApk(apkFile);
				}
			}
		});
	}

	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
