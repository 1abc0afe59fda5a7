/*
 * Runs one name-keyed operation against the XmlNode it is applied to, chosen by kind. Kind 0
 * creates an attribute and kind 1 removes every child with a matching name. Kind 2 builds a new
 * element in a fresh builder, kind 3 finds an attribute node and kind 4 reads an attribute value.
 * Any other kind returns a RecipientPickerFragment built from the node and both names.
 */
package xml.dom.ops;

import java.util.Hashtable;
import java.util.function.Function;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class NodeLookup implements Function
{
    public final String namespaceUri;
    public final String localName;
    public final int kind;

    public NodeLookup(int kind, String namespaceUri, String name)
    {
        this.kind = kind;
        this.namespaceUri = namespaceUri;
        this.localName = name;
    }

    @Override public final Object apply(Object o) {
        XmlNode it = (XmlNode) o;
        switch (kind)
        {
            case 0:
                return DomHelpers.createAttribute(it, namespaceUri, localName);

            case 1:
            {
                String uri = namespaceUri;
                // A null namespace becomes the empty string so the equals check on getNamespaceURI
                // can match it.
                if(uri == null)
                    uri = "";
                String ln = localName;
                XmlNode found = null;

                XmlBuilder b = it.cursor();
                while(b.toNext())
                {
                    XmlNode n = b.current();
                    QName qn = n.qName();

                    if(qn.getNamespaceURI().equals(uri) && qn.getLocalPart().equals(ln))
                    {
                        // Only the first match is returned, but the loop goes on and removes every
                        // match.
                        if(found == null)
                            found = n;

                        // Matching BindingInitializer nodes also have their id dropped from the
                        // owner document's id table, when that document is an ExtendedDocument
                        // with a table.
                        if(n instanceof BindingInitializer)
                        {
                            Document doc = DomHelpers.ownerDocument(n);
                            String id = DomHelpers.idOf(n);
                            if(doc instanceof ExtendedDocument)
                            {
                                Hashtable ht = ((ExtendedDocument)doc).ids;
                                if(ht != null)
                                {
                                    ht.remove(id);
                                }
                            }
                        }

                        DomHelpers.detach(n);
                        // afterRemove is called after each detach, while the cursor keeps walking
                        // the remaining children.
                        b.afterRemove();
                    }
                }
                b.release();

                // The cursor is already released here. No match throws, with the namespace and
                // local name in the message.
                if(found == null)
                    throw new NodeNotFoundException("Named item not found: uri=" + uri + ", local=" + ln);

                return (Node) found;
            }

            case 2:
            {
                // The name is checked before a builder is created, then the element is built in a
                // new builder from the factory.
                DomHelpers.checkName(localName, namespaceUri, false);
                XmlDocumentFactory factory = it.factory();
                XmlBuilder b1 = factory.newBuilder();
                QName qn = factory.qName(namespaceUri, localName);
                b1.insertElement(new NamedNodeCreator(b1.factory, qn));
                XmlNode n = b1.current();
                b1.release();
                return (Element) n;
            }

            case 3:
                return DomHelpers.findAttribute(it, namespaceUri, localName);

            case 4:
                return DomHelpers.getAttributeValue(it, namespaceUri, localName);
        }

        return new RecipientPickerFragment(it, namespaceUri, localName);
    }
}
