package ai.taldatec.app.data.mutators

/**
 * Converts a core model into the entity used for local storage.
 */
interface CoreObjectMutator<T> {

    fun getAsLocalEntity() : T

}
