/*
 * A Thread subclass whose run only defers to Thread.run.
 */
package com.calvovio.task;

public class CheckDirTask extends Thread {
    @Override
    public void run() {
        super.run();
    }
}
