package ai.taldatec.app.data.mutators;

/**
 * Converts a local entity or model into its core model. Declared in Java so that Kotlin callers
 * can read the conversion as the property asCoreModel as well as call getAsCoreModel().
 */
public interface LocalObjectMutator<T> {

    T getAsCoreModel();

}
