package com.zenbevio.secure.view;

/**
 * View ids of the views this library builds in code.
 */
public class ResourceIds {
    /**
     * Set by hand on views built in code; findViewById returns the first view with this id.
     */
    public static final int loadingText = 0x00ffee01;
}
