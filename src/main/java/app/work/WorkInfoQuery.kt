/*
 * Function object whose result depends on kind: kind 0 takes a nullable Throwable and returns
 * Unit, while any other kind maps the work status rows for "CORE_WORKER" from a WorkDatabase into
 * a list.
 */
package app.work

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import kotlin.jvm.internal.Lambda

class WorkInfoQuery(
    arity: Int,
    val kind: Int,
) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast only checks the argument's type; the value itself is not used.
                p1 as Throwable?
                return Unit
            }
            else -> {
                val database = p1 as WorkDatabase
                val workInfos = WorkSpec.WORK_INFO_MAPPER.apply(database.workSpecDao().getWorkStatusPojoForName("CORE_WORKER"))
                return workInfos as List<*>
            }
        }
    }

}
