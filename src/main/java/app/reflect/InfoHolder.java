package app.reflect;

/**
 * A value one callback sets and a later runnable reads (the shape of a captured local): the upload error text.
 */
public final class InfoHolder<T> {
    /**
     * Starts null; read it only after the callback that sets it has run.
     */
    public T element;
}
