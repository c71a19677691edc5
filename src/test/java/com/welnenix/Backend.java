/*
 * Test helpers that drive the app under Robolectric against a backend and chat server reached at
 * the app's host setting. waitFor is the common wait: it pumps the main looper so that posted HTTP
 * and socket callbacks run, and the other helpers build on it. call makes one service request and
 * blocks until the reply arrives. signIn, launch, follow and enterParty chain these steps to put a
 * test on the party screen. Chat is an independent socket client that watches and sends room
 * messages.
 */
package com.welnenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welnenix.common.CommonAppConfig;
import com.welnenix.common.http.CommonHttpUtil;
import com.welnenix.common.http.HttpCallback;
import com.welnenix.live.activity.LivePartyActivity;
import com.welnenix.main.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Test helpers: the app's start, waiting on the main looper, and direct calls to the backend
 * stand-in, which the tests expect at the app's host setting.
 */
public final class Backend {

    /** Runs the main looper until cond holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        // The deadline is taken once at entry, so every slow poll counts against the same budget.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Callbacks posted to the main looper, such as SocketClient's dispatch, run only when
            // the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets network threads deliver between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher and waits for its room list. */
    public static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(com.welnenix.main.R.id.list);
        // The adapter is set only after both the login and the room list succeed, so this waits
        // for MainActivity's whole startup chain.
        waitFor(() -> list.getAdapter() != null);
        return main;
    }

    /** Taps the launcher's view and starts the activity that the tap asked for. */
    public static <T extends Activity> T follow(Activity from, Class<T> type, View... tapped) {
        for (View v : tapped) {
            v.performClick();
        }
        // Reads the intent that the tap recorded rather than a real start, then builds and sets up
        // the target activity from it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Signs in as the account login, as the launcher does for its own. */
    public static JSONObject signIn(String login) {
        JSONObject user = call("Login.userLogin", "user_login", login);
        // Passes null for the user object, so only the uid and token are stored.
        CommonAppConfig.getInstance().setLoginInfo(user.getString("id"), user.getString("token"), null);
        return user;
    }

    /** Opens the party of anchorUid's room from the launcher, after the anchor (login) reopens it. */
    public static LivePartyActivity enterParty(String login, String anchorUid) {
        signIn(login);
        // Reopening the room as the signed-in anchor makes sure it appears in the room list.
        call("Live.createRoom");
        MainActivity main = launch();
        // Fetches the same list separately to find the row of anchorUid; this relies on both
        // requests returning the rooms in the same order.
        List<Object> uids = call("Home.getLive").getJSONArray("list").stream().map(r -> ((JSONObject) r).get("uid")).collect(Collectors.toList());
        ((ListView) main.findViewById(com.welnenix.main.R.id.list)).performItemClick(null, uids.indexOf(anchorUid), 0);
        LivePartyActivity party = follow(main, LivePartyActivity.class);
        RecyclerView seats = party.findViewById(com.welnenix.live.R.id.chat_recyclerView);
        // The party screen counts as loaded once its seat list has an adapter.
        waitFor(() -> seats.getAdapter() != null);
        return party;
    }

    /** The first info element of service's reply, called as the signed-in user. */
    public static JSONObject call(String service, String... params) {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        CommonHttpUtil.get(service, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // An empty info array yields an empty object, so code and msg are always present
                // in the result.
                JSONObject js = info.length > 0 ? JSON.parseObject(info[0]) : new JSONObject();
                reply.set(js.fluentPut("code", code).fluentPut("msg", msg));
            }
        }, params);
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    /** A chat client of the account login, subscribed to liveUid's room; got collects what it hears. */
    public static final class Chat {
        /**
         * A copy-on-write list, because the socket thread appends while the test thread reads.
         */
        public final List<JSONObject> got = new CopyOnWriteArrayList<>();
        public final Socket socket;

        public Chat(String login, String liveUid) {
            JSONObject user = call("Login.userLogin", "user_login", login);
            IO.Options options = new IO.Options();
            options.forceNew = true;
            // Signs the socket as SocketClient does, but with this account's own id and token,
            // leaving CommonAppConfig untouched.
            options.query = "uid=" + user.getString("id") + "&token=" + user.getString("token");
            socket = IO.socket(java.net.URI.create(CommonAppConfig.getInstance().getHost()), options);
            socket.on("message", args -> got.add(JSON.parseObject(String.valueOf(args[0]))));
            socket.connect();
            // Sends the same join message that SocketChatUtil.joinParty builds, so the room's
            // broadcasts land in got.
            send("{\"method\":\"party\",\"action\":\"join\",\"liveuid\":\"" + liveUid + "\"}");
        }

        public void send(String json) {
            socket.emit("message", json);
        }

        /** Waits for a message of method and returns it. */
        public JSONObject await(String method) {
            waitFor(() -> got.stream().anyMatch(m -> method.equals(m.getString("method"))));
            // Returns the newest matching message, so repeated broadcasts such as partyList give
            // the latest state.
            return got.stream().filter(m -> method.equals(m.getString("method"))).reduce((a, b) -> b).get();
        }
    }
}
