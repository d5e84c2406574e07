/*
 * Carries a boolean from a sensor or broadcast callback onto a Handler and, when run, applies it
 * to the object kept in target. Kind 0 switches a camera torch. Kind 1 updates a
 * ProximityController's near flag and its timeout. Any other kind enables or disables a
 * StateRelay's target.
 */
package app.service;

import android.os.Handler;

import camera.CameraController;

import state.StateRelay;

import timers.TimeoutTask;

public final class DispatchTask implements Runnable {
    // Selects which kind of target receives the flag
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * The argument order is target, flag, kind.
     */
    public DispatchTask(Object obj, boolean value, int i) {
        this.kind = i;
        this.target = obj;
        this.flag = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CameraController cameraController = ((ProximitySensorListener) this.target).controller;
                boolean on = this.flag;
                cameraController.setTorch(on);
                return;
            case 1:
                // Here the target is the ActionReceiver that posted the task; its own target holds
                // the controller.
                ProximityController proximityController2 = (ProximityController) ((ActionReceiver) this.target).target;
                proximityController2.near = this.flag;
                // Pending callbacks are cleared each time; only a near value of true schedules the
                // timeout task again, 300000 ms (five minutes) later.
                if (proximityController2.registered) {
                    ((Handler) proximityController2.handler).removeCallbacksAndMessages(null);
                    if (proximityController2.near) {
                        ((Handler) proximityController2.handler).postDelayed((TimeoutTask) proximityController2.callback, 300000L);
                    }
                }
                return;
            default:
                StateRelay relay = (StateRelay) this.target;
                boolean enabled = this.flag;
                relay.target.setEnabled(enabled);
                return;
        }
    }
}
