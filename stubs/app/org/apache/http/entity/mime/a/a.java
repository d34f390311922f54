// Stand-in for httpmime's abstract content body as the app's a/b.java extends it
// (org.apache.http.entity.mime.a.a): hands on to httpmime 4.5.14's AbstractContentBody, with the
// ContentBody members answered by the short-named members a subclass implements.
package org.apache.http.entity.mime.a;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.content.AbstractContentBody;

public abstract class a extends AbstractContentBody {

    public a(String mimeType) {
        super(mimeType);
    }

    /** Writes the content (writeTo). */
    public abstract void a(OutputStream out);

    /** The file name (getFilename). */
    public abstract String b();

    /** The charset (getCharset). */
    public abstract String c();

    /** The transfer encoding (getTransferEncoding). */
    public abstract String d();

    /** The content length in bytes (getContentLength). */
    public abstract long e();

    /** The mime type (getMimeType), e.g. "image/jpeg". */
    public String a() {
        return getMimeType();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        a(out);
    }

    @Override
    public String getFilename() {
        return b();
    }

    @Override
    public String getCharset() {
        return c();
    }

    @Override
    public String getTransferEncoding() {
        return d();
    }

    @Override
    public long getContentLength() {
        return e();
    }
}
