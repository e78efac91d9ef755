package com.melnolia.yfshuxue.listener;

import callback.OnSuccessListener;

/**
 * The answer to a permission request (granted or not). A subclass overrides onResult, or
 * onPermissionResult, which onResult passes the answer to.
 */
public abstract class PermissionCallback implements OnSuccessListener {

    @Override
    public void onResult(boolean granted) {
        onPermissionResult(granted);
    }

    // Reached only through onResult; a subclass that overrides onResult does not use it.
    public void onPermissionResult(boolean granted) {
    }
}
