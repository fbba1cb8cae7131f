/*
 * Shows the picture whose address arrives under URL in the arguments, in a plain layout that
 * subclasses may replace. While its view lives, back pops it off the parent's back stack.
 */
package com.bribevex.common.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.bribevex.common.R
import com.bribevex.common.ext.loadIcon

/**
 * Shows one picture over the screen; back closes it.
 */
open class SimplePreviewFragment : Fragment() {
    /**
     * A replacement layout must still contain an ImageView with id image, which initView loads.
     */
    open fun provideLayoutResId(): Int = R.layout.fragment_simple_preview

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(provideLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered after the screen's own back handling, so back closes the preview first.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { transOut() }
        initView(view)
    }

    open fun initView(view: View) {
        view.findViewById<ImageView>(R.id.image).loadIcon(arguments?.getString(URL))
    }

    fun transOut() {
        // Undoes the back-stack entry that showPreview adds along with the fragment.
        parentFragmentManager.popBackStack()
    }

    companion object {
        const val URL = "url"
    }
}
