/*
 * Main screen that hosts two pages in a swipe-locked ViewPager2 switched by tab buttons, plus a
 * camera tab that starts a capture flow. The camera tab checks the camera and storage permissions
 * through EasyPermissions, then opens PictureSelector's camera using SimpleCameraX, a sandbox copy
 * engine and a compression engine. The picked item reaches onSelectFinish and is handed to
 * EditPictureActivity. Permission denial shows a settings dialog, and returning from settings
 * retries the camera. The presenter's update check comes back through onUpdateChecked, and two
 * back presses within 2 seconds exit the app.
 */
package com.qb.camera.module.home.ui

import contract.MainView
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import common.AppExitHandler
import app.util.AppGlobals
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.jinshu.qb.android.R
import com.luck.lib.camerax.SimpleCameraX
import com.luck.lib.camerax.event.TakePhotoEvent
import com.luck.picture.lib.basic.IBridgePictureBehavior
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnCameraInterceptListener
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.qb.camera.App
import com.qb.camera.databinding.ActivityMainBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BasePresenter
import com.qb.camera.module.camera.ui.EditPictureActivity
import com.qb.camera.module.home.adapter.MainAdapter
import com.qb.camera.module.mine.ui.MineFragment
import com.zs.easy.imgcompress.EasyImgCompress
import app.update.UpdateManager
import app.model.UpdateInfo
import java.io.File
import event.UserInfoEvent
import com.luck.picture.lib.utils.PictureFileUtils
import app.image.compress.CompressCallback as ImageCompressCallback
import app.ui.support.ImageCompressListener
import app.ui.support.LogUtil
import app.ui.support.TrackingManager
import app.ui.support.ViewClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import presenter.MainPresenter

/**
 * Implements IBridgePictureBehavior so selector results arrive in onSelectFinish, and
 * PermissionCallbacks so EasyPermissions reports grants and denials here once
 * onRequestPermissionsResult forwards them.
 */
