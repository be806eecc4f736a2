/*
 * Camera screen that shows a live preview through GPUImage on a GLSurfaceView. The user picks a
 * filter from a horizontal list, sets its intensity with a seek bar, and takes a picture with the
 * capture button. The inner CameraHolder owns the open Camera: onResume opens it and starts the
 * preview, onPause releases it, and the switch button cycles camera ids. On capture, the picture
 * size is chosen by area against the screen, the rotation is set to 90, and the JPEG callback goes
 * to CaptureActivity. If continuous-picture focus is not active, autofocus runs through
 * CameraAutoFocusCallback instead.
 */
package com.calvovio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.calvovio.adapter.FilterListAdapter;
import com.calvovio.filter.sample.FilterSample;
import com.calvovio.filter.sample.FilterSample.FilterAdjuster;
import com.calvovio.filter.sample.camera.CameraProvider;
import com.hike.libary.ui.HorizontalListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Acts as listener for button clicks, filter-list item clicks and seek-bar changes.
 */
public class FilterCameraActivity extends AbstractActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * Replaced each time switchFilter installs a new filter. While it is null, moving the seek bar
     * has no effect.
     */
    private FilterAdjuster filterIntensityHandler;
    private GLSurfaceView surfaceView;
    private CameraHolder cameraHolder;
    private CameraProvider cameraProvider;
    /**
     * Taken from the intent's MediaStore.EXTRA_OUTPUT extra; it stays null when the extra is
     * missing.
     */
    String outputPath;
    GPUImage gpuImage;
    private GPUImageFilter gpuFilter;

    private FilterListAdapter filterAdapter;
    private HorizontalListView filterList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvovio.R.layout.activity_camera);
        ((SeekBar) findViewById(com.calvovio.R.id.seekBar)).setOnSeekBarChangeListener(this);
        findViewById(com.calvovio.R.id.button_capture).setOnClickListener(this);

        filterList = (HorizontalListView) findViewById(com.calvovio.R.id.filter_list);
        filterList.setOnItemClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            outputPath = intent.getStringExtra(MediaStore.EXTRA_OUTPUT);
        }

        surfaceView = (GLSurfaceView) findViewById(com.calvovio.R.id.surfaceView);
        gpuImage = new GPUImage(this);
        // GPUImage is bound to the surface here, before CameraHolder hands it a camera in
        // onResume.
        gpuImage.setGLSurfaceView(surfaceView);

        cameraProvider = new CameraProvider(this);

        cameraHolder = new CameraHolder();
        View switchCamera = findViewById(com.calvovio.R.id.img_switch_camera);
        switchCamera.setOnClickListener(this);
        // The switch button only appears when the device has both a front and a back camera.
        if (!cameraProvider.hasFrontCamera() || !cameraProvider.hasBackCamera()) {
            switchCamera.setVisibility(View.GONE);
        }

        // Both the adapter and onItemClick read FilterSample.getFilters(), and a clicked position
        // indexes that list directly.
        filterAdapter = new FilterListAdapter(this, com.calvovio.R.layout.filter_list_item, FilterSample.getFilters());
        filterList.setAdapter(filterAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the camera and starts the preview on every resume, using the last chosen camera
        // id.
        cameraHolder.onResume2();
    }

    @Override
    public void onPause() {
        // Releases the camera before the base pause runs; onResume opens it again.
        cameraHolder.onPause2();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.calvovio.R.id.img_switch_camera:
                cameraHolder.switchCamera();
                break;
            case com.calvovio.R.id.button_capture:
                // Continuous-picture focus is set in startPreview when supported. In that mode the
                // shot is taken at once; otherwise focusing is requested first.
                if (cameraHolder.camera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    takePicture();
                } else {
                    cameraHolder.camera.autoFocus(new CameraAutoFocusCallback(this));
                }
                break;
            case com.calvovio.R.id.button_choose_filter:
                FilterSample.showFilters(this, new FilterCameraCallback(this));
                break;
        }
    }

    /**
     * Sets the picture size from findClosestSize against the screen dimensions. The preview size
     * is set from that same picture size, while size1, computed from the preview list, is only
     * logged. The rotation and JPEG callback are applied before the capture.
     */
    final void takePicture() {
        Camera.Parameters param = cameraHolder.camera.getParameters();

        Size size = chooseSize(param.getSupportedPictureSizes(), screenWidth, screenHeight);
        Log.i(FilterCameraActivity.class.getSimpleName(), size.width+"  getSupportedPictureSizes  "+size.height);
        param.setPictureSize(size.width,size.height);

        Size size1 = chooseSize(param.getSupportedPreviewSizes(),screenWidth,screenHeight);
        // A failure to set the preview size is printed, and the capture still proceeds.
        try {
            setPreviewSize(cameraHolder.camera,size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(FilterCameraActivity.class.getSimpleName(), size1.width+"  setPreviewSize  "+size1.height);

        // setRotation makes the camera rotate the saved JPEG by 90 degrees regardless of which
        // camera is open.
        int rotation = 90;
        param.setRotation(rotation);
        cameraHolder.camera.setParameters(param);

        cameraHolder.camera.takePicture(null, null, new CaptureActivity(this));
    }
    /**
     *  高度最接近
     */
    private Camera.Size findOptimalSize(List<Camera.Size> sizes, int w, int h) {
        // Example: w=1280, h=720 gives a target ratio of 1.78. From 1920x1080 (ratio 1.78) and
        // 640x480 (ratio 1.33), the 640x480 is skipped because it is off by more than 0.1, and
        // 1920x1080 wins with a height difference of 360. If no size passes the ratio test, a
        // second pass picks purely by height. A null or empty list returns null.
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = h;
        //遍历所有尺寸,找出比例相符且高度最接近的尺寸
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        //如果没有找到，则去掉比例的限制
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Does nothing for a null camera. Otherwise it reads the parameters, changes only the preview
     * size and writes them all back.
     */
    private void setPreviewSize(Camera camera,Size size){
        if(camera!=null){
            Camera.Parameters params = camera.getParameters();
            params.setPreviewSize(size.width, size.height);
            camera.setParameters(params);
            Log.i(FilterCameraActivity.class.getSimpleName(), size.width+"  setPreviewSize-new  "+size.height);
        }
    }

    private Size chooseSize(List<Size> mSupportedPictureSizes2,int width, int height) {
        return findClosestSize(mSupportedPictureSizes2,width,height);
    }


    /**
     * Maps each size's area (width times height) to the size and sorts the areas. When two sizes
     * share an area, the one later in the list is kept in the map. An empty list throws on the
     * first probe, because high starts at -1.
     */
    public Size findClosestSize(List<Size> sizeList,int width ,int height){
        List<Integer> binarySearchKey = new ArrayList<Integer>();
        Map<Integer, Size> binarySearchMap = new HashMap<Integer, Size>();
        for(Size s:sizeList){
            binarySearchKey.add(s.width * s.height);
            binarySearchMap.put(s.width * s.height, s);
            Log.i(FilterCameraActivity.class.getSimpleName(), s.width+"  binarysearchKey  "+s.height);
        }
        Object[] binarySearchKeyArray = binarySearchKey.toArray();
        int searchKey  = width * height;
        Arrays.sort(binarySearchKeyArray);
        int low = 0;
        int high = binarySearchKeyArray.length - 1;
        // Narrows low and high without stepping past mid, and stops once the span before a step is
        // 2 or less. An exact match is returned only if a probe lands on it. Example: areas
        // 307200, 921600, 2073600 with a target of 2073600 probe 921600, set low to 1, and break.
        while (low != high) {
            int mid = (high + low) / 2;
            int dur = high-low;
            if (searchKey == (Integer) binarySearchKeyArray[mid]) {
                return binarySearchMap.get(searchKey);
            } else {
                if (searchKey > (Integer) binarySearchKeyArray[mid]) {
                    low = mid;
                } else {
                    high = mid;
                }
                if(dur <=2){
                    break;
                }
            }
        }
        /**
         * break的情况 获得返回值
         */
        int resultKeyHigh = (Integer) binarySearchKeyArray[high];
        int resultKeyLow = (Integer) binarySearchKeyArray[low];
        int resultKey ;
        // Takes the high key only when half the gap exceeds the target. Continuing the example,
        // (2073600-921600)/2 = 576000 is not above 2073600, so the low key 921600 is chosen.
        if((resultKeyHigh - resultKeyLow) / 2 > searchKey){
            resultKey = resultKeyHigh;
        }else{
            resultKey = resultKeyLow;
        }


        Size finalSize = binarySearchMap.get(resultKey);
        // The chosen size is then replaced by the entry before it in the caller's original list,
        // unless it is first or last there. In the example, if 1280x720 sits at index 1 of
        // [1920x1080, 1280x720, 640x480], the result is 1920x1080.
        int index = sizeList.indexOf(finalSize);
        if(index<sizeList.size()-1){

            if(index>0){
                finalSize =  sizeList.get(index-1);     //如果不越界,取前一个
            }else{
                finalSize =  sizeList.get(index);
            }
        }

        return finalSize;
    }
    /**
     * Holds the single open Camera and the current camera id, which starts at 0. camera is null
     * whenever nothing is open.
     */
    private class CameraHolder {
        private Camera camera;
        private int cameraId = 0;

        public void onResume2() {
            startPreview(cameraId);
        }

        public void onPause2() {
            releaseCamera();
        }

        public void switchCamera() {
            releaseCamera();
            // Cycles ids modulo the camera count; with two cameras, 0 goes to 1 and back to 0.
            cameraId = (cameraId + 1) % cameraProvider.getCameraCount();
            startPreview(cameraId);
        }

        /**
         * Opens the given camera. On failure it shows a toast asking the user to enable camera
         * permission, and camera stays null. Otherwise it fixes the preview at 720x480, uses
         * continuous-picture focus when supported, and passes the camera to GPUImage with the
         * display orientation.
         */
        @SuppressLint("InlinedApi")
        private void startPreview(int cameraId) {
            camera = openCamera(cameraId);
            if (camera == null) {
                Toast.makeText(
                        FilterCameraActivity.this,
                        "请在设置页,应用程序" + FilterCameraActivity.this.getResources().getString(com.calvovio.R.string.app_name)
                                + "中打开相机权限", Toast.LENGTH_LONG).show();
            } else {
                Camera.Parameters params = camera.getParameters();
                params.setPreviewSize(720, 480);
                List<String> focusModes = params.getSupportedFocusModes();
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                camera.setParameters(params);

                int orientation = cameraProvider.getDisplayOrientation(FilterCameraActivity.this, cameraId);
                CameraProvider.CameraInfo cameraInfo = new CameraProvider.CameraInfo();
                cameraProvider.getCameraInfo(cameraId, cameraInfo);
                // The preview is mirrored horizontally only when the provider reports facing as 1.
                boolean flipHorizontal = cameraInfo.facing == 1;

                gpuImage.setUpCamera(camera, orientation, flipHorizontal, false);

            }
        }


        /**
         * Any exception from the provider is printed and turned into a null return, which
         * startPreview handles.
         */
        private Camera openCamera(int id) {
            Camera camera = null;
            try {
                camera = cameraProvider.getCamera(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return camera;
        }

        /**
         * Returns at once when no camera is open, so onPause after a failed open does nothing.
         * Clearing the field afterwards lets later checks see that nothing is open.
         */
        private void releaseCamera() {
            if (camera == null) {
                return;
            }
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }


    }

    /**
     * Builds a path in a "MyCameraApp" folder under the public Pictures directory, named IMG_ or
     * VID_ followed by a yyyyMMdd_HHmmss stamp. Only the File object is created; nothing is
     * written to disk. Two calls within the same second get the same name. It returns null when
     * the folder cannot be created or the type is neither constant.
     */
    @SuppressLint("SimpleDateFormat")
    private static File createOutputFile(int type) {
        File f = null;

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyCameraApp");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
        } else {
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if(type ==TYPE_IMAGE){
                f = new File(mediaStorageDir.getPath() + File.separator +
                        "IMG_"+ timeStamp + ".jpg");
            }else if(type ==TYPE_VIDEO){
                f = new File(mediaStorageDir.getPath() + File.separator +
                        "VID_"+ timeStamp + ".mp4");
            }

        }
        return f;
    }

    /**
     * Installs the filter only when none is set yet or the new filter's class differs. Picking a
     * filter of the same class again keeps the old instance and its adjuster. A null filter is
     * accepted only while none is set.
     */
    void switchFilter(GPUImageFilter filter) {
        if (gpuFilter == null
                || (filter != null && !gpuFilter.getClass().equals(filter.getClass()))) {
            gpuFilter = filter;
            gpuImage.setFilter(gpuFilter);
            filterIntensityHandler = new FilterAdjuster(gpuFilter);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek bar's raw progress value is passed straight to the adjuster.
        if (filterIntensityHandler != null) {
            filterIntensityHandler.setIntensity(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds a fresh filter from the clicked entry's payload; switchFilter then decides
        // whether it replaces the current one.
        switchFilter(FilterSample.createFilter(this, FilterSample.getFilters().get(position).payload));
    }

    /**
     * Returns 0 and leaves the page title null because onCreate sets the content view itself.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * These base-class hooks are left empty, since all setup happens in onCreate.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onInitView() {
    }

}
