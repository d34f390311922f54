// Stand-in for httpmime's text body as the app names it (org.apache.http.entity.mime.a.e): hands
// on to httpmime 4.5.14's StringBody as plain text.
package org.apache.http.entity.mime.a;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.StringBody;

public final class e extends StringBody {

    public e(String text) {
        super(text, ContentType.DEFAULT_TEXT);
    }
}
