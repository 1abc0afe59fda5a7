package ai.taldatec.app.ui.account

// Supplies the view model factory, store and creation extras, chosen by index.
class UpdateInfoViewModelLambda(private val activity: UpdateInfoActivity, private val index: Int) : Function0<Any> {
   override fun invoke(): Any {
      // Any index other than 0 or 1 returns the creation extras.
      return when (index) {
         0 -> activity.defaultViewModelProviderFactory;
         1 -> activity.viewModelStore;
         else -> activity.defaultViewModelCreationExtras;
      };
   }
}
