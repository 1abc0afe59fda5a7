package ai.taldatec.app.ui.recipientlists

import androidx.lifecycle.ViewModelLazy

// View model resolved lazily from the activity's own store, factory and creation extras
fun RecipientListActivity.recipientListsViewModel() = ViewModelLazy(
    RecipientListViewModel::class,
    { viewModelStore },
    { defaultViewModelProviderFactory },
    { defaultViewModelCreationExtras }
)
