/*
 * Checked exception that carries its own message; setMessage returns the exception, so it can be
 * built and thrown in one expression.
 */
package com.belnerel.promo.Common;

public class PromoException extends Exception {
    private String message;
    public String getMessage() {
        return message;
    }

    public PromoException setMessage(String message) {
        this.message = message;
        return this;
    }
}
