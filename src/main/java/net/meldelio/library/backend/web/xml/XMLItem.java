/*
 * Runtime-kept setter annotation whose namespace and optional name EntityHandler uses as its
 * lookup key.
 */
package net.meldelio.library.backend.web.xml;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XMLItem {
	String namespace();

	String name() default "";
}
