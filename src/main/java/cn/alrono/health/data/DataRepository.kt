/*
 * Process-wide repository that forwards each call to the IDataSource passed to init and returns
 * its LiveData unchanged. Until init runs, mRemoteDataSource is null, so every method returns null
 * instead of throwing.
 */
package cn.alrono.health.data

import android.content.Context
import androidx.lifecycle.LiveData
import cn.alrono.health.data.model.FoodClassify
import cn.alrono.health.data.model.FoodDetailData
import cn.alrono.health.data.model.FoodListData
import cn.alrono.health.data.model.RubbishSearchData
import cn.alrono.health.data.model.SearchData

class DataRepository {
    var mContext: Context? = null
    var mRemoteDataSource: IDataSource? = null

    companion object {
        val instance: DataRepository = DataRepositoryHolder.holder
    }

    private object DataRepositoryHolder {
        val holder = DataRepository()
    }

    /**
     * Calling init again replaces the source; LiveData objects returned earlier still belong to
     * the old source.
     */
    fun init(context: Context, remoteDataSource: IDataSource) {
        mContext = context
        mRemoteDataSource = remoteDataSource
    }

    fun getFoodClassify(): LiveData<FoodClassify>? {
        return mRemoteDataSource?.getFoodClassify()
    }

    fun loadFoodList(id: Int, page: Int): LiveData<FoodListData>? {
        return mRemoteDataSource?.loadFoodList(id, page)
    }

    /**
     * The returned LiveData is shared by every loadFoodList call, not tied to one request.
     */
    fun isLoadingFoodListData(): LiveData<Int>? {
        return mRemoteDataSource?.isLoadingFoodListData()
    }
    fun foodSearch(keyWord: String, page: Int): LiveData<SearchData>? {
        return mRemoteDataSource?.foodSearch(keyWord, page)
    }

    fun isLoadingFoodSearchData(): LiveData<Int>? {
        return mRemoteDataSource?.isLoadingFoodSearchData()
    }

    fun loadFoodDetail(foodId: String): LiveData<FoodDetailData>? {
        return mRemoteDataSource?.loadFoodDetail(foodId)
    }

    fun rubbishSearch(name: String): LiveData<RubbishSearchData>? {
        return mRemoteDataSource?.rubbishSearch(name)
    }
}