class MainActivity : BaseActivity<ViewBinding, BasePresenter<*>>(), MainView, IBridgePictureBehavior,
    EasyPermissions.PermissionCallbacks {

    /**
     * Requested together under code 1025, and hasPermissions is true only when all three are held.
     * The first check and the return from system settings both test this same array.
     */
    private val cameraPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    // 本页面按两次退出应用
    private var lastBackPressTime = 0L

    companion object {

        /**
         * Takes the activity explicitly and reads its private array through that instance. If
         * every permission is held it opens the camera at once; otherwise it asks with code 1025,
         * which links the answer to grantedCamera's annotation and to the rationale in
         * onPermissionsDenied.
         */
        fun checkCameraPermission( activity: MainActivity) {
            if (EasyPermissions.hasPermissions(activity, *activity.cameraPermissions)) {
                activity.grantedCamera()
            } else {
                EasyPermissions.requestPermissions(
                    activity,
                    "请允许获取相机权限，否则功能无法正常使用",
                    1025, *activity.cameraPermissions
                )
            }
        }

    }

    /**
     * EasyPermissions calls this again once every permission of request 1025 is granted, so the
     * camera opens without a second tap.
     */
    @AfterPermissionGranted(1025)
    private fun grantedCamera() {
        // Images only; the three engines replace the picker's default capture, compression and
        // sandbox copy steps.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCameraInterceptListener(CameraInterceptor())
            .setCompressEngine(SandboxCompressEngine())
            .setSandboxFileEngine(SandboxUriEngine())
            .forResult()
        // Recorded as soon as the camera request is issued, whether or not a photo is later taken.
        TrackingManager.trackClick("camera_page")
    }

    /**
     * Replaces the picker's built-in camera with SimpleCameraX. It is started from the picker's
     * fragment with the picker's requestCode, so the capture result goes back to that fragment.
     */
    class CameraInterceptor : OnCameraInterceptListener {
        override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
            val builder = SimpleCameraX.of()
            builder.isAutoRotation(true)
            builder.setCameraMode(cameraMode)
            builder.setCameraAroundState(true)
            builder.isManualFocusCameraPreview(true)
            // Output goes to a Sandbox folder under the app-specific external files dir; if that
            // dir is null the parent is null and the path is just the relative name Sandbox.
            val sandboxPath = App.sInstance.getExternalFilesDir("")
            val file = File(sandboxPath?.absolutePath, "Sandbox")
            if (!file.exists()) {
                file.mkdirs()
            }
            builder.setOutputPathDir(file.absolutePath + File.separator)
            // Images that the camera screen displays are loaded through Glide.
            builder.setImageEngine { context, url, imageView ->
                Glide.with(context).load(url).into(imageView)
            }
            builder.start(fragment.requireActivity(), fragment, requestCode)
        }
    }

    /**
     * Copies the picked file into the app sandbox and reports the pair of original path and
     * sandbox path. A null callback means nothing is reported.
     */
    class SandboxUriEngine : UriToFileTransformEngine {
        override fun onUriToFileAsyncTransform(
            context: Context,
            srcPath: String,
            mineType: String,
            call: OnKeyValueResultCallbackListener?
        ) {
            call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
        }
    }

    class SandboxCompressEngine : CompressFileEngine {
        override fun onStartCompress(
            context: Context, source: ArrayList<Uri>,
            call: OnKeyValueResultCallbackListener?
        ) {
            // Index 0 is read without a check, so source must hold at least one Uri.
            val uri = source[0]
            val path = if (PictureMimeType.isContent(uri.toString())) PictureFileUtils.getPath(context, uri) else uri.path!!
            LogUtil.logInfo("source str：$uri")
            LogUtil.logInfo("source path：${uri.path!!}")
            LogUtil.logInfo("压缩图：$path")

            // The key reported back is the full Uri string for content Uris and the plain path
            // otherwise.
            val listener = CompressCallback(call, if (PictureMimeType.isContent(uri.toString())) uri.toString() else uri.path)
            // Uses maxPx 2000 and a maxSize of AppGlobals.imageMaxUploadSize, or 1024 when that
            // value is 0. The outcome reaches CompressCallback through ImageCompressListener.
            EasyImgCompress.withSinglePic(context,
                    path
                )
                .maxPx(2000)
                .maxSize(
                    if (AppGlobals.imageMaxUploadSize == 0) 1024 else AppGlobals.imageMaxUploadSize
                )
                .enableLog(true)
                .setOnCompressSinglePicListener(ImageCompressListener(listener, path))
                .start()
        }


        /**
         * Adapts the compression outcome to the picker callback. Success reports the compressed
         * file path under the original key, and an error reports null under that key.
         */
        class CompressCallback constructor(private val listener: OnKeyValueResultCallbackListener?, private val path: String?) :
            ImageCompressCallback {
            /**
             * Nothing is reported at start; only the final outcome is passed on.
             */
            override fun onStart() {

            }

            override fun onSuccess(source: String, savePath: String?) {
                listener?.onCallback(path, savePath)
            }

            override fun onError(source: String) {
                listener?.onCallback(path, null)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefreshUserInfo(event: UserInfoEvent) {
    }

    /**
     * Runs on the main thread and only records a tracking click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTakePhoto(event: TakePhotoEvent) {
        TrackingManager.trackClick("camera_take_click")
    }

    override fun getViewBinding(): ViewBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Any denial opens the app settings dialog. Codes 1024 and 1025 get their own rationale, and
     * other codes show an empty one. Coming back from that screen arrives in onActivityResult as
     * DEFAULT_SETTINGS_REQ_CODE.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        var rationale = ""
        when (requestCode) {
            1024 -> rationale = "开启相册权限，即可开始美化照片"
            1025 -> rationale = "开启相机、相册权限，即可开始拍摄"
        }

        val settingsDialog = AppSettingsDialog.Builder(this)
        settingsDialog.setPositiveButton("去开启")
        settingsDialog.setTitle("权限未开启")
        settingsDialog.setRationale(rationale)
        settingsDialog.build().show()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding EasyPermissions never calls onPermissionsGranted,
        // onPermissionsDenied or the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings dialog's code is handled. If every camera permission is now held the
        // camera opens; otherwise nothing happens.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, *cameraPermissions)) {
                grantedCamera()
            }
        }
    }

    override fun onSelectFinish(result: PictureCommonFragment.SelectorResult?) {
        // A null result throws at the !!. Only the first item goes to the editor, with from set to
        // 2, and an empty or null list starts nothing.
        val selectList = PictureSelector.obtainSelectorList(result!!.mResultData)
        if (selectList != null && selectList.isNotEmpty()) {
            val intent = Intent(this, EditPictureActivity::class.java)
            intent.putExtra("imageMedia", selectList[0])
            intent.putExtra("from", 2)
            startActivity(intent)
        }
    }

    /**
     * Example: presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms show the hint twice,
     * because the gap is 2000 ms or more and the timestamp is reset. The first press always shows
     * the hint, since lastBackPressTime starts at 0.
     */
    override fun onBackPressed() {
        // 两次按退出应用
        if (System.currentTimeMillis() - lastBackPressTime >= 2000) {
            //提示再按一次退出APP
            AppGlobals.showToast(getString(R.string.main_back_hint_text))
            lastBackPressTime = System.currentTimeMillis()
        } else {
            // Any exception in this block is caught and printed rather than propagating out of
            // onBackPressed.
            try {
                AppExitHandler.instance.exit()
                throw NullPointerException()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * onCreateFollow casts mPresenter to MainPresenter, so the cast only succeeds while this
     * returns that type.
     */
    override fun createPresenter(): BasePresenter<*> {
        return MainPresenter()
    }

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        // White status bar with dark icons; fitsSystemWindows keeps the content out from under the
        // bar.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(com.luck.lib.camerax.R.color.white)
        immersionBar.statusBarDarkFont(true)
        immersionBar.fitsSystemWindows(true)
        immersionBar.init()

        val mainPresenter = mPresenter as MainPresenter
        mainPresenter.checkUpdate()

        // List order fixes the page indices: 0 is HomeFragment and 1 is MineFragment. The tab
        // handlers and the tracking names in onPageSelected rely on these indices.
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(HomeFragment()) //首页
        fragmentList.add(MineFragment()) //我的

        (binding as ActivityMainBinding).mainVp.adapter = MainAdapter(this, fragmentList)
        (binding as ActivityMainBinding).mainVp.isUserInputEnabled = false
        (binding as ActivityMainBinding).mainVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Swiping is disabled, so pages change only when a tab sets currentItem, and each
            // change records a tracking event.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 根据选择的页面
                when (position) {
                    0 -> {
                        TrackingManager.trackClick("home_page")
                    }
                    1 -> {
                        TrackingManager.trackClick("my_page")
                    }
                }
            }
        })

        (binding as ActivityMainBinding).homeTab.isSelected = true
        (binding as ActivityMainBinding).homeTab.setOnClickListener(ViewClickListener(
            (binding as ActivityMainBinding).homeTab) {
            (binding as ActivityMainBinding).homeTab.isSelected = true
            (binding as ActivityMainBinding).mineTab.isSelected = false
            (binding as ActivityMainBinding).mainVp.currentItem = 0
        })
        (binding as ActivityMainBinding).mineTab.setOnClickListener(ViewClickListener(
            (binding as ActivityMainBinding).mineTab) {
            (binding as ActivityMainBinding).homeTab.isSelected = false
            (binding as ActivityMainBinding).mineTab.isSelected = true
            (binding as ActivityMainBinding).mainVp.currentItem = 1
        })
        (binding as ActivityMainBinding).cameraTab.setOnClickListener(ViewClickListener(
            (binding as ActivityMainBinding).cameraTab) {
            // Switches no page; it only starts the permission check, which opens the camera once
            // access is granted.
            checkCameraPermission(this)
        })
    }

    /**
     * The list, loading and error callbacks of MainView do nothing on this screen.
     */
    override fun <T> onListLoaded(list: List<T>?) {

    }

    /**
     * Creates the shared UpdateManager on first use and sets its static context to this activity
     * before each check.
     */
    override fun onUpdateChecked(updateInfo: UpdateInfo?) {
        if (UpdateManager.instance == null) UpdateManager.instance = UpdateManager()
        UpdateManager.context = this
        UpdateManager.instance?.checkUpdate(updateInfo, true)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError() {

    }

    override fun onLoadFinished() {

    }

}
