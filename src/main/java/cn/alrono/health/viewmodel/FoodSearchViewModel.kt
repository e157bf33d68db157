/*
 * Runs a paged food search. setKeyWord stores the keyword and resets the page to 1, and each page
 * change makes switchMap query the repository with the current keyword.
 */
package cn.alrono.health.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import cn.alrono.health.data.DataRepository
import cn.alrono.health.data.model.SearchData

class FoodSearchViewModel : ViewModel() {

    private var searchFoodIndex = MutableLiveData<Int>()
    private var keyWordData = MutableLiveData<String>()

    /**
     * The keyword is read when the page changes, so !! throws unless setKeyWord has run first.
     */
    var searchData: LiveData<SearchData> = Transformations.switchMap(searchFoodIndex) { index ->
        DataRepository.instance.foodSearch(keyWordData.value!!, index)
    }
        private set

    fun loadNextPageData() {
        // Without a prior setKeyWord the page stays null and this call does nothing.
        if (searchFoodIndex.value != null)
            searchFoodIndex.value = searchFoodIndex.value!! + 1
    }

    fun isLoadingFoodSearchData() : LiveData<Int>? {
        return DataRepository.instance.isLoadingFoodSearchData()
    }

    fun setKeyWord(keyWord: String) {
        // The keyword is set before the page, so the switchMap lambda reads the new keyword.
        keyWordData.value = keyWord
        searchFoodIndex.value = 1
    }
}
