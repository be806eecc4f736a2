/*
 * Dialog fragment for writing a comment, either plain or as a reply. show() stores the reply
 * target in the arguments and registers the send listener. onCreate reads the target back, and
 * setupTitle turns it into the input hint. The emoticon button alternates between a smiley picker
 * and the soft keyboard by changing the content container's height and weight. Send dismisses the
 * dialog before handing non-empty text to the listener.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Comment;
import com.calvovio.util.ScreenUtils;
import com.calvovio.util.WordCountWatcher;
import com.calvovio.view.ui.KeyboardControlEditText;
import com.calvovio.view.ui.SmileyPicker;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

public class WriteCommentFragment extends BaseStatFragment implements
		View.OnClickListener {

	private static final String TAG = WriteCommentFragment.class
			.getSimpleName();

	/**
	 * If null, the send button does nothing at all, not even the empty-text toast.
	 */
	private OnCommentSendListener sendListener;

	public void setOnSendListener(OnCommentSendListener l) {
		this.sendListener = l;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	}

	/**
	 * A null replyTarget sets no arguments, so onCreate leaves replyTarget null and the layout's
	 * own hint stays.
	 */
	public static void show(FragmentActivity a, OnCommentSendListener l,
			Comment replyTarget) {
		WriteCommentFragment f = new WriteCommentFragment();
		if (replyTarget != null) {
			Bundle b = new Bundle();
			b.putSerializable("key", replyTarget);
			f.setArguments(b);
		}
		f.setOnSendListener(l);
		f.show(a.getSupportFragmentManager(), TAG);
	}

	private Comment replyTarget;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The reply target is read before super.onCreate, so it is in place before any later setup
		// runs.
		Bundle arg = getArguments();
		if (arg != null) {
			replyTarget = (Comment) arg.getSerializable("key");
		}
		super.onCreate(savedInstanceState);
		setStyle(0, android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	public HttpApi getApi() {
		return getHostActivity().getHttpApi();
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		// Casts and stores the activity again on every call, so the result is null once the
		// fragment is detached.
		this.mainActivity = (MainActivity) getActivity();
		return this.mainActivity;
	}

	private MainActivity mainActivity;

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.writeweiboactivity_layout, container, false);
	}

	@Override
	public void setupTitle() {
		titleText.setText("写评论");
		if (replyTarget != null) {
			// For a target whose nickname is abc, the hint reads 回复abc:.
			String hint = String.format("回复%s:", replyTarget.nickname);
			contentEdit.setHint(hint);
		}
	}

	private TextView titleText;

	@Override
	protected void onPrepare(View container) {

	}

	@Override
	public void setListeners() {
		// The field's click only matters while the picker is open, because setSmileyPickerVisible
		// checks isShown first.
		contentEdit.setOnClickListener(new CommentEditClickListener(this));
		emoticonButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		titleLeftView.setOnClickListener(this);
	}

	/**
	 * 显示表情键盘
	 * 
	 * @param hasNavigateBar
	 */
	private void toggleSmileyPicker(boolean hasNavigateBar) {
		// After the picker shows, the container is given the height ScreenUtils reports for the
		// content area, with weight 0 so that fixed height applies instead of leftover space.
		smileyPicker.show(getHostActivity(), hasNavigateBar);
		this.setContainerHeight(ScreenUtils.getContentHeight(getHostActivity()));
	}

	/**
	 * Edits the existing LayoutParams in place; the container's parent must be a LinearLayout for
	 * the cast to hold.
	 */
	private void setContainerHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentContainer
				.getLayoutParams();
		lp.height = height;
		lp.weight = 0;
	}

	/**
	 * 关闭表情键盘
	 * 
	 * @param show 为 true 时改为弹出软键盘
	 */
	public void setSmileyPickerVisible(boolean show) {
		// Does nothing while the picker is hidden.
		if (smileyPicker.isShown()) {
			if (show) {
				// Before the picker hides, the container height is fixed at the picker's top edge
				// with weight 0, so the text area keeps that size while the keyboard opens.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentContainer
						.getLayoutParams();
				lp.height = smileyPicker.getTop();
				lp.weight = 0;
				smileyPicker.hide(getHostActivity());
				ScreenUtils.showKeyboard(contentEdit);
				// The keyboard is requested at once and again 200 ms later through
				// ShowKeyboardRunnable.
				contentEdit.postDelayed(new ShowKeyboardRunnable(contentEdit), 200);
			} else {
				smileyPicker.hide(getHostActivity());
				// Closing without the keyboard gives the leftover space back to the container
				// through weight 1.
				restoreContainerWeight();
			}
		}
	}

	/**
	 * Only the weight changes; whatever height was set earlier stays on the params.
	 */
	public void restoreContainerWeight() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentContainer
				.getLayoutParams();
		lp.weight = 1;
	}

	private ImageButton emoticonButton;
	private Button sendButton;
	private TextView titleLeftView;
	private KeyboardControlEditText contentEdit = null;
	private SmileyPicker smileyPicker = null;
	private RelativeLayout contentContainer = null;

	@Override
	public void initViews(View container) {
		this.contentEdit = (KeyboardControlEditText) container
				.findViewById(R.id.status_new_content);
		WordCountWatcher watcher = new WordCountWatcher(
				(TextView) container.findViewById(R.id.menu_send),
				contentEdit, getHostActivity());
		contentEdit.addTextChangedListener(watcher);
		contentEdit.setDrawingCacheEnabled(true);

		this.smileyPicker = (SmileyPicker) container
				.findViewById(R.id.smiley_picker);

		this.contentContainer = (RelativeLayout) container
				.findViewById(R.id.container);

		// contentEdit is bound to the picker here, so it has to be looked up first, as done above.
		smileyPicker.init(getHostActivity(),
				(LinearLayout) container.findViewById(R.id.root_layout),
				contentEdit);
		emoticonButton = (ImageButton) container
				.findViewById(R.id.menu_emoticon);
		sendButton = (Button) container.findViewById(R.id.menu_send);

		titleLeftView = (TextView) container.findViewById(R.id.title_left);
		titleText = (TextView) container.findViewById(R.id.title_txt);
	}

	@Override
	public void onClick(final View v) {
		// One handler serves the back text, the emoticon button and the send button, told apart by
		// view id.
		switch (v.getId()) {
		case R.id.title_left:
			dismiss();
			break;
		case R.id.menu_emoticon:
			// While the picker is open this switches to the keyboard; otherwise it opens the
			// picker and tells it whether the screen has a navigation bar.
			if (smileyPicker.isShown()) {
				setSmileyPickerVisible(true);
			} else {
				toggleSmileyPicker(ScreenUtils.hasNavigationBar(getHostActivity()));
			}
			break;
		case R.id.menu_send:
			if (sendListener != null) {
				String content = contentEdit.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					// The dialog is dismissed before the listener receives the text, so the
					// listener runs while the composer is already closing.
					dismiss();
					sendListener.onSend(content);
				} else {
					Toast.makeText(getHostActivity(), "评论内容不能为空",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * Receives the untrimmed comment text, which is never empty because the send branch checks
	 * first.
	 */
	public interface OnCommentSendListener {
		void onSend(final String content);
	}
}
