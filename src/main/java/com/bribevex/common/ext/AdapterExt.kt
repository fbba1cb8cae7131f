/*
 * Lets a list adapter build rows from a view binding class instead of a layout id. Each new row
 * holder inflates the binding by reflection and keeps it for convert.
 */
package com.bribevex.common.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

class VBViewHolder<VB : ViewBinding>(val vb: VB) : BaseViewHolder(vb.root)

/**
 * An adapter whose rows are inflated through the binding class given as its second type argument.
 */
abstract class BaseBindingAdapter<T, VB : ViewBinding> : BaseQuickAdapter<T, VBViewHolder<VB>>(0) {
    @Suppress("UNCHECKED_CAST")
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VBViewHolder<VB> {
        // Takes index 1 of the direct superclass's type arguments, so the concrete adapter must
        // extend BaseBindingAdapter directly, as FollowAdapter does.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
        val vb = type.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        return VBViewHolder(vb)
    }
}
