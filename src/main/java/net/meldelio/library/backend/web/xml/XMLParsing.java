/*
 * Runtime-kept annotation carrying a single required boolean, mapAttributes.
 */
package net.meldelio.library.backend.web.xml;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XMLParsing {
	boolean mapAttributes();

}
