/*
 * Opens the shop from the main screen and tests three of its tabs against data fetched directly
 * from the backend. It checks the VIP purchase dialog and its two payment buttons, the paged grid
 * behind the zxsc2 tab, and the list behind the zxsc3 tab. Each test reopens the shop through the
 * @Before step, so no screen state carries over. Balances are read before and after each purchase
 * to check what was charged.
 */
package com.welnenix.main.activity;

import static com.welnenix.Backend.call;
import static com.welnenix.Backend.follow;
import static com.welnenix.Backend.launch;
import static com.welnenix.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welnenix.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZaiShopActivityTest {

    /**
     * Set anew by open() before each test.
     */
    private ZaiShopActivity shop;

    @Before
    public void open() {
        MainActivity main = launch();
        // Clicks btn_shop and returns the ZaiShopActivity that this click starts.
        shop = follow(main, ZaiShopActivity.class, main.findViewById(R.id.btn_shop));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Buys the VIP type at position of the dialog's grid with button, and returns the backend's answer. */
    private static String buy(Dialog dialog, int position, int button) {
        ((GridView) dialog.findViewById(R.id.grid_a)).performItemClick(null, position, position);
        // Clearing the previous toast keeps an earlier purchase's message from satisfying the wait
        // below.
        ShadowToast.reset();
        dialog.findViewById(button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void vipDurationsShowTheirPricesAndBuyingPaysOrIsRefused() {
        // The click is repeated on every check until a dialog exists, so a tap that produces no
        // dialog at first is simply retried.
        waitFor(() -> {
            shop.findViewById(R.id.kthy).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        JSONArray vips = call("Shop.getVip").getJSONArray("viplist");
        assertEquals(vips.size(), ((GridView) dialog.findViewById(R.id.grid_a)).getAdapter().getCount());

        // Snapshot of score and coin taken before any purchase, used as the base for every later
        // balance check.
        JSONObject before = call("User.getBalance");
        JSONObject vip = vips.getJSONObject(1);
        // btn_gogogo charges score: with an item costing 300 score, a balance of 1000 must read
        // 700 afterwards.
        assertEquals(vip.getString("name") + "开通成功", buy(dialog, 1, R.id.btn_gogogo));
        assertEquals(vip.getString("name"), text(dialog, R.id.name));
        assertEquals(vip.getString("score"), text(dialog, R.id.jf));
        assertEquals(vip.getString("coin"), text(dialog, R.id.zs));
        assertEquals(before.getIntValue("score") - vip.getIntValue("score"), call("User.getBalance").getIntValue("score"));

        // The same item bought with btn_qu charges its coin price instead.
        assertEquals(vip.getString("name") + "开通成功", buy(dialog, 1, R.id.btn_qu));
        assertEquals(before.getIntValue("coin") - vip.getIntValue("coin"), call("User.getBalance").getIntValue("coin"));

        // The item at position 2 is refused, so the coin balance must still equal the value left
        // after the btn_qu purchase above.
        assertEquals("钻石不足", buy(dialog, 2, R.id.btn_qu));
        assertEquals(before.getIntValue("coin") - vip.getIntValue("coin"), call("User.getBalance").getIntValue("coin"));
    }

    /** The name that the grid shows at position. */
    private static String name(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // is scrolled into view and the looper idled first.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void prettyNumbersAddPageTwoOnTheFirstIdleScrollAndTheTabStartsAgainAtPageOne() {
        shop.findViewById(R.id.zxsc2).performClick();
        RecyclerView grid = shop.findViewById(R.id.recyclerView);
        JSONArray page1 = call("Shop.getCode", "p", "1").getJSONArray("codelist");
        // Page 1 has loaded once the adapter count equals the length of the backend's page-1 list.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == page1.size());

        JSONArray page2 = call("Shop.getCode", "p", "2").getJSONArray("codelist");
        // A small scroll, followed by a second of idle time, lets the scroll finish and settle,
        // which is what loads page 2.
        grid.smoothScrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> grid.getAdapter().getItemCount() == page1.size() + page2.size());
        assertEquals(page1.getJSONObject(0).getString("name"), name(grid, 0));
        // Page 2 is appended after page 1, so its first entry sits at index page1.size().
        assertEquals(page2.getJSONObject(0).getString("name"), name(grid, page1.size()));

        // Switching to another tab and back must drop page 2 and reload only page 1.
        shop.findViewById(R.id.zxsc1).performClick();
        shop.findViewById(R.id.zxsc2).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == page1.size() && name(grid, 0).equals(page1.getJSONObject(0).getString("name")));
    }

    @Test
    public void mountsLoadIntoTheList() {
        shop.findViewById(R.id.zxsc3).performClick();
        ListView list = shop.findViewById(R.id.view_list);
        waitFor(() -> list.getAdapter() != null);
        JSONArray cars = call("Shop.getCar").getJSONArray("carlist");
        assertEquals(cars.size(), list.getAdapter().getCount());
        // getView builds a row directly, so the first item can be checked without laying out the
        // list.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.name);
        assertEquals(cars.getJSONObject(0).getString("name"), name.getText().toString());
    }
}
