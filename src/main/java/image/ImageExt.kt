package image

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/** Helpers for writing a picture into the gallery through MediaStore. */
object ImageExt {
    /** The gallery folder pictures are saved to. */
    @JvmField
    val ALBUM_DIR: String = Environment.DIRECTORY_PICTURES

    /** The gallery entry of the file at this path, or null when there is none. */
    fun queryImageUri(resolver: ContentResolver, path: String): Uri? {
        // The DATA column must equal the path exactly, so it must be the stored absolute path.
        resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
            "${MediaStore.Images.Media.DATA} == ?", arrayOf(path), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Row id from column 0, the only column projected.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0).toString())
            }
        }
        return null
    }

    fun getCompressFormat(fileName: String): Bitmap.CompressFormat {
        // Lowercased so extensions match in any case; any other extension, or none, gives JPEG.
        val name = fileName.lowercase()
        return when {
            name.endsWith(".png") -> Bitmap.CompressFormat.PNG
            name.endsWith(".webp") -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }

    /** The picture is written: from Android Q on the entry stops pending; before, its size is set and the media scanner told. */
    fun finishPending(uri: Uri, context: Context, resolver: ContentResolver, outputFile: File?) {
        val values = ContentValues()
        // Before Q there is no IS_PENDING flag; the update sets the size and the scan broadcast
        // makes the gallery pick the file up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (outputFile != null) {
                values.put(MediaStore.Images.Media.SIZE, outputFile.length())
            }
            resolver.update(uri, values, null, null)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        } else {
            // Clearing IS_PENDING makes the entry visible to other apps.
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        }
    }
}
