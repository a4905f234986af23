package app.crypto;

/**
 * Stands where the app's string hiding derived its key: no derivation. It returns its input unchanged.
 */
public final class KeyDeriver {
    private KeyDeriver() {}

    /**
     * Hands back the very array it was given, not a copy.
     */
    public static byte[] derive(byte[] seed) {
        return seed;
    }
}
