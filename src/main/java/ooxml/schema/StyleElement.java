package ooxml.schema;

import org.apache.xmlbeans.XmlObject;

/**
 * Marker type: declares no members beyond those of XmlObject.
 */
public interface StyleElement extends XmlObject {
}
