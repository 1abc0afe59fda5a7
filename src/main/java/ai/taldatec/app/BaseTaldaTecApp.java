package ai.taldatec.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseTaldaTecApp extends Application implements GeneratedComponentManagerHolder {
   /**
    * The supplier holds this application, so the component is built around this instance.
    */
   public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new AppComponentSupplier(this));
   public boolean injected = false;

   public final GeneratedComponentManager componentManager() {
      return this.componentManager;
   }

   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   public void onCreate() {
      // The flag keeps injection to one run even if onCreate is called again. Members are injected
      // before super.onCreate runs, and the cast assumes the concrete subclass is TaldaTecApp.
      if (!this.injected) {
         this.injected = true;
         ((TaldaTecAppInjector) this.generatedComponent()).injectTaldaTecApp(UnsafeCasts.<TaldaTecApp>unsafeCast(this));
      }

      super.onCreate();
   }
}
