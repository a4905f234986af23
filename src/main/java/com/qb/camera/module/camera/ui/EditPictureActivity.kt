/*
 * Runs the picture-editing screen. It shows the incoming image (a local compressed file or a demo
 * entity) and uploads it. It then loads the feature config, from the mmkv cache after a version
 * check or from the network, and stacks FeatureSelectView panels in featureSelectFl. Picking a
 * leaf item shows the original, a cached result, a delayed demo result or a server-made result.
 * Each result goes through onImageGenerated, which appends it to imageHistory, caches it in
 * imageUrlMap under currentCode and loads it into the preview. imageHistory holding more than one
 * entry means there is an unsaved result, and that drives undo, save and the exit dialogs.
 */
package com.qb.camera.module.camera.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import network.ApiClient
import network.applySchedulers
import model.CameraConfigEntity
import model.CameraConfigItemEntity
import model.CameraEntity
import model.DemoEntity
import model.FeatureEntity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jinshu.qb.android.R
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.MediaUtils
import com.qb.camera.App
import com.qb.camera.databinding.ActivityEditPictureBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BasePresenter
import com.qb.camera.module.home.ui.ChoosePayActivity
import com.qb.camera.module.home.ui.MainActivity
import com.qb.camera.widget.FeatureSelectView
import com.zs.easy.imgcompress.EasyImgCompress
import common.AppExitHandler
import app.util.AppGlobals
import contract.UploadView
import event.FinishEvent
import event.PictureListRefreshEvent
import event.UserInfoEvent
import app.glide.GlideApp
import app.image.target.ResourceTarget
import image.ImageExt
import listener.CompressCallback
import listener.ProgressUpdateListener
import listener.ShowOriginalTouchListener
import observers.ConfigItemObserver
import observers.EntityObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.presenter.CameraConfigPresenter
import app.presenter.ConfigListener
import app.presenter.SettingsListener
import app.payment.ConfigVersion
import state.AppState
import app.ui.support.CancelDialogAction
import app.ui.support.ImageCompressListener
import app.ui.support.ConfirmDialogAction
import app.ui.support.DialogConfirmListener
import app.ui.support.CloseDialogAction
import app.ui.support.GsonUtils
import app.ui.support.TrackingManager
import app.ui.support.ViewClickListener
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Random

/**
 * 修图页：可单次或连续修图，执行其中某个修图功能后在预览区域显示修图后的图片
 */
@Suppress("OVERRIDE_DEPRECATION")
class EditPictureActivity : BaseActivity<ActivityEditPictureBinding, BasePresenter<*>>(), UploadView {

	/**
	 * When set, this replaces originalPath as the original image in history, previews and "yt"
	 * entries, and demo effects are read from its functions list instead of being requested.
	 */
	var demoEntity: DemoEntity? = null // demo 模型
	/**
	 * Comes from the incoming LocalMedia's compressPath, or stays empty when that is null.
	 */
	var originalPath: String = "" // 压缩后的原图片路径
	/**
	 * Any value other than 0 turns on permission gating in showFeatureSelect and the unlock in
	 * onEventUserInfo; 1 also sets the panel's titleTag.
	 */
	var fromType = 0 // 页面进入方式
	var fileName: String = "" // 原图片文件名称

	var config: CameraConfigEntity? = null // 修图功能配置

	var categoryCode: String = "" // 默认选中的修图分类

	/**
	 * Holds only the most recently created panel, so onEventUserInfo lifts permission on that
	 * panel alone.
	 */
	var featureSelectView: FeatureSelectView? = null

	/**
	 * Index 0 is the original, inserted lazily when the first result arrives; later entries are
	 * results in the order shown. Undo pops the last one, and size > 1 means an unsaved result
	 * exists.
	 */
	var imageHistory: ArrayList<String?> = ArrayList() // 所有修图记录

	/**
	 * The URL sent by requestMaking. It is set from each upload in onImageSelected and reset to
	 * defaultImageUrl before every non-local request.
	 */
	var imageUrl: String = "" // 当前修图地址
	/**
	 * First uploaded URL, never overwritten afterwards, so non-local effects are always made from
	 * the original upload rather than stacked on earlier results.
	 */
	var defaultImageUrl: String = "" // 第一次得到的修图地址
	/**
	 * onImageGenerated keys imageUrlMap by this value, so it must not change while a request is
	 * pending; the enabled flag blocks clicks until then.
	 */
	var currentCode: String = "" // 当前修图code

