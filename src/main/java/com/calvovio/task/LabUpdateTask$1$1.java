/*
 * A Runnable that carries the label list from LabUpdateCallback.handleSuccess to the owning
 * LabUpdateTask's saveLabs when it is started on its own thread.
 */
package com.calvovio.task;

import java.util.ArrayList;

class LabUpdateTask$1$1
implements Runnable {
    final LabUpdateCallback owner;
    final ArrayList list;

    LabUpdateTask$1$1(LabUpdateCallback labUpdateCallback, ArrayList arrayList) {
        this.owner = labUpdateCallback;
        this.list = arrayList;
    }

    @Override
    public void run() {
        this.owner.owner.saveLabs(this.list);
    }
}
