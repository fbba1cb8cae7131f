/*
 * Builds widget collection rows from photo files under the app's output directory.
 * onDataSetChanged rescans through updateItems, which adds newly found files to a cached list,
 * sorts it newest first and deletes files past the twelve newest. getViewAt turns an entry into a
 * row with its folder name, a status text read from mmkv under that folder name, a decoded bitmap
 * and a fill-in click intent. Subclasses change only the row layout.
 */
package com.bribevex.livehouse.ui.widget

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.ixneno.liveu.R
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.mmkv
import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.livehouse.ui.activity.SplashActivity
import java.io.File
import kotlin.math.min

private const val TAG = "Stefan"
/**
 * Files past this many newest entries are deleted from disk, not just dropped from the list.
 */
private const val MAX_CACHE_PHOTOS = 12
open class LocketRemoteViewFactory(private val context: Context) :
    RemoteViewsService.RemoteViewsFactory {
    private var items: MutableList<PicItem> = mutableListOf()

    /*
    * 从指定目录开始，递归遍历目录下的文件和文件夹（跳过 .trashed 开头的文件和 camera_local 开头的目录），收集所有文件。
    * @param dir 需要遍历的目录路径。
    * @param tempList 用于存储收集到的 PicItem 的列表。
    * */
    private fun collectPics(dir: File, tempList: MutableList<PicItem>) {
        // A null result from listFiles, such as for a missing or non-directory path, adds nothing.
        dir.listFiles()
            ?.filterNot { it.name.startsWith(".trashed") }
            ?.forEach { f ->
                if (f.isFile) {
                    // The label is the parent directory's name, falling back to the file name only
                    // without a parent.
                    val folderName = f.parentFile?.name ?: f.name
                    tempList.add(PicItem(folderName, f.absolutePath, f.lastModified()))
                } else if (f.isDirectory) {
                    if (!f.name.startsWith("camera_local"))
                        collectPics(f, tempList)
                }
            }
    }

    private fun updateItems() {
        val tmpList = mutableListOf<PicItem>()
        collectPics(MainActivity.getOutputDirectory(context), tmpList)
        // PicItem equality is by path, so removeAll drops files already cached and only new ones
        // are added; cached entries whose files vanished stay.
        tmpList.removeAll(items)
        items.addAll(0, tmpList)
        if (items.size > 1) {
            items.sortByDescending { it.createTime }
        }
        if (items.size > MAX_CACHE_PHOTOS) {
            // For example, with 15 items, indices 12 to 14 are deleted, leaving the newest 12.
            for (i in MAX_CACHE_PHOTOS until items.size) {
                File(items[i].path).delete()
            }
            items = items.subList(0, MAX_CACHE_PHOTOS)
        }
        Log.d(TAG, "LocketWidgetService updateItems() ${items.size}")
    }

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
        // The counters are set before updateItems runs, so widgetImageCount holds the list size
        // from the previous scan.
        eventVM.widgetCurIndex = 0
        eventVM.widgetImageCount = items.size
        updateItems()
    }

    override fun onDestroy() {
        items.clear()
    }

    override fun getCount(): Int {
        return min(4, items.size)
    }

    override fun getViewAt(position: Int): RemoteViews? {
        if (items.size == 0) {
            Log.d(TAG, "items.size == 0")
            return null
        }
        val rv = RemoteViews(context.packageName, itemLayout())
        rv.setTextViewText(R.id.item_name, items[position].folder)
        rv.setTextViewText(R.id.user_status, mmkv.getString(items[position].folder, null))

        val fillInIntent = Intent(context, SplashActivity::class.java)
        rv.setOnClickFillInIntent(R.id.widget_item_layout, fillInIntent)

        val bitmap = BitmapFactory.decodeFile(items[position].path)
        rv.setImageViewBitmap(R.id.item_image, bitmap)

        return rv
    }

    override fun getLoadingView(): RemoteViews? {
        return loadingView
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    open fun itemLayout(): Int = R.layout.widget_item
    private var loadingView: RemoteViews? = null
}
