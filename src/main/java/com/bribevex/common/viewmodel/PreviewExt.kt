package com.bribevex.common.viewmodel

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bribevex.common.ui.fragment.MomentPreviewFragment
import com.bribevex.common.ui.fragment.SimplePreviewFragment

/**
 * Opens the picture at url over the current screen: with a bundle (the moment's user and follow
 * state) in MomentPreviewFragment, else in SimplePreviewFragment.
 */
fun View.showPreview(url: String?, bundle: Bundle? = null) {
    var context: Context = context
    while (context !is FragmentActivity) context = (context as ContextWrapper).baseContext
    val fragment = if (bundle != null) MomentPreviewFragment() else SimplePreviewFragment()
    fragment.arguments = Bundle(bundle ?: Bundle()).apply { putString(SimplePreviewFragment.URL, url) }
    context.supportFragmentManager.beginTransaction()
        .add(android.R.id.content, fragment)
        .addToBackStack(null)
        .commit()
}
