package xmlschema;

import org.apache.xmlbeans.XmlObject;

/**
 * Declares no members and only tags its implementors as XmlObject types.
 */
public interface SchemaMarker extends XmlObject {
}
