/*
 * Pages a food list for one food id. Setting a page number in loadFoodIndex makes switchMap swap
 * to the repository's LiveData for that page.
 */
package cn.alrono.health.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import cn.alrono.health.data.DataRepository
import cn.alrono.health.data.model.FoodListData

class FoodClassifyViewModel : ViewModel() {

    private var loadFoodIndex = MutableLiveData<Int>()
    private var idData = MutableLiveData<Int>()

    /**
     * idData.value!! throws if setFoodId has not run before the first page is set. Call setFoodId
     * first, then refreshData.
     */
    private var foodListData = Transformations.switchMap(loadFoodIndex) { index ->
        DataRepository.instance.loadFoodList(idData.value!!, index)
    }

    fun loadFoodList(): LiveData<FoodListData> {
        return foodListData
    }

    fun refreshData() {
        loadFoodIndex.value = 1
    }

    fun loadNextPageData() {
        // Before refreshData the page is null and nothing happens; after it, page 1 becomes 2, and
        // so on.
        if (loadFoodIndex.value != null)
            loadFoodIndex.value = loadFoodIndex.value!! + 1
    }

    fun isLoadingFoodListData(): LiveData<Int>? {
        return DataRepository.instance.isLoadingFoodListData()
    }

    fun setFoodId(id: Int){
        idData.value = id
    }
}
