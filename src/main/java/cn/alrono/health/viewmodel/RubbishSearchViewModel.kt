/*
 * Sends a name to the repository's rubbish search and returns the nullable LiveData result. The
 * view model itself stores nothing.
 */
package cn.alrono.health.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import cn.alrono.health.data.DataRepository
import cn.alrono.health.data.model.RubbishSearchData

class RubbishSearchViewModel : ViewModel() {

    fun rubbishSearch(name: String): LiveData<RubbishSearchData>? {
        return DataRepository.instance.rubbishSearch(name)
    }
}
