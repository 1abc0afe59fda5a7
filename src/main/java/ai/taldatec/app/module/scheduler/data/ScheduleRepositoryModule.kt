package ai.taldatec.app.module.scheduler.data

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import schedule.ScheduleRepository
import scheduler.SchedulerBuildRepository
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface ScheduleRepositoryModule {

    @Binds
    @Singleton
    fun bindsScheduleRepository(scheduleRepository: ScheduleRepositoryImpl): ScheduleRepository

    @Binds
    @Singleton
    fun bindsSchedulerBuildRepository(repository: SchedulerBuildRepositoryImpl): SchedulerBuildRepository
}
