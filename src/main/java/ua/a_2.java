/*
 * Static holder of int a, set to 0. Its initializer also reads the CREATE, TRUNCATE_EXISTING and
 * APPEND open options and NOFOLLOW_LINKS into locals.
 */
package ua;

import java.nio.file.LinkOption;
import java.nio.file.StandardOpenOption;

public abstract class a_2 {
    public static final int a;

    static {
        a = 0;
        StandardOpenOption createOption = StandardOpenOption.CREATE;
        StandardOpenOption truncateOption = StandardOpenOption.TRUNCATE_EXISTING;
        StandardOpenOption appendOption = StandardOpenOption.APPEND;
        LinkOption noFollowOption = LinkOption.NOFOLLOW_LINKS;
    }
}
