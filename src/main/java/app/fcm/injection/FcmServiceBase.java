/*
 * Gives a Firebase messaging service a Hilt service component and injects the service's members
 * once, in onCreate, before the platform's own onCreate runs. The component manager is built on
 * first demand and then shared by every later call.
 */
package app.fcm.injection;

import ai.taldatec.app.features.fcm.service.FcmService;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class FcmServiceBase extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onCreate() {
        // The flag stops a repeated onCreate from injecting twice. The cast treats this instance
        // as an FcmService.
        if (!this.injected) {
            this.injected = true;
            ((FcmServiceEntryPoint) generatedComponent()).injectFcmService((FcmService) UnsafeCasts.unsafeCast(this));
        }
        super.onCreate();
    }
}
