package com.almevio.app.Interfaces;

/**
 * Receives the address chosen in the address list; an empty id means none was chosen.
 */
public interface ISelectedAddress {
    void selectedAddressDetails(String address, String id, boolean isLocker);
}
