/*
 * Read access to the card number and CVC held by a payment form.
 */
package com.almevio.app.Models;

public interface StripePaymentForm {
    String getCardNumber();

    String getCvc();
}
