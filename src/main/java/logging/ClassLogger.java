/*
 * u_2 subclass built from a Class; Companion is one instance made with ClassLogger.class.
 */
package logging;

import app.xsd.u_2;

public final class ClassLogger extends u_2 {
    public static final ClassLogger Companion = new ClassLogger(ClassLogger.class);

    public ClassLogger(Class type) {
        super(type);
    }
}
