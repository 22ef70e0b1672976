/*
 * Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), which can't be had here.
 * Only the members the app calls; no update is ever checked for or offered.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
