/*
 * Shows the device's images in a four-column grid under a full-width header that holds demo
 * entries, a storage-permission prompt and a take-photo entry. Permissions go through
 * EasyPermissions with request code 1024 for storage and 1025 for camera plus storage. The
 * annotated methods run once a code's permissions are granted, and a denial opens the app-settings
 * dialog, whose return is handled in onActivityResult. Albums come from a PictureSelector media
 * loader, and its callbacks are handed this activity. The camera path uses PictureSelector with
 * the nested engines, and a finished selection opens EditPictureActivity and sets needRefresh so
 * the grid reloads in onResume.
 */
package com.qb.camera.module.camera.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import callback.MediaPageCallback
import com.gyf.immersionbar.ImmersionBar
import com.jinshu.qb.android.R
import com.luck.lib.camerax.SimpleCameraX
import com.luck.picture.lib.basic.IBridgePictureBehavior
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.interfaces.OnCameraInterceptListener
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.loader.IBridgeMediaLoader
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.qb.camera.App
import com.qb.camera.databinding.ActivityChoosePictureBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BasePresenter
import com.qb.camera.module.camera.adapter.ChoosePictureAdapter
import com.qb.camera.module.camera.adapter.DemoAdapter
import com.zs.easy.imgcompress.EasyImgCompress
import app.util.AppGlobals
import app.image.compress.CompressCallback
import contract.ChoosePictureView
import event.PictureListRefreshEvent
import org.greenrobot.eventbus.Subscribe
import com.luck.picture.lib.utils.PictureFileUtils
import java.io.File
import app.listener.ActivityEventListener
import app.listener.DemoItemClickListener
import app.listener.MultiTypeListener
import model.DemoEntity
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AfterPermissionGranted
import app.presenter.ListPresenter
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.ui.support.ImageCompressListener
import app.ui.support.LogUtil
import app.ui.support.TrackingManager
import app.glide.GlideApp
import app.ui.support.ViewClickListener

