/*
 * Loader context that also exposes a class loader and loads resource models by location.
 */
package xmlvalues;

public interface PluginLoader extends LoaderContext {
    ClassLoader getClassLoader();

    ResourceModel loadModel(String location);
}
