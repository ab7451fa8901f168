/*
 * Plays sounds with MediaPlayer. Streamed URLs use one shared static player whose listeners are
 * set once when the class loads. Asset files play on a player the caller supplies.
 */
package com.solbelor.vocabularygym.util;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.solbelor.vocabularygym.core.ZApp;

public class ZSndMnger {
    private static final String Tag=ZSndMnger.class.getName();
    private static MediaPlayer mediaPlayer=new MediaPlayer();
    static {
        initMp(mediaPlayer);
    }

    /**
     * Shows the network-error toast and returns false when the URL is null or no network is
     * available, and also returns false if setDataSource throws. True only means that async
     * preparation has begun; playback starts later in onPrepared. reset() first returns the shared
     * player to idle so that a new source can follow an earlier one.
     */
    public static boolean mpPlay(String url_snd) {
        if(url_snd==null||!ZUtil.isNetAvail()){
            ZToast.showNetErr();
            return false;
        }
        mediaPlayer.reset();
        try{
            ZSndMnger.mediaPlayer.setDataSource(url_snd);
        }catch (Exception e){e.printStackTrace();return false;}
        ZSndMnger.mediaPlayer.prepareAsync();
        return true;
    }

    private static void initMp(MediaPlayer mp) {
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d(Tag,"debug>>mp.onPrepared_isPlay:"+mp.isPlaying());
                mp.start();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(Tag,"debug>>mp.onComp");
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d(Tag,"debug>>mp.onError_what:"+what+",extra:"+extra);
                ZToast.show("播放异常 !");
                // Returning false also makes MediaPlayer call the completion listener after the
                // error.
                return false;//true表示自己处理了
            }
        });
    }
    /**
     * Plays synchronously on the caller's player. The descriptor is closed in finally once
     * setDataSource has used it. start() runs only if every earlier step succeeded; any exception
     * returns false.
     */
    public static boolean mpPlay_asset(MediaPlayer mp,String fName,boolean looping) {
        mp.reset();
        try{
            AssetManager asset_mnger= ZApp.main.getAssets();
            AssetFileDescriptor afd = asset_mnger.openFd(fName);
            try{
                mp.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            }finally{
                afd.close();
            }
            mp.setLooping(looping);
            mp.prepare();
        }catch (Exception e){e.printStackTrace();return false;}
        mp.start();
        return true;
    }
}
