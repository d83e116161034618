package com.kylindev.pttlib.service;

/** For tests: another client of the PTT server stand-in talks in a channel. */
public final class RemoteUser {

    private RemoteUser() {
    }

    public static void talk(InterpttService service, int userId, int channelId, boolean talking) {
        service.remoteTalk(userId, channelId, talking);
    }
}
