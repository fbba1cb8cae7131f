/*
 * Fragment and view helpers: a tap throttle, navigation through the host's controller, one loading
 * dialog shared by every fragment, resource lookups through the application context, and Glide
 * image loading.
 */
package com.bribevex.common.ext

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.bribevex.common.base.appContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * A click listener that drops taps coming within interval ms of the last one.
 */
fun View.clickNoRepeat(interval: Long = 500, action: (View) -> Unit) {
    // Each listener keeps its own last time, and 0 lets the first tap through. With interval 500,
    // a tap at 1300 ms after one at 1000 is dropped; since a dropped tap leaves last unchanged, a
    // tap at 1600 runs.
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last != 0L && now - last < interval) return@setOnClickListener
        last = now
        action(it)
    }
}

/**
 * Navigates to a destination; backTo first pops the back stack down to that destination.
 */
fun Fragment.nav(id: Int, bundle: Bundle? = null, backTo: Int? = null) {
    // popUpTo with inclusive false keeps backTo itself on the stack; without backTo, no options
    // are passed.
    val options = backTo?.let { NavOptions.Builder().setPopUpTo(it, false).build() }
    NavHostFragment.findNavController(this).navigate(id, bundle, options)
}

fun Fragment.navBack() {
    NavHostFragment.findNavController(this).navigateUp()
}

/**
 * One dialog for the whole process; showLoading returns early while it is showing, so repeated
 * calls do not stack dialogs.
 */
private var loadingDialog: Dialog? = null

fun Fragment.showLoading() {
    if (loadingDialog?.isShowing == true) return
    loadingDialog = Dialog(requireActivity()).apply {
        setContentView(ProgressBar(context))
        setCancelable(false)
        show()
    }
}

fun Fragment.dismissLoading() {
    loadingDialog?.dismiss()
    loadingDialog = null
}

fun getStringExt(id: Int): String = appContext.getString(id)

fun getDrawableExt(id: Int) = ContextCompat.getDrawable(appContext, id)

fun getColorExt(id: Int): Int = ContextCompat.getColor(appContext, id)

fun ImageView.loadIcon(url: String?, round: Boolean = false, centerCrop: Boolean = false) {
    var request = Glide.with(this).load(url)
    if (centerCrop) request = request.centerCrop()
    if (round) request = request.transform(RoundedCorners(16))
    request.into(this)
}

fun ImageView.loadCircleIcon(url: String?) {
    Glide.with(this).load(url).circleCrop().into(this)
}
