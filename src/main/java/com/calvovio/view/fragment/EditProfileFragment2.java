/*
 * Shows the user's profile for editing and lets them change the avatar. It reads a User stored
 * under EXTRA_KEY, fills the avatar, nickname, sex and signature views, and gives each row a click
 * listener. Changing the avatar runs as a chain of activity results: an album pick or a camera
 * capture goes to cropImage. The cropped bitmap is then shown, written to a JPEG by saveIcon and
 * sent by uploadIcon through AvatarUploadTask. cameraFile and iconFile carry file paths between
 * these steps, and findViews must run before initData and bindListeners, which use the views it
 * assigns.
 */
package com.calvovio.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.User;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class EditProfileFragment2 extends BaseImageFragment {

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;

    private CircularImageView iconView;
    TextView nicknameView;
    TextView sexView;
    TextView signatureView;

    private RelativeLayout iconLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout signatureLayout;

    User userInfo;
    /**
     * initData casts the entry under this key to User; a missing entry gives null and then a
     * NullPointerException on userInfo.cacheKey.
     */
    public static final String EXTRA_KEY = "AKEY";

    /**
     * Set by openCamera only when external storage is mounted, read back for the camera result,
     * and deleted after the crop result.
     */
    private File cameraFile;
    /**
     * Set by saveIcon to the JPEG it writes; it stays null when storage was not mounted, and
     * uploadIcon then passes a null path.
     */
    private File iconFile;

    /**
     * These three request codes tell apart the results that onActivityResult handles: album pick,
     * camera capture and crop.
     */
    public static int REQUEST_PICK = 1;
    public static int REQUEST_CAMERA = 16;
    public static int REQUEST_CROP = 17;

    BackListener backListener;

    /**
     * Notified from both onKeyDown and canLoadImages; the listener may be null, so each call
     * checks it first.
     */
    public interface BackListener {
        public void onBack();
    }

    public BackListener getBackListener() {
        return backListener;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    protected void onViewCreated(View v) {
    }

    @Override
    public AbstractFragmentActivity getFragmentActivity() {
        return getMainActivity();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public HttpApi getApi() {
        return getMainActivity().getHttpApi();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the container only supplies layout parameters and
        // the caller adds the root.
        View root = layoutInflater.inflate(R.layout.change_info_view, container, false);

        return root;
    }

    @Override
    public void initData() {
        userInfo = (User) n().get(EXTRA_KEY);
        // The avatar is requested as a square of 40 dp converted to pixels.
        int avatarWidth = DisplayUtil.dipToPx(context, 40.0F);
        // The cached copy is named by userInfo.cacheKey inside the primary storage dir; the loader
        // gets both this file and headUrl to fill iconView.
        ImageFile imageFile = new ImageFile(new File(StorageDirs.getPrimaryDir(), userInfo.cacheKey));
        imageFile.setSize(avatarWidth, avatarWidth);
        imageFile.setFormat(Bitmap.CompressFormat.JPEG);
        imageFile.setUrl(userInfo.headUrl);
        getMainActivity().getImageLoader().loadImage(imageFile, iconView);

        nicknameView.setText(userInfo.nickname);
        // "male" maps to 男, and every other value, "female" included, maps to 女; a null sex would
        // throw on equals.
        String sex = (userInfo.sex.equals("male")) ? "男" : (userInfo.sex.equals("female")) ? "女" : "女";
        sexView.setText(sex);
        // An empty content falls back to a fixed placeholder sentence; content must not be null,
        // since equals is called on it.
        if (!userInfo.content.equals("")) {
            signatureView.setText(userInfo.content);
        } else {
            signatureView.setText("这个人很懒什么都没留下");
        }

    }

    public MainActivity getMainActivity() {
        return (MainActivity) q();
    }

    @Override
    public void bindListeners() {
        // Needs findViews to have run first, otherwise these layout fields are null.
        iconLayout.setOnClickListener(new ShowDialogClickListener(this));
        nicknameLayout.setOnClickListener(new TypeOneClickListener(this));
        sexLayout.setOnClickListener(new TypeTwoClickListener(this));
        signatureLayout.setOnClickListener(new TypeThreeClickListener(this));
        addressLayout.setOnClickListener(new EnterClickListener(this));
        backButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public boolean canLoadImages() {
        // Notifies backListener, if set, and then returns the superclass's answer unchanged.
        if (backListener != null)
            backListener.onBack();
        return super.canLoadImages();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (backListener != null)
            backListener.onBack();
        // After the notification the key is reported as not handled.
        return false;
    }

    private void uploadIcon(ProgressDialog dialog) {
        // Passes the saved JPEG path, or null when saveIcon had no storage to write to, together
        // with the user's token and the progress dialog.
        String filePath = iconFile != null ? iconFile.getAbsolutePath() : null;
        new AvatarUploadTask(this, filePath, userInfo.token, getMainActivity(), dialog).execute();
    }

    /**
     * 绑定元素
     */
    @Override
    public void findViews(View v) {
        // Also sets up the title bar: a back icon, a hidden right button and a fixed title.
        backButton = (ImageButton) v.findViewById(R.id.title_left);
        backButton.setImageResource(R.drawable.fms_title_back);
        rightButton = (ImageButton) v.findViewById(R.id.title_right);
        rightButton.setVisibility(View.GONE);

        titleView = (TextView) v.findViewById(R.id.title_txt);
        titleView.setText("编辑资料");

        iconView = (CircularImageView) v.findViewById(R.id.user_icon);
        nicknameView = (TextView) v.findViewById(R.id.user_nickname);
        sexView = (TextView) v.findViewById(R.id.user_sex);
        signatureView = (TextView) v.findViewById(R.id.user_signature);

        iconLayout = (RelativeLayout) v.findViewById(R.id.icon_layout);
        nicknameLayout = (RelativeLayout) v.findViewById(R.id.nickname_layout);
        sexLayout = (RelativeLayout) v.findViewById(R.id.sex_layout);
        addressLayout = (RelativeLayout) v.findViewById(R.id.address_layout);
        signatureLayout = (RelativeLayout) v.findViewById(R.id.signature_layout);

    }


    public void onIndexChanged(int currentItem) {

    }

    public void onDestroyView10() {
    }


    /**
     * 创建dialog选择类
     */
    final Dialog createPickDialog() {
        // The dialog view is inflated with no parent, and each of its two menu entries gets a
        // listener that holds this fragment and the dialog.
        View view = LayoutInflater.from(getMainActivity()).inflate(R.layout.select_pic_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        TextView menuAlbum = (TextView) view.findViewById(R.id.template_ablum);
        TextView menuCamera = (TextView) view.findViewById(R.id.template_camear);

        menuAlbum.setOnClickListener(
                new FirstActionClickListener(this, dialog));
        menuCamera.setOnClickListener(
                new SecondActionClickListener(this, dialog));

        return dialog;
    }

    /**
     * 进度框
     */
    private ProgressDialog createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("修改中");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMax(100);
        // setCancelable(false) is applied last, so it overrides the cancelable flag that
        // setCanceledOnTouchOutside(true) turns on.
        dialog.setCancelable(false);

        return dialog;
    }

    public void openAlbum() {
        // ACTION_PICK with an image MIME type lets any gallery app answer, and its result comes
        // back under REQUEST_PICK.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    public void openCamera() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        //判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The fixed name temp.jpg in the storage root means each capture overwrites the last
            // one; without mounted storage no EXTRA_OUTPUT is set.
            cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }

        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK) {
            // A pick result without an Intent stops here; otherwise the chosen URI goes on to the
            // cropper.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            cropImage(uri);

            return;
        }

        if (requestCode == REQUEST_CAMERA) {
            // The photo is read from cameraFile, which openCamera set only when storage was
            // mounted, so the same check is made again here.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cropImage(Uri.fromFile(cameraFile));
            } else {
                Toast.makeText(getMainActivity(), "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_SHORT).show();
            }

            return;
        }

        if (requestCode == REQUEST_CROP) {
            if (data != null) {
                // The crop result carries the bitmap inline under "data" because cropImage asked
                // for return-data. The order show, save, upload matters, since uploadIcon reads
                // the iconFile that saveIcon sets.
                Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                if (bitmap != null) {
                    iconView.setImageBitmap(bitmap);
                    saveIcon(bitmap);

                    ProgressDialog dialog = createProgressDialog();

                    uploadIcon(dialog);
                }
            }

            // The temporary camera file is deleted after every crop result, even when the crop
            // returned nothing; exceptions are only printed.
            try {
                cameraFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cropImage(Uri uri) {
        // Asks for a square crop (aspect 1:1, output 250 by 250 pixels, JPEG) returned in the
        // result Intent rather than written to a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, REQUEST_CROP);
    }

    private boolean saveIcon(Bitmap bitmap) {
        FileOutputStream os = null;
        boolean flag = false;
        try {
            String state = Environment.getExternalStorageState();
            // If storage is not mounted, the method returns false at once and iconFile keeps its
            // previous value.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File orig = Environment.getExternalStorageDirectory();
                // A fixed path under external storage; missing parent directories are created, and
                // each save overwrites the same file.
                iconFile = new File(orig.getPath() + "/tjia/user_icon/icon.jpg");
                File parent = iconFile.getParentFile();
                if (!parent.exists())
                    parent.mkdirs();
                os = new FileOutputStream(orig.getPath() + "/tjia/user_icon/icon.jpg");
            } else
                return flag;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        // Quality 100 is the highest JPEG setting; the return value is whatever compress reports.
        flag = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        return flag;
    }

}
