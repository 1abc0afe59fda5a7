package ai.taldatec.core.seed.resources

import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory
import ai.taldatec.core.model.localize.Localize

import com.google.gson.annotations.Expose

import java.util.ArrayList

/**
 * Resources payload of the server (api/core-data/resource), read through Gson: the localized texts
 * and the starting labels. Lists left out of the input stay null.
 */
class Resources {
    @Expose
    var resourcesVersion: Int = 0

    @Expose
    var localizations: ArrayList<Localize>? = null

    @Expose
    var labelCategories: ArrayList<LabelCategory>? = null

    @Expose
    var labels: ArrayList<Label>? = null
}
