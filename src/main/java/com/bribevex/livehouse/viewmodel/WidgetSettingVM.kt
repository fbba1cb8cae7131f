package com.bribevex.livehouse.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.base.BaseListViewModel
import com.bribevex.common.base.eventVM
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.WhiteListSO

class WidgetSettingVM:BaseListViewModel<WhiteListSO>(){
    override suspend fun onRequest(offset: Long, keyword: String?): Pair<MutableList<WhiteListSO>?, Long?> {
        val result = CommonRepository.getWhiteList(offset)
        return  result.list to result.offset
    }

    val onSaveWhiteList = UnPeekLiveData<Any>()
    val onSaveWhiteListError = UnPeekLiveData<Throwable>()

    fun requestWhiteList(){
        // An empty map returns before showLoading, so no loading state is shown and neither result
        // LiveData is posted.
        if(eventVM.whiteListUnsaved.isEmpty())return
        showLoading()
        val lastIndex = eventVM.whiteListUnsaved.size -1
        // Each entry starts its own request, and only the entry at lastIndex posts success or
        // error. Outcomes of the other entries are never posted.
        eventVM.whiteListUnsaved.entries.forEachIndexed { index, entry ->
            val key = entry.key.toLong()
            val isLast = index == lastIndex
            // true adds the key to the white list; false removes it.
            if(entry.value){//新增
                requestError(error = {
                    if(isLast){
                        onSaveWhiteListError.value = it
                    }
                }){
                    CommonRepository.addWhiteList(key)
                    if(isLast)onSaveWhiteList.value = Unit
                }
            }else{
                requestError(error = {
                    if(isLast){
                        onSaveWhiteListError.value = it
                    }
                }){
                    CommonRepository.removeWhiteList(key)
                    if(isLast)onSaveWhiteList.value = Unit
                }
            }
        }
    }

    val onSaveWhiteListSelectAll = UnPeekLiveData<Any>()
    val onSaveWhiteListSelectAllError = UnPeekLiveData<Throwable>()
    fun requestWhistListSelectAll(isChecked:Boolean){
        showLoading()
        requestError(error = {
            onSaveWhiteListSelectAllError.value = it
        }){
            // isChecked applies one status to the whole white list in a single request.
            CommonRepository.setWhiteListAllStatus(isChecked)
            onSaveWhiteListSelectAll.value = Unit
        }
    }
}
