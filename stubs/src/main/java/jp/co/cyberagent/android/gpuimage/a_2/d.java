// Stand-in for GPUImage's picture-saved listener (short name a_2.d).
package jp.co.cyberagent.android.gpuimage.a_2;

import android.net.Uri;

public interface d {

    /** The picture was saved at uri. */
    void a(Uri uri);
}
