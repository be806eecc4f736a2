/*
 * Receives one page of comments for ImageDetailFragment, appends it to the fragment's comment list
 * and uses the page size to decide whether the load-more button stays. parseResponse parses the
 * text through Comment.parse, and on success the parsed list reaches appendComments. onFinish
 * re-enables the load-more button that LoadMoreClickListener disabled before the request.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.Comment;
import com.hike.libary.http.ParsedResponseHandler;

class CommentListResponseHandler extends ParsedResponseHandler {
    final ImageDetailFragment owner;
    final int mode;

    CommentListResponseHandler(ImageDetailFragment fragment, int mode) {
        this.owner = fragment;
        this.mode = mode;
    }

    @Override
    public void onParsedSuccess(int i, Header[] headerArr, String str, Object obj) {
        appendComments(i, headerArr, str, (ArrayList) obj);
    }

    @Override
    public void onParsedFailure(int i, Header[] headerArr, Throwable th, String str, Object obj) {
        handleFailure(i, headerArr, th, str, (ArrayList<Comment>) obj);
    }

    @Override
    protected Object parseResponse(String str) throws Throwable {
        return parseComments(str);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable error, String content, ArrayList<Comment> arrayList) {
        // On failure the button is re-enabled only while the fragment still has an activity.
        if (this.owner.getMainActivity() != null) {
            this.owner.loadMoreButton.setEnabled(true);
        }
    }

    @Override
    public void onFinish() {
        // Runs without an activity check, so the button is re-enabled after every request.
        this.owner.loadMoreButton.setEnabled(true);
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A page of fewer than five comments tags the list "false", which LoadMoreClickListener reads
     * to stop paging, and hides the button. For example, three comments set the tag, hide the
     * button and are still appended, while null or empty input returns before the list is touched.
     * Five or more comments show the button again if it was hidden.
     */
    public void appendComments(int statusCode, Header[] headers, String content, ArrayList<Comment> rst) {
        if (rst == null || rst.size() < 5) {
            this.owner.commentList.setTag("false");
            this.owner.loadMoreButton.setVisibility(8);
            if (rst == null || rst.size() < 1) {
                if (this.mode == 1) {
                }
                return;
            }
        } else if (this.owner.loadMoreButton.getVisibility() != 0) {
            this.owner.loadMoreButton.setVisibility(0);
        }
        this.owner.comments.addAll(rst);
        this.owner.commentAdapter.notifyDataSetChanged();
        if (this.owner.initialPosition == 0) {
        }
    }

    protected ArrayList<Comment> parseComments(String response) throws Throwable {
        return Comment.parse(response);
    }
}
