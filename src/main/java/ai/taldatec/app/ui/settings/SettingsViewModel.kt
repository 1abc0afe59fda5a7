/*
 * Hilt view model for the settings screen that adds only a DataRepository property to
 * SessionViewModel. SettingsActivity gets it through viewModels and calls refreshSession on every
 * resume.
 */
package ai.taldatec.app.ui.settings

import ai.taldatec.app.data.repository.DataRepository
import android.content.Context
import app.ui.SessionViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import session.SessionRepository

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    sessionRepository: SessionRepository
) : SessionViewModel(sessionRepository)
