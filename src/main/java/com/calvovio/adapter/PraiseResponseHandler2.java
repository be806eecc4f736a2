/*
 * Handles the reply to a praise or cancel-praise request. The body is parsed as a User, and the
 * result is cast to User and passed to the typed success or failure method. Success makes no UI
 * change, while failure reverses the optimistic toggle made by PraiseClickListener3.
 */
package com.calvovio.adapter;

import org.apache.http.Header;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

class PraiseResponseHandler2 extends ResponseHandler {

    final PraiseClickListener3 parent;


    PraiseResponseHandler2(PraiseClickListener3 dx) {
        this.parent = dx;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String str, Object result) {
        onPraiseSuccess(i, headers, str, (User) result);
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, String str, Object result) {
        onPraiseFailure(i, headers, throwable, str, (User) result);
    }

    @Override
    protected Object parseResponse(String str) throws Throwable {
        return parseUser(str);
    }

    protected User parseUser(String str) throws Throwable {
        return User.parseLogin(str);
    }

    public void onPraiseSuccess(int i, Header[] headers, String str, User user) {

        // The UI already shows the new state, so nothing more happens on success.
        if (parent.adapter.activity == null) {
            return;
        }
    }

    // 请求失败时恢复点赞状态
    public void onPraiseFailure(int i, Header[] headers, Throwable throwable, String str, User user) {
        // Flipping back and calling updatePraise with true also undoes the count change, e.g. 6
        // liked returns to 5 unliked.
        parent.item.isLike = !parent.item.isLike;
        parent.adapter.updatePraise(parent.item, parent.praiseText, parent.praiseIcon,  true);
    }

}
