/*
 * A Button that acts as a spinner, opening a PopupWindow with a list directly below itself. The
 * constructor builds the list and wires the click listeners. show() creates the popup once and
 * then calls showDropDown(), which slides the list down from above. dismissDropDown() only starts
 * a slide-up animation whose AnimationEndListener handles what follows. popupWindow stays null
 * until show() runs, so isPopupShowing, showDropDown and dismissDropDown require show() first.
 */
package com.calvovio.view.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvovio.R;
import com.hike.libary.util.BitmapUtils;

public class CustomSinnper extends Button {
	
	/**
	 * Only the XML constructor exists; context and anchorView are assigned before initView because
	 * initView reads both.
	 */
	@SuppressLint({"NewApi", "Recycle"})
	public CustomSinnper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		anchorView = this; 
		initView(context);
	}
	
	private Context context;
    /**
     * Always this button; the popup is anchored to it.
     */
    CustomSinnper anchorView;
	private Animation showAnimation, hideAnimation;
	//spinner里面的下拉列表
    protected PopupWindow popupWindow = null;
    protected SelectorListView dropDownList;

    public boolean isPopupShowing() {
        return popupWindow.isShowing();
    }

	@SuppressLint("NewApi")
    private void initView(Context context) {
		final Drawable unselectedImg = this.context.getResources().getDrawable(R.drawable.search_album_normal);
		final Drawable selectedImage = this.context.getResources().getDrawable(R.drawable.search_album_selected);
		
		// The selected icon's bounds take the width of the unselected icon and the height of the
		// selected one. The icon is handed to SpinnerItemClickListener.
		selectedImage.setBounds(0, 0, unselectedImg.getMinimumWidth(),
        		selectedImage.getMinimumHeight());
		//设置anchorView默认是没有图片
		anchorView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		anchorView.setOnClickListener(new SpinnerClickListener(this, context));
		
		 // 下拉列表
        dropDownList = new SelectorListView(context);
        dropDownList.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dropDownList.setBackgroundColor(getResources().getColor(R.color.WHITE));
        // A zero cache color hint keeps the list from drawing a solid color behind its rows while
        // scrolling.
        dropDownList.setCacheColorHint(0x00000000);
        dropDownList.setDivider(new ColorDrawable(getResources().getColor(
                R.color.newmainGray3)));  //设置分割线颜色
        dropDownList.setDividerHeight(1);					//设置分割线高度
        // 2 is View.OVER_SCROLL_NEVER, which disables the over-scroll glow.
        dropDownList.setOverScrollMode(2);

		dropDownList.setOnItemClickListener(new SpinnerItemClickListener(this, selectedImage));
	}
	
	/**
	 * The context argument is used only to decode transparent_bg; the popup itself is built with
	 * the stored context.
	 */
	public void show(Context context) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this.context);
            popupWindow
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
			//设置弹出菜单的高度
        	popupWindow.setHeight(android.view.ViewGroup.LayoutParams.FILL_PARENT);
            popupWindow.setContentView(dropDownList);
            Bitmap bitmap = BitmapUtils.decodeResource(context, R.drawable.transparent_bg);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
        	// Replaces the transparent ColorDrawable set a few lines above with the decoded
        	// transparent_bg bitmap.
        	popupWindow.setBackgroundDrawable(drawable);
        	//设置软键盘模式
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        }
        showDropDown();
	}
	
	/**
	 * The animation is built once and reused, moving the content from one full height above its
	 * place down to its place in 100 ms. It is started on the content view before showAsDropDown
	 * so it runs as the list appears.
	 */
	public void showDropDown() {
        if (!popupWindow.isShowing()) {
        	//动画效果
            if (showAnimation == null) {
                showAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, //开始位置
                        Animation.RELATIVE_TO_SELF, 0f, //结束位置
                        Animation.RELATIVE_TO_SELF, -1f,  //上坐标
                        Animation.RELATIVE_TO_SELF, 0f);
                showAnimation.setInterpolator(new AccelerateInterpolator());
                showAnimation.setDuration(100);
            }
            
            popupWindow.getContentView().startAnimation(showAnimation);
            popupWindow.showAsDropDown(anchorView);
        }
    }

	/**
	 * Does not dismiss the popup itself; the 150 ms slide-up animation's listener is responsible
	 * for the end of the dismissal.
	 */
	public void dismissDropDown() {
		if (popupWindow.isShowing()) {
			if (hideAnimation == null) {
				hideAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0f, //开始位置
						Animation.RELATIVE_TO_SELF, 0f, //结束位置
						Animation.RELATIVE_TO_SELF, 0f,  //上坐标
						Animation.RELATIVE_TO_SELF, -1f);
				hideAnimation.setDuration(150);
				hideAnimation.setAnimationListener(new AnimationEndListener(this));
			}
			popupWindow.getContentView().startAnimation(hideAnimation);
		}
	}
	
	/**
	 * An empty adapter sets the label to "select". Otherwise the first item, which must be a
	 * String, is shown only if the label is still empty, so existing text is kept.
	 */
	private void setTopText(ListAdapter listadapter) {
        if (listadapter.getCount() <= 0) {
            anchorView.setText("select");
            return;
        }
        if (anchorView.getText().toString().equals("")) {
            String text = (String) listadapter.getItem(0);
            anchorView.setText(text);
        }
	}
	
    public void setAdapter(ListAdapter adapter) {
        if (dropDownList != null) {
            dropDownList.setAdapter(adapter);
            setTopText(adapter);
        } else {
            throw new NullPointerException("Listview null");
        }
    }
    
    /**
     * On ACTION_DOWN it picks a list selector based on whether the touched row is the first, the
     * last or another one. It then lets ListView decide interception as usual.
     */
    private final class SelectorListView extends ListView {
        public SelectorListView(Context context) {
            super(context);
        }

        public SelectorListView(Context context, AttributeSet attrs,
                int defStyle) {
            super(context, attrs, defStyle);
        }

        public SelectorListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    if (position == 0) {
                        setSelector(R.drawable.spinner_list_corner_round_bottom);
                    } else if (position == getAdapter().getCount() - 1) {
                        setSelector(R.drawable.spinner_list_corner_round_bottom);
                    } else {
                        setSelector(R.drawable.spinner_list_corner_round_bottom);
                    }
                }
                break;
            }
            return super.onInterceptTouchEvent(ev);
        }
    }
    
    /**
     * Package-visible so other classes in this package can read the listener stored by
     * setOnItemSeletedListener.
     */
    OnItemSelectedListener itemSelectedListener;
    
    public void setOnItemSeletedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }
    
    public static interface OnItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position,
                long id);
    }
}
