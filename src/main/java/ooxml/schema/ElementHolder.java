package ooxml.schema;

import xmlvalues.PropertyProvider;

public interface ElementHolder extends PropertyProvider {
    /**
     * Single accessor; each implementation decides which group it holds.
     */
    ElementGroup getElement();
}
