/*
 * Downloads an APK from the URL in the start intent to external storage and shows progress in an
 * ongoing notification. onStart picks the target file and posts the notification with a custom
 * layout, then runs a DownloadTask on a new thread. downloadApk performs the HTTP transfer and
 * updates that same notification object. onDestroy clears the static downloading flag.
 */
package com.mivaro.msop.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.mivaro.msop.R;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class UpdateApkService extends Service
{
	/**
	 * Being static and public, the flag is shared across service instances and readable elsewhere;
	 * onDestroy resets it.
	 */
	public static boolean downloading = false;

	public String apkUrl = "";
	private int progress = 0;

	File storageDir = null;
	File apkFile = null;
	private Intent updateIntent = null;

	Notification notification = null;
	NotificationManager notificationManager = null;
	PendingIntent contentIntent = null;

	Handler handler = new UpdateHandler(this);

	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		UpdateApkService.downloading = false;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		// A null intent starts no download.
		if (intent == null)
		{
			super.onStart(intent, startId);
			return;
		}

		apkUrl = intent.getStringExtra("url");

		// 判断是否挂载了SD卡
		String storageState = Environment.getExternalStorageState();
		// Without mounted external storage, apkFile is not assigned here and keeps its previous
		// value, which is null on a first start.
		if (Environment.MEDIA_MOUNTED.equals(storageState))
		{
			storageDir = new File(
					"" + Environment.getExternalStorageDirectory());
			apkFile = new File(storageDir.getPath(),
					getResources().getString(R.string.app_name) + ".apk");
		}
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.ic_launcher, "开始下载", when);
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(this.getPackageName(),
				R.layout.update_apk_notification);
		contentView.setTextViewText(R.id.fileName, getResources().getString(R.string.app_name) + ".apk");

		notification.contentView = contentView;
		notification.contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0x08000000);
		// Every progress update in downloadApk reuses id 0, so each one redraws this single
		// notification.
		notificationManager.notify(0, notification);
		new Thread(new DownloadTask(this)).start();
		super.onStart(intent, startId);
	}

	public final long downloadApk(String url, File apkFile)
	{
		long downloadSize = 0;

		InputStream is = null;

		FileOutputStream fis = null;
		try
		{
			try
			{
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet request = new HttpGet();
				// 设置超时时间
				HttpParams param = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(param, 10000);
				HttpConnectionParams.setSoTimeout(param, 20000);
				request.setParams(param);
				// 从头开始下载
				request.setURI(new URI(url));
				HttpResponse httpResponse = SNInstrumentation.execute(httpClient,
						request);
				int status = httpResponse.getStatusLine().getStatusCode();

				if (status != HttpStatus.SC_OK)
				{
					throw new Exception("fail!");
				}

				HttpEntity entity = httpResponse.getEntity();

				// The content length is cast to int; it is negative when the server sends no
				// length, and then no progress is shown.
				int allSize = (int) entity.getContentLength();

				is = entity.getContent();

				fis = new FileOutputStream(apkFile, false);
				int i = 0;
				byte[] buffer = new byte[1024];
				int percent = 0;
				RemoteViews contentView = notification.contentView;
				while ((i = is.read(buffer)) > 0)
				{
					fis.write(buffer, 0, i);
					downloadSize += i;

					// A counter that moves one step per update throttles the redraws. The first
					// chunk always updates; later chunks update only when the real percentage
					// exceeds the counter by at least 2. For a 102400-byte file with full
					// 1024-byte reads: 1% updates (counter 1), 2% is skipped, 3% updates (counter
					// 2), 4% updates (counter 3).
					if (allSize > 0 && (percent == 0
							|| ((int) (downloadSize * 100 / allSize) - 1 > percent)))
					{
						percent++;

						int percentNow = (int) (downloadSize * 100 / allSize);
						contentView.setTextViewText(R.id.rate, percentNow + "%");
						contentView.setProgressBar(R.id.progress, 100,
								percentNow, false);
						// show the notification in the status bar
						notificationManager.notify(0, notification);
					}
				}
			} finally
			{
				// Both streams are closed here on success and on failure, before any exception
				// leaves the method.
				if (is != null)
					is.close();
				if (fis != null)
					fis.close();
			}
		} catch (Throwable t)
		{
			// 不声明受检异常，原样抛给调用方
			throw sneakyThrow(t);
		}
		return downloadSize;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased, so the throwable passes through unchanged; the
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
