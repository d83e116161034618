// Stand-in for the audio-content SDK's hot-word answer: the top hot words, highest degree first.
package com.ximalaya.ting.android.opensdk.model.word;

import java.util.ArrayList;
import java.util.List;

public class HotWordList {
    private List<HotWord> hotWordList = new ArrayList<>();

    public List<HotWord> getHotWordList() {
        return hotWordList;
    }

    public void setHotWordList(List<HotWord> hotWordList) {
        this.hotWordList = hotWordList;
    }
}
