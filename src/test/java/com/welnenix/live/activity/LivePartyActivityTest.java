/*
 * Robolectric tests of the party screen against the running backend. Before each test an observer
 * chat client joins room 1001 and a second account enters the party from the launcher. Setup then
 * waits until the chat server's seat list includes 2001, so every test starts seated. The
 * observer's latest partyList is the reference for seat contents and counts. Tests tap views, read
 * dialogs and toasts through Robolectric shadows, and compare what is shown with fresh backend
 * calls.
 */
package com.welnenix.live.activity;

import static com.welnenix.Backend.call;
import static com.welnenix.Backend.enterParty;
import static com.welnenix.Backend.follow;
import static com.welnenix.Backend.signIn;
import static com.welnenix.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welnenix.Backend.Chat;
import com.welnenix.common.activity.JbActivity;
import com.welnenix.live.R;
import com.welnenix.live.dialog.LiveUserDialogFragment;
import com.welnenix.main.activity.MyCoinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LivePartyActivityTest {

    private Chat observer;
    private LivePartyActivity party;
    private RecyclerView seats;

    @Before
    public void enter() {
        // The observer joins before the party is entered, so its got list can hold the seat
        // broadcasts sent while the screen enters.
        observer = new Chat("max", "1001");
        party = enterParty("lily", "1001");
        seats = party.findViewById(R.id.chat_recyclerView);
        waitFor(() -> members().contains("2001"));
    }

    /** Closes this test's chat connections, so that later tests' messages reach none of its screens. */
    @After
    public void close() {
        party.onLiveEnd();
        observer.socket.close();
    }

    /** The ids in the seat list that the chat server last sent to the room. */
    private JSONArray members() {
        JSONArray ids = new JSONArray();
        // await returns the newest partyList, so this reflects the most recent seat broadcast, and
        // it fails if none ever arrives.
        for (Object m : observer.await("partyList").getJSONArray("userlist")) {
            ids.add(((JSONObject) m).getString("id"));
        }
        return ids;
    }

    private String text(int id) {
        return ((TextView) party.findViewById(id)).getText().toString();
    }

    private void tapSeat(int position) {
        // Idling before the tap lays out the RecyclerView so that the view holder exists; idling
        // after runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        seats.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void password(String typed) {
        // Opens the password dialog, types the text and confirms, all without waiting, so callers
        // wait for the outcome themselves.
        party.findViewById(R.id.btn_votes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(typed);
        dialog.findViewById(R.id.btn_gogogo).performClick();
    }

    @Test
    public void enterShowsTheAnchorTheSeatsTheCountAndMyBalance() {
        assertEquals("Lily", text(R.id.name));
        assertEquals("ID:1001", text(R.id.id_val));
        // The seat grid must hold 8 rows, while zrs must match how many members the observer's
        // list holds.
        assertEquals(8, seats.getAdapter().getItemCount());
        assertEquals(String.valueOf(members().size()), text(R.id.zrs));
        // The balance is read afresh as the same signed-in account, so the screen must show the
        // current backend value.
        assertEquals(call("User.getBalance").getString("coin"), text(R.id.party_zs));
    }

    @Test
    public void followTogglesTheBackendAndTellsTheRoom() {
        // Sets a known start: if this toggle turned following on, a second call turns it off, so
        // the click below always starts from not following.
        if (call("User.setAttent", "touid", "1001").getIntValue("isattent") == 1) {
            call("User.setAttent", "touid", "1001");
        }
        party.findViewById(R.id.btn_follow).performClick();
        // The click must broadcast a system notice whose text is the follower's nickname followed
        // by the follow string.
        JSONObject data = observer.await("SystemNot").getJSONObject("data");
        assertEquals("Ann" + party.getString(R.string.live_follow_anchor), data.getString("ct"));
        // This extra toggle reads the state the click left: isattent 0 means the click had turned
        // following on, and the toggle also restores not following.
        assertEquals(0, call("User.setAttent", "touid", "1001").getIntValue("isattent"));
    }

    @Test
    public void memberListShowsTheSeatsAndCloses() {
        // Tapping the member count opens the member dialog with all 8 seats, and tapping its
        // header area must dismiss it.
        party.findViewById(R.id.zrs).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(8, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        dialog.findViewById(R.id.live_hour_top_ll).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anEmptySeatAsksForThePasswordAndAnOccupiedOneShowsTheUsersCard() {
        // Position 7 is expected to be empty and position 0 occupied; the empty seat's dialog is
        // recognised by its btn_gogogo button.
        tapSeat(7);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_gogogo));

        tapSeat(0);
        // The card is found by fragment tag and checked through its arguments: toUid must be the
        // first member of the observer's list and liveUid the room.
        LiveUserDialogFragment card = (LiveUserDialogFragment) party.getSupportFragmentManager().findFragmentByTag("LiveUserDialogFragment");
        String uid = members().getString(0);
        assertEquals(uid, card.getArguments().getString("toUid"));
        assertEquals("1001", card.getArguments().getString("liveUid"));
        TextView name = card.getDialog().findViewById(R.id.name);
        // The name loads asynchronously, so the test waits for non-empty text before comparing it
        // with User.getUserHome.
        waitFor(() -> name.getText().length() > 0);
        assertEquals(call("User.getUserHome", "touid", uid).getString("user_nicename"), name.getText().toString());
    }

    @Test
    public void theRightPasswordLeavesThePartyForTheLiveRoomAndAWrongOneIsRefused() {
        // A wrong password only shows a toast. The right one must finish the screen, start
        // LiveAudienceActivity and drop 2001 from the seat list.
        password("000");
        assertEquals("口令输入错误", ShadowToast.getTextOfLatestToast());

        password("123");
        waitFor(party::isFinishing);
        assertEquals(LiveAudienceActivity.class.getName(), shadowOf(party).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> !members().contains("2001"));
    }

    @Test
    public void prizeRulesShowTheConfigLines() {
        party.findViewById(R.id.prize_pool_level).performClick();
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString();
        // Every line of party_room_config from Live.getPartyList must appear somewhere in the
        // rules dialog text.
        for (Object line : call("Live.getPartyList", "liveuid", "1001").getJSONArray("party_room_config")) {
            assertTrue(shown.contains((String) line));
        }
    }

    @Test
    public void reportOpensTheReportScreen() {
        party.findViewById(R.id.btn_share).performClick();
        // The report entry in the dialog opened by btn_share must start JbActivity.
        follow(party, JbActivity.class, ShadowDialog.getLatestDialog().findViewById(R.id.jb));
    }

    @Test
    public void rechargeShowsMyDiamondsFromTheBackend() {
        // Taps party_cz, builds the MyCoinActivity it started, then waits for that activity's
        // asynchronous balance text.
        MyCoinActivity coin = follow(party, MyCoinActivity.class, party.findViewById(R.id.party_cz));
        TextView shown = coin.findViewById(com.welnenix.main.R.id.coin);
        waitFor(() -> shown.getText().length() > 0);
        assertEquals(call("User.getBalance").getString("coin"), shown.getText().toString());
    }

    @Test
    public void leaveTellsTheBackendAndTheRoomAndCloses() {
        // Leaving must finish the screen, show the left-party toast and drop 2001 from the next
        // seat broadcast.
        party.findViewById(R.id.btn_close).performClick();
        waitFor(party::isFinishing);
        assertEquals("已离开派对", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !members().contains("2001"));
    }

    @Test
    public void destroyingTheScreenLeavesThePartyAndStopsItsTimers() {
        // Destroys the activity directly without finishing it, then removes its window.
        new Instrumentation().callActivityOnDestroy(party);
        party.getWindowManager().removeViewImmediate(party.getWindow().getDecorView());
        waitFor(() -> !members().contains("2001"));
        // After five seconds of fake time nothing may remain scheduled on the main looper, so
        // every timer the screen started must have been cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void seatUpdatesOfThisAnchorRedrawAndOthersAreIgnored() {
        signIn("max");
        // This call as the observer's account, followed by a list request on its socket, must
        // bring a seat list containing 1002 to the screen, with zrs following its size.
        call("Live.getPartyList", "liveuid", "1001");
        observer.send("{\"method\":\"party\",\"action\":\"list\",\"liveuid\":\"1001\"}");
        waitFor(() -> members().contains("1002") && text(R.id.zrs).equals(String.valueOf(members().size())));
        assertEquals(8, seats.getAdapter().getItemCount());

        RecyclerView.Adapter<?> before = seats.getAdapter();
        // A seat list for another anchor, 1002, must be ignored: the adapter stays the same object
        // and the count is unchanged.
        party.onLaren("[{\"id\":\"9\"}]", "", "1002");
        assertSame(before, seats.getAdapter());
        assertEquals(String.valueOf(members().size()), text(R.id.zrs));
    }

    @Test
    public void theAnchorsInvitationCountsDownAndIsAcceptedOrRefused() {
        Chat anchor = new Chat("lily", "1001");
        // code 5 marks the invitation, and touid 2001 addresses the seated user.
        String invite = "{\"method\":\"invite\",\"code\":5,\"price\":0,\"touid\":\"2001\",\"liveuid\":\"1001\"}";
        anchor.send(invite);
        waitFor(() -> party.dialog != null);
        Dialog refused = party.dialog;
        // Each invitation dialog starts its countdown at 30.
        assertEquals("30", ((TextView) refused.findViewById(R.id.pk_wait_progress)).getText().toString());
        refused.findViewById(R.id.btn_refuse).performClick();
        assertFalse(refused.isShowing());

        anchor.send(invite);
        // Each new invitation must create a new dialog object, which is how the rounds are told
        // apart.
        waitFor(() -> party.dialog != refused);
        // Advancing 31 seconds of fake time runs the whole countdown, after which the dialog must
        // have closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(party.dialog.isShowing());

        Dialog timedOut = party.dialog;
        anchor.send(invite);
        waitFor(() -> party.dialog != timedOut);
        assertEquals("30", ((TextView) party.dialog.findViewById(R.id.pk_wait_progress)).getText().toString());
        party.dialog.findViewById(R.id.btn_accept).performClick();
        // Accepting must lead to the live room, just as the right password does.
        assertEquals(LiveAudienceActivity.class.getName(), shadowOf(party).getNextStartedActivity().getComponent().getClassName());
        anchor.socket.close();
    }

    @Test
    public void theRoomsEndClosesTheSocket() {
        Chat anchor = new Chat("lily", "1001");
        // Waiting for any message confirms that the anchor's socket has joined before it is
        // closed.
        waitFor(() -> anchor.got.size() > 0);
        anchor.socket.close();
        // Closing the anchor's socket must bring an end message to the room and then drop the
        // seated user from the seat list.
        waitFor(() -> observer.got.stream().anyMatch(m -> "end".equals(m.getString("method"))));
        waitFor(() -> !members().contains("2001"));
    }
}
