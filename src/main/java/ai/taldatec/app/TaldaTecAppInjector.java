package ai.taldatec.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({SingletonComponent.class})
@OriginatingElement(
   topLevelClass = TaldaTecApp.class
)
public interface TaldaTecAppInjector {
   // Singleton-component entry point that injects the members of the given TaldaTecApp.
   void injectTaldaTecApp(TaldaTecApp taldaTecApp);
}
