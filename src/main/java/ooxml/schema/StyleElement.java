package ooxml.schema;

import xmlvalues.PropertyProvider;

/**
 * Marker type: declares no members beyond those of PropertyProvider.
 */
public interface StyleElement extends PropertyProvider {
}
