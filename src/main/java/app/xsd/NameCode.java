/*
 * Pairs a qualified XML name with an integer code, both fixed at construction.
 */
package app.xsd;

import javax.xml.namespace.QName;

public final class NameCode
{
    public final QName name;
	public final int code;

    public NameCode(QName name, int code)
	{
		this.name = name;
		this.code = code;
	}
}
