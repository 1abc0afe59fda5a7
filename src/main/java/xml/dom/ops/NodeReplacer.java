/*
 * Applies one of three node operations chosen by kind. Kind 0 replaces child value of the applied
 * node with target in the same position and returns the removed child. Kind 1 inserts target
 * before value. Any other kind calls DomHelpers.lookup on target with value as a string.
 */
package xml.dom.ops;

import java.util.function.Function;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

public final class NodeReplacer implements Function
{
    public final XmlNode target;
    public final Object value;
    public final int kind;

    public NodeReplacer(XmlNode target, Object value, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind)
        {
            case 0:
            {
                XmlNode it = (XmlNode) o;
                var v = (XmlNode) value;
                // The next sibling is saved before removal so the replacement can go into the same
                // slot.
                Node backup = DomHelpers.nextSibling(v);

                DomHelpers.removeChild(it, v);
                var r = target;
                try
                {
                    DomHelpers.insertBefore(it, r, (XmlNode) backup);
                }
                catch (DOMException e)
                {
                    // Put the removed child back before rethrowing
                    DomHelpers.insertBefore(it, v, (XmlNode) backup);
                    throw e;
                }
                return (Node) v;
            }

            case 1:
                return DomHelpers.insertBefore((XmlNode) o, this.target, (XmlNode) value);

            default:
                return DomHelpers.lookup(this.target, (String) value);
        }
    }
}
