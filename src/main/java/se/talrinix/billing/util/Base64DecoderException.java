/*
 * Checked exception that carries an optional message and adds no fields or behaviour of its own.
 */
package se.talrinix.billing.util;

@SuppressWarnings("unused")
public class Base64DecoderException extends Exception {
    public Base64DecoderException() {}

    public Base64DecoderException(String s) {
        super(s);
    }
}
