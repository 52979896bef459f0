/*
 * Declares an empty public class with no fields or methods.
 */
package net.meldelio.library.classes;

public class MetaDataWriter {
}
