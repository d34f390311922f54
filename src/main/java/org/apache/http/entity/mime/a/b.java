package org.apache.http.entity.mime.a;

import java.io.OutputStream;

/**
 * Holds the content by reference with no copy, so later changes to the caller's array change what
 * a(OutputStream) writes and what e() reports.
 */
public final class b extends a {

    private final byte[] a;

    private final String b;

    public b(byte[] content, String mimeType, String filename) {
        super(mimeType);
        // Rejecting null here keeps write and a.length in e() from failing later.
        if (content == null) {
            throw new IllegalArgumentException("byte[] may not be null");
        }
        this.a = content;
        this.b = filename;
    }

    /**
     * Writes the whole array in one call. An IOException from the stream passes out unchanged
     * through rethrow, although this method declares none.
     */
    @Override
    public final void a(OutputStream out) {
        try {
            out.write(a);
        } catch(Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final String b() {
        return b;
    }

    @Override
    public final String c() {
        return null;
    }

    @Override
    public final String d() {
        return "binary";
    }

    /**
     * Exact byte count of the array, e.g. 2048 for a 2048-byte array.
     */
    @Override
    public final long e() {
        return a.length;
    }

    // Rethrows checked exceptions from the stream without declaring them
    @SuppressWarnings("all")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
