/*
 * Models the user-location response: the BaseResult envelope with data as a list of per-member
 * records. Each record holds an id, name, longitude, latitude, position text and creation time,
 * all as strings. Data's setters return the record itself, so a record can be filled in one chain.
 * The toString override changes only the label and reads the inherited package-private fields
 * directly.
 */
package cn.com.renvara.ysdj.http.bean;

import java.util.List;

/**
 * The list is the data payload; getData() returns whatever list was set, which may be null.
 */
public class PositionMsg extends BaseResult<List<PositionMsg.Data>> {



       
        /**
         * As a non-static inner class, it needs an enclosing instance to be built outside
         * PositionMsg, as in msg.new Data().
         */
        public class Data {
            private String member_id;
            private String member_name;
            /**
             * Coordinates stay as strings and must be parsed before any arithmetic.
             */
            private String lng;
            private String lat;
            private String position;
            private String createtime;

            public String getMember_id() {
                return member_id;
            }

            public Data setMember_id(String member_id) {
                this.member_id = member_id;
                return this;
            }

            public String getMember_name() {
                return member_name;
            }

            public Data setMember_name(String member_name) {
                this.member_name = member_name;
                return this;
            }

            public String getLng() {
                return lng;
            }

            public Data setLng(String lng) {
                this.lng = lng;
                return this;
            }

            public String getLat() {
                return lat;
            }

            public Data setLat(String lat) {
                this.lat = lat;
                return this;
            }

            public String getPosition() {
                return position;
            }

            public Data setPosition(String position) {
                this.position = position;
                return this;
            }

            public String getCreatetime() {
                return createtime;
            }

            public Data setCreatetime(String createtime) {
                this.createtime = createtime;
                return this;
            }

            @Override
            public String toString() {
                return "Data{" +
                        "member_id='" + member_id + '\'' +
                        ", member_name='" + member_name + '\'' +
                        ", lng='" + lng + '\'' +
                        ", lat='" + lat + '\'' +
                        ", position='" + position + '\'' +
                        ", createtime='" + createtime + '\'' +
                        '}';
            }
        }

    @Override
    public String toString() {
        // Same layout as BaseResult.toString but with the PositionMsg label, so log lines show
        // which subclass produced them.
        return "PositionMsg{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", data=" + data +
                '}';
    }
}
