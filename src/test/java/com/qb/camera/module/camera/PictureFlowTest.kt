/*
 * Drives the picture flow through the real choose, edit and save-result activities under
 * Robolectric with native graphics, against StandInServer. An in-memory provider is registered for
 * MediaStore's authority. setUp resets AppState and AppGlobals fields, starts the server, grants
 * camera and storage permissions and marks the network online. tearDown destroys every screen
 * opened through launch, stops the server and tears Glide down. waitFor advances the main looper
 * in steps while network calls and workers run on real threads. Helpers write JPEG files, build
 * LocalMedia values and read image bounds without decoding pixels.
 */
package com.qb.camera.module.camera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppGlobals
import com.bumptech.glide.Glide
import com.jinshu.qb.android.R
import com.luck.lib.camerax.SimpleCameraX
import com.luck.picture.lib.entity.LocalMedia
import com.qb.camera.databinding.ActivityChoosePictureBinding
import com.qb.camera.databinding.ActivityEditPictureBinding
import com.qb.camera.databinding.ActivitySavePictureResultBinding
import com.qb.camera.module.camera.ui.ChoosePictureActivity
import com.qb.camera.module.camera.ui.EditPictureActivity
import com.qb.camera.module.camera.ui.SavePictureResultActivity
import com.qb.camera.widget.FeatureSelectView
import event.UserInfoEvent
import model.CameraConfigEntity
import model.DemoEntity
import network.ApiClient
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import state.AppState
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import app.ui.support.GsonUtils

