/*
 * Reads app metadata and the clipboard, clears the clipboard, and hands an image file to the
 * system share chooser through a FileProvider address.
 */
package com.bribevex.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import com.bribevex.common.base.appContext
import java.io.File

object AppUtils {
    fun getMetaData(context: Context, key: String): Any? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)

    fun getStringFromClipBoard(context: Context): String? {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Null when the clip is missing or empty; coerceToText also turns a non-text first item,
        // such as a URI, into text.
        return clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString()
    }

    fun clearClipboard(context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
    }

    /**
     * Opens the share chooser for an image file.
     */
    fun shareImage(file: File) {
        // The authority must match a FileProvider declared for this package; the read grant lets
        // the chosen app open the file.
        val uri = FileProvider.getUriForFile(appContext, appContext.packageName + ".fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK is needed because the chooser is started from the application context, not an
        // activity.
        appContext.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
