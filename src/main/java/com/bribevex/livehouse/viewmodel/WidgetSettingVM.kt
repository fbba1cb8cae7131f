/*
 * Loads the whitelist page by page from CommonRepository and saves the pending add and remove
 * changes kept in the shared eventVM.whiteListUnsaved map. Each save path shows loading and
 * reports through its own pair of success and error LiveData.
 */
package com.bribevex.livehouse.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.base.BaseListViewModel
import com.bribevex.common.base.eventVM
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.WhiteListSO

class WidgetSettingVM:BaseListViewModel<WhiteListSO>(){
    /**
     * The keyword is ignored, and the returned offset is the cursor for the next page.
     */
    override suspend fun onRequest(offset: Long, keyword: String?): Pair<MutableList<WhiteListSO>?, Long?> {
        val result = CommonRepository.getWhiteList(offset)
        return  result.list to result.offset
    }

    val onSaveWhiteList = UnPeekLiveData<Any>()
    val onSaveWhiteListError = UnPeekLiveData<Throwable>()

    fun requestWhiteList(){
        // With no pending entries it returns before showing loading, so neither LiveData fires.
        if(eventVM.whiteListUnsaved.isEmpty())return
        showLoading()
        // This counts down once per finished request. With three entries, success fires only after
        // the third one returns, and any failure keeps it above zero.
        var pending = eventVM.whiteListUnsaved.size
        // Each entry starts its own request. Every failure posts an error, and success is posted
        // once all of them have succeeded.
        eventVM.whiteListUnsaved.entries.forEach { entry ->
            val key = entry.key.toLong()
            // True adds the key and false removes it.
            if(entry.value){//新增
                requestError(error = {
                    onSaveWhiteListError.value = it
                }){
                    CommonRepository.addWhiteList(key)
                    if(--pending == 0)onSaveWhiteList.value = Unit
                }
            }else{
                requestError(error = {
                    onSaveWhiteListError.value = it
                }){
                    CommonRepository.removeWhiteList(key)
                    if(--pending == 0)onSaveWhiteList.value = Unit
                }
            }
        }
    }

    val onSaveWhiteListSelectAll = UnPeekLiveData<Any>()
    val onSaveWhiteListSelectAllError = UnPeekLiveData<Throwable>()
    /**
     * One call sets the status for the whole list at once.
     */
    fun requestWhiteListSelectAll(isChecked:Boolean){
        showLoading()
        requestError(error = {
            onSaveWhiteListSelectAllError.value = it
        }){
            CommonRepository.setWhiteListAllStatus(isChecked)
            onSaveWhiteListSelectAll.value = Unit
        }
    }
}
