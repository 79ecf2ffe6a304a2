/*
 * Gives clients that bind in the same process the owning ControlService itself, so they can call
 * it directly rather than through parcels.
 */
package com.talralia.gearfit.free;

import android.os.Binder;

/**
 * In-process binder of ControlService; ControlServiceConnection casts to it.
 */
final class ServiceBinder extends Binder {
    private ControlService service;

    ServiceBinder(ControlService service) {
        super();
        this.service = service;
    }

    final ControlService getService() {
        return this.service;
    }
}
