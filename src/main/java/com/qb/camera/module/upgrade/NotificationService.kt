/*
 * Downloads an update APK in the background, reports progress through EventBus and a notification,
 * and opens the system package installer once the file is complete. onStartCommand rebuilds an
 * UpdateInfo from the "sugarBean" preferences, then either installs an APK that is already
 * finished or starts DownloadTask on a new thread. DownloadTask streams the response with OkHttp
 * and posts TYPE_PROGRESS events. onEventMainThread re-posts each one as a TYPE_RESULT event,
 * queues notification updates on UpdateHandler, and at 100 sets the completion flag and launches
 * the installer. NetworkReceiver restarts the same task when connectivity returns, and every path
 * reads or writes the preference keyed by the download_complete_flag string resource.
 */
package com.qb.camera.module.upgrade

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import app.util.AppGlobals
import com.obvara.report.R
import com.qb.camera.App
import state.AppState
import app.model.UpdateInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import event.DownloadEvent
import app.ui.support.LogUtil
import app.ui.support.NetworkState
import org.greenrobot.eventbus.ThreadMode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class NotificationService : Service() {
    /**
     * Set to this in onCreate, which Android runs before onStartCommand and before the receiver is
     * registered; every !! on it relies on that order.
     */
    private var serviceContext: NotificationService? = null
    /**
     * Set in onStartCommand before the download starts and again lazily at completion; every
     * notify and cancel uses id 0, so the progress and completion notifications replace each
     * other.
     */
    private var notificationManager: NotificationManager? = null
    private var notification: Notification? = null
    /**
     * Full path of the target APK, set in onStartCommand before DownloadTask starts; it is read by
     * both install helpers and by INSTALL_APK.
     */
    private var apkPath: String? = null
    private var apkName: String? = null
    private var downloadTask: DownloadTask? = null
    private var updateInfo: UpdateInfo? = null
    /**
     * Becomes true when a connectivity broadcast reports no connection; the next broadcast that
     * finds a connection clears it and restarts the download.
     */
    private var waitingForNetwork = false
    /**
     * Built while the service is constructed on the main thread, so the no-argument Handler
     * constructor binds it to the main looper and handleMessage runs there.
     */
    private val handler: Handler = UpdateHandler()
    private var networkReceiver: BroadcastReceiver = NetworkReceiver()

    /**
     * Handles four message codes: progress for the custom notification layout, the tap-to-install
     * notification, the failure message (code -1), and cancelling notification 0.
     */
    private inner class UpdateHandler : Handler() {
        public override fun handleMessage(msg: Message) {
            when (msg.what) {
                SHOW_DOWNLOAD_PROGRESS -> {
                    // Both values are put into the message bundle by onEventMainThread;
                    // fileTotalSize is the response length converted to Int.
                    val result: Int = msg.data.getInt("result")
                    val fileTotalSize: Int = msg.data.getInt("fileTotalSize")
                    val forcedUpgrade: Boolean? = updateInfo?.isForcedUpgrade
                    // The !! throws if updateInfo was never built; onStartCommand builds it before
                    // any download starts.
                    if (forcedUpgrade!!) {
                        val event = DownloadEvent(DownloadEvent.TYPE_RESULT)
                        event.result = result
                        EventBus.getDefault().post(event)
                    } else {
                        val packageName: String = serviceContext!!.getPackageName()
                        val rv: RemoteViews =
                            RemoteViews(packageName, com.jinshu.qb.android.R.layout.notification_version)

                        // A fresh RemoteViews replaces the content view on every message, so each
                        // update redraws the percent, the bar, the time and the size text from
                        // scratch.
                        notification!!.contentView = rv

                        rv.setTextViewText(com.jinshu.qb.android.R.id.n_process_per, "" + result + "%")
                        // The bar maximum is fixed at 100 to match the percent computed in
                        // DownloadTask.
                        rv.setProgressBar(com.jinshu.qb.android.R.id.n_progress, 100, result, false)
                        val df: SimpleDateFormat =
                            SimpleDateFormat("HH:mm", Locale.getDefault())
                        val date: String = df.format(Date(System.currentTimeMillis()))
                        rv.setTextViewText(com.jinshu.qb.android.R.id.n_time, date)

                        // the size text keeps two decimals by cutting the digits, not by rounding
                        var fileSize: String? = null
                        // 2 shl 29 is 2^30 and 2 shl 19 below is 2^20. Example: 1572864 bytes
                        // gives 1.5f; its text "1.5" is padded to "1.5000", cut at the dot
                        // position plus three, and becomes "1.50MB".
                        if (fileTotalSize.toLong() >= (2 shl 29).toLong()) {
                            val size: Float = fileTotalSize.toFloat() / (2 shl 29).toFloat()
                            val sizeText: String = size.toString()
                            // Padding with "000" keeps substring in range when the float text has
                            // fewer than two decimals.
                            fileSize = (sizeText + "000").substring(0, sizeText.indexOf(".") + 3) + "GB"
                        } else if (fileTotalSize.toLong() >= (2 shl 19).toLong()) {
                            val size: Float = fileTotalSize.toFloat() / (2 shl 19).toFloat()
                            val sizeText: String = size.toString()
                            fileSize = (sizeText + "000").substring(0, sizeText.indexOf(".") + 3) + "MB"
                        } else if (fileTotalSize.toLong() >= 1024) {
                            val size: Float = fileTotalSize.toFloat() / 1024
                            val sizeText: String = size.toString()
                            fileSize = (sizeText + "000").substring(0, sizeText.indexOf(".") + 3) + "KB"
                        } else if (fileTotalSize.toLong() < 1024) {
                            // Values under 1024, including zero and a negative length, are shown
                            // as plain bytes with no decimals.
                            fileSize = "" + fileTotalSize.toLong() + "B"
                        }
                        if (fileSize == null) {
                            fileSize = ""
                        }
                        if (!android.text.TextUtils.isEmpty(fileSize)) {
                            // Strips the unit, one character for B and two otherwise, to get the
                            // number back. Example: result 40 on "1.50MB" gives sizeNumber "1.50",
                            // num 0.6, and the text "0.6MB/1.50MB".
                            val sizeNumber: String = fileSize.substring(0, fileSize.length - if (fileTotalSize < 1024) 1 else 2)
                            val num: Double = result.toDouble() * sizeNumber.toDouble() / 100.0
                            // Rounds the downloaded amount to one decimal, half up, before it is
                            // shown.
                            val resultBig: BigDecimal = BigDecimal(num).setScale(
                                1, BigDecimal.ROUND_HALF_UP
                            )
                            rv.setTextViewText(
                                com.jinshu.qb.android.R.id.n_process_per_total,
                                resultBig.toDouble().toString() + fileSize.substring(sizeNumber.length) + "/" + fileSize
                            )
                        }
                        if (notificationManager != null) {
                            notificationManager!!.notify(0, notification)
                        }
                    }
                    // On completion this stores the flag, opens the installer directly and queues
                    // INSTALL_APK half a second later, the same steps onEventMainThread takes at
                    // 100.
                    if (result == 100) {
                        AppGlobals.showMessage(getString(com.jinshu.qb.android.R.string.update_download_complete))
                        val prefs: SharedPreferences = serviceContext!!.getSharedPreferences(
                            "sugarBean",
                            MODE_PRIVATE
                        )
                        val editor: SharedPreferences.Editor = prefs.edit()
                        editor.putBoolean(
                            serviceContext!!.getResources()
                                .getString(com.jinshu.qb.android.R.string.download_complete_flag), true
                        )
                        // commit writes synchronously, so the flag is stored before the installer
                        // is started.
                        editor.commit()

                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            installApkFromProvider(apkPath)
                        } else {
                            installApkFromFile(apkPath)
                        }
                        sendEmptyMessageDelayed(INSTALL_APK, 500L)
                    }
                }
                INSTALL_APK -> {
                    // Returns early when onStartCommand never built a progress notification.
                    if (notification == null) {
                        return
                    }
                    notification!!.flags = Notification.FLAG_AUTO_CANCEL
                    notification!!.contentView = null
                    val apkUri: Uri
                    var intent: Intent? = null
                    val file: File = File(apkPath)
                    // If the APK is missing, intent stays null and falls through to an empty
                    // Intent that carries only the path extra.
                    if (file.exists()) {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The authority is the package name plus ".fileprovider" and has to
                            // match a FileProvider declared for this app.
                            apkUri = FileProvider.getUriForFile(
                                serviceContext!!,
                                serviceContext!!.getPackageName() + ".fileprovider",
                                file
                            )
                            intent = Intent(Intent.ACTION_VIEW)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                        } else {
                            apkUri = Uri.parse("file://$file")
                            intent = Intent(Intent.ACTION_VIEW)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                        }
                    }
                    if (intent == null) {
                        intent = Intent()
                        intent.putExtra("apkFilePath", apkPath)
                    }
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent
                    // and replaces its extras; FLAG_IMMUTABLE is required when targeting Android
                    // 12 or later.
                    val pendingIntent: PendingIntent = PendingIntent.getActivity(
                        serviceContext,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // Creating the "update" channel again does nothing if it already exists; the
                    // new notification drops the custom layout and shows only a title.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val CHANNEL_ID: String = "update"
                        val channel: NotificationChannel
                        val name: CharSequence = CHANNEL_ID
                        val importance: Int = NotificationManager.IMPORTANCE_HIGH
                        channel = NotificationChannel(CHANNEL_ID, name, importance)
                        val manager: NotificationManager =
                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        manager.createNotificationChannel(channel)

                        notification = Notification.Builder(serviceContext, CHANNEL_ID)
                            .setSmallIcon(com.jinshu.qb.android.R.mipmap.ic_launcher)
                            .setContentTitle(getResources().getString(R.string.app_name) + "已下载完成")
                            .setWhen(System.currentTimeMillis())
                            .build()
                    } else {
                        notification = Notification(
                            com.jinshu.qb.android.R.mipmap.ic_launcher,
                            getResources().getString(R.string.app_name) + "已下载完成",
                            System.currentTimeMillis()
                        )
                    }

                    // Tapping the notification fires the installer intent built above.
                    notification!!.contentIntent = pendingIntent

                    if (notificationManager != null) {
                        notificationManager!!.notify(0, notification)
                    }
                }
                -1 -> AppGlobals.showMessage(getString(com.jinshu.qb.android.R.string.update_download_failed))
                // Sent when connectivity drops and when the service is destroyed; it removes
                // notification 0 in whichever form it currently has.
                CANCEL_UPDATE -> {
                    if (notificationManager == null) {
                        return
                    }
                    notificationManager!!.cancel(0)
                }
            }
        }
    }

    /**
     * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy.
     */
    private inner class NetworkReceiver : BroadcastReceiver() {
        public override fun onReceive(context: Context, intent: Intent) {
            val hasConnection: Boolean = NetworkState.hasInternetConnection()
            if (hasConnection) {
                // Only a connection that follows a recorded loss restarts the download, so a
                // connected broadcast with no earlier loss does nothing.
                if (waitingForNetwork) {
                    waitingForNetwork = false
                    val prefs: SharedPreferences = context.getSharedPreferences(
                        "sugarBean",
                        MODE_PRIVATE
                    )
                    val isDownloadComplete: Boolean =
                        prefs.getBoolean(context.getResources()
                            .getString(com.jinshu.qb.android.R.string.download_complete_flag), false)
                    Log.i("", "是否下载完整：$isDownloadComplete")
                    // The flag is false from the moment onStartCommand starts a download until
                    // progress reaches 100, so an unfinished file is fetched again.
                    if (!isDownloadComplete) {
                        // Reruns the same DownloadTask; onResponse resets downloadedBytes and
                        // opens the file without append, so the download starts over from byte
                        // zero.
                        Thread(downloadTask).start()
                    }
                }
            } else {
                waitingForNetwork = true
                val delayMillis: Long = 1500L
                // While offline, notification 0 is removed after 1.5 seconds.
                handler.sendEmptyMessageDelayed(CANCEL_UPDATE, delayMillis)
            }
        }
    }

    /**
     * Runnable that fetches url into targetDir under apkName; onEventMainThread reads totalBytes
     * from the main thread to build the size text.
     */
    private inner class DownloadTask(url: String?, targetDir: File) : Runnable {
        private val targetDir: File
        private var url: String? = null
        var totalBytes: Long = 0
        private var downloadedBytes: Long = 0

        init {
            if (!android.text.TextUtils.isEmpty(url)) {
                // A null or empty url leaves this.url null, and run then only creates the empty
                // target file.
                this.url = URLDecoder.decode(url)
            }
            this.targetDir = targetDir
        }

        public override fun run() {
            // The directory and an empty target file exist before any request is made.
            prepareStoreDirectory()
            val file: File = File(targetDir, apkName)

            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(url)) {
                var request: Request = Request.Builder().url(url!!).build()
                // enqueue hands the request to OkHttp's dispatcher threads, so the thread running
                // run() ends at once and the callbacks below do the work.
                val call = OkHttpClient().newCall(request)

                call.enqueue(object : Callback {
                    public override fun onResponse(call: Call, response: Response) {
                        val body: ResponseBody = response.body!!
                        // contentLength is -1 when the server sends no length; progress values are
                        // then negative until the end-of-stream case below.
                        totalBytes = body.contentLength()
                        downloadedBytes = 0
                        val input: InputStream = body.byteStream()
                        var output: FileOutputStream? = null
                        try {
                            // Opened without append, so each run truncates any earlier partial
                            // file.
                            output = FileOutputStream(file.getAbsolutePath())
                            var len: Int = 0
                            var buffer: ByteArray? = ByteArray(2 * 1024)
                            while ((input.read(buffer).also { len = it }) != -1) {
                                downloadedBytes += len.toLong()
                                output.write(buffer, 0, len)
                                // Percent of the bytes so far, truncated toward zero. Example:
                                // 1024000 of 2048000 bytes gives 50; the last chunk of a known
                                // length gives exactly 100, which triggers the install in
                                // onEventMainThread.
                                val result: Int =
                                    ((downloadedBytes.toFloat() / totalBytes.toFloat()) * 100).toInt()
                                val event = DownloadEvent(DownloadEvent.TYPE_PROGRESS)
                                event.progress = result
                                // EventBus delivers this to onEventMainThread on the main thread,
                                // one event for each read of up to 2 KB.
                                EventBus.getDefault().post(event)
                            }
                            // With no content length the size is known only at the end, which counts as 100
                            if (totalBytes < 0) {
                                totalBytes = downloadedBytes
                                EventBus.getDefault().post(DownloadEvent(DownloadEvent.TYPE_PROGRESS).apply { progress = 100 })
                            }
                        } catch (e: Exception) {
                            // Any read or write error sends code -1, which shows the
                            // download-failed message.
                            handler.sendMessage(handler.obtainMessage(-1))
                            Log.e("", "Get下载异常")
                        } finally {
                            try {
                                output?.close()
                                input.close()
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                            Log.e("", "流关闭")
                        }
                    }

                    // Network-level failures take the same -1 path, and no retry is scheduled
                    // here.
                    public override fun onFailure(call: Call, e: IOException) {
                        LogUtil.logError("okHttp下载文件失败 " + e.message)
                        handler.sendMessage(handler.obtainMessage(-1))
                    }
                })
            }
        }

        private fun prepareStoreDirectory() {
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }
        }
    }

    private fun installApkFromFile(filePath: String?) {
        val apkFile: File = File(filePath)
        if (!apkFile.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(Uri.parse("file://$apkFile"), "application/vnd.android.package-archive")
        serviceContext!!.startActivity(intent)
    }

    /**
     * Starts the installer through a FileProvider content Uri and grants read permission to the
     * app that receives it; used from Android N up.
     */
    private fun installApkFromProvider(filePath: String?) {
        val apkFile: File = File(filePath)
        if (!apkFile.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var apkUri: Uri? = null
        apkUri = FileProvider.getUriForFile(
            serviceContext!!,
            serviceContext!!.getPackageName() + ".fileprovider",
            apkFile
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        serviceContext!!.startActivity(intent)
    }

    /**
     * Registers with EventBus and the connectivity receiver, both undone in onDestroy, and sets
     * serviceContext, which onStartCommand needs.
     */
    public override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        serviceContext = this
        val intentFilter: IntentFilter = IntentFilter(
            ConnectivityManager.CONNECTIVITY_ACTION
        )
        registerReceiver(networkReceiver, intentFilter)
    }

    public override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        unregisterReceiver(networkReceiver)
        // The handler runs on the main looper after this call returns, so the notification is
        // removed 600 ms after the service stops.
        handler.sendEmptyMessageDelayed(CANCEL_UPDATE, 600L)
        super.onDestroy()
    }

    /**
     * Receives this service's own TYPE_PROGRESS events on the main thread and re-posts each value
     * as a TYPE_RESULT event for other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(downloadEvent: DownloadEvent) {
        if (downloadEvent.type == DownloadEvent.TYPE_PROGRESS) {
            val result: Int = downloadEvent.progress
            LogUtil.logErrorTagged("TASKID_DOWNLOAD_REFRESH", result.toString() + "")
            val event = DownloadEvent(DownloadEvent.TYPE_RESULT)
            event.result = result
            EventBus.getDefault().post(event)
            // The notification shows progress only for an optional upgrade and only below 100; the
            // finished state is handled just below.
            if (result < 100 && updateInfo?.isForcedUpgrade == false) {
                val msg: Message = handler.obtainMessage(SHOW_DOWNLOAD_PROGRESS)
                msg.data.putInt("result", result)
                // downloadTask is assigned in onStartCommand before its thread starts, so it is
                // set whenever a progress event arrives.
                msg.data.putInt("fileTotalSize", downloadTask!!.totalBytes.toInt())
                handler.sendMessage(msg)
            }
            // At completion: cancel the progress notification, store the completion flag, open the
            // installer, and queue INSTALL_APK.
            if (result == 100) {
                if (notificationManager == null) {
                    notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                }
                if (notificationManager != null) {
                    notificationManager!!.cancel(0)
                }
                AppGlobals.showMessage(getString(com.jinshu.qb.android.R.string.update_download_complete))
                val prefs: SharedPreferences = serviceContext!!.getSharedPreferences(
                    "sugarBean",
                    MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = prefs.edit()
                editor.putBoolean(
                    serviceContext!!.getResources()
                        .getString(com.jinshu.qb.android.R.string.download_complete_flag), true
                )
                editor.commit()

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    installApkFromProvider(apkPath)
                } else {
                    installApkFromFile(apkPath)
                }
                // After 500 ms, INSTALL_APK posts a completion notification under id 0 whose tap
                // opens the installer again.
                handler.sendEmptyMessageDelayed(INSTALL_APK, 500L)
            }
        }
    }

    /**
     * The service is only started, never bound.
     */
    public override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Rebuilds UpdateInfo from the "_v" preference keys, each defaulting to empty or false, then
     * installs a finished APK, starts a new download, or does nothing when offline.
     */
    public override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val prefs: SharedPreferences = serviceContext!!.getSharedPreferences(
            "sugarBean",
            MODE_PRIVATE
        )
        val isDownloadComplete: Boolean =
            prefs.getBoolean(serviceContext!!.getString(com.jinshu.qb.android.R.string.download_complete_flag), false)
        var versionName: String? = prefs.getString("versionName_v", "")
        if (versionName == null) {
            versionName = ""
        }
        var updateLog: String? = prefs.getString("updateLog_v", "")
        if (updateLog == null) {
            updateLog = ""
        }
        var downloadUrl: String? = prefs.getString("downloadUrl_v", "")
        if (downloadUrl == null) {
            downloadUrl = ""
        }
        val forcedUpgrade: Boolean = prefs.getBoolean("updateInstall_v", false)
        var updateSize: String? = prefs.getString("size_v", "")
        if (updateSize == null) {
            updateSize = ""
        }
        updateInfo = UpdateInfo(updateSize, updateLog, downloadUrl, versionName, forcedUpgrade, false)
        val downloadsDir: File? = App.getInstance()
            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val parentPath: String? = if (downloadsDir == null) null else downloadsDir.getPath()
        // The APK is named after the version; for example, version "2.1.0" becomes "2.1.0.apk" in
        // the app's external Downloads folder.
        apkName = updateInfo?.version + ".apk"
        val file: File = File(parentPath, apkName)
        var shouldDownload: Boolean = true
        // A file on disk counts as finished only if the completion flag is also set, so a partial
        // file from an interrupted run is downloaded again.
        if (isDownloadComplete && file.exists()) {
            shouldDownload = false
        }
        if (shouldDownload && NetworkState.hasInternetConnection()) {
            // An UpdateInfo that is already in AppState is kept, not overwritten.
            if (AppState.updateInfo == null) {
                AppState.updateInfo = updateInfo
            }
            // TranslucentActivity starts before storage is checked, and the forceUpdate extra
            // tells it whether the upgrade is forced.
            val progressIntent = Intent(this, TranslucentActivity::class.java)
            progressIntent.putExtra("forceUpdate", updateInfo?.isForcedUpgrade)
            progressIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(progressIntent)
            val sdState: String = Environment.getExternalStorageState()
            if (sdState == Environment.MEDIA_MOUNTED) {
                val targetFile: File = File(parentPath)
                if (!targetFile.exists()) {
                    targetFile.mkdirs()
                }
                val apkFile: File = File(parentPath, apkName)
                apkPath = apkFile.getPath()
                val url: String? = updateInfo?.downloadUrl

                notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and later the "update" channel must exist before the
                    // notification below is posted on it; setOnlyAlertOnce stops repeated progress
                    // posts from alerting each time.
                    notificationManager!!.createNotificationChannel(NotificationChannel("update", "update", NotificationManager.IMPORTANCE_HIGH))
                }
                notification = NotificationCompat.Builder(this, "update")
                    .setSmallIcon(com.jinshu.qb.android.R.mipmap.ic_launcher).setOnlyAlertOnce(true).build()
                downloadTask = DownloadTask(url, targetFile)
                Thread(downloadTask).start()

                val prefs_write: SharedPreferences = serviceContext!!.getSharedPreferences(
                    "sugarBean",
                    MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = prefs_write.edit()
                // Marks the file unfinished, so NetworkReceiver and later starts treat it as
                // partial until progress reaches 100.
                editor.putBoolean(
                    serviceContext!!.getString(com.jinshu.qb.android.R.string.download_complete_flag),
                    false
                )
                editor.commit()
            } else {
                AppGlobals.showMessage(getString(com.jinshu.qb.android.R.string.update_download_failed))
            }
        } else if (!shouldDownload) {
            // A complete APK is already present, so it is installed at once with no download or
            // progress notification.
            apkPath = file.getPath()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) installApkFromProvider(apkPath) else installApkFromFile(apkPath)
        }

        // Returns the default start mode that Service provides.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Message codes for UpdateHandler; the failure code -1 is used as a literal instead.
     */
    companion object {
        private val SHOW_DOWNLOAD_PROGRESS: Int = 3
        private val CANCEL_UPDATE: Int = 4
        private val INSTALL_APK: Int = 5
    }
}
