package boot

import ai.taldatec.app.module.sysmonitor.receiver.SysBootReceiver
import dagger.hilt.InstallIn
import dagger.hilt.codegen.OriginatingElement
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedEntryPoint

/** Hilt calls this from the application's component to fill the boot receiver's injected fields. */
@OriginatingElement(topLevelClass = SysBootReceiver::class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent::class)
interface BootEntryPoint {
    fun injectSysBootReceiver(receiver: SysBootReceiver)
}
