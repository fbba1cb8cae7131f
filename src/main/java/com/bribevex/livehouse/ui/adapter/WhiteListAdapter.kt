/*
 * Binds whitelist rows: an avatar or a short-name fallback, the username, and a checkbox whose
 * state is read first from a shared map of unsaved toggles keyed by user id, then from the item's
 * stored flag.
 */
package com.bribevex.livehouse.ui.adapter

import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.LifecycleOwner
import com.syvarex.livepic.databinding.ItemWhitelistBinding
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.WhiteListSO

class WhiteListAdapter(private val lifecycleOwner: LifecycleOwner) : BaseBindingAdapter<WhiteListSO, ItemWhitelistBinding>() {
    override fun convert(holder: VBViewHolder<ItemWhitelistBinding>, item: WhiteListSO) {
        val vb = holder.vb
        if (item.user?.icon.isNullOrEmpty()) {
            vb.shortName.visibility = View.VISIBLE
            vb.shortName.text = item.user?.shortName
            // Resource 0 clears any image left on a recycled view.
            vb.icon.setImageResource(0)
        } else {
            vb.shortName.visibility = View.GONE
            vb.icon.loadCircleIcon(item.user?.icon)
        }
        vb.contactName.text = item.user?.username
        // A missing user yields the key "null", which all such rows share.
        val uid = item.user?.id.toString()
        // Unsaved toggles take precedence over the stored state
        vb.btnCheck.isChecked = if (eventVM.whiteListUnsaved.containsKey(uid)) {
            eventVM.whiteListUnsaved[uid] ?: true
        } else item.white
        vb.btnCheck.setOnClickListener {
            with(it as CheckBox) {
                // A second click drops the entry, so the box falls back to item.white; the first
                // click records the clicked state.
                if (eventVM.whiteListUnsaved.containsKey(uid)) {
                    eventVM.whiteListUnsaved.remove(uid)
                } else {
                    eventVM.whiteListUnsaved[uid] = this.isChecked
                }
            }
        }
    }
}
