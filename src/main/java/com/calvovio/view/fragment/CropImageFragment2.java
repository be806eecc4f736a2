/*
 * Fragment that shows one image for cropping and hands the crop off for saving. bindData reads a
 * path and an optional path list, sizes the image so its shorter side matches the screen width,
 * and asks the main activity's crop image loader to fetch it into the crop view. The loaded result
 * arrives through CropImageLoadCallback2, which checks it against imageRequest. The back button
 * calls checkNetwork, and the select button starts CropSaveClickListener, whose SaveCropTask
 * extends pathList. initViews must run before bindData and bindListeners, because both use the
 * views it finds.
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

public class CropImageFragment2 extends BaseFragment2{
	ImageCropView imageCropView;
	private ImageView backImage;
	private String path;
	ImageFile imageRequest;
	
	/**
	 * Replaced in bindData by the list passed in, or by a new empty list when none is given.
	 * SaveCropTask appends to it.
	 */
	ArrayList<String> pathList=new ArrayList<String>();
	
	/**
	 * Requested decode size. The shorter side is set to the screen width, and the longer side
	 * keeps the source aspect ratio.
	 */
	private int targetWidth;
	private int targetHeight;

	@Override public AbstractFragmentActivity getActivity() { return getMainActivity(); }
	@Override public HttpApi getApi() { return null; }
	@Override public String getTitleText() { return null; }
	public MainActivity getMainActivity(){
		return (MainActivity) q();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		// Uses the layoutInflater field rather than the inflater parameter, and does not attach
		// the view to container.
		return layoutInflater.inflate(R.layout.crop_image_view, container, false);
	}
	
	ImageView  selectButton;
	@Override
	public void bindData()
	{
		if(n()!=null){
		path=n().getString("path", "");
		imageRequest=new ImageFile(new File(path));
		pathList=n().getStringArrayList("pathList");
		if(pathList==null){
			pathList=new ArrayList<String>();
		}
		final BitmapFactory.Options options = BitmapUtils.decodeBounds(path);
		final int outWidth = options.outWidth;
		final int outHeight = options.outHeight;
		// Example with a 1080 px screen: a 4000x3000 image gives targetHeight 1080 and targetWidth
		// 1080/3000*4000 = 1440. A square image takes the else branch.
		if(outWidth > outHeight){
			//horizontal
			targetHeight = getMainActivity().getScreenWidth();
			targetWidth=(int) (targetHeight/(float)outHeight*outWidth);
		}else{
			//vertical
			targetWidth = getMainActivity().getScreenWidth();
			// Example: a 3000x4000 image on a 1080 px screen gives targetWidth 1080 and
			// targetHeight 1440. The float division keeps the ratio before the int cast truncates.
			targetHeight=(int) (targetWidth/(float)outWidth*outHeight);
		}
		imageRequest.setSize( targetWidth , targetHeight);
		imageRequest.setCompressFormat(Bitmap.CompressFormat.JPEG);
		imageRequest.setTimestamp(System.currentTimeMillis());
		getMainActivity().getCropImageLoader().loadImage(imageRequest,imageCropView.getImageView() );
		// The listener is set after loadImage is called. CropImageLoadCallback2 ignores any result
		// whose request is not this imageRequest.
		getMainActivity().getCropImageLoader().setOnImageLoadedListener(new CropImageLoadCallback2(this));
		}
		// Runs even when there is no bundle, so the crop view always becomes visible one second
		// after binding.
		final Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				imageCropView.setVisibility(View.VISIBLE);
			}
		}, 1000);
	}


	@Override
	protected void onPrepare(View view)
	{

		
	}
	
	
	@Override
	public void refresh ( )
	{
	}
	
	@Override
	public void bindListeners()
	{
		backImage.setOnClickListener(new CropImageBackClickListener(this) );
		selectButton.setOnClickListener(new CropSaveClickListener(this) );
	}

	
	@Override
	public void initViews(View view)
	{
		imageCropView=(ImageCropView) view.findViewById(R.id.cropImg);
		backImage=(ImageView) view.findViewById(R.id.back_iv);
		backImage.setImageResource(R.drawable.fms_title_back);
		selectButton=(ImageView) view.findViewById(R.id.select_crop);
	}
	
	@Override
	public void onIndexChanged(int index)
	{
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	
	
}
