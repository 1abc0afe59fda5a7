/*
 * Declares the Hilt entry point, installed in the service component, through which FcmServiceBase
 * injects an FcmService during onCreate.
 */
package app.fcm.injection;

import ai.taldatec.app.features.fcm.service.FcmService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ServiceComponent.class})
@OriginatingElement(topLevelClass = FcmService.class)
public interface FcmServiceEntryPoint {
    void injectFcmService(FcmService fcmService);
}
