/*
 * Serializable holder for one search result: an id, a display name, two flags and two counts. Each
 * setter returns the same instance, so calls can be chained, and the presenter builds entries with
 * setId, setName and setNeedPwd. The no-argument constructor leaves every field at its default of
 * 0, null or false. The full constructor sets all six fields at once, in the order they are
 * declared.
 */
package cn.com.renvara.ysdj.main.search;

import java.io.Serializable;

public class SearchResultsInfo implements Serializable {
    private int id;
    private String name;
    /**
     * The search presenter sets this flag from whether the user is already a contact.
     */
    private boolean needPwd;
    /**
     * The search presenter never sets joined, onlineCount or memberCount, so on its entries they
     * keep their defaults.
     */
    private boolean joined;
    private int onlineCount;
    private int memberCount;

    public SearchResultsInfo(int id, String name, boolean needPwd, boolean joined, int onlineCount, int memberCount) {
        this.id = id;
        this.name = name;
        this.needPwd = needPwd;
        this.joined = joined;
        this.onlineCount = onlineCount;
        this.memberCount = memberCount;
    }

    public SearchResultsInfo() {
    }

    public int getId() {
        return id;
    }

    public SearchResultsInfo setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public SearchResultsInfo setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isNeedPwd() {
        return needPwd;
    }

    public SearchResultsInfo setNeedPwd(boolean needPwd) {
        this.needPwd = needPwd;
        return this;
    }

    public boolean isJoined() {
        return joined;
    }

    public SearchResultsInfo setJoined(boolean joined) {
        this.joined = joined;
        return this;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public SearchResultsInfo setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
        return this;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public SearchResultsInfo setMemberCount(int memberCount) {
        this.memberCount = memberCount;
        return this;
    }

}
