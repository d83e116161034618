package com.kylindev.pttlib.service;

import android.content.Context;

import com.kylindev.pttlib.db.ChatMessageBean;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Part of the stand-in for the PTT SDK: the PTT server's database and state, kept in this process
 * (users, channels with members, passwords and roles, contacts and requests, voice records).
 * <p>
 * It starts from the user directory res/raw/pttlib_users.json (stubs/res/raw), found by name
 * through the app's resources. The state lives as long as the application object: a new
 * application (a new Robolectric test) gets a fresh copy loaded from the file again.
 */
final class PttServer {

    /** A user account of the server's directory. */
    static final class Account {
        int id;
        String account;
        String password;
        String nick;
        /** Channel the user was last in (entered again on the next login). */
        int lastChannel;
        /** The user object while the user is online, else null. */
        User online;
        final Set<Integer> contacts = new TreeSet<>();
        /** Users who asked this user to become a contact, in arrival order. */
        final Set<Integer> requestsFrom = new LinkedHashSet<>();
        final Set<Integer> listens = new TreeSet<>();
    }

    /** A channel with the state only the server knows. */
    static final class Room {
        Channel channel;
        final Set<Integer> members = new TreeSet<>();
        final Set<Integer> monitors = new TreeSet<>();
        final Set<Integer> priors = new TreeSet<>();
        final Set<Integer> muted = new TreeSet<>();
        final Set<Integer> banned = new TreeSet<>();
        /** Voice records in the order they were made. */
        final List<ChatMessageBean> records = new ArrayList<>();
    }

    /** Where a user with no channel sits; never in anyone's channel list. */
    final Channel lobby = new Channel(0, "Idle", "", 0, "", false, false);
    final Map<Integer, Account> accounts = new TreeMap<>();
    final Map<Integer, Room> rooms = new TreeMap<>();
    /** The clients (services) connected to this server, each of one device. */
    final List<InterpttService> clients = new ArrayList<>();

    private static PttServer sServer;
    private static Context sOwner;

    static synchronized PttServer get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sServer == null || sOwner != app) {
            sServer = new PttServer();
            sOwner = app;
            sServer.load(context);
        }
        return sServer;
    }

    private void load(Context context) {
        int res = context.getResources().getIdentifier("pttlib_users", "raw", context.getPackageName());
        if (res == 0) {
            return;
        }
        try {
            InputStream in = context.getResources().openRawResource(res);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            JSONArray users = root.optJSONArray("users");
            for (int i = 0; users != null && i < users.length(); i++) {
                JSONObject u = users.getJSONObject(i);
                Account a = addAccount(u.getInt("id"), u.getString("account"),
                        u.getString("password"), u.optString("nick", u.getString("account")));
                if (u.optBoolean("online")) {
                    a.online = new User(a.id, a.account, a.nick);
                }
            }
            JSONArray channels = root.optJSONArray("channels");
            for (int i = 0; channels != null && i < channels.length(); i++) {
                JSONObject c = channels.getJSONObject(i);
                Account owner = accounts.get(c.getInt("owner"));
                Room room = addRoom(c.getInt("id"), c.getString("name"), c.optString("password", ""),
                        owner, false, c.optBoolean("searchable", true));
                JSONArray members = c.optJSONArray("members");
                for (int j = 0; members != null && j < members.length(); j++) {
                    if (accounts.containsKey(members.getInt(j))) {
                        room.members.add(members.getInt(j));
                    }
                }
                room.channel.memberCount = room.members.size();
            }
            JSONArray contacts = root.optJSONArray("contacts");
            for (int i = 0; contacts != null && i < contacts.length(); i++) {
                JSONArray pair = contacts.getJSONArray(i);
                Account a = accounts.get(pair.getInt(0));
                Account b = accounts.get(pair.getInt(1));
                if (a != null && b != null) {
                    a.contacts.add(b.id);
                    b.contacts.add(a.id);
                }
            }
            JSONArray requests = root.optJSONArray("requests");
            for (int i = 0; requests != null && i < requests.length(); i++) {
                JSONObject r = requests.getJSONObject(i);
                Account to = accounts.get(r.getInt("to"));
                if (to != null && accounts.containsKey(r.getInt("from"))) {
                    to.requestsFrom.add(r.getInt("from"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad PTT user directory pttlib_users.json", e);
        }
        // Online directory users sit in the first channel they belong to.
        for (Account a : accounts.values()) {
            if (a.online != null) {
                List<Room> mine = roomsOf(a.id);
                a.online.setChannel(mine.isEmpty() ? lobby : mine.get(0).channel);
            }
        }
    }

    Account addAccount(int id, String account, String password, String nick) {
        Account a = new Account();
        a.id = id;
        a.account = account;
        a.password = password;
        a.nick = nick;
        accounts.put(id, a);
        return a;
    }

    Room addRoom(int id, String name, String pwd, Account owner, boolean temporary, boolean searchable) {
        Room room = new Room();
        room.channel = new Channel(id, name, pwd, owner != null ? owner.id : 0,
                owner != null ? owner.nick : "", temporary, searchable);
        if (owner != null) {
            room.members.add(owner.id);
        }
        room.channel.memberCount = room.members.size();
        rooms.put(id, room);
        return room;
    }

    /** The account whose account name, or whose id written as text, is the given name. */
    Account findAccount(String name) {
        for (Account a : accounts.values()) {
            if (a.account.equals(name) || String.valueOf(a.id).equals(name)) {
                return a;
            }
        }
        return null;
    }

    int nextUserId() {
        int id = 1000001;
        for (int used : accounts.keySet()) {
            id = Math.max(id, used + 1);
        }
        return id;
    }

    int nextChannelId() {
        int id = 1;
        for (int used : rooms.keySet()) {
            id = Math.max(id, used + 1);
        }
        return id;
    }

    /** Channels the user belongs to, by id. */
    List<Room> roomsOf(int userId) {
        List<Room> list = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.members.contains(userId)) {
                list.add(room);
            }
        }
        return list;
    }

    Room room(int channelId) {
        return rooms.get(channelId);
    }

    String nickOf(int userId) {
        Account a = accounts.get(userId);
        return a != null ? a.nick : "";
    }

    /** Online members of a channel, by id (wherever they are right now). */
    List<User> onlineMembers(Room room) {
        List<User> list = new ArrayList<>();
        for (int id : room.members) {
            Account a = accounts.get(id);
            if (a != null && a.online != null) {
                list.add(a.online);
            }
        }
        return list;
    }

    List<User> onlineUsers() {
        List<User> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.online != null) {
                list.add(a.online);
            }
        }
        return list;
    }
}