	/**
	 * Only used for the delayed demo result; its pending callbacks are dropped in onDestroy.
	 */
	var handler: Handler? = null
	var progressAnimator: ObjectAnimator? = null
	var loopAnimator: ObjectAnimator? = null
	/**
	 * Updated whenever a preview finishes loading. saveImage writes it, and the first local-mode
	 * step saves it to a temporary file.
	 */
	var bitmap: Bitmap? = null // 当前加载完成的图

	/**
	 * Taken from the panel that was clicked. While true, loading dialogs are suppressed and
	 * onImageSelected requests the effect by itself.
	 */
	var localMode = false
	/**
	 * Becomes true after a local-mode result, so later local clicks reuse the uploaded imageUrl
	 * instead of saving and uploading again; closing a stacked panel resets it.
	 */
	var stepDone = false
	var tempFileName: String = ""  // 文件名称
	var compressedPath: String = "" // 压缩后的图片路径
	/**
	 * Result URL per feature code. "yt" holds the original, and keys starting with "mhzp" are
	 * dropped when a stacked panel closes.
	 */
	var imageUrlMap: ArrayMap<String, String?> = ArrayMap() // 缓存所有的修图过图片
	/**
	 * False from the moment a non-original item is picked until finishProgress runs; it gates item
	 * clicks and saveBtn.
	 */
	var enabled = true
	var functionName: String = ""
	var functionTitle = ""

	@SuppressLint("ClickableViewAccessibility")
	override fun onCreateFollow(savedInstanceState: Bundle?) {
		// Reads the extras, shows the first preview and starts the upload before the config
		// arrives, so the image is on screen while features load.
		TrackingManager.onEvent("making_page")
		categoryCode = intent.getStringExtra("categoryCode") ?: ""
		val imageMedia = intent.getParcelableExtra<LocalMedia>("imageMedia")
		imageMedia?.apply {
			// Some media arrive without dimensions; for image MIME types they are measured from
			// the file here.
			if ((width == 0 || height == 0) && PictureMimeType.isHasImage(mimeType)) {
				val imageSize = MediaUtils.getImageSize(App.instance, path)
				width = imageSize.width
				height = imageSize.height
			}
			loadPreview(compressPath)
			this@EditPictureActivity.fileName = this.fileName
			this@EditPictureActivity.originalPath = this.compressPath ?: ""
		}
		// The demo extra is read after imageMedia, so if both are present the demo is treated as
		// the original in later steps.
		intent.getSerializableExtra("demoEntity")?.let {
			demoEntity = it as DemoEntity
			loadPreview(demoEntity?.imageUrl)
		}
		fromType = intent.getIntExtra("from", 0)
		// localMode is still false here, so only the non-local branch can run: it uploads
		// originalPath unless a demo is shown or the path is empty.
		uploadImage()
		// With a cached config only its version is checked, and onConfigVersion then picks the
		// cache or a fresh load; with no cache the config is fetched directly.
		val configJson = AppGlobals.mmkv?.decodeString("CAMERA_CONFIG_KEY") ?: ""
		if (!TextUtils.isEmpty(configJson)) {
			// 已有缓存配置时先检查配置版本
			val presenter = mPresenter as CameraConfigPresenter
			if (presenter.view != null) {
				ApiClient.Holder.instance.getApiService().getConfigVersion("cameraConfig").applySchedulers()
					.subscribe(ConfigItemObserver(SettingsListener(presenter)))
			}
		} else {
			loadConfig(true)
		}
		binding.backIv.setOnClickListener(ViewClickListener(binding.backIv) {
			onBackPressed()
		})
		binding.backHomeIv.setOnClickListener(ViewClickListener(binding.backHomeIv) {
			// With a result, the user is asked first; otherwise MainActivity opens without this
			// activity being finished.
			if (imageHistory.size > 1) {
				showExitDialog(true)
			} else {
				startActivity(Intent(this@EditPictureActivity, MainActivity::class.java))
			}
		})
		binding.saveTv.setOnClickListener(ViewClickListener(binding.saveTv) {
			saveImage(this)
		})
		binding.repealBtn.setOnClickListener {  // 撤销功能
			// size > 1 keeps the original at index 0, e.g. [orig, a, b] becomes [orig, a] and a is
			// shown. imageUrlMap is not touched, and bitmap changes only when the preview finishes
			// loading.
			if (imageHistory.isNotEmpty() && imageHistory.size > 1) {
				imageHistory.removeAt(imageHistory.size - 1)
				loadPreview(imageHistory[imageHistory.size - 1])
				updateToolbarState() // 更新按钮状态
			}
		}
		// Unlike saveTv, this button saves only when no request is pending.
		binding.saveBtn.setOnClickListener(ViewClickListener(binding.saveBtn) {
			if (enabled) {
				saveImage(this)
			}
		})
		binding.showOriginalIv.setOnTouchListener(ShowOriginalTouchListener(this))
	}

