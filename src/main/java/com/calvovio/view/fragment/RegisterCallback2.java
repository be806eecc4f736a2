/*
 * Registration listener that ends the login flow through the login fragment's callback, if one is
 * set, reached through the click listener that created it.
 */
package com.calvovio.view.fragment;

class RegisterCallback2 implements RegisterFragment.RegisterListener {

    @Override
    public void onRegistered() {
        if (listener.fragment.callback != null) {
            listener.fragment.callback.onFinished();
        }

    }

    RegisterCallback2(LoginClickListener2 listener) {
        super();
        this.listener = listener;
    }

    final LoginClickListener2 listener;

}
