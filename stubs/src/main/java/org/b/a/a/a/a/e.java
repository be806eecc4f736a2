// Stand-in for httpmime's FileBody under its short name e: hands on to httpmime.
package org.b.a.a.a.a;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

public class e extends FileBody {

    public e(File file) {
        super(file);
    }
}
