/*
 * Callbacks through which the channel-details presenter gives the screen an added or updated
 * channel and a parsed page of members.
 */
package cn.com.renvara.ysdj.main.details;

import cn.com.renvara.ysdj.main.talk.member.MemberInfo;
import cn.com.renvara.ysdj.service.PttServiceView;

import com.kylindev.pttlib.service.model.Channel;

import java.util.List;

public interface ChannelDetailView extends PttServiceView {
    void membersGot(List<MemberInfo> memberList);
    void onChannelAdded(Channel channel);
}
