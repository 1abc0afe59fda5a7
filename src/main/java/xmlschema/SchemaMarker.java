package xmlschema;

import xmlvalues.PropertyProvider;

/**
 * Declares no members and only tags its implementors as PropertyProvider types.
 */
public interface SchemaMarker extends PropertyProvider {
}
