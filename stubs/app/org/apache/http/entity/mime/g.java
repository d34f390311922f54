// Stand-in for httpmime's multipart entity as the app names it (org.apache.http.entity.mime.g):
// hands on to httpmime 4.5.14's MultipartEntity.
package org.apache.http.entity.mime;

import org.apache.http.entity.mime.content.ContentBody;

public final class g extends MultipartEntity {

    /** The byte only tells this constructor apart; its value is not used. */
    public g(HttpMultipartMode mode, byte unused) {
        super(mode);
    }

    /** Adds a named part (addPart). */
    public void a(String name, ContentBody body) {
        addPart(name, body);
    }
}
