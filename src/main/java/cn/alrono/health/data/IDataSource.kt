/*
 * Defines the contract that DataRepository forwards to. Each load returns a LiveData that is
 * filled asynchronously, and list and search loads report progress through separate status
 * LiveData.
 */
package cn.alrono.health.data

import androidx.lifecycle.LiveData
import cn.alrono.health.data.model.FoodClassify
import cn.alrono.health.data.model.FoodDetailData
import cn.alrono.health.data.model.FoodListData
import cn.alrono.health.data.model.RubbishSearchData
import cn.alrono.health.data.model.SearchData
import java.io.Serializable

/**
 * Extends Serializable, so an implementation can be stored in a Bundle or Intent.
 */
interface IDataSource : Serializable {


    /*---------------- 食疗 ----------------*/

    fun getFoodClassify(): LiveData<FoodClassify>?

    fun loadFoodList(id: Int, page: Int): LiveData<FoodListData>?

    fun isLoadingFoodListData(): LiveData<Int>?

    fun foodSearch(keyWord: String, page: Int): LiveData<SearchData>?

    fun isLoadingFoodSearchData(): LiveData<Int>?

    fun loadFoodDetail(id: String): LiveData<FoodDetailData>?

    /*---------------- 垃圾分类 ----------------*/

    fun rubbishSearch(name: String): LiveData<RubbishSearchData>?

}
