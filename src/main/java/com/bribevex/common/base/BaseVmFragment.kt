/*
 * Builds a fragment's view binding and view model by reflection from its direct superclass's type
 * arguments. It ties the view model's loading flag to the shared loading dialog, and it sends both
 * system back and an optional nav_back view through one handler. Subclasses fill in initView,
 * which runs before initData.
 */
package com.bribevex.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.bribevex.common.R
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.navBack
import com.bribevex.common.ext.showLoading
import java.lang.reflect.ParameterizedType

/**
 * A screen whose binding and view model come from its first two type arguments.
 */
abstract class BaseVmFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {
    private var binding: VB? = null
    val viewBinding: VB get() = binding!!
    lateinit var viewModel: VM

    /**
     * Run on back and on the nav_back view; null goes back.
     */
    open val onBackPress: (() -> Unit)? = null

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads the direct superclass's arguments, so any class in between must list the binding
        // and the view model first, as BaseListFragment does.
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        binding = (types[0] as Class<*>).getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        viewModel = ViewModelProvider(this)[types[1] as Class<VM>]
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loadingChange.observe(viewLifecycleOwner) { if (it) showLoading() else dismissLoading() }
        view.findViewById<View>(R.id.nav_back)?.setOnClickListener { back() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = back()
        })
        initView(savedInstanceState)
        initData()
    }

    private fun back() {
        // When onBackPress is set, its call yields Unit, not null, so navBack is skipped; only a
        // null handler falls through to navBack.
        onBackPress?.invoke() ?: navBack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared when the view is destroyed; viewBinding throws from here until the next
        // onCreateView.
        binding = null
    }
}
