package ai.taldatec.app.ui.account

// Supplies the view model factory, store and creation extras, chosen by index.
class LoginActivityViewModelLambda(
    private val activity: LoginActivity,
    private val index: Int,
) : Function0<Any> {
    /**
     * Any index other than 0 or 1, including a negative one, returns the creation extras.
     */
    override fun invoke(): Any =
        when (index) {
            0 -> activity.defaultViewModelProviderFactory;
            1 -> activity.viewModelStore;
            else -> activity.defaultViewModelCreationExtras;
        };
}
