/*
 * Holds the variables screen's state as LiveData and starts the coroutine that loads variables for
 * the chosen category. Each read-side name, such as selectedCount, categories or selectedCategory,
 * refers to the same object as its mutable counterpart, so a write through either one reaches
 * observers of both. loadSelectedCategoryVariables captures selectedCategory when it is called, so
 * callers must set the category first. A null category is passed to the coroutine unchanged.
 */
package ai.taldatec.app.ui.variables

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.variables.model.Variable
import ai.taldatec.app.module.variables.model.VariableCategory
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.SessionViewModel
import chips.VariableCategoryItem
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import session.SessionRepository

@HiltViewModel
class VariablesViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    sessionRepository: SessionRepository
) : SessionViewModel(sessionRepository) {
    val mutableSelectedCount = MutableLiveData<Int>();
    val selectedCount = mutableSelectedCount;
    val mutableLoading = MutableLiveData<List<Variable>>();
    val loading = mutableLoading;
    val mutableCategories = MutableLiveData<List<VariableCategory>?>();
    val categories = mutableCategories;
    val mutableCategoryItems = MutableLiveData<MutableList<VariableCategoryItem>>();
    val categoryItems = mutableCategoryItems;
    val mutableSelectedVariables = MutableLiveData<MutableList<Variable>>();
    val selectedVariables = mutableSelectedVariables;

    init {
        // Created but never stored.
        MutableLiveData<Any?>();
    }

    /**
     * Null means no specific category is selected; VariablesUiCallback case 2 maps it to the fixed
     * second chip.
     */
    val mutableSelectedCategory = MutableLiveData<VariableCategory?>();
    val selectedCategory = mutableSelectedCategory;
    val navigation = MutableLiveData<Any?>();
    val events = MutableLiveData<Any?>();
    val status = MutableLiveData<Any?>();
    val messages = MutableLiveData<Any?>();

    init {
        // Created but never stored.
        MutableLiveData<Any?>();
        MutableLiveData<Any?>();
    }

    fun loadSelectedCategoryVariables() {
        val category = selectedCategory.value;
        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch(block = VariablesCategoryCoroutine(category, this, null) as suspend CoroutineScope.() -> Unit);
    }
}
