/*
 * Declares an ElementFactory that is bound by type name in TypeSystemHolder's shared type system,
 * used to create and parse text body instances.
 */
package ooxml.schema;

import org.apache.xmlbeans.impl.schema.ElementFactory;

import org.apache.xmlbeans.XmlObject;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;

public interface TextBodyContentType extends XmlObject {

    ElementFactory textBodyType = new ElementFactory(TypeSystemHolder.typeSystem, "cttextbodya3catype");

}
