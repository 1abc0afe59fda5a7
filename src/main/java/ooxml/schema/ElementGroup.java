package ooxml.schema;

import xmlvalues.PropertyProvider;

/**
 * Declares no members of its own; only PropertyProvider's apply.
 */
public interface ElementGroup extends PropertyProvider {


}
