/*
 * Player control contract for a view implementing IPlayerCallback: transport commands, play-mode
 * switching with the SDK's XmPlayListControl.PlayMode, play-list access by index, seeking, a
 * synchronous playing check and playing by album id.
 */
package cn.com.renvara.ysdj.interfaces;

import cn.com.renvara.ysdj.base.IBasePresenter;

import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

public interface IPlayerPresenter extends IBasePresenter<IPlayerCallback> {

    void play();

    void pause();

    void stop();

    void playPre();

    void playNext();

    void switchPlayMode(XmPlayListControl.PlayMode mode);

    void getPlayList();

    void playByIndex(int index);

    void seekTo(int progress);

    boolean isPlaying();

    void reversePlayList();

    void playByAlbumId(long albumId);

}
