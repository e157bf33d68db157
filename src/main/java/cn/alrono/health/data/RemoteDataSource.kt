/*
 * Implements IDataSource with Retrofit calls that return raw JSON strings. Gson parses each string
 * into a wrapper type, and the wrapper's data field is set into a fresh MutableLiveData, which is
 * returned before the call completes. List and search loads also write a status into a shared
 * LiveData: 1 on start, 0 after a parse, -1 for an empty body or a parse error, and -2 for a
 * network failure. The classification data is read synchronously from an asset file.
 */
package cn.alrono.health.data

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.alrono.health.data.api.ApiManager
import cn.alrono.health.data.model.FoodClassify
import cn.alrono.health.data.model.FoodDetail
import cn.alrono.health.data.model.FoodDetailData
import cn.alrono.health.data.model.FoodList
import cn.alrono.health.data.model.FoodListData
import cn.alrono.health.data.model.FoodSearch
import cn.alrono.health.data.model.RubbishSearch
import cn.alrono.health.data.model.RubbishSearchData
import cn.alrono.health.data.model.SearchData
import cn.junechiu.junecore.utils.FileUtil
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RemoteDataSource : IDataSource {
    /**
     * One status LiveData serves all list loads, so a late response from an older request can
     * overwrite the status of a newer one.
     */
    private var mIsLoadingFoodList: MutableLiveData<Int>? = MutableLiveData()
    private var mIsLoadingSearchList: MutableLiveData<Int>? = MutableLiveData()

    private object RemoteDataSourceHolder {
        val holder = RemoteDataSource()
    }

    companion object {
        val instance: RemoteDataSource = RemoteDataSourceHolder.holder
    }

    override fun getFoodClassify(): LiveData<FoodClassify>? {
        val data = MutableLiveData<FoodClassify>()
        // This runs synchronously and uses setValue, so it must be called on the main thread.
        data.value = Gson().fromJson(FileUtil.getAssetsFile("homeData"), FoodClassify::class.java)
        return data
    }

    override fun loadFoodList(id: Int, page: Int): LiveData<FoodListData>? {
        val foodListData = MutableLiveData<FoodListData>()
        // setValue here and in the callbacks assumes that this method is called on the main thread
        // and that Retrofit delivers callbacks there.
        mIsLoadingFoodList?.value = 1
        ApiManager.instance.api.foodList(id, page).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                mIsLoadingFoodList?.value = -2
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Retrofit's body() is null for non-2xx responses, so HTTP errors also end with
                // status -1 rather than -2.
                if (!TextUtils.isEmpty(response.body()))
                    try {
                        val foodList: FoodList? = Gson().fromJson(response.body(), FoodList::class.java)
                        // If Gson returns null, foodListData gets no value, yet the status still
                        // becomes 0.
                        foodList?.let {
                            foodListData.value = foodList.data
                        }
                        // The data is set before the status, so a status observer that sees 0 can
                        // already read the list.
                        mIsLoadingFoodList?.value = 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mIsLoadingFoodList?.value = -1
                    }
                 else
                    mIsLoadingFoodList?.value = -1
            }
        })
        // The LiveData is returned empty; it gets a value only if the call succeeds and the body
        // parses.
        return foodListData
    }

    override fun isLoadingFoodListData(): LiveData<Int>? {
        return mIsLoadingFoodList
    }

    override fun foodSearch(keyWord: String, page: Int): LiveData<SearchData>? {
        val searchData = MutableLiveData<SearchData>()
        // This mirrors loadFoodList but uses its own status LiveData, so a search and a list load
        // do not overwrite each other's status.
        mIsLoadingSearchList?.value = 1
        ApiManager.instance.api.foodSearch(keyWord, page).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                mIsLoadingSearchList?.value = -2
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!TextUtils.isEmpty(response.body()))
                    try {
                        val foodSearch: FoodSearch? = Gson().fromJson(response.body(), FoodSearch::class.java)
                        foodSearch?.let {
                            searchData.value = foodSearch.data
                        }
                        mIsLoadingSearchList?.value = 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mIsLoadingSearchList?.value = -1
                    }
                else
                    mIsLoadingSearchList?.value = -1
            }
        })
        return searchData
    }

    override fun isLoadingFoodSearchData(): LiveData<Int>? {
        return mIsLoadingSearchList
    }

    /**
     * No status is reported here. An empty body, a parse error or a network failure all leave
     * foodDetailData without a value, and observers are never notified.
     */
    override fun loadFoodDetail(id: String): LiveData<FoodDetailData>? {
        val foodDetailData = MutableLiveData<FoodDetailData>()
        ApiManager.instance.api.foodDetail(id).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!TextUtils.isEmpty(response.body())) {
                    try {
                        val foodDetail: FoodDetail? = Gson().fromJson(response.body(), FoodDetail::class.java)
                        foodDetail?.let {
                            foodDetailData.value = foodDetail.data
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
            }
        })
        return foodDetailData
    }

    override fun rubbishSearch(name: String): LiveData<RubbishSearchData>?{
        // A fresh LiveData is created for each call, so every caller observes only its own result.
        val rubbishSearchData = MutableLiveData<RubbishSearchData>()
        // Like loadFoodDetail, an empty body, a parse error or a network failure all leave
        // rubbishSearchData without a value.
        ApiManager.instance.api.rubbishSearch(name).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!TextUtils.isEmpty(response.body())) {
                    try {
                        val rubbishSearch: RubbishSearch? = Gson().fromJson(response.body(), RubbishSearch::class.java)
                        rubbishSearch?.let {
                            rubbishSearchData.value = rubbishSearch.data
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
            }
        })
        return rubbishSearchData
    }

}
