/*
 * XML bean type whose one accessor returns its held ElementGroup.
 */
package ooxml.schema;

import org.apache.xmlbeans.XmlObject;

public interface ElementHolder extends XmlObject {
    ElementGroup getElement();
}
