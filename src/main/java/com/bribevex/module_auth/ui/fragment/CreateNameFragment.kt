/*
 * Collects a display name during sign-up, enabling the continue button only while the input holds
 * non-blank text and sending the trimmed name to ModifyUserVM. The button layout shows a loading
 * state until onSubmitResult reports back. On success, the clipboard is checked for an
 * invite-register link before navigating to regContactFragment. On failure, the button simply
 * returns to its normal state.
 */
package com.bribevex.module_auth.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.nav
import com.bribevex.common.util.AppUtils
import com.bribevex.data.network.base.ProgressState
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentCreateNameBinding
import com.bribevex.module_auth.viewmodel.ModifyUserVM

class CreateNameFragment : BaseVmFragment<FragmentCreateNameBinding, ModifyUserVM>() {

    override val onBackPress: (() -> Unit) = { requireActivity().finish() }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.apply {
            backBtn.clickNoRepeat { requireActivity().finish() }
            // 输入不为空时才可继续
            inputName.vb.inputArea.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    btnContinue.isEnabled = !s.isNullOrBlank()
                }
            })
            btnContinueLayout.clickNoRepeat {
                // Clicks land on the surrounding layout even while the inner button is disabled,
                // so this check keeps a blank name from being submitted.
                if (!btnContinue.isEnabled) return@clickNoRepeat
                btnContinueLayout.setState(ProgressState.Loading)
                viewModel.submitName(inputName.vb.inputArea.text.toString().trim())
            }
        }
    }

    override fun initData() {
        viewModel.onSubmitResult.observe(this) {
            if (it) {
                //创建名字完成，剪贴板中有注册邀请链接时先完成注册邀请，再跳转到 regContactFragment
                val content =  AppUtils.getStringFromClipBoard(requireContext())
                if (content != null) {
                    val uri = Uri.parse(content)
                    // The clipboard is cleared whenever it held text, even if that text turns out
                    // not to be an invite link.
                    AppUtils.clearClipboard(requireContext())
                    if (uri.isHierarchical && uri.pathSegments.size > 0) {
                        // A missing or non-numeric uid falls back to 0. For example, a link whose
                        // first path segment is invite_register and whose query has uid=abc passes
                        // userId 0L to finishRegInvite.
                        val userId = uri.getQueryParameter("uid")?.toLongOrNull() ?: 0L
                        if (uri.pathSegments[0] == "invite_register") {
                            viewModel.finishRegInvite(0, userId)
                        }
                    }
                }
                // Navigation to regContactFragment goes ahead whether or not an invite link was
                // found.
                viewBinding.btnContinueLayout.setState(ProgressState.Normal)
                nav(R.id.regContactFragment)
            } else {
                viewBinding.btnContinueLayout.setState(ProgressState.Normal)
            }
        }
    }
}
