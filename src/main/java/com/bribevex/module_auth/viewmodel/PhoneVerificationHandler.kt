/*
 * Runs Firebase phone sign-in in two steps and posts each outcome on operation. verifyPhoneNumber
 * puts the number in + form and starts verification, and onCodeSent keeps the verification id,
 * which submitVerificationCode pairs with the typed code. That path and automatic verification
 * both end in signIn, which signs in, fetches an ID token and posts success or failure. The
 * pending id and number go into the owner's saved state and come back from it through the two
 * state methods.
 */
package com.bribevex.module_auth.viewmodel

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bribevex.common.viewmodel.Resource
import com.bribevex.data.network.request.FbIdTokenVO
import com.firebase.ui.auth.data.model.PhoneNumberVerificationRequiredException
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit

/**
 * Sends the verification code to a phone number and turns the code the user enters into the
 * Firebase ID token of that number, emitted on [operation].
 */
class PhoneVerificationHandler : ViewModel() {
    private val _operation = MutableLiveData<Resource<FbIdTokenVO>>()
    val operation: LiveData<Resource<FbIdTokenVO>> get() = _operation

    /**
     * null means no code has been sent for the current request; submitVerificationCode turns that
     * into a failure.
     */
    private var verificationId: String? = null
    private var number: String? = null

    /** Requests a code for [number]; one without a leading + gets [countryCode] prepended. */
    fun verifyPhoneNumber(activity: Activity, number: String?, countryCode: Int) {
        if (number == null) return
        // Example: "5551234" with countryCode 44 becomes "+445551234", while "+15551234" stays as
        // it is.
        val e164 = if (number.startsWith("+")) number else "+$countryCode$number"
        this.number = e164
        // Cleared so that a code typed before the new onCodeSent cannot pair with the previous
        // request's id.
        verificationId = null
        PhoneAuthProvider.getInstance().verifyPhoneNumber(e164, TIMEOUT_SECONDS, TimeUnit.SECONDS, activity,
            object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                    this@PhoneVerificationHandler.verificationId = verificationId
                }

                // Firebase calls this when it verifies the number without a typed code, so sign-in
                // then needs no submitVerificationCode.
                override fun onVerificationCompleted(credential: PhoneAuthCredential) = signIn(credential)

                override fun onVerificationFailed(e: FirebaseException) {
                    _operation.value = Resource.failure(e)
                }
            })
    }

    /** Signs in with [code] for the pending verification; [number] is only used in the error. */
    fun submitVerificationCode(number: String, code: String) {
        val id = verificationId
        if (id == null) {
            _operation.value = Resource.failure(PhoneNumberVerificationRequiredException(number))
            return
        }
        signIn(PhoneAuthProvider.getCredential(id, code))
    }

    private fun signIn(credential: PhoneAuthCredential) {
        // onSuccessTask runs only after a successful sign-in, so a failed one skips the token
        // fetch and its exception reaches the listener.
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .onSuccessTask { it.user!!.getIdToken(false) }
            .addOnCompleteListener { task ->
                val token = if (task.isSuccessful) task.result?.token else null
                // A successful task without a token still counts as a failure, with a generic
                // internal error as its cause.
                _operation.value = if (token != null) Resource.success(FbIdTokenVO(token))
                else Resource.failure(task.exception ?: FirebaseAuthException("ERROR_INTERNAL_ERROR", "No ID token."))
            }
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_VERIFICATION_ID, verificationId)
        outState.putString(KEY_NUMBER, number)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // A live id wins over a saved one, so a restore after verifyPhoneNumber has run keeps the
        // newer request.
        if (verificationId != null || savedInstanceState == null) return
        verificationId = savedInstanceState.getString(KEY_VERIFICATION_ID)
        number = savedInstanceState.getString(KEY_NUMBER)
    }

    private companion object {
        const val TIMEOUT_SECONDS = 120L
        const val KEY_VERIFICATION_ID = "verification_id"
        const val KEY_NUMBER = "verification_number"
    }
}
