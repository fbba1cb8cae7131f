// A stand-in for Firebase Auth's phone sign-in that sends no SMS (PhoneAuthProvider.issuedCode reads the code).
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.random.Random

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuthInvalidCredentialsException(code: String, message: String) : FirebaseAuthException(code, message)

class FirebaseAuth private constructor() {
    /**
     * Succeeds when the credential's code is the one issued for its verification id; the user is
     * the verified number.
     */
    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> {
        val number = PhoneAuthProvider.numberOf(credential.verificationId)
            ?: return Tasks.forException(
                FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID", "The verification ID is invalid.")
            )
        if (credential.smsCode != PhoneAuthProvider.issuedCode(number)) return Tasks.forException(
            FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE", "The SMS verification code is invalid.")
        )
        val signedIn = FirebaseUser(number)
        return Tasks.forResult(object : AuthResult {
            override val user: FirebaseUser? = signedIn
        })
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

interface AuthResult {
    val user: FirebaseUser?
}

class FirebaseUser internal constructor(val phoneNumber: String) {
    /** The ID token is `phone:<E.164 number>`, which the stub API server signs in. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult("phone:$phoneNumber"))
}

class GetTokenResult internal constructor(val token: String?)

class PhoneAuthCredential internal constructor(internal val verificationId: String, val smsCode: String?)

class PhoneAuthProvider private constructor() {
    /**
     * Issues the number's code (one random 6-digit code per number) and a new verification id,
     * then calls [callbacks].onCodeSent on the main thread.
     */
    fun verifyPhoneNumber(
        phoneNumber: String,
        timeout: Long,
        unit: TimeUnit,
        activity: Activity,
        callbacks: OnVerificationStateChangedCallbacks
    ) {
        codes.computeIfAbsent(phoneNumber) { "%06d".format(Random.nextInt(1_000_000)) }
        val verificationId = UUID.randomUUID().toString()
        numbers[verificationId] = phoneNumber
        Handler(Looper.getMainLooper()).post { callbacks.onCodeSent(verificationId, ForceResendingToken()) }
    }

    class ForceResendingToken internal constructor()

    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)

        abstract fun onVerificationFailed(e: FirebaseException)

        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
    }

    companion object {
        private val instance = PhoneAuthProvider()
        private val codes = ConcurrentHashMap<String, String>()
        private val numbers = ConcurrentHashMap<String, String>()

        @JvmStatic
        fun getInstance(): PhoneAuthProvider = instance

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode)

        /** The code issued for [phoneNumber], or null when none was requested. */
        @JvmStatic
        fun issuedCode(phoneNumber: String): String? = codes[phoneNumber]

        internal fun numberOf(verificationId: String): String? = numbers[verificationId]
    }
}
