/*
 * Creates a new GallazaUserFlowController2 on every call, built with its no-argument constructor.
 */
package com.gallaza.gallazaSdk.flow;

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController;

public class UserFlowFactory {

    /**
     * A new flow for the controller's identification; its requests use the controller's settings.
     */
    public static GallazaUserFlowController2 create(GallazaController controller) {
        return new GallazaUserFlowController2();
    }
}
