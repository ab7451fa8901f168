/*
 * Tracks live activities in a shared static list in creation order, so the last entry is the top;
 * BaseAc pushes itself on create and pops itself on destroy. The helpers finish all activities or
 * all but the top one, and exitApp finishes every activity, notifies MobclickAgent, then kills the
 * process.
 */
package com.solbelor.vocabularygym.core;

import android.app.Activity;
import android.util.Log;

import com.solbelor.vocabularygym.util.ZUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AcMnger {
    static final String Tag = "AcMnger";

    static public List<Activity> listAc = new ArrayList<>();
    static public boolean isEmpty(){ return ZUtil.isEmpty(listAc);}

    public static Activity topAc() {
        if (ZUtil.getSize(listAc) == 0) return null;
        return listAc.get(listAc.size() - 1);
    }

    static public void pushAc(Activity ac){
        listAc.add(ac);
        Log.d(Tag,"pushAc,cnt="+listAc.size());
    }
    static public void popAc(Activity ac){
        if(listAc.contains(ac))
            listAc.remove(ac);
        Log.d(Tag,"popAc,cnt="+listAc.size());
    }
    static public boolean isTopAc(Activity ac){
        if(ZUtil.isEmpty(listAc)) return false;
        return listAc.get(listAc.size()-1)==ac;
    }
    /**
     * Starts at the second entry from the top and walks down to the bottom. finish does not remove
     * entries here; popAc removes each one when that activity is destroyed.
     */
    static public void popAll_exceptTop(){
        final int size=ZUtil.getSize(listAc);
        if (size<2) return;
        for(int i=size-2;i>=0;i--){
            listAc.get(i).finish();
        }
    }
    public static void popAll() {
        final int size = ZUtil.getSize(listAc);
        for (int i = 0; i < size; i++) {
            listAc.get(i).finish();
        }
    }

    static public void exitApp(){
        //finish all ac
        for(int i=ZUtil.getSize(listAc)-1;i>=0;i--){
            listAc.get(i).finish();
        }

        // MobclickAgent is told of the kill first, since nothing runs after killProcess.
        MobclickAgent.onKillProcess(ZApp.main);
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
}
