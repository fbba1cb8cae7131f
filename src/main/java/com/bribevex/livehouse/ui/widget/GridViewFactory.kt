/*
 * Reuses the shared photo factory, only swapping in the grid item layout for each row.
 */
package com.bribevex.livehouse.ui.widget

import android.content.Context
import com.ixneno.liveu.R

class GridViewFactory(val context: Context) : LocketRemoteViewFactory(context) {
    override fun itemLayout(): Int {
        return R.layout.widget_item_grid
    }
}
