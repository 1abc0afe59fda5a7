package ai.taldatec.app.ui.filter

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.core.data.CoreDataPort
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import filters.ActionFilter
import filters.ChannelFilter
import javax.inject.Inject

@HiltViewModel
class FilterViewModel
@Inject
constructor(
  @ApplicationContext context: Context,
  private val dataRepository: DataRepository,
  private val coreDataPort: CoreDataPort,
  private val catalogRepo: CoreCatalogRepository,
) : ViewModel() {

  private val mutableActionTypes = MutableLiveData<ActionTypesUseCase>()
  val actionTypes: LiveData<ActionTypesUseCase> = mutableActionTypes
  private val mutableSelectedChannels = MutableLiveData<MutableList<ChannelFilter>>()
  val selectedChannels: LiveData<MutableList<ChannelFilter>> = mutableSelectedChannels
  // When no list exists yet a new one is started; otherwise the current list is changed in place
  // and set again so observers are notified. Duplicates are kept.
  fun addSelectedChannel(item: ChannelFilter) {
    val items = selectedChannels.value ?: arrayListOf<ChannelFilter>()
    items.add(item)
    mutableSelectedChannels.value = items
  }

  private val mutableSelectedActions = MutableLiveData<MutableList<ActionFilter>>()
  val selectedActions: LiveData<MutableList<ActionFilter>> = mutableSelectedActions
  // Same as addSelectedChannel: the existing list is appended to and reassigned, and a missing
  // list starts empty.
  fun addSelectedAction(item: ActionFilter) {
    val items = selectedActions.value ?: arrayListOf<ActionFilter>()
    items.add(item)
    mutableSelectedActions.value = items
  }

  private val mutableChannelTypes = MutableLiveData<ChannelTypesUseCase>()
  val channelTypes: LiveData<ChannelTypesUseCase> = mutableChannelTypes

}
