package ooxml.schema;

import org.apache.xmlbeans.XmlObject;

/**
 * Declares no members of its own; only XmlObject's apply.
 */
public interface ElementGroup extends XmlObject {


}
