/*
 * Exception that carries an integer code alongside its description message, exposed through the
 * public code field.
 */
package com.calvovio.error;

public class CodedException extends Exception {

    private static final long serialVersionUID = 8616432737217902021L;
    public int code;

    public CodedException(int code, String description) {
        super(description);
        this.code = code;
    }

}
