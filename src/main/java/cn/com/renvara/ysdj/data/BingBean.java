package cn.com.renvara.ysdj.data;

import java.util.List;

/**
 * 必应每日图片
 * Reply of HPImageArchive.aspx?format=js: the picture list, each with its relative url and
 * copyright line.
 */
public class BingBean {

    private List<ImagesBean> images;

    public List<ImagesBean> getImages() {
        return images;
    }

    public static class ImagesBean {
        private String url;
        private String copyright;

        public String getUrl() {
            return url;
        }

        public String getCopyright() {
            return copyright;
        }
    }
}
