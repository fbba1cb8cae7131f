/*
 * Reuses the shared photo factory, swapping in the stack item layout for each row.
 */
package com.bribevex.livehouse.ui.widget

import android.content.Context
import com.ixneno.liveu.R

class StackViewFactory(val context: Context) : LocketRemoteViewFactory(context) {
    override fun itemLayout(): Int {
        return R.layout.widget_item_stack
    }
}
