/*
 * Declares an empty final class with no constants or methods.
 */
package se.talrinix;

public final class AttrIds {
}