/** The picture flow through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureFlowTest {

    /** The gallery: MediaStore's provider as PictureSelector's loader and the save to the gallery use it. */
    class FakeMediaStore : ContentProvider() {
        /**
         * Each row maps column names to values. Rows are never removed, so a row's id equals its
         * insertion position, starting at 1.
         */
        val rows = ArrayList<MutableMap<String, Any?>>()
        /**
         * Backing file for each row id. insert only names it; the file exists once something opens
         * it for writing through openFile.
         */
        val files = HashMap<Long, File>()

        override fun onCreate() = true

        /**
         * Ignores the uri and any selection. Every row is returned, newest id first, and the only
         * argument honoured is the SQL limit of the form "count offset n". For example, "60 offset
         * 60" on 70 rows drops ids 70 to 11 and returns ids 10 down to 1.
         */
        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
            Thread.sleep(30) // a device's gallery takes a little time to answer
            // Without a projection the cursor has only the _ID column.
            val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID)
            val cursor = MatrixCursor(columns)
            var selected: List<Map<String, Any?>> = rows.sortedByDescending { it[MediaStore.MediaColumns._ID] as Long }
            val limit = queryArgs?.getString("android:query-arg-sql-limit")
            if (limit != null) {
                // Both parts of the limit are trimmed and parsed as Int, and the first is the
                // count.
                val (count, offset) = limit.split(" offset ").map { it.trim().toInt() }
                selected = selected.drop(offset).take(count)
            }
            // A column the row lacks is added to the cursor as null.
            selected.forEach { row -> cursor.addRow(columns.map { row[it] }) }
            return cursor
        }

        /**
         * The selection-style query passes no arguments to the Bundle form, so it returns every
         * row unpaged.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            query(uri, projection, null as Bundle?, null)

        /**
         * The id is rows.size + 1, which stays unique because delete removes nothing. The returned
         * uri is the caller's uri with that id appended, so update and openFile can parse it back.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = rows.size + 1L
            val row = HashMap<String, Any?>()
            values?.keySet()?.forEach { row[it] = values.get(it) }
            row[MediaStore.MediaColumns._ID] = id
            rows.add(row)
            files[id] = File(context!!.cacheDir, "gallery-$id")
            return ContentUris.withAppendedId(uri, id)
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
            // first throws if no row has the parsed id. The given values overwrite or add columns
            // on that row, and the count returned is always 1.
            val row = rows.first { it[MediaStore.MediaColumns._ID] == ContentUris.parseId(uri) }
            values?.keySet()?.forEach { row[it] = values.get(it) }
            return 1
        }

        /**
         * The mode string goes through ParcelFileDescriptor.parseMode, so a write mode such as "w"
         * creates and truncates the row's file.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[ContentUris.parseId(uri)], ParcelFileDescriptor.parseMode(mode))

        /**
         * Nothing is deleted, which keeps ids and row positions aligned.
         */
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

        override fun getType(uri: Uri): String? = null

        /**
         * Registers a JPEG as an image in a bucket named "Camera" with fixed 1200x1600 dimensions,
         * whatever the file's real size. DATE_ADDED grows by one per existing row.
         */
        fun addPicture(file: File) {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.MediaColumns.SIZE, file.length())
            values.put(MediaStore.MediaColumns.WIDTH, 1200)
            values.put(MediaStore.MediaColumns.HEIGHT, 1600)
            values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            values.put(MediaStore.MediaColumns.BUCKET_ID, 7L)
            values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
            values.put(MediaStore.MediaColumns.DATE_ADDED, 1_700_000_000L + rows.size)
            // Calls insert on this provider object directly, not through a content resolver.
            insert(MediaStore.Files.getContentUri("external"), values)
        }
    }

    private lateinit var server: StandInServer
    private lateinit var app: Application
    private lateinit var gallery: FakeMediaStore
    /**
     * Every controller opened through launch, in order: screens[0] is the first screen a test
     * opened.
     */
    private val screens = ArrayList<ActivityController<*>>()

    /**
     * The controller is recorded before setup, so a screen whose creation throws is still torn
     * down.
     */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    @Before
    fun setUp() {
        server = StandInServer.start()
        app = RuntimeEnvironment.getApplication()
        // Each test starts with no user, privacy not agreed and these two AppGlobals fields at 0,
        // whatever an earlier test left.
        AppState.user = null
        AppState.privacyAgreed = false
        AppGlobals.imageMaxUploadSize = 0
        AppGlobals.lastClickTime = 0
        // Registers the provider under "media", MediaStore's authority, so resolver calls on
        // MediaStore uris land here.
        gallery = Robolectric.buildContentProvider(FakeMediaStore::class.java).create("media").get()
        // Granted up front so the screens' permission checks pass.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES
        )
        setOnline(true)
    }

    @After
    fun tearDown() {
        // runCatching keeps one failing teardown from stopping the rest.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
        // Clears the Glide singleton so the next test builds a fresh one.
        Glide.tearDown()
    }

    private fun setOnline(online: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Offline means capabilities without NET_CAPABILITY_INTERNET; the active network itself
        // stays in place.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** Runs the main thread (with its clock) until the condition holds; the network and the workers run for real. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline uses wall-clock time, because the main looper's clock is virtual and moves
        // 50 ms per pass whatever the real time.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // Each pass runs the main looper's tasks due within the next 50 ms. The short sleep
            // lets real threads post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /**
     * Writes a solid-colour JPEG at quality 95, 1200x1600 by default, so sizes and bounds can be
     * compared after compression.
     */
    private fun photo(name: String, width: Int = 1200, height: Int = 1600): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(200, 120, 40))
        val file = File(app.cacheDir, name)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    private fun bounds(path: String?): BitmapFactory.Options {
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; a null path
        // fails at the !! below.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        File(path!!).inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        return options
    }

    private fun RecyclerView.clickItem(position: Int) {
        // Scrolling makes the holder bind. The wait lets layout run on the main looper before the
        // click.
        scrollToPosition(position)
        waitFor("item $position of the list") { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Each call consumes one started intent, so the waits below use peekNextStartedActivity and
     * leave the intent for this call.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * "from" marks where the picture came from. In these tests 0 is a demo, 1 a gallery pick and 2
     * the camera, as the choose screen's own starts show.
     */
    private fun editWith(media: LocalMedia, from: Int, categoryCode: String = "repair"): EditPictureActivity {
        val intent = Intent(app, EditPictureActivity::class.java)
        intent.putExtra("imageMedia", media)
        intent.putExtra("categoryCode", categoryCode)
        intent.putExtra("from", from)
        return launch(EditPictureActivity::class.java, intent)
    }

    /**
     * path, realPath and compressPath all point at the same file, as if it were already
     * compressed, and the size is fixed at 1200x1600.
     */
    private fun compressedMedia(file: File): LocalMedia {
        val media = LocalMedia()
        media.path = file.absolutePath
        media.realPath = file.absolutePath
        media.compressPath = file.absolutePath
        media.fileName = file.name
        media.mimeType = "image/jpeg"
        media.width = 1200
        media.height = 1600
        return media
    }

    /**
     * Each child of featureSelectFl is a FeatureSelectView. panels[0] is the first level, and
     * opening a sub-feature such as make photo adds the next panel.
     */
    private val EditPictureActivity.panels: List<FeatureSelectView>
        get() {
            val fl = (binding as ActivityEditPictureBinding).featureSelectFl
            return (0 until fl.childCount).map { fl.getChildAt(it) as FeatureSelectView }
        }

    private fun FeatureSelectView.clickContent(position: Int) = findViewById<RecyclerView>(R.id.content_rv).clickItem(position)

    /**
     * Has the server grant VIP, loads that user synchronously with blockingFirst into AppState and
     * marks privacy as agreed.
     */
    private fun vipUser() {
        server.grantVip(30)
        AppState.user = ApiClient.Holder.instance.getApiService().getUser().blockingFirst().data
        AppState.privacyAgreed = true
    }

    @Test
    fun choosePictureShowsTheCategorysDemosPagesTheAlbumAndOpensEditWithTheCompressedPick() {
        // 69 small pictures plus a larger newest one make 70 rows, so both the first page of 60
        // and a second page of 10 are used. newest.jpg has the highest id and sorts first.
        repeat(69) { gallery.addPicture(photo("album-$it.jpg", 480, 640)) }
        gallery.addPicture(photo("newest.jpg", 3000, 4000))
        val intent = Intent(app, ChoosePictureActivity::class.java).putExtra("categoryCode", "cartoon")
        val activity = launch(ChoosePictureActivity::class.java, intent)
        val binding = activity.binding as ActivityChoosePictureBinding

        // the camera cell first, then the first page of 60
        waitFor("demos and the first page") { activity.demoList.size == 1 && activity.mediaList.size == 61 }
        // mediaList[0] is the camera cell with path "qbcamera", so 61 is that cell plus the first
        // page of 60.
        assertEquals("qbcamera", activity.mediaList[0].path)
        // the user pulls the list up at its end
        activity.onLoadMore(binding.pictureSrl)
        // 71 is the camera cell, then 60, then the remaining 10.
        waitFor("the second page") { activity.mediaList.size == 71 }

        // a demo opens edit with the demo (from 0)
        val header = activity.pictureAdapter!!.headerLayout!!
        // The demo list lives in the picture adapter's header, not in the grid.
        header.findViewById<RecyclerView>(R.id.demo_rv).clickItem(0)
        val demoEdit = nextStarted()!!
        assertEquals(EditPictureActivity::class.java.name, demoEdit.component!!.className)
        assertEquals(0, demoEdit.getIntExtra("from", -1))
        assertEquals("cartoon", (demoEdit.getSerializableExtra("demoEntity") as DemoEntity).categoryCode)
        // the demo's effects are its own results, shown after a short wait
        val demo = launch(EditPictureActivity::class.java, demoEdit)
        waitFor("the demo's panel") { demo.panels.size == 1 }
        // "yt" leads the list, followed by the category's effects.
        assertEquals(listOf("yt", "cartoon_jp_fresh", "cartoon_jp_hot", "cartoon_us_retro"), demo.panels[0].contentList.map { it.code })
        demo.panels[0].clickContent(1)
        // imageHistory holds the starting picture, then each result, so size 2 means one effect
        // has been applied and enabled is back on.
        waitFor("the demo's result") { demo.imageHistory.size == 2 && demo.enabled }
        assertTrue(demo.imageHistory[1]!!.endsWith("images/after.png"))

        // the first tap on a photo only shows the hint, the next compresses it and opens edit (from 1)
        binding.choosePicRv.clickItem(2)
        val hint = ShadowDialog.getLatestDialog()
        assertTrue(hint.isShowing)
        hint.findViewById<View>(R.id.knowTv).performClick()
        assertFalse(hint.isShowing)
        // Dismissing the hint starts no screen.
        assertNull(nextStarted())
        binding.choosePicRv.clickItem(2)
        // Peeks rather than pops, so nextStarted below still finds the intent.
        waitFor("edit after the compression") { shadowOf(app).peekNextStartedActivity() != null }
        val edit = nextStarted()!!
        assertEquals(1, edit.getIntExtra("from", -1))
        assertEquals("cartoon", edit.getStringExtra("categoryCode"))
        val picked = edit.getParcelableExtra<LocalMedia>("imageMedia")!!
        assertEquals("newest.jpg", picked.fileName)
        // newest.jpg was 3000 wide and its compressed copy is 1500 wide.
        assertEquals(1500, bounds(picked.compressPath).outWidth)
    }

    @Test
    fun theCameraCellTakesAPhotoThatIsCompressedAndOpensEditFromTheCamera() {
        gallery.addPicture(photo("album.jpg"))
        // With this flag set, the tap below opens the camera directly, without the hint step the
        // first test goes through.
        AppGlobals.setFlag("CHOOSE_PIC_HINT_DIALOG_KEY", true)
        val intent = Intent(app, ChoosePictureActivity::class.java).putExtra("categoryCode", "repair")
        val activity = launch(ChoosePictureActivity::class.java, intent)
        // 2 is the camera cell plus the one album picture.
        waitFor("the album") { activity.mediaList.size == 2 }

        // PictureSelector takes taps within 600 ms of the clock's start for double taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (activity.binding as ActivityChoosePictureBinding).choosePicRv.clickItem(1)
        waitFor("the camera") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The camera is started for a result with an output directory ending in "Sandbox", and the
        // test writes the photo there.
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        val outputDir = camera.getStringExtra(SimpleCameraX.EXTRA_OUTPUT_PATH_DIR)!!
        assertTrue(outputDir.endsWith("Sandbox" + File.separator))
        // the device takes the photo
        val taken = photo("camera.jpg", 3000, 4000).copyTo(File(outputDir, "QB_CAMERA.jpg"), true)
        gallery.addPicture(taken)
        val result = Intent()
        SimpleCameraX.putOutputUri(result, Uri.fromFile(taken))
        // Hands RESULT_OK with the photo's file uri back to the activity, in place of the camera's
        // answer.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, result)

        // Matches the class name, so only the start of EditPictureActivity ends the wait.
        waitFor("edit after the photo") { shadowOf(app).peekNextStartedActivity()?.component?.className == EditPictureActivity::class.java.name }
        val edit = nextStarted()!!
        assertEquals(2, edit.getIntExtra("from", -1))
        assertEquals("repair", edit.getStringExtra("categoryCode"))
        val media = edit.getParcelableExtra<LocalMedia>("imageMedia")!!
        // The photo, 4000 high, comes back 2000 high after compression.
        assertEquals(2000, bounds(media.compressPath).outHeight)

        // back from edit, the grid holds the camera cell and the album with the new photo first
        screens[0].pause().stop().restart().resume()
        waitFor("the album again") { activity.mediaList.size == 3 }
        // The camera photo has the higher id, so it sorts ahead of album.jpg.
        assertEquals(listOf("qbcamera", "QB_CAMERA.jpg", "album.jpg"), listOf(activity.mediaList[0].path) + activity.mediaList.drop(1).map { it.fileName })
    }

    @Test
    fun editUploadsAppliesEffectsShowsTheOriginalUndoesMakesPhotosAndSavesToTheGallery() {
        // A VIP user runs effects directly, where a plain user gets the pay sheet, as the
        // locked-effect test shows.
        vipUser()
        val edit = editWith(compressedMedia(photo("pick.jpg")), 1)
        val binding = edit.binding as ActivityEditPictureBinding

        // the upload through the upload config and OSS, and the config from the server, cached
        waitFor("upload and config") { edit.defaultImageUrl.isNotEmpty() && edit.panels.size == 1 && edit.bitmap != null }
        // The server holds an object under upload/ whose key ends in the picked file's name.
        assertTrue(server.objectKeys().any { it.startsWith("upload/") && it.endsWith("pick.jpg") })
        // The fetched config is cached in MMKV under CAMERA_CONFIG_KEY with version "1".
        assertEquals("1", GsonUtils.fromJson(AppGlobals.mmkv!!.decodeString("CAMERA_CONFIG_KEY")!!, CameraConfigEntity::class.java).version)
        val panel = edit.panels[0]
        assertEquals(listOf("yt", "repair_hd", "repair_color"), panel.contentList.map { it.code })

        // an effect: makePicture with the progress overlay, then the result and undo/save enabled
        panel.clickContent(1)
        // The progress overlay is visible right after the tap, before any answer is processed.
        assertEquals(View.VISIBLE, binding.loadLl.visibility)
        waitFor("the made picture") { edit.imageHistory.size == 2 && edit.enabled && binding.loadLl.visibility == View.GONE }
        assertTrue(edit.imageHistory[1]!!.contains("repair_hd"))
        // The progress text stays at 100% after the overlay hides.
        assertEquals("100%", binding.loadProgressTv.text.toString())

        // hold to see the original, release for the result
        val made = edit.bitmap
        // Pressing show-original swaps the preview to a different bitmap; the wait covers the
        // original arriving asynchronously.
        binding.showOriginalIv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        waitFor("the original in the preview") {
            (binding.previewIv.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap.let { it != null && it !== made }
        }
        binding.showOriginalIv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
        // Releasing restores the very same bitmap object, without a reload.
        assertTrue((binding.previewIv.drawable as android.graphics.drawable.BitmapDrawable).bitmap === made)

        // "yt" shows the original once; undo goes back
        panel.clickContent(0)
        // Choosing "yt" pushes the original path again, so the history becomes original, result,
        // original.
        assertEquals(listOf(edit.originalPath, edit.imageHistory[1], edit.originalPath), edit.imageHistory)
        // Two undos pop both entries above the original, and the panel's selection returns to 0.
        binding.repealBtn.performClick()
        binding.repealBtn.performClick()
        assertEquals(listOf(edit.originalPath), edit.imageHistory)
        assertEquals(0, panel.contentSelection)

        // the make-photo panel works in local mode: the current picture is compressed and uploaded first
        waitFor("the preview") { edit.bitmap != null }
        // Counted before the make-photo flow so the two new objects can be checked afterwards.
        val uploads = server.objectKeys().size
        panel.findViewById<View>(R.id.make_photo_tv).performClick()
        // The make-photo tap adds a second panel with its own effects.
        val mhzp = edit.panels[1]
        assertEquals(listOf("yt", "mhzp_skin", "mhzp_slim"), mhzp.contentList.map { it.code })
        mhzp.clickContent(1)
        waitFor("the local-mode picture") { edit.imageHistory.size == 2 && edit.enabled }
        assertTrue(edit.localMode)
        assertEquals(uploads + 2, server.objectKeys().size) // the upload and the made picture

        // back asks first; save writes the gallery and opens the result page
        edit.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertEquals("还未保存，退出会丢失结果，您确定要退出吗？", exit.findViewById<TextView>(R.id.contentTv).text.toString())
        waitFor("the result in the preview") { edit.bitmap != null }
        // Confirming writes the gallery, starts the result page and finishes edit.
        exit.findViewById<View>(R.id.confirmTv).performClick()
        assertEquals(SavePictureResultActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(edit.isFinishing)
        // single requires exactly one gallery row whose DISPLAY_NAME starts with QB_IMG_.
        val saved = gallery.rows.single { (it[MediaStore.MediaColumns.DISPLAY_NAME] as String?)?.startsWith("QB_IMG_") == true }
        // IS_PENDING read back as 0 shows the row was updated after the file was written.
        assertEquals(0, saved[MediaStore.MediaColumns.IS_PENDING])
        // The saved file decodes to a positive width, so image bytes were written through
        // openFile.
        assertTrue(bounds(gallery.files[saved[MediaStore.MediaColumns._ID] as Long]!!.path).outWidth > 0)
    }

    @Test
    fun aCachedConfigWithAnotherVersionIsLoadedAgainAndAFailedVersionCheckKeepsTheCache() {
        vipUser()
        // A cached config at version "0" with one old feature. The server answers version "1", so
        // the first screen must replace it.
        val cached = """{"version":"0","config":{"code":"root","title":"全部","imageUrl":"","children":[{"code":"old","title":"旧功能",
            "parentCode":"root","imageUrl":"","children":[{"code":"old_a","title":"旧效果","parentCode":"old","imageUrl":"","children":[]}]}]}}"""
        AppGlobals.saveString("CAMERA_CONFIG_KEY", cached)
        val media = compressedMedia(photo("pick.jpg"))

        // An empty category code shows the root level: yt, then cartoon, repair and mhzp.
        val refreshed = editWith(media, 1, "")
        waitFor("the server's config") { refreshed.panels.size == 1 && refreshed.config?.version == "1" }
        assertEquals(listOf("yt", "cartoon", "repair", "mhzp"), refreshed.panels[0].contentList.map { it.code })
        assertEquals("1", GsonUtils.fromJson(AppGlobals.mmkv!!.decodeString("CAMERA_CONFIG_KEY")!!, CameraConfigEntity::class.java).version)

        // The version-0 cache is put back before the second screen.
        AppGlobals.saveString("CAMERA_CONFIG_KEY", cached)
        // With the version check failing, the screen falls back to the cached config, so category
        // "old" shows yt and old_a.
        server.failNext("/api/config/version")
        val offlineCheck = editWith(media, 1, "old")
        waitFor("the cached config") { offlineCheck.panels.size == 1 }
        assertEquals("0", offlineCheck.config!!.version)
        assertEquals(listOf("yt", "old_a"), offlineCheck.panels[0].contentList.map { it.code })
    }

    @Test
    fun aFailedUploadIsShown() {
        vipUser()
        // The file is never written, so the upload fails and the toast carries the client's
        // exception name.
        val gone = compressedMedia(File(app.cacheDir, "gone.jpg"))
        val edit = editWith(gone, 1)
        waitFor("the upload error") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("ClientException"))
        assertTrue(edit.defaultImageUrl.isEmpty())
        // No dialog is left showing; a null latest dialog counts as not showing.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
    }

    @Test
    fun aLockedEffectOpensTheVipSheetUntilTheUserIsVip() {
        AppState.privacyAgreed = true
        // A plain user from the server, without the VIP grant.
        AppState.user = ApiClient.Holder.instance.getApiService().getUser().blockingFirst().data
        val edit = editWith(compressedMedia(photo("pick.jpg")), 2)
        waitFor("upload and config") { edit.defaultImageUrl.isNotEmpty() && edit.panels.size == 1 }
        val panel = edit.panels[0]
        // permission is true while the panel's effects are locked for this user. The tap below
        // opens ChoosePayActivity with from 2 and applies nothing.
        assertTrue(panel.permission)

        panel.clickContent(1)
        val sheet = nextStarted()!!
        assertEquals("com.qb.camera.module.home.ui.ChoosePayActivity", sheet.component!!.className)
        assertEquals(2, sheet.getIntExtra("from", -1))
        assertTrue(edit.imageHistory.isEmpty())

        // the purchase reloads the user and tells the screens
        vipUser()
        // The panel updates on this post without any idling, as the next assertion checks.
        EventBus.getDefault().post(UserInfoEvent())
        assertFalse(panel.permission)
        panel.clickContent(1)
        waitFor("the made picture") { edit.imageHistory.size == 2 }
    }

    @Test
    fun theResultPageShowsTheConfigsGridItsItemsAndContinueEditingOrTheOfflinePanel() {
        // offline with nothing cached
        setOnline(false)
        // Launched without an intent.
        val offline = launch(SavePictureResultActivity::class.java)
        val offlineBinding = offline.binding as ActivitySavePictureResultBinding
        // With no network and nothing cached, the no-network panel replaces the grid and an
        // offline toast appears.
        assertEquals(View.VISIBLE, offlineBinding.noNetworkLl.visibility)
        assertEquals(View.GONE, offlineBinding.savePicResultMsv.visibility)
        assertEquals(app.getString(R.string.common_network_offline), ShadowToast.getTextOfLatestToast())

        setOnline(true)
        val result = launch(SavePictureResultActivity::class.java)
        val binding = result.binding as ActivitySavePictureResultBinding
        // The adapter exists once the common config arrives, and that config is also cached under
        // COMMON_CONFIG_KEY.
        waitFor("the common config") { result.adapter != null }
        assertTrue(AppGlobals.mmkv!!.decodeString("COMMON_CONFIG_KEY")!!.isNotEmpty())
        assertEquals(listOf("cartoon", "repair", "mhzp"), result.adapter!!.data.map { it.categoryCode })

        // Position 0 is the header, so position 2 is the second category, repair.
        binding.savePicResultRv.clickItem(2)
        val choose = nextStarted()!!
        assertEquals(ChoosePictureActivity::class.java.name, choose.component!!.className)
        assertEquals("repair", choose.getStringExtra("categoryCode"))

        // Continue editing opens ChoosePictureActivity and finishes the result page.
        result.adapter!!.headerLayout!!.findViewById<View>(R.id.continue_edit_pic_tv).performClick()
        assertEquals(ChoosePictureActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(result.isFinishing)
    }
}
