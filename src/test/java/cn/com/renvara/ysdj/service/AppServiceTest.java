package cn.com.renvara.ysdj.service;

import android.os.Looper;

import cn.com.renvara.ysdj.AppTestSupport;

import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.RemoteUser;
import com.kylindev.pttlib.service.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** AppService's channel rules: a call in a temporary channel pulls the user in, then lets go. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    @Test
    public void temporaryCallReturnsToBoundChannelAfterQuiet() {
        AppTestSupport.login("1000001", "123456");
        InterpttService service = PttServiceManager.getInstance().getPttService();
        int bound = service.getCurrentChannel().id;
        service.createChannel("", "", "1000002,1000001", false, true);
        // the app enters the new temporary channel
        AppTestSupport.waitUntil(() -> service.getCurrentChannel().isTemporary);
        Channel temp = service.getCurrentChannel();

        // the caller talks before the 15 s are up: the return waits for the next silence
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        RemoteUser.talk(service, 1000002, temp.id, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(temp.id, service.getCurrentChannel().id);

        RemoteUser.talk(service, 1000002, temp.id, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        AppTestSupport.waitUntil(() -> service.getCurrentChannel().id == bound);
    }
}
