package com.calvovio.view.fragment;

import android.view.View;

/**
 * Keeps the content view translated down by the header's measured height minus the current header
 * offset.
 */
class OtherUserCenterFragment$1$3 implements Runnable {
    final OtherUserInfoHandler handler;

    OtherUserCenterFragment$1$3(OtherUserInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Only moves the view when the target translation differs, e.g. height 600 and offset 150
        // gives 450.
        if (this.handler.fragment.headerTranslation != this.handler.fragment.headerLayout.getMeasuredHeight() - this.handler.fragment.headerOffset) {
            this.handler.fragment.headerTranslation = this.handler.fragment.headerLayout.getMeasuredHeight() - this.handler.fragment.headerOffset;
            android.support.v4.view.ag.b((View) this.handler.fragment.contentView, (float) this.handler.fragment.headerTranslation);
        }
    }
}
