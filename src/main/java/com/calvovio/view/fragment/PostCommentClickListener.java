/*
 * Posts the chat input as a comment, as a reply when a comment was chosen first, and shows a toast
 * when the input is empty.
 */
package com.calvovio.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class PostCommentClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;

    PostCommentClickListener(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.chatInput.getText().toString().length() > 0) {
            String content = this.owner.chatInput.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                // currentComment is set by CommentReplyCallback; its userId becomes the reply
                // target, while null posts a top-level comment.
                if (this.owner.currentComment != null) {
                    this.owner.postComment(this.owner.currentComment.userId, content.toString());
                } else {
                    this.owner.postComment(null, content.toString());
                }
            }
            // The reply target, text and hint are cleared after each post, so the next comment is
            // top-level unless another comment is tapped.
            this.owner.currentComment = null;
            this.owner.chatInput.setText("");
            this.owner.chatInput.setHint("");
            return;
        }
        Toast.makeText(this.owner.getMainActivity(), "评论内容不能为空", 0).show();
    }
}
