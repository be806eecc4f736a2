/*
 * Forwards the indicator's last-page event by calling the guide's a(), the same call goNextPage
 * makes on the final page.
 */
package com.calvovio.view.guide;

class LastPageListenerAdapter implements OnLastPageListener {

    final GuideDialogFragment guide;

    LastPageListenerAdapter(GuideDialogFragment guide) {
        this.guide = guide;
    }

    @Override
    public void onLastPage() {
        guide.a();
    }

}
