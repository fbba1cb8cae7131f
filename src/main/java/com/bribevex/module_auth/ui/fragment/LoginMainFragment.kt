/*
 * Entry screen for login that leads to phone login or user sign-up through the navigation graph
 * and opens the terms and privacy pages by URL through the router. It loads no data of its own, so
 * it uses the plain BaseViewModel. Pressing back finishes the hosting activity.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.getColorExt
import com.bribevex.common.ext.nav
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentLoginMainBinding
import com.bribevex.widget.utils.withDrawable
import com.sankuai.waimai.router.Router

class LoginMainFragment : BaseVmFragment<FragmentLoginMainBinding,BaseViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.apply {
            iconTitle.withDrawable(drawableSize = 8, color = getColorExt(R.color.color_active))
            btnLoginPhone.clickNoRepeat { nav(R.id.loginPhoneFragment) }
            btnLoginUser.clickNoRepeat { nav(R.id.signUpUserFragment) }
            btnAgreement.clickNoRepeat { Router.startUri(context, "https://www.app.example/Terms") }
            btnPrivacy.clickNoRepeat { Router.startUri(context, "https://www.app.example/PrivacyPolicy") }
        }
    }

    override val onBackPress: (() -> Unit)? = { requireActivity().finish() }
}
