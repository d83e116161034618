/*
 * Models a sign-in record response: the BaseResult envelope with data as a list of records. Each
 * record carries the same six string fields as PositionMsg.Data. Its setters return nothing except
 * setMember_name, which returns the record. The outer class has no toString override, so printing
 * one shows the inherited "BaseResult{" label.
 */
package cn.com.renvara.ysdj.http.bean;

import java.util.List;

public class UserSignMessage extends BaseResult<List<UserSignMessage.Data>> {



       
        /**
         * As a non-static inner class, it needs an enclosing UserSignMessage to be constructed
         * directly.
         */
        public class Data {
            private String member_id;
            private String member_name;
            private String lng;
            private String lat;
            private String position;
            private String createtime;

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLng() {
                return lng;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLat() {
                return lat;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getPosition() {
                return position;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getMember_name() {
                return member_name;
            }

            /**
             * This is the only setter here that returns this. A chain can start with it, as in
             * d.setMember_name(n).setLng(x), but the void setters can only end a chain.
             */
            public Data setMember_name(String member_name) {
                this.member_name = member_name;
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
}
