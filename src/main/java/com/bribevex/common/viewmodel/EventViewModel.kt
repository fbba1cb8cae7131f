/*
 * Holds app-wide events and state that several screens share through one view model. Senders
 * assign a value to a UnPeekLiveData field, and observers on other screens react to it. The two
 * MutableLiveData fields hold a latest value instead. The plain vars keep flow flags and counters
 * between screens. tikStart and tikTag log elapsed time between checkpoints.
 */
package com.bribevex.common.viewmodel

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.R
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.appContext
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.self
import com.bribevex.common.ext.set
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.util.AppUtils
import com.bribevex.common.util.XLog
import com.bribevex.data.local.UploadResult
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.MomentSO
import com.bribevex.data.network.response.UserInfoVO

import java.util.concurrent.TimeUnit

class EventViewModel : BaseViewModel() {
    var onFollowStateChange = UnPeekLiveData<Pair<Long, FollowState>>()
    var onUnreadFollowersCount = UnPeekLiveData<Int>()
    var onJumpToTab= UnPeekLiveData<Int>()
    var onPostMoment = UnPeekLiveData<MomentSO>()
    var shareMode: CommonRepository.VisibleType = CommonRepository.VisibleType.followers
    val appShowOrHide = MutableLiveData<Boolean>()

    fun choosePicture(
        type: OssType = OssType.icon,
        upload: Boolean? = false
    ) {
        // Mode 0 asks the observer to pick from the gallery, and takePhoto sends mode 1 for the
        // camera. An explicit null for upload throws a NullPointerException at upload!!.
        takePhotoAction set TakePhotoAction(
            type,
            0,
            upload!!
        )
    }

    fun takePhoto(type: OssType = OssType.icon, upload: Boolean? = false) {
        takePhotoAction set TakePhotoAction(
            type,
            1,
            upload!!
        )
    }

    val takePhotoUploadResult = UnPeekLiveData<UploadResult>()
    val takePhotoLocalResult = UnPeekLiveData<String>()
    val takePhotoAction = UnPeekLiveData<TakePhotoAction>()
    val onUserInfoUpdate = MutableLiveData<UserInfoVO>()
    val onNewPushMsg = UnPeekLiveData<Boolean>()
    val onDestinationChange = UnPeekLiveData<Pair<CharSequence, CharSequence>>()
    val onShowPostStatusLayout = UnPeekLiveData<Boolean>()
    val onSetStatus = UnPeekLiveData<MomentSO>()
    val onKeyboardChange = UnPeekLiveData<Pair<Boolean, Int>>()
    val onPendingNavi = UnPeekLiveData<Pair<Int, Bundle?>>()
    val whiteListUnsaved = HashMap<String, Boolean>()
    var lastDestination: CharSequence? = null
    var registerByInvite = false
    var justReg = false
    var phoneCodeCountdown = 0
    var widgetCurIndex = 0
    var widgetImageCount = 0
    var cameraNeedReset = false

    fun pendingNav(id: Int, bundle: Bundle? = null) {
        // LiveData.value must be set on the main thread, so pendingNav must also be called from
        // it.
        onPendingNavi.value = id to bundle
    }

    /**
     * tikStart marks the start of the whole measurement, and tik marks the last checkpoint.
     */
    private var tikStart = 0L
    private var tik = 0L

    fun tikStart() {
        XLog.d("Jonas", "tikStart")
        tik = System.nanoTime()
        tikStart = tik
    }

    /**
     * For example, after tikStart, a tag 30 ms later logs sec(30) whole(30), and a tag 20 ms after
     * that logs sec(20) whole(50). If tikStart was never called, both values are measured from the
     * arbitrary nanoTime origin.
     */
    fun tikTag(tag: String = "") {
        val cur = System.nanoTime()
        val sec = TimeUnit.NANOSECONDS.toMillis(cur - tik)
        val whole = TimeUnit.NANOSECONDS.toMillis(cur - tikStart)
        tik = cur
        XLog.d("Jonas", "$tag sec($sec) whole($whole)")
    }

    fun getShareContent(callback: (String) -> Unit) {
        // The callback runs only when getConfig calls back. A null config, user or channel is
        // written into the link as the text "null". Metadata that is not a String makes the cast
        // throw.
        CommonRepository.getConfig { config ->
            val channel = AppUtils.getMetaData(appContext, "CHANNEL") as String?
            callback(getStringExt(R.string.share_content) + "${config?.shareHost}LiveU-Share/${self?.shareCode}" + "?channel=$channel")
        }
    }

}
