package es.draretro.draretro3facade.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at run time so the text can be read back through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DescriptionAnnotation {
    String value();
}
