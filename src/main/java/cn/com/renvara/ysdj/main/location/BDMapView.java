/*
 * Callbacks the map presenter uses to push service events (mic state, users added or updated,
 * users removed, talking changes, channel switch) and fetched member positions to the map screen.
 */
package cn.com.renvara.ysdj.main.location;

import cn.com.renvara.ysdj.http.bean.PositionMsg;
import cn.com.renvara.ysdj.service.PttServiceView;

import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.User;

import java.util.List;

public interface BDMapView extends PttServiceView {

    void	onMicStateChanged(InterpttService.MicState state);

	void	onUserAdded(User user);

	void	onUserRemoved(User user);

	void	onUserTalkingChanged(User user, boolean talking);

    void	onCurrentChannelChanged();

    void	onRequestPositionMsgSucceed(List<PositionMsg.Data> tracks);
}
