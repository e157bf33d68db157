/*
 * Passes the request for food categories straight to the shared repository and returns its
 * nullable LiveData. It holds no state.
 */
package cn.alrono.health.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import cn.alrono.health.data.DataRepository
import cn.alrono.health.data.model.FoodClassify

class HomeViewModel : ViewModel() {

    fun loadFoodClassify(): LiveData<FoodClassify>? {
        return DataRepository.instance.getFoodClassify()
    }
}
