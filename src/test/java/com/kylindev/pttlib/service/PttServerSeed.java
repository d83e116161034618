package com.kylindev.pttlib.service;

import android.content.Context;

/** Test data for the PTT stand-in's server database: extra (offline) members of a channel. */
public final class PttServerSeed {

    private PttServerSeed() {
    }

    public static void addMembers(Context context, int channelId, int count) {
        PttServer server = PttServer.get(context);
        PttServer.Room room = server.room(channelId);
        for (int i = 1; i <= count; i++) {
            int id = 1100000 + i;
            server.addAccount(id, String.valueOf(id), "123456", "Guard " + i);
            room.members.add(id);
        }
        room.channel.memberCount = room.members.size();
    }
}
