package com.gallaza.gallazaSdk.innersdkinitialization

/**
 * Used to specify how the verification result is received.
 */
internal enum class GallazaInitializationMethod(val gallazaInitializationMethod: String) {

    /**
     * Receiving manual verification result.
     */
    WITH_MANUAL_RESULTS("WITH_MANUAL_RESULTS"),

    /**
     * Regular initialization method.
     */
    REGULAR("REGULAR"),

    /**
     * Deprecated initialization method, use [GallazaInitializationMethod.REGULAR] instead.
     */
    @Deprecated("Use Regular instead.")
    REGULAR_WITH_LISTENER("REGULAR_WITH_LISTENER");
}
