package cn.com.renvara.ysdj.data;

import java.util.List;

/**
 * 成员信息应答
 * Reply of the patrol server for a member: msg (1 on success), code, time and the member rows.
 * Parsed by AndroidUtils.PraMemberInfo; an empty reply gives a blank instance with null fields.
 */
public class MemberInfo {

    private Integer msg;
    private int code;
    private String time;
    private List<DataBean> data;

    public Integer getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String uid;
        private String customer_id;
        private String createtime;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
