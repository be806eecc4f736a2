/*
 * Handles the reply to a posted comment: it shows the outcome, appends the returned comments to
 * the list and closes the input row. onFinish restores the options layout and hides the keyboard
 * whatever happened; onResponse parses and updates the list only while the fragment still has an
 * activity.
 */
package com.calvovio.view.fragment;

import android.util.Log;
import android.widget.Toast;

import org.apache.http.Header;

import com.calvovio.model.ApiResult;
import com.calvovio.model.Comment;
import com.hike.libary.http.HttpResponseHandler;

class PostCommentResponseHandler extends HttpResponseHandler {
    final ImageDetailFragment owner;

    PostCommentResponseHandler(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onFailure(int statusCode, Throwable e) {
        super.onFailure(statusCode, e);
        Log.i("post comment failure", "statusCode" + statusCode);
        e.printStackTrace();
    }

    @Override
    public void onFinish() {
        this.owner.rootLayout.setVisibility(8);
        this.owner.optionsLayout.setVisibility(0);
        this.owner.hideSoftInput();
        super.onFinish();
    }

    @Override
    public void onResponse(int statusCode, Header[] headers, String content) {
        super.onResponse(statusCode, headers, content);
        if (this.owner.getMainActivity() != null) {
            try {
                ApiResult rst = ApiResult.parse(content);
                // Only a result that is present but not ok returns early, opening the login
                // screen. A null result shows the failure toast and still reaches the append
                // below.
                if (rst != null) {
                    if (!rst.isOk()) {
                        UserLoginFragment.show(this.owner.getMainActivity());
                        return;
                    } else {
                        Toast.makeText(this.owner.getMainActivity(), "评论成功", 0).show();
                        this.owner.optionsLayout.setVisibility(0);
                    }
                } else {
                    Toast.makeText(this.owner.getMainActivity(), "评论失败", 0).show();
                }
                // The same response text is parsed again as comments and appended to the end of
                // the list.
                this.owner.comments.addAll(Comment.parse(content));
                this.owner.commentAdapter.notifyDataSetChanged();
                this.owner.commentList.setSelection(this.owner.commentList.getBottom());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
