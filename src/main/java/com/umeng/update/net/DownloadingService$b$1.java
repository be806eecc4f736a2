package com.umeng.update.net;

import android.widget.Toast;

class DownloadingService$b$1
  implements Runnable
{
  /**
   * Keeps the enclosing b, whose outer DownloadingService serves as the Toast context.
   */
  final DownloadingService.b a;

  DownloadingService$b$1(DownloadingService.b paramB)
  {
    this.a = paramB;
  }

  /**
   * Must run on a thread with a Looper, because Toast requires one.
   */
  @Override
  public void run()
  {
    // Shows the message for the stored id as a short toast
    Toast.makeText(this.a.this$0, u.a.l.i(this.a.b_3), 0).show();
  }
}
