/*
 * Requests the next page of comments, or hides the load-more button once paging has ended.
 */
package com.calvovio.view.fragment;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;

    LoadMoreClickListener(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // the comment list is tagged "false" once no further page is available
        if (this.owner.commentList.getTag() == null || !this.owner.commentList.getTag().equals("false")) {
            // Disabled to block repeat taps; CommentListResponseHandler turns it back on when its
            // request finishes.
            this.owner.loadMoreButton.setEnabled(false);
            // The post-increment loads the current page and then advances it: pageNumber 1 loads
            // page 1 and leaves 2.
            this.owner.loadComments(this.owner.pageNumber++);
            return;
        }
        this.owner.loadMoreButton.setVisibility(8);
    }
}