class ChoosePictureActivity : BaseActivity<ViewBinding, BasePresenter<*>>(), ChoosePictureView, IBridgePictureBehavior, EasyPermissions.PermissionCallbacks,
    OnRefreshLoadMoreListener {
    /**
     * Set in onCreateFollow and reached through ?. elsewhere; its header is replaced wholesale
     * whenever the permission state or the demo list changes.
     */
    @JvmField var pictureAdapter: ChoosePictureAdapter? = null
    /**
     * Rebuilt on every loadAllAlbums; while it is null, as when storage was never granted,
     * onLoadMore does nothing.
     */
    @JvmField var mediaLoader: IBridgeMediaLoader? = null
    /**
     * Starts at 0 and is only read here, as the album passed to loadPageMediaData in onLoadMore.
     */
    @JvmField var albumId: Long = 0
    /**
     * Read from the "from" extra, 0 when absent; 1 logs an extra tracking event and makes
     * CameraInterceptor finish this page instead of opening the camera.
     */
    var fromSource = 0
    /**
     * Set by the refresh event and by onSelectFinish, and cleared by onResume when it reloads.
     */
    var needRefresh = false
    /**
     * Holding both is the condition for loading albums and for hiding the header's permission
     * prompt.
     */
    val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Superset of storagePermissions, so holding these also unlocks the album.
     */
    val cameraPermissions = arrayOf(
        Manifest.permission.CAMERA, Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * 相册专辑目录
     */
    @JvmField var albumFolders = ArrayList<LocalMediaFolder>()

    /**
     * 媒体文件数据
     */
    @JvmField var mediaList = ArrayList<LocalMedia>()

    /**
     * 示例数据
     */
    @JvmField var demoList: ArrayList<DemoEntity> = ArrayList()

    /**
     * Empty when the launching intent has no "categoryCode"; passed to the presenter and forwarded
     * to EditPictureActivity.
     */
    @JvmField var categoryCode: String = ""

    /**
     * Reset to 1 by loadAllAlbums and passed to loadPageMediaData; it is not advanced in this
     * class.
     */
    @JvmField var pageNum: Int = 1

    /**
     * The cast holds because getViewBinding always inflates ActivityChoosePictureBinding.
     */
    private val pictureBinding: ActivityChoosePictureBinding
        get() = binding as ActivityChoosePictureBinding

    /**
     * Invoked by EasyPermissions once every permission of request 1024 is granted; the header is
     * rebuilt first so the no-permission prompt disappears, then the albums load.
     */
    @AfterPermissionGranted(1024)
    private fun grantedPicture() {
        pictureAdapter?.let {
            it.setHeaderView(createHeaderView())
        }
        loadAllAlbums()
    }

    /**
     * Calls grantedPicture first because the camera permission set includes storage, so the grid
     * fills even if the camera is cancelled.
     */
    @AfterPermissionGranted(1025)
    private fun grantedCamera() {
        grantedPicture()
        // CameraInterceptor replaces the default camera launch, ImageCompressEngine compresses the
        // shot, and SandboxTransformEngine copies it into app storage.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCameraInterceptListener(CameraInterceptor(this, fromSource))
            .setCompressEngine(ImageCompressEngine())
            .setSandboxFileEngine(SandboxTransformEngine())
            .forResult()
    }

    /**
     * When permissions are missing, the request uses code 1025, so grantedCamera runs through its
     * annotation after the user grants them.
     */
    fun requestCameraPermission() {
        if (EasyPermissions.hasPermissions(this, *cameraPermissions)) {
            grantedCamera()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "\u8bf7\u5141\u8bb8\u83b7\u53d6\u4ee5\u4e0b\u6743\u9650\uff0c\u5426\u5219\u529f\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528",
                1025,
                *cameraPermissions
            )
        }

    }

    /**
     * Any denial of either request opens the settings dialog; the rationale is picked by request
     * code, and other codes get an empty rationale.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        val tipString = when (requestCode) {
            1024 -> {
                "\u5f00\u542f\u76f8\u518c\u6743\u9650\uff0c\u5373\u53ef\u5f00\u59cb\u7f8e\u5316\u7167\u7247"
            }
            1025 -> {
                "\u5f00\u542f\u76f8\u673a\u3001\u76f8\u518c\u6743\u9650\uff0c\u5373\u53ef\u5f00\u59cb\u62cd\u6444"
            }
            else -> {
                ""
            }
        }
        // Returning from the settings screen arrives in onActivityResult with
        // DEFAULT_SETTINGS_REQ_CODE.
        val builder = AppSettingsDialog.Builder(this)
        builder.setPositiveButton("\u53bb\u5f00\u542f")
        builder.setTitle("\u6743\u9650\u672a\u5f00\u542f")
        builder.setRationale(tipString)
        builder.build().show()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun getViewBinding(): ViewBinding = ActivityChoosePictureBinding.inflate(layoutInflater)

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        setTitleText(getString(R.string.choose_pic_title_text))
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(com.luck.lib.camerax.R.color.white)
        immersionBar.statusBarDarkFont(true)
        immersionBar.fitsSystemWindows(true)
        immersionBar.init()
        TrackingManager.trackEvent("photo_select_page")
        fromSource = intent.getIntExtra("from", 0)
        if (fromSource == 1) {
            TrackingManager.trackEvent("camera_photo_select_click")
        }
        // Position 0 is the header and spans all 4 columns; every other position takes 1, so
        // positions 1 to 4 fill the first row of images.
        val layoutManager = GridLayoutManager(this, 4)
            .apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position == 0) {
                            4
                        } else {
                            1
                        }
                    }
                }
            }
        pictureBinding.choosePicRv.layoutManager = layoutManager
        // The adapter wraps mediaList itself, so clearing that list in loadAllAlbums empties the
        // grid once it is notified.
        val adapter = ChoosePictureAdapter(mediaList).apply {
            pictureAdapter = this
            setHeaderView(createHeaderView())
        }
        pictureBinding.choosePicRv.adapter = adapter
        (pictureBinding.choosePicRv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        pictureAdapter?.setOnItemClickListener(MultiTypeListener(this, 4))

        // A missing extra becomes the empty string, the same as in onNewIntent.
        var stringExtra = intent.getStringExtra("categoryCode")
        if (stringExtra == null) {
            stringExtra = ""
        }
        categoryCode = stringExtra
        loadCategory(stringExtra)

        // Without storage permission nothing loads here; the header's prompt requests it instead.
        if (EasyPermissions.hasPermissions(this, *storagePermissions)) {
            loadAllAlbums()
        }
        // 关闭下拉刷新，并把本页设为刷新与加载更多的监听
        pictureBinding.pictureSrl.setEnableRefresh(false)
        // Only load-more is active, since onRefresh is empty and pull-to-refresh is disabled
        // above.
        pictureBinding.pictureSrl.setOnRefreshLoadMoreListener(this)
    }

    fun loadCategory(categoryCode: String) {
        (mPresenter as ListPresenter).getDemoList(categoryCode)
    }

    /**
     * Builds a fresh header from the current demoList and permission state each time; callers swap
     * it in with setHeaderView. It is inflated against the list's parent for layout params but not
     * attached.
     */
    fun createHeaderView(): View {
        val headerView = layoutInflater
            .inflate(
                R.layout.layout_choose_pic_header,
                pictureBinding.choosePicRv.parent as ViewGroup, false
            )
        val hintTv = headerView.findViewById<TextView>(R.id.choose_pic_hint_tv)
        val choosePicTv = headerView.findViewById<AppCompatTextView>(R.id.choose_pic_tv)
        val noPermissionLayout = headerView.findViewById<LinearLayout>(R.id.demo_no_permission_ll)
        val rvDemo = headerView.findViewById<RecyclerView>(R.id.demo_rv)
        val demoTitleTv = headerView.findViewById<AppCompatTextView>(R.id.demo_title_tv)
        val takePhotoLl = headerView.findViewById<LinearLayout>(R.id.take_photo_ll)

        rvDemo.layoutManager = LinearLayoutManager(this, LinearLayout.HORIZONTAL, false)
        val adapter = DemoAdapter(demoList)
        rvDemo.adapter = adapter
        rvDemo.setHasFixedSize(true)

        // The demo title and row show, and item clicks are wired, only when demos have been
        // delivered by showDemoList.
        if (demoList.isNotEmpty()) {
            demoTitleTv.isVisible = true
            rvDemo.isVisible = true
            adapter.setOnItemClickListener(DemoItemClickListener(this))
        } else {
            demoTitleTv.isVisible = false
            rvDemo.isVisible = false
        }

        hintTv.text =
            String.format(
                getString(R.string.choose_pic_no_permission_hint_text),
                getString(com.obvara.report.R.string.app_name)
            )

        // The prompt and its button exist only while storage is missing; a grant through request
        // 1024 runs grantedPicture, which rebuilds this header without the prompt.
        if (EasyPermissions.hasPermissions(this, *storagePermissions)) {
            noPermissionLayout.isVisible = false
        } else {
            noPermissionLayout.isVisible = true
            choosePicTv.setOnClickListener(ViewClickListener(choosePicTv) {
                EasyPermissions.requestPermissions(
                    this,
                    "\u8bf7\u5141\u8bb8\u83b7\u53d6\u4ee5\u4e0b\u6743\u9650\uff0c\u5426\u5219\u529f\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528",
                    1024, *storagePermissions
                )
            })
        }

        // Take-photo is wired in both permission states and goes through the camera permission
        // check.
        takePhotoLl.setOnClickListener(ViewClickListener(takePhotoLl) {
            requestCameraPermission()
        })
        return headerView
    }

    /**
     * Compresses only sources[0]; further sources get no callback, and an empty list would throw.
     * Images are capped at 2000 px, and the size limit comes from AppGlobals.imageMaxUploadSize,
     * falling back to 1024 when that is 0.
     */
    class ImageCompressEngine : CompressFileEngine {
        override fun onStartCompress(
            context: Context,
            sources: java.util.ArrayList<Uri>,
            listener: OnKeyValueResultCallbackListener?
        ) {
            context.also {
                val sourceImageFile = PictureFileUtils.getPath(it, sources[0])
                val compressCallback = ImageCompressCallback(listener, sources)
                val configuredMaxSize = AppGlobals.imageMaxUploadSize
                EasyImgCompress.withSinglePic(it, sourceImageFile)
                    .maxPx(2000)
                    .maxSize(if (configuredMaxSize == 0) 1024 else configuredMaxSize)
                    .enableLog(true)
                    .setOnCompressSinglePicListener(
                        ImageCompressListener(
                            compressCallback,
                            sourceImageFile
                        )
                    )
                    .start()
            }
        }

        /**
         * Reports the compression outcome back to PictureSelector through its listener; list is
         * the source Uris passed to onStartCompress.
         */
        class ImageCompressCallback(
            private val listener: OnKeyValueResultCallbackListener?,
            private val list: java.util.ArrayList<Uri>
        ) : CompressCallback {
            // The result is keyed as PictureSelector keyed the source: a content Uri by its text, a file by its path.
            override fun onSuccess(source: String, savePath: String?) {
                listener?.onCallback(if (PictureMimeType.isContent(list[0].toString())) list[0].toString() else source, savePath)
            }

            /**
             * On failure the source is reported under the same key with a null result path.
             */
            override fun onError(source: String) {
                listener?.onCallback(if (PictureMimeType.isContent(list[0].toString())) list[0].toString() else source, null)
            }

            /**
             * Nothing needs to happen when compression starts.
             */
            override fun onStart() {

            }

        }
    }

    /**
     * 相机回调拦截
     */
    class CameraInterceptor(private val activity: Activity, private val fromSource: Int) :
        OnCameraInterceptListener {
        /**
         * With fromSource 1 the activity finishes instead of opening a camera; otherwise
         * SimpleCameraX opens with auto-rotation, the given mode, a camera-switch control and
         * tap-to-focus.
         */
        override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
            if (fromSource == 1) {
                activity.finish()
                return
            }
            val camera = SimpleCameraX.of()
            camera.isAutoRotation(true)
            camera.setCameraMode(cameraMode)
            camera.setCameraAroundState(true)
            camera.isManualFocusCameraPreview(true)
            // Captures go into a "Sandbox" folder under the app's external files directory,
            // created when absent.
            val path =
                File(App.instance.getExternalFilesDir("")?.absolutePath, "Sandbox")
            if (!path.exists()) {
                path.mkdirs()
            }
            // The trailing separator is added to the directory path given to the camera.
            camera.setOutputPathDir(path.absolutePath + File.separator)
            // Previews inside the camera screen are loaded with Glide.
            camera.setImageEngine { context, url, imageView -> GlideApp.with(context).load(url).into(imageView) }
            camera.start(fragment.requireActivity(), fragment, requestCode)
        }
    }

    // 沙盒路径转换
    class SandboxTransformEngine : UriToFileTransformEngine {
        /**
         * Copies the file into the sandbox on the calling thread and reports the copy's path keyed
         * by the original srcPath.
         */
        override fun onUriToFileAsyncTransform(
            context: Context,
            srcPath: String,
            mineType: String,
            call: OnKeyValueResultCallbackListener?
        ) {
            call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
        }
    }

    /**
     * loadCategory casts mPresenter to ListPresenter, which holds because this is the presenter
     * created.
     */
    override fun createPresenter(): BasePresenter<*> = ListPresenter()

    fun loadAllAlbums() {
        // Each load starts the grid anew, so folders, the camera cell and page 1 are not added twice.
        mediaList.clear()
        albumFolders.clear()
        pageNum = 1
        pictureAdapter?.notifyDataSetChanged()
        // A new loader each time, limited to images with GIF, WebP and BMP excluded; album results
        // come back through ActivityEventListener.
        mediaLoader = PictureSelector.create(this)
            .dataSource(SelectMimeType.ofImage())
            .isGif(false)
            .isWebp(false)
            .isBmp(false)
            .buildMediaLoader()
        mediaLoader?.loadAllAlbum(ActivityEventListener(this))
    }

    /**
     * A null or empty result keeps the previous demos and header; otherwise the list is replaced
     * and the header rebuilt so the demo row appears.
     */
    override fun showDemoList(demos: ArrayList<DemoEntity>?) {
        if (demos.isNullOrEmpty()) {
            return
        }
        demoList = demos
        pictureAdapter?.let {
            it.setHeaderView(createHeaderView())
        }
    }

    /**
     * Folder results are not handled here.
     */
    override fun onItemsLoaded(items: List<LocalMediaFolder>?) {

    }

    override fun showError() {
    }


    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * After the settings screen the camera set is checked first, so holding camera plus storage
     * opens the camera at once; holding only storage just loads the album.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从应用设置页返回
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, *cameraPermissions)) {
                grantedCamera()
            } else if (EasyPermissions.hasPermissions(this, *storagePermissions)) {
                grantedPicture()
            }
        }
    }

    /**
     * A new intent reloads only the demo list for its category; the album grid and fromSource stay
     * as they were.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        var stringExtra = intent?.getStringExtra("categoryCode")
        if (stringExtra == null) {
            stringExtra = ""
        }
        categoryCode = stringExtra
        loadCategory(stringExtra)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    /**
     * Asks for page pageNum of album albumId, 60 items per page, delivered to MediaPageCallback.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mediaLoader?.loadPageMediaData(albumId, pageNum, 60, MediaPageCallback(this))
    }

    /**
     * Only marks the list as stale; onResume does the reload on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefreshPictureList(event: PictureListRefreshEvent) {
        needRefresh = true
    }

    /**
     * A refresh event only sets needRefresh; the actual reload waits until the page is visible
     * again, and loadAllAlbums starts the list anew.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            loadAllAlbums()
        }
    }

    /**
     * result is dereferenced with !!, so a null result throws; an empty selection returns without
     * action.
     */
    override fun onSelectFinish(result: PictureCommonFragment.SelectorResult?) {
        LogUtil.logInfo("onSelectFinish")
        val selectorList = PictureSelector.obtainSelectorList(result!!.mResultData)
        if (selectorList.isNullOrEmpty()) {
            return
        }
        // Albums are reloaded in onResume, once PictureSelector has exited, so a photo just taken appears in the list.
        needRefresh = true
        // Only the first selected item is forwarded, with "from" set to 2 and the current
        // category.
        val intent = Intent(
            this@ChoosePictureActivity,
            EditPictureActivity::class.java
        )
        intent.putExtra("categoryCode", categoryCode)
        intent.putExtra("imageMedia", selectorList[0])
        intent.putExtra("from", 2)
        startActivity(intent)
    }
}
