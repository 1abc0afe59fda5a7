package alarm

import ai.taldatec.app.module.dispatcher.alarms.AlarmReceiver
import dagger.hilt.InstallIn
import dagger.hilt.codegen.OriginatingElement
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedEntryPoint

/** Hilt calls this from the application's component to fill the alarm receiver's injected fields. */
@OriginatingElement(topLevelClass = AlarmReceiver::class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent::class)
interface AlarmEntryPoint {
    fun injectAlarmReceiver(receiver: AlarmReceiver)
}
