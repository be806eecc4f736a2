// Stand-in for httpmime's MultipartEntity under its short name g: hands on to httpmime.
package org.b.a.a.a;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;

@SuppressWarnings("deprecation")
public class g extends MultipartEntity {

    /** Adds a part named name. */
    public void a(String name, ContentBody body) {
        addPart(name, body);
    }
}
