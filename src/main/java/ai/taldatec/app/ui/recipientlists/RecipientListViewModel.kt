/*
 * Holds the recipient-list screen state, mostly as pairs of a public MutableLiveData and a
 * read-only LiveData that refers to the same object. Helper classes such as the dual-version
 * updater write through the mutable field, while observers should read the LiveData view. Loading
 * and deleting are handed to helper classes built with this view model, so those helpers read and
 * write the same fields. The getter properties near the end return existing MutableLiveData
 * instances under other names rather than creating new state.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.recipient.RecipientGroup
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class RecipientListViewModel @Inject constructor(
        @ApplicationContext context: Context,
        val dataRepository: DataRepository,
        val coreDataPort: CoreDataPort,
        val catalogRepository: CoreCatalogRepository,
) : ViewModel() {

	/**
	 * Each LiveData below is only a narrower type over its mutable partner, so a write to either
	 * one reaches the same observers.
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
	 * Errors and loading have no read-only view, so readers must use the mutable field or its
	 * alias.
	 */
	val mutableErrors = MutableLiveData<Any?>()
	val mutableSaveEvents = MutableLiveData<Any?>()
	val saveEvents: LiveData<Any?> = mutableSaveEvents
	val mutableLoading = MutableLiveData<Any?>()
	// The recipient groups of the list's channel.
	val mutableSelectionState = MutableLiveData<MutableList<RecipientGroup>>()
	val selectionState: LiveData<MutableList<RecipientGroup>> = mutableSelectionState
	/**
	 * Each alias getter returns the same instance as its backing field on every read; no new
	 * LiveData is created.
	 */
	val groupsLiveData get() = mutableSelectionState
	val selectedRecipientMutable get() = mutableSelectedRecipient
	val errorEventsMutable get() = mutableErrors
	val loadingStateMutable get() = mutableLoading

	// The list's recipients: as loaded, then after each insert or delete.
	val recipientListLiveData = MutableLiveData<MutableList<Recipient>?>()
	val recipientList: LiveData<MutableList<Recipient>?> = recipientListLiveData
	/**
	 * Hold the recipients added or removed by the last insert or delete.
	 */
	val insertedRecipients = MutableLiveData<MutableList<Recipient>>()
	val deletedRecipients = MutableLiveData<MutableList<Recipient>>()

	/**
	 * Hands the id and this view model to a helper; the result type is whatever that helper's run
	 * returns.
	 */
	suspend fun loadRecipientList(id: Long) = LoadRecipientListCoroutine(this, id).run()

	/**
	 * toMutableList always builds a new list, so the helper can change its copy without touching
	 * the caller's list.
	 */
	suspend fun deleteRecipients(list: List<Recipient>) = DeleteRecipientsCoroutine(this, list.toMutableList()).run()
}
