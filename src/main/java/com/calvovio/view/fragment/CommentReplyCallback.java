/*
 * Connects comment-list actions to the fragment: image requests go to its loader, and tapping a
 * comment turns the input into a reply to that comment.
 */
package com.calvovio.view.fragment;

import com.calvovio.adapter.CommentAdapter;
import com.calvovio.model.Comment;
import com.calvovio.util.ScreenUtils;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

class CommentReplyCallback implements CommentAdapter.CommentListener {
    final ImageDetailFragment owner;

    CommentReplyCallback(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void loadImage(ImageFile mi, RecyclingImageView iv) {
        this.owner.loadImage(iv, mi);
    }

    @Override
    public void onItemClick(Comment item) {
        // Stored so that PostCommentClickListener sends this comment's userId as the reply target.
        this.owner.currentComment = item;
        this.owner.chatInput.setHint(String.format("回复%s:", new Object[]{item.nickname}));
        // Focus is taken before the keyboard is shown so typing lands in chatInput; the options
        // row is swapped out for the input row.
        this.owner.chatInput.requestFocus();
        this.owner.optionsLayout.setVisibility(8);
        this.owner.rootLayout.setVisibility(0);
        ScreenUtils.showKeyboard(this.owner.chatInput);
    }
}
