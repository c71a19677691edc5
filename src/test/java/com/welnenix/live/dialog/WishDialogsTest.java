/*
 * Robolectric tests of the anchor's wish-list form and of how wishes appear to viewers, run
 * against the backend. Each test launches the app, opens the anchor screen and the wish form, and
 * waits for the form's gift list to load. addWish drives the form's nested pickers step by step.
 * shownWishes reads a wish dialog row by row, and heldWishes formats the backend's list the same
 * way, so the two strings can be compared directly.
 */
package com.welnenix.live.dialog;

import static com.welnenix.Backend.call;
import static com.welnenix.Backend.enterParty;
import static com.welnenix.Backend.follow;
import static com.welnenix.Backend.launch;
import static com.welnenix.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.welnenix.Backend.Chat;
import com.welnenix.common.CommonAppConfig;
import com.welnenix.live.R;
import com.welnenix.live.activity.LiveAnchorActivity;
import com.welnenix.live.activity.LiveAudienceActivity;
import com.welnenix.live.activity.LivePartyActivity;
import com.welnenix.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WishDialogsTest {

    private LiveAnchorActivity anchor;
    private WishSetDialogFragment form;

    @Before
    public void goLive() {
        MainActivity main = launch();
        // The anchor screen is entered from the launcher's live button, so it runs as the
        // launcher's signed-in account.
        anchor = follow(main, LiveAnchorActivity.class, main.findViewById(com.welnenix.main.R.id.btn_live));
        anchor.findViewById(R.id.btn_set_wish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form is looked up by fragment tag only after idling, since the fragment commit runs
        // on the main looper.
        form = (WishSetDialogFragment) anchor.getSupportFragmentManager().findFragmentByTag("WishSetDialogFragment");
        waitFor(() -> list(R.id.gift_list_rv).getAdapter().getItemCount() > 0);
    }

    private View view(int id) {
        return form.getDialog().findViewById(id);
    }

    private RecyclerView list(int id) {
        return (RecyclerView) view(id);
    }

    private void tap(int... ids) {
        for (int id : ids) {
            view(id).performClick();
            // Each tap is followed by idling so that the next step sees the views the tap opened.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void tapRow(int listId, int position) {
        list(listId).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds the gift at position with the preset count at preset, or with typed when preset < 0. */
    private void addWish(int gift, int preset, String typed) {
        // Starts a new wish, opens the gift picker, picks the row and then confirms it.
        tap(R.id.add_wish_ll, R.id.select_gift_type_ll);
        tapRow(R.id.gift_list_rv, gift);
        tap(R.id.select_gift_confirm_tv, R.id.select_gift_num_ll);
        // A preset picks that row of gift_count_rv; a negative preset types the count instead, so
        // preset -1 with "7" adds a count of 7.
        if (preset >= 0) {
            tapRow(R.id.gift_count_rv, preset);
        } else {
            ((EditText) view(R.id.set_count_et)).setText(typed);
        }
        tap(R.id.select_gift_count_confirm_tv, R.id.confirm_add_tv);
    }

    /** The name and count of each row of the wish list that the activity shows. */
    private String shownWishes(FragmentActivity activity) {
        // Opens the activity's wish dialog and waits for its adapter; the extra idle lays out the
        // rows before they are read.
        activity.findViewById(R.id.btn_wish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WishListDialogFragment wishes = (WishListDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WishListDialogFragment");
        RecyclerView rows = wishes.getDialog().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // Each row adds name, a space, count and a semicolon, e.g. a row named A showing 3/10
            // gives "A 3/10;".
            shown.append(((TextView) row.findViewById(R.id.name)).getText()).append(' ').append(((TextView) row.findViewById(R.id.count)).getText()).append(';');
        }
        return shown.toString();
    }

    /** What the backend holds as anchorId's wish list, in the rows' form. */
    private static String heldWishes(String anchorId) {
        StringBuilder held = new StringBuilder();
        JSONArray list = call("Live.getWishList", "anchorid", anchorId).getJSONArray("list");
        for (int i = 0; i < list.size(); i++) {
            // now_num/gift_num matches the count text of a shown row, so equal strings mean the
            // same wishes in the same order.
            held.append(list.getJSONObject(i).getString("gift_name")).append(' ').append(list.getJSONObject(i).getString("now_num")).append('/').append(list.getJSONObject(i).getString("gift_num")).append(';');
        }
        return held.toString();
    }

    @Test
    public void generatedWishesReachTheBackendTheRoomAndTheAnchorsWishList() {
        String me = CommonAppConfig.getInstance().getUid();
        // The viewer joins the room keyed by the anchor's own uid, so it hears the wish broadcast.
        Chat viewer = new Chat("max", me);
        // Gift 0 takes preset row 1, which the assertions expect to be 520; gift 2 takes a typed
        // count of 7.
        addWish(0, 1, null);
        addWish(2, -1, "7");
        tap(R.id.generate_tv);
        // Generating must close the form, broadcast wish to the room, store the list and make the
        // anchor's wish button visible.
        waitFor(() -> !form.isAdded());
        viewer.await("wish");
        JSONArray held = call("Live.getWishList", "anchorid", me).getJSONArray("list");
        assertEquals(520, held.getJSONObject(0).getIntValue("gift_num"));
        assertEquals(7, held.getJSONObject(1).getIntValue("gift_num"));
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.btn_wish).getVisibility());
        assertEquals(heldWishes(me), shownWishes(anchor));
    }

    @Test
    public void aWishNeedsAGiftAndACount() {
        // Confirming with nothing chosen must ask for a gift type; with a gift but no count it
        // must ask for a count.
        tap(R.id.add_wish_ll, R.id.confirm_add_tv);
        assertEquals("请选择礼物种类", ShadowToast.getTextOfLatestToast());
        tap(R.id.select_gift_type_ll);
        tapRow(R.id.gift_list_rv, 0);
        tap(R.id.select_gift_confirm_tv, R.id.confirm_add_tv);
        assertEquals("请选择礼物数量", ShadowToast.getTextOfLatestToast());
        tap(R.id.select_gift_num_ll);
        ((EditText) view(R.id.set_count_et)).setText("99999999999");
        assertEquals("", ((TextView) view(R.id.select_gift_num_tv)).getText().toString());
    }

    @Test
    public void atMostThreeWishesAndDeleteMakesRoom() {
        for (int i = 0; i < 3; i++) {
            // Three wishes fill the form and hide the add button; deleting the middle row leaves
            // two and shows the button again.
            addWish(i, 0, null);
        }
        assertEquals(View.GONE, view(R.id.add_wish_ll).getVisibility());
        list(R.id.recyclerView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete).performClick();
        assertEquals(2, list(R.id.recyclerView).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.add_wish_ll).getVisibility());
    }

    @Test
    public void anEmptyListIsNotSent() {
        // With no wishes, generate stays clickable and the form stays open.
        tap(R.id.generate_tv);
        assertTrue(view(R.id.generate_tv).isClickable());
        assertTrue(form.isAdded());
    }

    @Test
    public void aViewerSeesTheAnchorsWishListInTheLiveRoom() {
        LivePartyActivity party = enterParty("lily", "1001");
        // Enters the live room through the party's password dialog, in the same way as the party
        // tests.
        party.findViewById(R.id.btn_votes).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name)).setText("123");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gogogo).performClick();
        waitFor(party::isFinishing);
        LiveAudienceActivity room = follow(party, LiveAudienceActivity.class);
        assertEquals("Lily", ((TextView) room.findViewById(R.id.name)).getText().toString());
        // The room must show the same non-empty list that the backend holds for anchor 1001.
        assertFalse(heldWishes("1001").isEmpty());
        assertEquals(heldWishes("1001"), shownWishes(room));
    }
}
