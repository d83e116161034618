/*
 * Models the base-information response: the code, msg and time fields from BaseResult plus a data
 * object. That object holds a list of dispatch names, a list of device records and one version
 * record. Data, Version and BlueDeviceList are plain holders with getters and setters and no
 * logic. Each toString prints its fields for logging, nesting the inner records' own toString
 * output. All three are non-static inner classes, so code outside BaseMessage can only create one
 * through an existing instance, as in msg.new Version().
 */
package cn.com.renvara.ysdj.http.bean;

import java.util.List;

/**
 * Binds BaseResult's type parameter to Data, so getData() returns BaseMessage.Data without a cast.
 */
public class BaseMessage extends BaseResult<BaseMessage.Data> {

    public class Data {
        /**
         * Dispatch entries are bare strings; the field stays null until setBelongDispatch is
         * called.
         */
        private List<String> belongDispatch;
        /**
         * Each element is a BlueDeviceList, so toString prints the list using each element's own
         * toString.
         */
        private List<BlueDeviceList> deviceList;
        private Version version;

        public void setBelongDispatch(List<String> belongDispatch) {
            this.belongDispatch = belongDispatch;
        }

        public List<String> getBelongDispatch() {
            return belongDispatch;
        }

        public void setDeviceList(List<BlueDeviceList> deviceList) {
            this.deviceList = deviceList;
        }

        public List<BlueDeviceList> getDeviceList() {
            return deviceList;
        }

        public void setVersion(Version version) {
            this.version = version;
        }

        public Version getVersion() {
            return version;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "belongDispatch=" + belongDispatch +
                    ", deviceList=" + deviceList +
                    ", version=" + version +
                    '}';
        }
    }

    /**
     * Every field here, including the times and the update flag, is a String, so comparisons on
     * is_update or the version numbers must be made as text.
     */
    public class Version {
        private String id;
        private String type_id;
        private String old_version;
        private String new_version;
        private String content;
        private String download_url;
        /**
         * Kept as text; nothing in this class interprets its value.
         */
        private String is_update;
        private String createtime;
        private String modifytime;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getType_id() {
            return type_id;
        }

        public void setOld_version(String old_version) {
            this.old_version = old_version;
        }

        public String getOld_version() {
            return old_version;
        }

        public void setNew_version(String new_version) {
            this.new_version = new_version;
        }

        public String getNew_version() {
            return new_version;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setIs_update(String is_update) {
            this.is_update = is_update;
        }

        public String getIs_update() {
            return is_update;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setModifytime(String modifytime) {
            this.modifytime = modifytime;
        }

        public String getModifytime() {
            return modifytime;
        }

        @Override
        public String toString() {
            return "Version{" +
                    "id='" + id + '\'' +
                    ", type_id='" + type_id + '\'' +
                    ", old_version='" + old_version + '\'' +
                    ", new_version='" + new_version + '\'' +
                    ", content='" + content + '\'' +
                    ", download_url='" + download_url + '\'' +
                    ", is_update='" + is_update + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", modifytime='" + modifytime + '\'' +
                    '}';
        }
    }

    public class BlueDeviceList {
        private String id;
        private String device_id;
        private String position;
        private String type;
        /**
         * Unlike Version, the times here are long, so a never-set value reads as 0 rather than
         * null.
         */
        private long createtime;
        private long modifytime;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPosition() {
            return position;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setModifytime(long modifytime) {
            this.modifytime = modifytime;
        }

        public long getModifytime() {
            return modifytime;
        }

        @Override
        public String toString() {
            // String fields are wrapped in quotes and the long times are not; a null id prints as
            // 'null'.
            return "BlueDeviceList{" +
                    "id='" + id + '\'' +
                    ", device_id='" + device_id + '\'' +
                    ", position='" + position + '\'' +
                    ", type='" + type + '\'' +
                    ", createtime=" + createtime +
                    ", modifytime=" + modifytime +
                    '}';
        }
    }
}
