// Stand-in for the audio-content SDK's Tag: a tag of a category; kind tells what it tags ("album" or "track").
package com.ximalaya.ting.android.opensdk.model.tag;

public class Tag {
    private String tagName;
    private String kind;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
