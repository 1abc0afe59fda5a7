/*
 * Applies the stored string to an XmlNode through DomHelpers. Mode 0 sets the node's prefix, and
 * any other mode sets its value.
 */
package xml.dom.ops;

import java.util.function.Consumer;

public final class StringSetter implements Consumer
{
    public final int mode;
    public final String value;

    public StringSetter(String value, int mode)
    {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void accept(Object o) {
        XmlNode it = (XmlNode) o;
        switch (mode)
        {
            case 0:
                DomHelpers.setPrefix(it, value);
                break;
            default:
                DomHelpers.setValue(it, value);
                break;
        }
    }
}
