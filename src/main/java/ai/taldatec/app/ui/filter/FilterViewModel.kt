/*
 * Keeps the filter screen's state in LiveData pairs: a public mutable holder and a read-only view
 * of the same object. The two add methods append one chip to the current list, or to a new list
 * when none is set yet, and set it back so observers fire. The flag rows have no adder here.
 * catalogRepository just returns the injected catalog repository.
 */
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
import ai.taldatec.app.module.filters.model.Filter
import app.filters.ui.FilterChipItem
import app.filters.ui.FilterChipItemFactory
import app.filters.ui.FilterRowHolder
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

  val catalogRepository: CoreCatalogRepository get() = catalogRepo

  // Every filter the screen offers (flags, actions, channels, the labels passed in).
  val mutableActionTypes = MutableLiveData<List<Filter>>()
  val actionTypes: LiveData<List<Filter>> = mutableActionTypes
  // The label chips.
  val mutableSelectedChannels = MutableLiveData<MutableList<FilterChipItem>>()
  val selectedChannels: LiveData<MutableList<FilterChipItem>> = mutableSelectedChannels
  // Mutates the held list in place and then reassigns that same instance, which still notifies
  // observers; the assignment is setValue, so call this on the main thread.
  fun addSelectedChannel(item: FilterChipItem) {
    val items = selectedChannels.value ?: arrayListOf<FilterChipItem>()
    items.add(item)
    mutableSelectedChannels.value = items
  }

  // The action and channel chips.
  val mutableSelectedActions = MutableLiveData<MutableList<FilterChipItemFactory>>()
  val selectedActions: LiveData<MutableList<FilterChipItemFactory>> = mutableSelectedActions
  // Works like addSelectedChannel: an empty holder starts a fresh ArrayList, so the first call
  // leaves a one-item list.
  fun addSelectedAction(item: FilterChipItemFactory) {
    val items = selectedActions.value ?: arrayListOf<FilterChipItemFactory>()
    items.add(item)
    mutableSelectedActions.value = items
  }

  // The flag rows.
  val mutableChannelTypes = MutableLiveData<MutableList<FilterRowHolder>>()
  val channelTypes: LiveData<MutableList<FilterRowHolder>> = mutableChannelTypes

}
