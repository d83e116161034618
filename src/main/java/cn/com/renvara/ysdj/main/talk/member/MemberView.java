/*
 * Callback through which MemberPresenter delivers a parsed page of channel members.
 */
package cn.com.renvara.ysdj.main.talk.member;

import cn.com.renvara.ysdj.service.PttServiceView;

import java.util.List;

public interface MemberView extends PttServiceView {

    public void membersGot(List<MemberInfo> list);

}
