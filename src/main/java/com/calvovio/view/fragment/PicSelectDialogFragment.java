/*
 * Dialog that offers a choice between picking an image from the album and taking one with the
 * camera. showDialog creates it, stores the caller's PicSelectListener and shows it. The album and
 * camera handlers report the choice through that listener and then dismiss. A tap on the root
 * layout dismisses without reporting. The dialog makes no network calls and has no title.
 */
package com.calvovio.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.AbstractActivity;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

public class PicSelectDialogFragment extends BaseStatFragment {

    private static final String TAG = PicSelectDialogFragment.class
            .getSimpleName();
    private TextView albumView;
    private TextView cameraView;
    private RelativeLayout rootLayout;

    public interface PicSelectListener {
        void onAlbumClick();

        void onCameraClick();
    }

    /**
     * Package-private so the click handlers can read it. Only setListener assigns it, so after the
     * framework recreates the fragment it is null, and the handlers' null checks skip the
     * callback.
     */
    PicSelectListener listener;

    @Override
    public AbstractFragmentActivity getFragmentActivity() {
        return this.getAbstractActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Set here because the dialog and its window exist by this point; the style supplies the
        // window's enter and exit animations.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.SelectPicAnim;
    }

    public static void showDialog(FragmentActivity fragmentActivity,
                                  PicSelectListener listener) {
        PicSelectDialogFragment psdf = new PicSelectDialogFragment();
        psdf.setListener(listener);
        psdf.show(fragmentActivity.getSupportFragmentManager(), TAG);
    }

    public void setListener(PicSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, and the theme gives the dialog window no title bar.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Window w = getDialog().getWindow();
        // Replaces the window background with the RealHalfBlack colour before the content view is
        // built.
        w.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.RealHalfBlack)));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public HttpApi getHttpClient() {
        return null;
    }

    public AbstractActivity getAbstractActivity() {
        return (AbstractActivity) this.getActivity();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_select_pic, container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onPostView(View root) {

    }

    @Override
    public void bindListeners() {
        // Needs initViews to have filled the three view fields first, or these calls throw
        // NullPointerException.
        this.albumView.setOnClickListener(new AlbumClickListener(this));
        this.cameraView.setOnClickListener(new CameraClickListener(this));
        this.rootLayout.setOnClickListener(new PopRootClickListener(this));
    }

    @Override
    public void initViews(View root) {
        this.albumView = (TextView) root.findViewById(R.id.template_ablum);
        this.cameraView = (TextView) root.findViewById(R.id.template_camear);
        this.rootLayout = (RelativeLayout) root.findViewById(R.id.poproot);
    }

}
