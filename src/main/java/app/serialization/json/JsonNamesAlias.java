/*
 * Annotation kept at runtime that carries an array of alternative names.
 */
package app.serialization.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNamesAlias {

    String[] names();

}
