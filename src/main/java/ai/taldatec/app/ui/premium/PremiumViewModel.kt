/*
 * Keeps the premium screen's state: IAPInfo from IAPService, promo validation through
 * RemoteRepository, and the plan and status lists. refreshIapState serves the cached IAPInfo only
 * when no promo and no purchase result are set, and otherwise fetches info that reflects them.
 * Each request runs through ApiResultHandler with the emit of a StateFlow seeded with AuthIdle,
 * while the data itself reaches the screen through LiveData.
 */
package ai.taldatec.app.ui.premium

import ai.taldatec.app.data.remote.models.iap.PromoCode
import ai.taldatec.app.data.remote.models.iap.Promotion
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.features.billing.model.IAPInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.errors.ApiResultHandler
import app.ui.errors.AuthIdle
import billing.IAPService
import dagger.hilt.android.lifecycle.HiltViewModel
import app.billing.ui.IapStatusDataHolder
import app.billing.ui.PlanItem
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PremiumViewModel @Inject constructor(
    val billingRepository: IAPService,
    val remoteRepository: RemoteRepository,
) : ViewModel(){

    /**
     * Filled only by fetches made with no promo and no purchase result; while it is null, every
     * refresh goes to the network.
     */
    var iapInfo :IAPInfo? = null
    /**
     * Sent by validatePromo; while it is null, validatePromo returns without a request.
     */
    var promoCode :String? = null
    fun refreshIapState(force: Boolean) {
        viewModelScope.launch {
            val allPresentInfo = iapInfo

            // For example, force false, no promo, no purchase result and a cached value means no
            // request; if any one of these fails, a fetch runs.
            if (!force && promoState.value == null && purchaseResultState.value == null && allPresentInfo != null) {
                iapInfoData.value = allPresentInfo
                return@launch
            }

            // The request runs on the IO dispatcher, so the screen's data is posted to the main thread.
            ApiResultHandler.callAndMapResult(purchaseState::emit) {
                val result = billingRepository.getBillingIAPInfo(promoState.value, purchaseResultState.value)
                if (result is ApiResult.Success) {
                    // Info fetched for a promo or a purchase result is posted but never written to
                    // iapInfo, so the cache never holds it.
                    if (promoState.value != null) {
                        iapInfoData.postValue(result.data)
                        return@callAndMapResult result
                    }
                    if (purchaseResultState.value != null) {
                        iapInfoData.postValue(result.data)
                        return@callAndMapResult result
                    }
                    iapInfo = result.data
                    iapInfoData.postValue(result.data)
                }
                result
            }
        }
    }

    val promoData = MutableLiveData<PromoCode?>()
    val promoState = promoData
    fun validatePromo() {
        promoCode?.let { code ->
            viewModelScope.launch {
                ApiResultHandler.callAndMapResult(validationFlow::emit) {
                    val result = remoteRepository.iapValidatePromo(code)
                    if (result is ApiResult.Success) {
                        // Only a success updates promoData; a failure keeps any earlier promo,
                        // which refreshIapState still sends.
                        promoData.postValue(result.data)
                    }
                    result
                }
            }
        }
    }

    private val purchaseState = MutableStateFlow<Any>(AuthIdle)
    val purchaseStateFlow = purchaseState
    val skuFlow = MutableStateFlow<Any>(AuthIdle)
    val purchaseData = MutableLiveData<Promotion?>()
    val purchaseResultState = purchaseData
    val iapInfoData = MutableLiveData<IAPInfo>()
    val iapInfoState = iapInfoData

    val resultData = MutableLiveData<MutableList<PlanItem>>()
    val resultState = resultData

    val itemsData = MutableLiveData<MutableList<IapStatusDataHolder>>()
    val itemsState = itemsData

    val selectedOption = MutableLiveData<PlanItem>()

    private val validationFlow = MutableStateFlow<Any>(AuthIdle)
    val validationFlowAlias = validationFlow

    val redeemFlow = MutableStateFlow<Any>(AuthIdle)
    val redeemState = redeemFlow
    fun addItem(iapItem: IapStatusDataHolder) {
        // The held list is changed in place and the same instance is posted; the first call starts
        // a new list.
        val currentList = itemsState.value ?: mutableListOf()
        currentList.add(iapItem)
        itemsData.postValue(currentList)
    }

}
