package defaults

import ai.taldatec.app.R
import ai.taldatec.app.module.filters.model.Filter
import ai.taldatec.app.module.filters.model.FilterFlag
import ai.taldatec.app.module.filters.model.FilterType

/** The flag filters the filter screen always offers, one a rule of JobFilterViewModel.filterJobs. */
object DefaultFilters {
    val filters: List<Filter> = listOf(
        Filter(FilterType.FLAG, FilterFlag.HAS_TITLE, R.string.filter_has_title),
        Filter(FilterType.FLAG, FilterFlag.HAS_BODY, R.string.filter_has_body),
        Filter(FilterType.FLAG, FilterFlag.HAS_ATTACHMENT, R.string.filter_has_attachment),
        Filter(FilterType.FLAG, FilterFlag.HAS_REPEATABLE_SCHEDULE, R.string.filter_has_repeatable_schedule),
        Filter(FilterType.FLAG, FilterFlag.HAS_LABEL, R.string.filter_has_label),
        Filter(FilterType.FLAG, FilterFlag.HAS_BUCKET, R.string.filter_has_bucket),
        Filter(FilterType.FLAG, FilterFlag.HAS_VARIABLE, R.string.filter_has_variable),
        Filter(FilterType.FLAG, FilterFlag.HAS_RECIPIENT_LIST, R.string.filter_has_recipient_list),
    )
}
