package app.coroutines.context

/**
 * T is only consumed, so a Continuation2<Any?> can be used wherever a Continuation2<T> is
 * expected.
 */
interface Continuation2<in T> {

    val context: ContextNode

    // resumes execution of the coroutine with the specified result.
    fun resumeWith(result: Any?)

}
