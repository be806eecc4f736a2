// Stand-in for httpmime's StringBody under its short name g: hands on to httpmime.
package org.b.a.a.a.a;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.content.StringBody;

@SuppressWarnings("deprecation")
public class g extends StringBody {

    public g(String text) throws UnsupportedEncodingException {
        super(text);
    }
}
