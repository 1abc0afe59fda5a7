package ai.taldatec.app.data.mutators;

/**
 * Converts a core model into the entity used for local storage. Declared in Java so that Kotlin
 * callers can read the conversion as the property asLocalEntity as well as call
 * getAsLocalEntity().
 */
public interface CoreObjectMutator<T> {

    T getAsLocalEntity();

}
