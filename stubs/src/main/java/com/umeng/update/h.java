// Stand-in for umeng update's response (short name h): describes an update, of which there is none here.
package com.umeng.update;

public class h {
}
