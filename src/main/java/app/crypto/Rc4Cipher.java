package app.crypto;

/**
 * Stands where the app's string hiding was: no cipher. It returns its input unchanged and hides nothing.
 */
public final class Rc4Cipher {
    private Rc4Cipher() {}

    /**
     * Hands back the very array it was given, so callers get their input.
     */
    public static byte[] rc4Crypt(byte[] data) {
        return data;
    }
}
