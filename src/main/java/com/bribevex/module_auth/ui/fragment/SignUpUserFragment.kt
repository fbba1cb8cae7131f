/*
 * Handles the sign-up screen: three text fields call checkButton, which enables the sign-up button
 * only when all three are filled. The button checks that both passwords match before passing the
 * name and password to LoginUserViewModel.signUp. initData observes onRegSuccess; on success it
 * sets eventVM.justReg, reads the clipboard for an invite link to credit the inviter, then opens
 * the main page and finishes the activity. The log-in button navigates to the login fragment
 * instead.
 */
package com.bribevex.module_auth.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.nav
import com.bribevex.common.util.AppUtils
import com.bribevex.common.util.XLog
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentSignUpBinding
import com.bribevex.module_auth.viewmodel.LoginUserViewModel
import com.sankuai.waimai.router.Router

class SignUpUserFragment : BaseVmFragment<FragmentSignUpBinding, LoginUserViewModel>() {

    override fun initData() {
        // Runs when the view model posts a registration result, which signUp does only after the
        // token and user have been saved.
        viewModel.onRegSuccess.observe(this) {
            eventVM.justReg = true

            // 检测剪切板，是邀请注册链接就完成邀请关系
            val clipData = AppUtils.getStringFromClipBoard(requireContext())
            XLog.d("Morgan", "clipData $clipData")
            clipData?.run {
                val uri = Uri.parse(this)
                // Cleared whenever the clipboard held text, whether or not it turns out to be an
                // invite link.
                AppUtils.clearClipboard(requireContext())
                if (uri.isHierarchical && uri.pathSegments.size > 0) {
                    // A missing or non-numeric uid falls back to 0, and the invite call still goes
                    // ahead with that value.
                    val uid = uri.getQueryParameter("uid")?.toLongOrNull() ?: 0L
                    XLog.d("Morgan", "uid: $uid  action: ${uri.pathSegments[0]}")
                    if (uri.pathSegments[0] == "invite_register") {
                        viewModel.finishRegInvite(0, uid)
                    }
                }
            }

            // Runs whether or not an invite was found; finishing the activity keeps the sign-up
            // screen off the back stack.
            Router.startPageUri(activity, "/path/main")
            requireActivity().finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // All three fields share checkButton, so editing any one of them re-evaluates the button
        // state.
        viewBinding.inputName.vb.inputArea.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        viewBinding.inputPassword.vb.inputArea.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        viewBinding.inputPasswordVerify.vb.inputArea.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        viewBinding.btnSignUp.clickNoRepeat {
            val password = viewBinding.inputPassword.vb.inputArea.text.toString().trim()
            val passwordVerify = viewBinding.inputPasswordVerify.vb.inputArea.text.toString().trim()

            // Compared after trimming, so 'abc ' and 'abc' count as matching.
            if (password != passwordVerify) {
                ToastUtils.show(getString(R.string.password_conflict))
                return@clickNoRepeat
            }

            val name = viewBinding.inputName.vb.inputArea.text.toString().trim()

            viewModel.signUp(name, password)
        }

        viewBinding.btnLogIn.clickNoRepeat {
            nav(R.id.loginUserFragment, backTo = R.id.loginMainFragment)
        }
    }

    /**
     * Whitespace-only input trims to empty and keeps the button disabled; with name 'a' and
     * password '  ', the button stays off.
     */
    private fun checkButton() {
        val name = viewBinding.inputName.vb.inputArea.text.toString().trim()
        val password = viewBinding.inputPassword.vb.inputArea.text.toString().trim()
        val passwordVerify = viewBinding.inputPasswordVerify.vb.inputArea.text.toString().trim()

        viewBinding.btnSignUp.isEnabled =
            name.isNotEmpty() && password.isNotEmpty() && passwordVerify.isNotEmpty()
    }
}
