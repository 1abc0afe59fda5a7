package ai.taldatec.app.data.mutators

/**
 * Converts a local entity or model into its core model.
 */
interface LocalObjectMutator<T> {

    fun getAsCoreModel(): T

}
