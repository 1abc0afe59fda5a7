/*
 * Annotation kept at runtime that carries a single discriminator name.
 */
package app.serialization.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassDiscriminator {

    String discriminator();

}
