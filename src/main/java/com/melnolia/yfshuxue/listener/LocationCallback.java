package com.melnolia.yfshuxue.listener;

/**
 * The result of a location lookup: the address (province first, "" when the lookup failed), a
 * description of the place, and its coordinates.
 */
public interface LocationCallback {

    void onLocated(String address, String description, double latitude, double longitude);
}