	/**
	 * 保存当前修图记录
	 */
	fun saveImage(activity: EditPictureActivity) {
		// Writes only when a result exists; otherwise a toast asks the user to pick a feature
		// first.
		if (activity.imageHistory.isNotEmpty() && activity.imageHistory.size > 1) {
			val currentBitmap = activity.bitmap
			if (currentBitmap != null) {
				// The name always ends in ".jpg", so the MIME lookup below resolves to image/jpeg.
				val imageFileName = "QB_IMG_" + System.currentTimeMillis() + ".jpg"
				val resolver: ContentResolver = activity.contentResolver
				val values = ContentValues()
				val nameLower = imageFileName.lowercase()
				val mimeType = when {
					nameLower.endsWith(".png") -> "image/png"
					nameLower.endsWith(".jpg") || nameLower.endsWith(".jpeg") -> "image/jpeg"
					nameLower.endsWith(".webp") -> "image/webp"
					nameLower.endsWith(".gif") -> "image/gif"
					else -> null
				}
				if (mimeType != null) {
					values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
				}
				// MediaStore date columns are in seconds, hence the division of the millisecond
				// clock.
				val now = System.currentTimeMillis() / 1000
				values.put(MediaStore.Images.Media.DATE_ADDED, now)
				values.put(MediaStore.Images.Media.DATE_MODIFIED, now)
				var outputFile: File? = null
				// On Q and above the row gets a relative path and IS_PENDING = 1, which hides it
				// until ImageExt.finishPending runs after the bytes are written.
				val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 这条分支支持Android Q及以上版本
					values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName)
					values.put(MediaStore.Images.Media.RELATIVE_PATH, ImageExt.ALBUM_DIR)
					values.put(MediaStore.Images.Media.IS_PENDING, 1)
					resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values)
				} else { // 这条分支支持Android Q以下版本
					// Below Q the file is placed in the public album directory and registered
					// through its absolute DATA path.
					val root: File = Environment.getExternalStoragePublicDirectory(ImageExt.ALBUM_DIR)
					if (!root.exists() && !root.mkdirs()) {
						Log.e("ImageExt", "save: error: can't create Pictures directory")
						null
					} else {
						var file = File(root, imageFileName)
						var fileLabel = file.name
						val index = fileLabel.lastIndexOf(".")
						if (index != -1) fileLabel = fileLabel.substring(0, index) // 删除后缀
						val fileExtension = file.extension // 获取后缀
						var displayName: String
						// 同名文件已存在时依次追加序号
						var existingUri = ImageExt.queryImageUri(resolver, file.absolutePath)
						var count = 1
						while (existingUri != null) {
							displayName = "$fileLabel($count).$fileExtension"
							file = File(root, displayName)
							existingUri = ImageExt.queryImageUri(resolver, file.absolutePath)
							count++
						}
						values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
						val data = file.absolutePath
						Log.v("ImageExt", "save file: $data")
						values.put(MediaStore.Images.Media.DATA, data)
						outputFile = file
						resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
					}
				}
				if (uri == null) {
					Log.w("ImageExt", "insert: error: uri == null")
				} else {
					val stream: OutputStream? = try {
						resolver.openOutputStream(uri)
					} catch (e: FileNotFoundException) {
						Log.e("ImageExt", "save: open stream error: $e")
						null
					}
					stream?.use { out ->
						currentBitmap.compress(ImageExt.getCompressFormat(imageFileName), 100, out)
						ImageExt.finishPending(uri, activity, resolver, outputFile)
					}
				}
			}
			// Posts the refresh event, opens the result page and closes this screen.
			EventBus.getDefault().post(PictureListRefreshEvent())
			activity.startActivity(Intent(activity, SavePictureResultActivity::class.java))
			activity.finish()
		} else {
			AppGlobals.toast(activity.getString(R.string.edit_picture_no_select_feature_text))
		}
	}

	/**
	 * 请求修图
	 */
	fun requestMaking(code: String) {
		// Sends the current imageUrl with the feature code. The progress overlay starts and the
		// request goes out only while the presenter has a view attached, and the reply is routed
		// through ConfigListener on the presenter.
		val map = ArrayMap<String, Any>()
		map["imageUrl"] = imageUrl
		map["code"] = code
		val presenter = mPresenter as CameraConfigPresenter
		if (presenter.view != null) {
			presenter.view?.startProgressAnimation()
			ApiClient.Holder.instance.getApiService().makePicture(map).applySchedulers()
				.subscribe(EntityObserver(ConfigListener(presenter)))
		}
	}

	/**
	 * 撤销按钮、保存按钮状态更新
	 */
	fun updateToolbarState() {
		// Back at just the original: the topmost FeatureSelectView, found by scanning children
		// from the last index down, is reset to position 0, and both buttons show their disabled
		// icons.
		if (imageHistory.isNotEmpty() && imageHistory.size > 1) {
			binding.repealBtn.setImageResource(R.drawable.ic_repeal_enable)
			binding.saveBtn.setImageResource(R.drawable.ic_save_enable)
		} else {
			for (i in binding.featureSelectFl.childCount - 1 downTo 0) {
				val child = binding.featureSelectFl.getChildAt(i)
				if (child is FeatureSelectView) {
					child.setContentSelection(0)
					break
				}
			}
			binding.repealBtn.setImageResource(R.drawable.ic_repeal_disable)
			binding.saveBtn.setImageResource(R.drawable.ic_save_disable)
		}
	}

	/**
	 * @param showClose      是否显示关闭按钮
	 * @param stacked        是否播放进入动画并响应关闭
	 * @param localMode      本地合成模式
	 */
	fun showFeatureSelect(functionName: String, categories: ArrayList<CameraConfigItemEntity>, showClose: Boolean, stacked: Boolean, localMode: Boolean) {
		// Each call creates a new panel and adds it on top of featureSelectFl, so nested
		// categories stack as panels.
		TrackingManager.onEvent("making_function_show")
		val selectView = FeatureSelectView(this)
		featureSelectView = selectView
		if (showClose) selectView.closeIv?.visibility = View.VISIBLE else selectView.closeIv?.visibility = View.GONE
		selectView.titleTag = fromType == 1
		selectView.setData(functionName, categories)
		// For entries other than 0, the panel is locked if privacy is not agreed or the user has
		// expired; a locked click ends in onPermissionRequired.
		if (fromType != 0 && (!AppState.privacyAgreed || (AppState.user?.isExpired == true))) {
			// 其他进入方式需要控制权限
			selectView.permission = true
		}
		selectView.setOnContentItemClickListener(object : FeatureSelectView.OnContentItemClickListener {

			override fun onItemClick(position: Int) {
				// Ignored while a request is pending or the panel has no content.
				if (!enabled) return
				val contentList = selectView.contentList
				if (contentList.isEmpty()) return
				val category = contentList[position]
				val children = category.children
				// Set before branching so onImageGenerated can key the cache and report tracking
				// data. functionName here is the panel's title, not the item's title.
				currentCode = category.code
				this@EditPictureActivity.functionName = functionName
				functionTitle = category.title
				// If the grandchildren are non-empty, the children are groups and get the original
				// group prepended; otherwise the category is wrapped as one group after the
				// original group.
				if (children.isNotEmpty()) { // 需要展示子
					val buildDataList = if (children[0].children.isNotEmpty()) {
						buildChildrenList(children)
					} else {
						buildWrappedList(category)
					}
					showFeatureSelect(category.title, buildDataList, true, true, false)
				} else {
					// "yt" is the original: it is pushed onto history like any result, without a
					// request.
					if (currentCode == "yt") {
						val imageUrl = if (demoEntity != null) demoEntity!!.imageUrl ?: "" else originalPath
						onImageGenerated(CameraEntity(imageUrl))
						imageUrlMap[currentCode] = imageUrl
					} else {
						// 在接口调用完成之前不允许切换功能
						enabled = false
						// A cached result is pushed again. enabled comes back when its preview
						// loads, through onResourceReady and then finishProgress.
						val cachedUrl = imageUrlMap[currentCode]
						if (!TextUtils.isEmpty(cachedUrl)) {
							onImageGenerated(CameraEntity(cachedUrl ?: ""))
						} else {
							if (demoEntity != null) {
								startProgressAnimation()
								// For demo images no request is sent; after a delay of 1 or 2 seconds
								// (nextInt(3) gives 0 to 2, with 0 raised to 1) the demo's own result
								// for this effect is shown.
								var timeOut = Random().nextInt(3)
								if (1 >= timeOut) timeOut = 1
								handler = Handler(Looper.getMainLooper())
								handler?.postDelayed({
									// If the demo has no entry for this code, nothing is shown,
									// but onMakeFinished still re-enables clicks.
									demoEntity?.functions?.firstOrNull { it.code == currentCode }?.let { onImageGenerated(CameraEntity(it.imageUrl)) }
									onMakeFinished()
								}, timeOut * 1000L)
							} else {
								this@EditPictureActivity.localMode = localMode
								if (this@EditPictureActivity.localMode) {
									// In the first local step the current preview bitmap, possibly
									// an earlier result, is written as a temporary JPEG to the
									// external files dir, or to internal files when external
									// storage is not mounted. It is then compressed to at most
									// 2000 px and imageMaxUploadSize, or 1024 when that is 0.
									// uploadImage's local branch uploads tempFileName with
									// compressedPath, and onImageSelected then requests the effect
									// because localMode is true.
									if (!stepDone) {
										tempFileName = "${System.currentTimeMillis()}.jpg"
										// 本地合成模式的第一步走临时保存
										val path = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) { // 外部存储可用
											val externalDir: File? = App.instance.applicationContext.getExternalFilesDir(null)
											externalDir!!.path
										} else { // 外部存储不可用
											App.instance.applicationContext.filesDir.path
										}
										val filePath = path + File.separator + tempFileName // 自定义保存路径
										val file = File(filePath)
										val bos = BufferedOutputStream(FileOutputStream(file))
										bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bos)
										bos.flush()
										bos.close()
										val callback = CompressCallback(this@EditPictureActivity)
										EasyImgCompress.withSinglePic(this@EditPictureActivity, filePath)
											.maxPx(2000).maxSize(if (AppGlobals.imageMaxUploadSize == 0) 1024 else AppGlobals.imageMaxUploadSize)
											.enableLog(true)
											.setOnCompressSinglePicListener(ImageCompressListener(callback, filePath))
											.start()
									} else {
										// Later local steps reuse imageUrl from the last local
										// upload.
										requestMaking(currentCode)
									}
								} else {
									// Non-local effects always start from the first upload;
									// defaultImageUrl stays empty until that upload has reported a
									// path.
									imageUrl = defaultImageUrl
									requestMaking(currentCode)
								}
							}
						}
					}
				}
			}

			// With privacy agreed, the purchase page opens with from = 2; otherwise only a toast
			// is shown.
			override fun onPermissionRequired() {
				if (AppState.privacyAgreed) {
					val intent = Intent(this@EditPictureActivity, ChoosePayActivity::class.java)
					intent.putExtra("from", 2)
					startActivity(intent)
				} else {
					AppGlobals.toast("您尚未同意隐私政策，请退出应用重新进入并同意")
				}
			}
		})
		// Only panels opened with stacked get the enter animation and a close handler; the
		// root panel shown from onConfigLoaded passes false.
		if (stacked) {
			//进入动画
			selectView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in))
			// Closing removes the panel, resets stepDone and drops every "mhzp…" cache entry, so
			// reopening local mode makes new results from the current image.
			selectView.setOnCloseClickListener(object : FeatureSelectView.OnCloseClickListener {
				override fun onClose(view: FeatureSelectView) {
					selectView.startAnimation(AnimationUtils.loadAnimation(this@EditPictureActivity, R.anim.push_bottom_out))
					binding.featureSelectFl.removeView(view)
					stepDone = false
					val iterator = imageUrlMap.iterator()
					while (iterator.hasNext()) {
						val next = iterator.next()
						if (next.key.startsWith("mhzp")) { // 删除mhzp下的所有记载
							iterator.remove()
						}
					}
				}
			})
		}
		// Opens the top-level child whose code is "mhzp" as a stacked panel in local mode,
		// building its list the same way as item clicks do.
		selectView.setOnMakePhotoClickListener(object : FeatureSelectView.OnMakePhotoClickListener {

			override fun onMakePhoto(view: FeatureSelectView) {
				config?.let { c ->
					c.config?.let {
						val children = it.children
						if (children.isNotEmpty()) {
							var target: CameraConfigItemEntity? = null
							for (item in children) {
								if (item.code == "mhzp") {
									target = item
									break
								}
							}
							target?.let { t ->
								val childrenData = if (t.children.isNotEmpty() && t.children[0].children.isNotEmpty()) {
									buildChildrenList(t.children)
								} else {
									buildWrappedList(t)
								}
								this@EditPictureActivity.localMode = true
								showFeatureSelect(t.title, childrenData, true, true, true)
							}
						}
					}
				}
			}

		})
		binding.featureSelectFl.addView(selectView)
	}

	/**
	 * 在指定数据前插入原图选项
	 */
	fun buildWrappedList(originalData: CameraConfigItemEntity): ArrayList<CameraConfigItemEntity> {
		// Returns [original group, originalData]. The original group's only child uses code "yt"
		// and points at the demo image, or at originalPath when there is no demo.
		val wrappedList = ArrayList<CameraConfigItemEntity>()
		val childrenData = ArrayList<CameraConfigItemEntity>()
		val originalUrl = if (demoEntity == null) originalPath else demoEntity!!.imageUrl
		childrenData.add(CameraConfigItemEntity(FeatureEntity("", ""), ArrayList<CameraConfigItemEntity>(), "yt", "", originalUrl, false, false, "yt", false, "原图", ""))
		wrappedList.add(CameraConfigItemEntity(FeatureEntity("", ""), childrenData, "yt", "", "", false, false, "yt", false, "原图", ""))
		wrappedList.add(originalData)
		return wrappedList
	}

	/**
	 * 在数据列表前插入原图选项
	 */
	fun buildChildrenList(originalData: ArrayList<CameraConfigItemEntity>): ArrayList<CameraConfigItemEntity> {
		// Same original group as buildWrappedList, but all of originalData is appended after it
		// instead of being nested as one entry.
		val wrappedList = ArrayList<CameraConfigItemEntity>()
		val childrenData = ArrayList<CameraConfigItemEntity>()
		val originalUrl = if (demoEntity == null) originalPath else demoEntity!!.imageUrl
		childrenData.add(CameraConfigItemEntity(FeatureEntity("", ""), ArrayList<CameraConfigItemEntity>(), "yt", "", originalUrl, false, false, "yt", false, "原图", ""))
		wrappedList.add(CameraConfigItemEntity(FeatureEntity("", ""), childrenData, "yt", "", "", false, false, "yt", false, "原图", ""))
		wrappedList.addAll(originalData)
		return wrappedList
	}

	override fun createPresenter(): CameraConfigPresenter {
		return CameraConfigPresenter()
	}

	override fun getViewBinding(): ActivityEditPictureBinding {
		return ActivityEditPictureBinding.inflate(layoutInflater)
	}

	/**
	 * Empty paths are ignored. In local mode each upload triggers the request at once, and only
	 * the first upload is kept as the default URL.
	 */
	override fun onImageSelected(path: String?) {
		if (!TextUtils.isEmpty(path)) {
			imageUrl = path ?: ""
			if (localMode) { // 本地处理模式，自动请求功能图片
				requestMaking(currentCode)
			}
			if (TextUtils.isEmpty(defaultImageUrl)) { // 记录第一次修图地址
				defaultImageUrl = imageUrl
			}
		}
	}

	/**
	 * A differing version forces a network load; a matching version reuses the cache.
	 */
	override fun onConfigVersion(version: ConfigVersion?) {
		// Without a version (the check failed) the cached config is used.
		if (version == null) {
			loadConfig(false)
		} else {
			val configJson = AppGlobals.mmkv?.decodeString("CAMERA_CONFIG_KEY") ?: ""
			if (GsonUtils.fromJson(configJson, CameraConfigEntity::class.java).version != version.version) {
				loadConfig(true)
			} else {
				loadConfig(false)
			}
		}
	}

	/**
	 * With a categoryCode, only the matching top-level category opens as the root panel, with no
	 * close button or animation; if nothing matches, no panel is shown. Otherwise the whole config
	 * is offered behind the original option. "yt" is cached so the original can be chosen at any
	 * time.
	 */
	override fun onConfigLoaded(config: CameraConfigEntity?) {
		if (config != null) {
			this.config = config
			binding.multipleStatusView.showContent()
			if (!TextUtils.isEmpty(categoryCode)) {
				config.config.children.firstOrNull { it.code == categoryCode }?.let {
					val targetList = if (it.children.isNotEmpty() && it.children[0].children.isNotEmpty()) {
						buildChildrenList(it.children)
					} else {
						buildWrappedList(it)
					}
					showFeatureSelect(it.title, targetList, false, false, false)
				}
			} else {
				showFeatureSelect("选择功能", buildWrappedList(config.config), false, false, false)
			}
			if (demoEntity != null) { // 记录原图
				imageUrlMap["yt"] = demoEntity!!.imageUrl
			} else {
				imageUrlMap["yt"] = originalPath
			}
		} else {
			binding.multipleStatusView.showEmpty()
		}
	}

	/**
	 * 上传图片
	 */
	fun uploadImage() {
		// The non-local branch skips demos and empty paths. The local branch uploads the
		// compressed temporary file under tempFileName.
		if (!localMode) {
			if (demoEntity == null && !TextUtils.isEmpty(originalPath)) {
				(mPresenter as CameraConfigPresenter).saveFile(this, fileName, originalPath)
			}
		} else {
			(mPresenter as CameraConfigPresenter).saveFile(this, tempFileName, compressedPath)
		}
	}

	/**
	 * isUpdate false prefers the cached JSON and falls back to a network load when the cache is
	 * empty; true always loads from the network.
	 */
	fun loadConfig(isUpdate: Boolean) {
		val presenter = mPresenter as CameraConfigPresenter
		if (presenter.view != null) {
			presenter.view?.showLoading()
			if (!isUpdate) {
				val configJson = AppGlobals.mmkv?.decodeString("CAMERA_CONFIG_KEY") ?: ""
				if (!TextUtils.isEmpty(configJson)) {
					presenter.view?.onConfigLoaded(GsonUtils.fromJson(configJson, CameraConfigEntity::class.java))
					presenter.view?.hideLoading()
				} else {
					presenter.loadCameraConfig()
				}
			} else {
				presenter.loadCameraConfig()
			}
		}
	}

	/**
	 * Stops the upload, any pending demo callback and both animators so nothing touches views
	 * after destruction.
	 */
	override fun onDestroy() {
		super.onDestroy()
		(mPresenter as CameraConfigPresenter).uploadTask?.cancel()
		handler?.removeCallbacksAndMessages(null)
		loopAnimator?.cancel()
		progressAnimator?.cancel()
	}

	override fun showError() {
		binding.multipleStatusView.showError()
	}

	override fun showLoading() {
		binding.multipleStatusView.showLoading()
	}

	override fun hideLoading() {
	}

	override fun showToast(message: String?) {
		if (message != null) {
			AppGlobals.toast(message)
		}
	}

	override fun startProgressAnimation() {
		// A visible blur view means progress is already running, so a second call does nothing.
		if (binding.blurView.visibility != View.GONE) {
			return
		}
		binding.blurView.visibility = View.VISIBLE
		binding.loadLl.visibility = View.VISIBLE
		val path = if (demoEntity == null) originalPath else demoEntity!!.imageUrl
		GlideApp.with(binding.loadIv.context).load(path).into(binding.loadIv)
		// The bar moves from 0 to 99 over 5 s, slowing down as it goes; it reaches 100 only in
		// finishProgress. The loading dialog is posted after layout, and only outside local mode.
		progressAnimator = ObjectAnimator.ofInt(binding.loadProgressBar, "progress", 0, 99)
		progressAnimator?.duration = 5000L
		progressAnimator?.interpolator = DecelerateInterpolator()
		progressAnimator?.addUpdateListener(ProgressUpdateListener(this))
		progressAnimator?.start()
		binding.loadIv.post {
			showLoadingIfNeeded()
		}
	}

	override fun onMakeFinished() {
		finishProgress()
	}

	/**
	 * Runs after every preview load, including the first one and each undo, not only after
	 * requests. It re-enables clicks and hides the overlay 800 ms later.
	 */
	fun finishProgress() {
		binding.loadProgressBar.progress = 100
		binding.loadProgressTv.text = String.format(getString(R.string.present_text), "100")
		progressAnimator?.cancel()  // 停止进度动画
		loopAnimator?.cancel()   // 停止循环动画
		hideLoadingIfNeeded()
		enabled = true
		Handler(Looper.getMainLooper()).postDelayed({
			binding.loadLl.visibility = View.GONE
			binding.blurView.visibility = View.GONE
		}, 800)
	}

	override fun hideLoadingIfNeeded() {
		if (!localMode) {
			hideLoadingDialog()
		}
	}

	override fun showLoadingIfNeeded() {
		if (!localMode) {
			showLoadingDialog()
		}
	}

	override fun onImageGenerated(entity: CameraEntity?) {
		// The first result inserts the original before itself, e.g. [] becomes [orig, r1].
		if (imageHistory.isEmpty()) {
			if (demoEntity == null) { // 非 demo 需要加上原图
				imageHistory.add(originalPath)
			} else {
				imageHistory.add(demoEntity!!.imageUrl)
			}
		}
		if (localMode) {
			stepDone = true
		}
		imageHistory.add(entity?.imageUrl ?: "")
		imageUrlMap[currentCode] = entity?.imageUrl
		loadPreview(entity?.imageUrl)
		updateToolbarState()
		val params = HashMap<String, Any>()
		params["function_name"] = functionName
		params["function_making"] = functionTitle
		TrackingManager.onEventWithParams("making_generate_success", params)
	}

	fun showExitDialog(goHome: Boolean) {
		// The "退出" button leaves: to MainActivity when goHome is true, otherwise by finishing.
		// "保存" saves.
		val listener = object : DialogConfirmListener {
			override fun onCancel() {
				if (goHome) {
					startActivity(Intent(this@EditPictureActivity, MainActivity::class.java))
				} else {
					finish()
				}
			}

			override fun onConfirm(dialog: Dialog) {
				dialog.dismiss()
				// 保存
				saveImage(this@EditPictureActivity)
			}
		}
		val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_base, null)
		val dialog = AlertDialog.Builder(this, R.style.DialogTheme).setView(dialogView).create()
		val textViewTitle = dialogView.findViewById<TextView>(com.luck.lib.camerax.R.id.titleTv)
		textViewTitle.text = "提示"
		val textViewMessage = dialogView.findViewById<TextView>(com.luck.lib.camerax.R.id.contentTv)
		textViewMessage.text = "还未保存，退出会丢失结果，您确定要退出吗？"
		val closeIv = dialogView.findViewById<ImageView>(R.id.closeIv)
		closeIv.setOnClickListener(ViewClickListener(closeIv, CloseDialogAction(dialog)))
		val cancelBtn = dialogView.findViewById<TextView>(R.id.cancelTv)
		cancelBtn.text = "退出"
		cancelBtn.setOnClickListener(ViewClickListener(cancelBtn, CancelDialogAction(dialog, listener)))
		val confirmBtn = dialogView.findViewById<TextView>(R.id.confirmTv)
		confirmBtn.text = "保存"
		confirmBtn.setOnClickListener(ViewClickListener(confirmBtn, ConfirmDialogAction(listener, dialog)))
		dialog.setCanceledOnTouchOutside(false)
		// FLAG_NOT_FOCUSABLE is set before show and cleared afterwards, so the immersive flags are
		// applied before the dialog takes focus and the system bars stay hidden.
		dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
		dialog.show()
		dialog.window!!.decorView.systemUiVisibility =
				(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						or View.SYSTEM_UI_FLAG_FULLSCREEN
						or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
		dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventFinish(event: FinishEvent) {
		finish()
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventUserInfo(event: UserInfoEvent) {
		val userEntity = AppState.user
		// Lifts the lock only on the newest panel, and only for entries other than 0 with a
		// non-expired user.
		if (fromType != 0 && userEntity != null && !userEntity.isExpired) {
			featureSelectView?.permission = false
		}
	}

	/**
	 * 加载预览图
	 */
	fun loadPreview(path: String?) {
		// Each finished load replaces bitmap, updates the preview and ends any progress.
		GlideApp.with(this).asBitmap().load(path)
			.into(object : ResourceTarget<Bitmap>() {
				override fun onLoadCleared(drawable: Drawable?) {
					if (!isFinishing) {
						GlideApp.with(this@EditPictureActivity).clear(this)
					}
				}

				override fun onResourceReady(resource: Bitmap) {
					bitmap = resource
					binding.previewIv.setImageBitmap(resource)
					finishProgress()
				}
			})
	}

	@Deprecated("Deprecated in Java")
	override fun onBackPressed() {
		// With an unsaved result the dialog asks first, and "退出" finishes the activity.
		if (imageHistory.size > 1) {
			showExitDialog(false)
		} else {
			super.onBackPressed()
		}
	}

	override fun onResume() {
		super.onResume()
		// The bars are hidden again on every resume, as in setWindowFlag.
		val immersionBar = ImmersionBar.with(this)
		immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
		immersionBar.fullScreen(true)
		immersionBar.init()
	}

	override fun setWindowFlag() {
		super.setWindowFlag()
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
		val immersionBar = ImmersionBar.with(this)
		immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
		immersionBar.fullScreen(true)
		immersionBar.init()
	}
}
