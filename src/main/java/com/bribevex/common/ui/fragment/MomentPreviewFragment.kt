/*
 * Shows a moment's image preview with the poster's avatar, names, optional status, a back control
 * and a follow button. initView first copies the fragment arguments into an ImagePreviewVM scoped
 * to this fragment, then fills the text views from it, and then wires the clicks. Leaving the
 * screen goes through transOut, and tapping the avatar also queues navigation to that user's
 * moment page. Follow changes start at vm.switchFollow and come back through two LiveData streams,
 * which are observed for as long as the view lives.
 */
package com.bribevex.common.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.bribevex.common.R
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.self
import com.bribevex.common.ui.view.widget.ButtonFollow
import com.bribevex.common.viewmodel.ImagePreviewVM
import com.bribevex.data.network.response.FollowState

/**
 * 动态预览界面
 * 引入了更多的 UI:
 * 1. 头像/姓名/生活态
 * 2. 返回/关注
 */
class MomentPreviewFragment : SimplePreviewFragment() {
    override fun provideLayoutResId(): Int = R.layout.fragment_image_preview

    override fun initView(view: View) {
        super.initView(view)

        /**
         * 配置所需数据
         */
        val vm = ViewModelProvider(this)[ImagePreviewVM::class.java]
        arguments?.apply {
            vm.status = getString("status", "")
            // FOLLOW_TYPE must be present and must name a FollowState constant: a missing key
            // throws at the !! and an unknown name makes valueOf throw IllegalArgumentException.
            vm.followStatus = FollowState.valueOf(getString("FOLLOW_TYPE")!!)
            vm.uid = getLong("UserID")
            vm.userIcon = getString("UserIcon", "")
            vm.userName = getString("UserName", "")
            vm.userShortName = getString("UserShortName", "")
        }

        /**
         * 装载数据
         */
        view.findViewById<TextView>(R.id.user_short_name)?.let {
            it.text = vm.userShortName
        }
        view.findViewById<TextView>(R.id.user_name)?.let {
            it.text = vm.userName
        }
        // When status is null or empty, the status view keeps whatever text the layout gives it.
        vm.status.takeIf { !it.isNullOrEmpty() }?.let {
            view.findViewById<TextView>(R.id.status)?.let { status ->
                status.text = it
            }
        }
        /**
         * 绑定行为
         */
        view.findViewById<ImageView>(R.id.user_icon)?.apply {
            loadCircleIcon(vm.userIcon)
            setOnClickListener {
                transOut()
                eventVM.pendingNav(R.id.userMomentFragment, bundleOf("UserID" to vm.uid))
            }
        }
        view.findViewById<View>(R.id.nav_back)?.setOnClickListener {
            transOut()
        }

        view.findViewById<ButtonFollow>(R.id.btn_follow)?.apply {
            // 自己的动态不需要关注
            if (self?.id == vm.uid) {
                // self is nullable, and when it is null the ids never match, so the button stays
                // visible for every poster.
                visibility = View.GONE
            } else {
                vm.followStatus!!.let(::setFollowState)
                setOnClickListener { vm.switchFollow() }
                vm.onFollowBtnStatusChange.observe(viewLifecycleOwner) {
                    setState(it)
                }
                vm.onFollowStatusChange.observe(viewLifecycleOwner) {
                    // The new state is published on the shared eventVM as a pair with the poster's
                    // uid before this button is updated.
                    eventVM.onFollowStateChange.value = vm.uid to it
                    setFollowState(it)
                }
            }
        }
    }
}
