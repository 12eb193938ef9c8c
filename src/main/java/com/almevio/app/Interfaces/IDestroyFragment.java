package com.almevio.app.Interfaces;

/**
 * Told when the address add/edit form closes, so the address list can reload.
 */
public interface IDestroyFragment {
    void onDestroyFragment();
}
