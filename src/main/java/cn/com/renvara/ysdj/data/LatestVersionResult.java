/*
 * Model of the latest-version reply. BaseResult supplies the shared reply fields, DataBean wraps
 * version_info, and VersionInfoBean holds the version name, description and download URL. Each
 * level's toString nests the next, so printing DataBean shows the whole record.
 */
package cn.com.renvara.ysdj.data;

import cn.com.renvara.ysdj.http.bean.BaseResult;

/**
 * Reply of api/version/getLatestVersion: the newest version name, its description and where to
 * download it.
 */
public class LatestVersionResult extends BaseResult<LatestVersionResult.DataBean> {

    public static class DataBean {
        /**
         * This is null until something fills it, so getVersion_info().getVersion() needs a null
         * check first.
         */
        private VersionInfoBean version_info;

        public VersionInfoBean getVersion_info() {
            return version_info;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "version_info=" + version_info +
                    '}';
        }

        public static class VersionInfoBean {
            private String version;
            private String desc;
            private String download_url;

            public String getVersion() {
                return version;
            }

            public String getDesc() {
                return desc;
            }

            public String getDownload_url() {
                return download_url;
            }

            @Override
            public String toString() {
                // Each value is placed inside quotes, so a null field prints as version='null'.
                return "VersionInfoBean{" +
                        "version='" + version + '\'' +
                        ", desc='" + desc + '\'' +
                        ", download_url='" + download_url + '\'' +
                        '}';
            }
        }
    }
}
