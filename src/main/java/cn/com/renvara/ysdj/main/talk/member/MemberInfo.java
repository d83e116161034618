package cn.com.renvara.ysdj.main.talk.member;

/**
 * 频道成员
 * One member from the PTT service's member reply. Both presenters build it from the first and the
 * second field of a reply entry, so the reply must list each member as "id,nick".
 */
public class MemberInfo {

    private final String id;
    private final String nick;

    public MemberInfo(String id, String nick) {
        this.id = id;
        this.nick = nick;
    }

    /**
     * The user id as text; the screens parse it with Integer.parseInt.
     */
    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }
}
