package ai.taldatec.app.ui.recipientlists

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.recipient.Recipient
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class RecipientListsViewModel2 @Inject constructor(
        @ApplicationContext context: Context,
        val dataRepository: DataRepository,
        val coreDataPort: CoreDataPort,
        val catalogRepo: CoreCatalogRepository,
) : ViewModel() {

	/**
	 * The mutable holders are public so that helpers such as RecipientDualVersionUpdater can post
	 * to them. Each read-only twin exposes the same holder to observers.
	 */
	val mutableSelectedRecipient = MutableLiveData<Recipient?>()
	val selectedRecipient: LiveData<Recipient?> = mutableSelectedRecipient

	val mutableRecipientUpdate = MutableLiveData<Recipient?>()
	val recipientUpdate: LiveData<Recipient?> = mutableRecipientUpdate

	val mutableRecipientRemoval = MutableLiveData<Recipient?>()
	val recipientRemoval: LiveData<Recipient?> = mutableRecipientRemoval

	val mutableDualVersionRequest = MutableLiveData<Recipient?>()
	val dualVersionRequest: LiveData<Recipient?> = mutableDualVersionRequest

	// Created but never read.
	private val mutableUnusedState = MutableLiveData<Any?>()

	/**
	 * mutableErrors and mutableLoading have no read-only twin, so observers must use the mutable
	 * holder directly.
	 */
	val mutableErrors = MutableLiveData<Any?>()
	val mutableSaveEvents = MutableLiveData<Any?>()
	val saveEvents: LiveData<Any?> = mutableSaveEvents
	val mutableLoading = MutableLiveData<Any?>()
	val mutableSelectionState = MutableLiveData<Any?>()
	val selectionState: LiveData<Any?> = mutableSelectionState
}
