/*
 * Forwards a food id to the shared repository and returns its nullable detail LiveData. It keeps
 * no state of its own.
 */
package cn.alrono.health.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import cn.alrono.health.data.DataRepository
import cn.alrono.health.data.model.FoodDetailData

class FoodDetailViewModel : ViewModel() {

    fun loadFoodDetail(foodId: String): LiveData<FoodDetailData>? {
        return DataRepository.instance.loadFoodDetail(foodId)
    }
}
