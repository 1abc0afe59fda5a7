/*
 * Applies one child operation to the XmlNode it receives, paired with a fixed node stored as
 * parent. Kind 0 calls putAttribute and kind 1 calls removeChild. Any other kind calls
 * appendChild. Each call passes the received node first.
 */
package xml.dom.ops;

import java.util.function.Function;

public final class ChildInserter implements Function
{
    public final XmlNode parent;
    public final int kind;

    public ChildInserter(XmlNode parent, int kind)
    {
        this.kind = kind;
        this.parent = parent;
    }

    @Override public final Object apply(Object o) {
        XmlNode it = (XmlNode) o;
        switch (kind)
        {
            case 0:
                return DomHelpers.putAttribute(it, parent);

            case 1:
                return DomHelpers.removeChild(it, parent);

            default:
                return DomHelpers.appendChild(it, parent);
        }
    }
}
