/*
 * Copies a local image or video file into shared media storage. It inserts a MediaStore row on the
 * primary external volume and streams the file's bytes into the returned URI with okio. It then
 * writes the row's values back.
 */
@file:JvmName("MediaSaver")

package com.brarofen.eyepetizer.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import okio.buffer
import okio.sink
import okio.source

fun saveToGallery(context: Context, filePath: String, isVideo: Boolean) {
    val contentResolver = context.contentResolver

    val contentValues = ContentValues()
    // The name is a prefix plus the current epoch milliseconds, so two saves in the same
    // millisecond get the same name.
    val displayName = if (isVideo) "record_${System.currentTimeMillis()}.mp4" else "image_${System.currentTimeMillis()}.jpg"

    var uri: Uri? = null
    if (isVideo) {
        contentValues.apply {
            put(MediaStore.Video.VideoColumns.RELATIVE_PATH, "DCIM/Eyepetizer") // 文件保存路径
            put(MediaStore.Video.VideoColumns.TITLE, displayName)
            put(MediaStore.Video.VideoColumns.DISPLAY_NAME, displayName)
            put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4")
            // DATE_ADDED is stored in seconds, hence the division of the millisecond clock.
            put(MediaStore.Video.VideoColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        }

        uri = contentResolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), contentValues)
    } else {
        contentValues.apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }

        uri = contentResolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), contentValues)
    }

    try {
        // Mode rw opens the new row's file for reading and writing. An IOException during the copy
        // is printed, and the update below still runs.
        contentResolver.openOutputStream(uri!!, "rw")?.use {
            File(filePath).source().buffer().readAll(it.sink())
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(uri, contentValues, null, null)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }

    contentResolver.update(uri!!, contentValues, null, null)

}
