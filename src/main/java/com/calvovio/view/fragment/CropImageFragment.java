/*
 * Shows a local image, scaled to the screen width, inside an ImageCropView and lets the user
 * either go back or crop it. initData reads the image path and path list from the Bundle returned
 * by n(), then sizes and loads the image through the activity's local image loader, and
 * CropImageLoadCallback puts the decoded bitmap into the crop view. CropSelectClickListener starts
 * cropping; its CropImageTask reads cropImageView and customImages from this fragment and then
 * opens ImageUploadFragment. bindViews must run before initData and bindListeners, because both
 * use the views it looks up.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.view.ui.ImageCropView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;
import com.hike.libary.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

public class CropImageFragment extends BaseFragment2 {
    /**
     * 裁剪控制类
     */
    ImageCropView cropImageView;
    /**
     * 选择裁剪完成按钮
     */
    ImageView selectCropButton;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    private String imagePath;
    private int cropWidth;
    private int cropHeight;

    /**
     * Kept so CropImageLoadCallback can tell this request apart from other loads by identity.
     */
    ImageFile imageRequest;

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public HttpApi getHttpHelper() {
        return null;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.crop_image_view, container,false);
    }

    @Override
    public void initData() {
       // Without a Bundle nothing is loaded and imageRequest stays null.
       if(n()!=null){
           imagePath=n().getString("path", "");
           imageRequest=new ImageFile(new File(imagePath));
           customImages= n().getStringArrayList("custom_images");
           // A missing list becomes an empty one, so CropImageTask can add to it without a null
           // check.
           if(customImages==null){
               customImages=new ArrayList<>();
           }
           BitmapFactory.Options options= BitmapUtils.decodeBounds(imagePath);
           int imageWidth=options.outWidth;
           int imageHeight=options.outHeight;
           // The shorter side is set to the screen width and the other side is scaled by the same
           // ratio. On a 1080-wide screen, a 4000x3000 image gives cropHeight 1080 and cropWidth
           // 1440, and a 2000x3000 image gives 1080 by 1620.
           if(imageWidth>imageHeight){
               cropHeight= getMainActivity().getScreenWidth();
               cropWidth=(int)(cropHeight/(float)imageHeight*imageWidth);
           }else {
               cropWidth= getMainActivity().getScreenWidth();
               cropHeight=(int)(imageHeight*(cropWidth/(float)imageWidth));
           }
           //分配内存
           imageRequest.setSize(cropWidth, cropHeight);
           imageRequest.setCompressFormat(Bitmap.CompressFormat.JPEG);
           imageRequest.setTimestamp(System.currentTimeMillis());
           getMainActivity().getLocalImageLoader().loadImage(imageRequest, cropImageView.getImageView());
           // The listener is set on the activity's shared loader, so its callback checks the
           // request before using the result.
           getMainActivity().getLocalImageLoader().setOnImageLoadedListener(new CropImageLoadCallback(this));

       }
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000L);
    }

    @Override
    protected void onPostView(View container) {
    }

    @Override
    public void bindListeners() {

        //取消裁剪
        backButton.setOnClickListener(new CropBackClickListener(this));
        //裁剪并且上传
        selectCropButton.setOnClickListener(new CropSelectClickListener(this));

    }


    @Override
    public void bindViews(View container) {
        cropImageView = (ImageCropView) container.findViewById(R.id.cropImg);
        backButton = (ImageView) container.findViewById(R.id.back_iv);
        backButton.setImageResource(R.drawable.fms_title_back);
        selectCropButton = (ImageView) container.findViewById(R.id.select_crop);
    }

    @Override
    public void onIndexChanged(int index) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
    /**图片路径集合**/
    ArrayList<String> customImages=new ArrayList<>();

    public MainActivity getMainActivity(){
       return (MainActivity)q();
   }
}
