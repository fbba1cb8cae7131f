/*
 * Drives a phone-number sign-in screen. The send button locks the number editor, asks
 * PhoneVerificationHandler to send a code and starts a 60-second countdown. The countdown's
 * remaining seconds live in eventVM.phoneCodeCountdown, so a recreated view resumes it. Submitting
 * the number and code goes through the same handler, whose operation LiveData reports to
 * TypedResourceObserver. Success hands the token to LoginViewModel.login, which opens the main
 * page and finishes the activity; failure shows a toast and calls reset to unlock the form.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.FirebaseUiException
import com.firebase.ui.auth.data.model.PhoneNumberVerificationRequiredException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.launchUI
import com.bribevex.common.util.XLog
import com.bribevex.common.viewmodel.ResourceObserver
import com.bribevex.data.network.request.FbIdTokenVO
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentLoginPhoneBinding
import com.bribevex.module_auth.ui.login.PhoneNumberUtils
import com.bribevex.module_auth.viewmodel.LoginViewModel
import com.bribevex.module_auth.viewmodel.PhoneVerificationHandler
import com.sankuai.waimai.router.Router

class LoginPhoneFragment : BaseVmFragment<FragmentLoginPhoneBinding,LoginViewModel>(),
    View.OnClickListener {
    /**
     * Scoped to this fragment; its state is saved in onSaveInstanceState and restored in initView.
     */
    private val mVerificationHandler by viewModels<PhoneVerificationHandler>()
    /**
     * Non-null only while a countdown is running; onSendVerifyCode uses this to ignore repeat
     * taps, and reset sets it back to null.
     */
    private var phoneCountDownTimer: CountDownTimer? = null
    override fun initView(savedInstanceState: Bundle?) {
        // Puts the send button and editor into the idle state before restoring handler state, and
        // triggers an initial phone validation.
        reset()
        mVerificationHandler.onRestoreInstanceState(savedInstanceState)
        // Results of both sending and checking codes arrive here, as a success or a failure.
        mVerificationHandler.operation.observe(this, TypedResourceObserver(this))
        viewBinding.layoutLoginPhone.countryList.init(Bundle())
        // Behaviors
        viewBinding.layoutLoginPhone.verifyCodeBtn.setOnClickListener(this)
        viewBinding.btnLogin.setOnClickListener(this)
        viewBinding.layoutLoginPhone.phoneEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // Revalidating the number updates loginFormState, which drives whether the send button
            // is enabled, then rechecks the login button.
            override fun afterTextChanged(s: Editable?) {
                checkPhoneValid()
                checkContinueValid()
            }
        })
        viewBinding.layoutLoginPhone.verifyCodeEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // Code edits only affect the login button; the send button depends on the number
            // alone.
            override fun afterTextChanged(s: Editable?) {
                checkContinueValid()
            }
        })
    }

    override fun initData() {
        // eventVM outlives this view; if, say, 42 seconds remain, the button and editor are locked
        // again and a 42-second timer restarts.
        if (eventVM.phoneCodeCountdown > 0) {
            viewBinding.layoutLoginPhone.verifyCodeBtn.isChecked = true
            viewBinding.layoutLoginPhone.phoneEditor.isEnabled = false
            startCountDown()
        }
        viewModel.loginFormState.observe(this){
            // This can re-enable the send button during a countdown, but onSendVerifyCode still
            // returns early while phoneCountDownTimer is set.
            viewBinding.layoutLoginPhone.verifyCodeBtn.isEnabled = it.isPhoneNumValid
        }
        viewModel.onAuthResult.observe(this){
            phoneCountDownTimer?.cancel()
            // Zeroing the stored countdown keeps a later visit from resuming a stale timer.
            eventVM.phoneCodeCountdown = 0
            Router.startPageUri(requireActivity(), "/path/main")
            dismissLoading()
            requireActivity().finish()
        }
        viewModel.onSendAuthCodeError.observe(this){
            reset()
        }
    }
    /**
     * The callback runs after the view model's login, opening the main page and closing this
     * activity.
     */
    private fun login(params: FbIdTokenVO){
        viewModel.login(params) {
            Router.startPageUri(requireActivity(), "/path/main")
            dismissLoading()
            requireActivity().finish()
        }
    }

    private class TypedResourceObserver(val fragment: LoginPhoneFragment) : ResourceObserver<FbIdTokenVO>(){
        override fun onSuccess(t: FbIdTokenVO) {
            fragment.login(t)
        }

        override fun onFailure(e: Exception) {
            XLog.e("Alex", "Login error $e")
            val errorMessage: String
            // This case resets the form without showing a toast.
            if (e is PhoneNumberVerificationRequiredException) {
                launchUI {
                    fragment.reset()
                }

                return
            } else if (e is FirebaseUiException) {
                errorMessage = ErrorCodes.toFriendlyMessage(e.errorCode)
            } else if (e is FirebaseAuthInvalidCredentialsException) {
                errorMessage = getStringExt(R.string.invalid_code)
            } else if (e is FirebaseTooManyRequestsException) {
                errorMessage = getStringExt(R.string.fui_error_quota_exceeded)
            } else if (e is FirebaseNetworkException) {
                errorMessage = getStringExt(R.string.fui_no_internet)
            } else {
                // Falls back to the exception's own string form for types not matched above.
                errorMessage = "$e"
            }
            ToastUtils.show(errorMessage)
            // The reset runs through launchUI because it touches views.
            launchUI {
                fragment.reset()
            }
        }
    }

    /**
     * Unlocks the form: stops the timer, restores the send label and clears the timer reference so
     * another send is accepted.
     */
    fun reset() {

        phoneCountDownTimer?.cancel()
        dismissLoading()
        viewBinding.layoutLoginPhone.verifyCodeBtn.text = getString(R.string.send)
        viewBinding.layoutLoginPhone.verifyCodeBtn.isChecked = false
        viewBinding.layoutLoginPhone.verifyCodeBtn.isEnabled = true
        viewBinding. layoutLoginPhone.phoneEditor.isEnabled = true
        phoneCountDownTimer = null
        // Re-posts phone validity so the send button ends up enabled only if the current number is
        // valid.
        checkPhoneValid()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mVerificationHandler.onSaveInstanceState(outState)
    }

    /**
     * 启动计时器
     */
    private fun startCountDown() {
        // The stored value is in seconds; with 60 this yields a 60000 ms timer ticking every 1000
        // ms.
        phoneCountDownTimer = object : CountDownTimer(eventVM.phoneCodeCountdown * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division keeps whole seconds, so 59500 ms becomes 59, which is also what
                // a recreated view resumes from.
                eventVM.phoneCodeCountdown = (millisUntilFinished / 1000).toInt()
                viewBinding.layoutLoginPhone.verifyCodeBtn.text = eventVM.phoneCodeCountdown.toString()
            }

            // When time runs out, the form unlocks so a new code can be requested.
            override fun onFinish() {
                launchUI {
                    reset()
                }
            }
        }
        phoneCountDownTimer?.start()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops callbacks that would touch released views; the remaining seconds stay in eventVM
        // for initData.
        phoneCountDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        dismissLoading()
    }

    /**
     * 发送验证码事件
     */
    private fun onSendVerifyCode() {
        // A running countdown means a code was already requested.
        if (phoneCountDownTimer != null)
            return
        viewBinding.layoutLoginPhone.verifyCodeBtn.isEnabled = false
        viewBinding.layoutLoginPhone.verifyCodeBtn.isChecked = true
        viewBinding.layoutLoginPhone.phoneEditor.isEnabled = false
        // Null when the editor is empty; otherwise the text is formatted for the selected country.
        val phoneNumber = getPseudoValidPhoneNumber()
        val countryId = viewBinding.layoutLoginPhone.countryList.selectedCountryInfo.countryCode
        mVerificationHandler.verifyPhoneNumber( /* activity= */requireActivity(), phoneNumber, countryId)
        // Set before startCountDown, which reads it to size the timer.
        eventVM.phoneCodeCountdown = 60
        startCountDown()
    }

    private fun getPseudoValidPhoneNumber(): String? {
        val text = viewBinding.layoutLoginPhone.phoneEditor.text.toString()
        return if (TextUtils.isEmpty(text)) null else PhoneNumberUtils.format(
            text,
            viewBinding.layoutLoginPhone.countryList.selectedCountryInfo
        )
    }

    /**
     * 检测手机号是否有效
     */
    private fun checkPhoneValid(){
        viewModel.afterPhoneChange(viewBinding.layoutLoginPhone.phoneEditor.text.toString(),
            viewBinding.layoutLoginPhone.countryList.selectedCountryInfo.locale.country)
    }

    /**
     * "继续"按钮是否可点击
     */
    private fun checkContinueValid() {
        // A null code counts as length 0, so 5 digits keep the button disabled and 6 or more
        // enable it when the number is valid.
        viewBinding.btnLogin.isEnabled =
            viewModel.isPhoneValid() && (viewBinding.layoutLoginPhone.verifyCodeEditor.text?.length ?: 0) >= 6
    }

    override fun onClick(v: View?) {
        if (v == viewBinding.layoutLoginPhone.verifyCodeBtn) {
            onSendVerifyCode()
        } else if (v == viewBinding.btnLogin) {
            onPhoneLogin()
        }
    }

    /**
     * 手机验证码登录
     */
    private fun onPhoneLogin() {
        // The raw editor text is submitted here, not the formatted number used when sending the
        // code.
        val phoneNumber = viewBinding.layoutLoginPhone.phoneEditor.text.toString()
        val code = viewBinding.layoutLoginPhone.verifyCodeEditor.text.toString()
        val countryId = viewBinding.layoutLoginPhone.countryList.selectedCountryInfo.countryCode

        if (phoneNumber.isNullOrBlank()) {
            ToastUtils.show(R.string.invalid_phone)
            return
        }
        // This needs exactly 6 characters, while the button enables at 6 or more, so a 7-character
        // code passes the button but shows this toast.
        if (code.length != 6) {
            ToastUtils.show(R.string.invalid_verification_code)
            return
        }
        // The outcome is reported through the operation observer set up in initView.
        mVerificationHandler.submitVerificationCode(phoneNumber, code)
    }
}
