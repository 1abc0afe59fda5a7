/*
 * Clones the XmlNode it is applied to and returns the copy as a DOM Node. A shallow clone of an
 * element, attribute, document or fragment is built directly in a fresh builder, and an element
 * also gets deep clones of its attributes. Other cases, including all deep clones, copy the node's
 * content through cursors. Text and CDATA get a new wrapper built from the source cursor's range
 * and text. Entity, doctype and notation nodes throw, and unknown kinds throw as well.
 */
package xml.dom.ops;

import java.util.function.Function;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class NodeCloner implements Function
{
    public final boolean deep;


    public NodeCloner(boolean deep)
    {
        this.deep = deep;
    }


    @Override public final Object apply(Object o)
    {
        XmlNode param = (XmlNode) o;
        var f = param.factory();

        XmlNode nd = null;

        // Shallow copies of elements, attributes, documents and fragments are built directly
        if (!deep)
        {
            // b2 stays null for kinds not listed below, so a shallow comment or processing
            // instruction falls through to the content copy.
            XmlBuilder b2 = null;

            switch (param.kind())
            {
                case Node.ELEMENT_NODE:
                    b2 = f.newBuilder();
                    QName name = param.qName();
                    b2.insertElement(new NamedNodeCreator(b2.factory, name));

                    Element eel = (Element) b2.current();
                    NamedNodeMap attributes = ((Element) param).getAttributes();
                    // Each attribute is cloned deeply, so the shallow element still carries its
                    // attributes with their values.
                    for (int i = 0; i < attributes.getLength(); i++)
                        eel.setAttributeNodeNS((Attr) attributes.item(i).cloneNode(true));

                    break;

                case Node.ATTRIBUTE_NODE:
                    b2 = f.newBuilder();
                    b2.insertAttribute(param.qName());
                    break;

                case Node.DOCUMENT_NODE:
                    b2 = f.newBuilder();
                    // The new empty document content goes into the builder at position 0.
                    XmlContent d = XmlBuilder.newDocument(b2.factory, false);
                    b2.insert(d, 0);
                    break;

                case Node.DOCUMENT_FRAGMENT_NODE:
                    b2 = f.newBuilder();
                    b2.insertFragment();
                    break;
            }

            if (b2 != null)
            {
                nd = b2.current();
                b2.release();
            }
        }

        // This is reached by every deep clone and by shallow clones that the first switch did not
        // build.
        if (nd == null)
        {
            switch (param.kind())
            {
                case Node.ELEMENT_NODE:
                case Node.ATTRIBUTE_NODE:
                case Node.PROCESSING_INSTRUCTION_NODE:
                case Node.COMMENT_NODE:
                case Node.DOCUMENT_NODE:
                case Node.DOCUMENT_FRAGMENT_NODE:
                {
                    XmlBuilder target = f.newBuilder();
                    XmlBuilder source = param.cursor();
                    // The source content is copied for the target's factory. An empty target takes
                    // it at position 0, and otherwise insertCopy places it.
                    XmlContent content = source.content.copy(target.factory);
                    if (target.content != null)
                        XmlBuilder.insertCopy(content, target);
                    else
                        target.insert(content, 0);

                    nd = target.current();
                    target.release();
                    // The source cursor is released only after its content has been copied and the
                    // new node read.
                    source.release();
                    break;
                }

                case Node.TEXT_NODE:
                case Node.CDATA_SECTION_NODE:
                {
                    XmlBuilder b = param.cursor();
                    // The wrapper type follows the source kind, so a CDATA clone stays CDATA.
                    TextWrapper text = param.kind() == Node.TEXT_NODE ? new TextWrapper(f) : new CdataWrapper(f);
                    nd = text;
                    Object data = b.textOf(((TextWrapper) param).data);
                    text.init(b.start, b.end, data);
                    b.release();
                    break;
                }

                case Node.ENTITY_REFERENCE_NODE:
                case Node.ENTITY_NODE:
                case Node.DOCUMENT_TYPE_NODE:
                case Node.NOTATION_NODE:
                    throw new RuntimeException("Not impl");

                // Any node kind outside the DOM constants listed above ends here.
                default: throw new RuntimeException("Unknown kind");
            }
        }

        return (Node) nd;
    }
}
