/*
 * Signs a user in with the name and password fields, then opens the main page when the view model
 * reports success. initView wires the login button to pass the trimmed texts to login. initData
 * observes onLoginSuccess, routes to the main page URI and finishes the activity.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.module_auth.databinding.FragmentLoginUserBinding
import com.bribevex.module_auth.viewmodel.LoginUserViewModel
import com.sankuai.waimai.router.Router

/**
 * Log-in with a user name and password.
 */
class LoginUserFragment : BaseVmFragment<FragmentLoginUserBinding, LoginUserViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.btnLogin.clickNoRepeat {
            viewModel.login(
                viewBinding.inputName.vb.inputArea.text.toString().trim(),
                viewBinding.inputPassword.vb.inputArea.text.toString().trim()
            )
        }
    }

    override fun initData() {
        viewModel.onLoginSuccess.observe(this) {
            Router.startPageUri(requireActivity(), "/path/main")
            // Finishing after starting the main page means back does not return to the login
            // screens.
            requireActivity().finish()
        }
    }
}
