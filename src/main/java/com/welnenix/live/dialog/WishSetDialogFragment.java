/*
 * Lets an anchor build up to three wishes, each a gift plus a count, and submit them as a JSON
 * array. Four panels are swapped by showView: the chosen wishes, the add form, the gift grid and
 * the count presets. Taps in the grid and the count list arrive through ClickListener and update
 * the selectedGift* fields and the form's two text views. Confirming the form copies those into
 * wishSelectedBeans, and generate_tv sends that list through CommonHttpUtil.setWishList.
 * clickListener must exist before the three adapters are created, because each adapter receives it
 * when it is constructed.
 */
package com.welnenix.live.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welnenix.common.bean.LiveGiftBean;
import com.welnenix.common.dialog.AbsDialogFragment;
import com.welnenix.common.http.CommonHttpUtil;
import com.welnenix.common.http.HttpCallback;
import com.welnenix.common.utils.ToastUtil;
import com.welnenix.live.R;
import com.welnenix.live.activity.LiveActivity;
import com.welnenix.live.activity.LiveAnchorActivity;
import com.welnenix.live.adapter.WishCountAdapter;
import com.welnenix.live.adapter.WishGiftListAdapter;
import com.welnenix.live.adapter.WishSetAdapter;
import com.welnenix.live.bean.GiftCountBean;
import com.welnenix.live.bean.WishSelectedBean;
import com.welnenix.live.http.LiveHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WishSetDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private WishSetAdapter wishSetAdapter;

    private WishCountAdapter wishCountAdapter;

    private WishGiftListAdapter wishGiftListAdapter;
    private LinearLayout setWishTopLl;
    private LinearLayout addWishBtn;
    private FrameLayout addWishFl;
    private RecyclerView selectedRv, giftCountRv;
    private TextView generateTv, confirmAddTv, selectGiftTypeTv, selectGiftNumTv, selectGiftConfirmTv, giftCountConfirmTv;
    private LinearLayout selectGiftLl, giftListLl, giftCountLl;
    private ImageView arrowLeftIv, giftListBackIv, giftCountBackIv;
    private LinearLayout selectGiftTypeLl, selectGiftNumLl;
    private RecyclerView giftListRv;
    /**
     * The 3 is only an initial capacity; the three-wish cap comes from hiding addWishBtn once the
     * list reaches size 3.
     */
    private List<WishSelectedBean> wishSelectedBeans = new ArrayList<>(3);

    private List<GiftCountBean> giftCountBeans = new ArrayList<>();

    private List<LiveGiftBean> giftList = new ArrayList<>();
    /**
     * selectedGiftCounts starts at "1", matching the "1" that selectGiftNumTv is reset to after
     * each added wish.
     */
    private String selectedGiftId, selectedGiftCounts = "1", selectedGiftName, selectedGiftPic;
    private EditText countsEt;
    private LinearLayout countManualLl;

    @Override
    protected int getLayoutId() {
        return R.layout.wish_set_dialog_fragment;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(com.welnenix.common.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned first because the adapters built further down take clickListener as a
        // constructor argument; assigning it later would give them null.
        clickListener = new ClickListener() {
            @Override
            public void selectGiftPos(int pos) {
                // Single choice: every gift is unchecked before pos is checked. The id becomes a
                // string by concatenation, e.g. id 12 gives "12".
                for (int i = 0; i < giftList.size(); i++) {
                    giftList.get(i).setChecked(false);
                }
                giftList.get(pos).setChecked(true);
                selectedGiftId = "" + giftList.get(pos).getId();
                selectedGiftName = giftList.get(pos).getName();
                selectedGiftPic = giftList.get(pos).getIcon();
                selectGiftTypeTv.setText(!TextUtils.isEmpty(selectedGiftName) ? selectedGiftName : "");
                wishGiftListAdapter.notifyDataSetChanged();
            }

            @Override
            public void selectGiftCount(int pos) {
                // Clearing the text field fires afterTextChanged with empty text, which is
                // ignored, so the preset chosen here is not overwritten by a typed value.
                countsEt.setText("");
                for (int i = 0; i < giftCountBeans.size(); i++) {
                    giftCountBeans.get(i).setSelected(false);
                }
                giftCountBeans.get(pos).setSelected(true);
                wishCountAdapter.notifyDataSetChanged();
                // A preset only reaches selectGiftNumTv when the count panel's confirm button is
                // pressed; the back button leaves the old count shown.
                selectedGiftCounts = "" + giftCountBeans.get(pos).getGiftCount();
            }

            @Override
            public void delete(int pos) {
                // Ignores a pos past the end. After removal, 0 wishes hides the list, and 1 or 2
                // shows it and the add button, e.g. deleting from 3 to 2 brings the button back.
                if ((wishSelectedBeans.size() - 1) >= pos) {
                    wishSelectedBeans.remove(pos);
                    wishSetAdapter.notifyDataSetChanged();
                    if (wishSelectedBeans.size() == 0) {
                        selectedRv.setVisibility(View.GONE);
                    } else if (wishSelectedBeans.size() > 0 && wishSelectedBeans.size() < 3) {
                        selectedRv.setVisibility(View.VISIBLE);
                        addWishBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        setWishTopLl = mRootView.findViewById(R.id.set_wish_top_ll);
        setWishTopLl.setOnClickListener(this);
        addWishFl = mRootView.findViewById(R.id.add_wish_fl);

        selectedRv = mRootView.findViewById(R.id.recyclerView);

        addWishBtn = mRootView.findViewById(R.id.add_wish_ll);
        addWishBtn.setOnClickListener(this);
        selectedRv.setHasFixedSize(true);
        selectedRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        wishSetAdapter = new WishSetAdapter(mContext, wishSelectedBeans, clickListener);
        selectedRv.setAdapter(wishSetAdapter);

        generateTv = mRootView.findViewById(R.id.generate_tv);
        generateTv.setOnClickListener(this);

        selectGiftLl = mRootView.findViewById(R.id.select_gift_ll);
        arrowLeftIv = mRootView.findViewById(R.id.arrow_left_iv);
        arrowLeftIv.setOnClickListener(this);
        confirmAddTv = mRootView.findViewById(R.id.confirm_add_tv);
        confirmAddTv.setOnClickListener(this);
        selectGiftTypeLl = mRootView.findViewById(R.id.select_gift_type_ll);
        selectGiftTypeLl.setOnClickListener(this);
        selectGiftTypeTv = mRootView.findViewById(R.id.select_gift_type_tv);
        selectGiftNumLl = mRootView.findViewById(R.id.select_gift_num_ll);
        selectGiftNumLl.setOnClickListener(this);
        selectGiftNumTv = mRootView.findViewById(R.id.select_gift_num_tv);

        giftListLl = mRootView.findViewById(R.id.gift_list_ll);
        giftListBackIv = mRootView.findViewById(R.id.gift_list_back_iv);
        giftListBackIv.setOnClickListener(this);
        selectGiftConfirmTv = mRootView.findViewById(R.id.select_gift_confirm_tv);
        selectGiftConfirmTv.setOnClickListener(this);
        giftListRv = mRootView.findViewById(R.id.gift_list_rv);
        giftListRv.setHasFixedSize(true);
        // Gifts are laid out four per row.
        giftListRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        wishGiftListAdapter = new WishGiftListAdapter(mContext, giftList, clickListener);
        giftListRv.setAdapter(wishGiftListAdapter);

        giftCountLl = mRootView.findViewById(R.id.gift_count_ll);
        giftCountBackIv = mRootView.findViewById(R.id.gift_count_back_iv);
        giftCountConfirmTv = mRootView.findViewById(R.id.select_gift_count_confirm_tv);
        giftCountRv = mRootView.findViewById(R.id.gift_count_rv);

        countsEt = mRootView.findViewById(R.id.set_count_et);
        countManualLl = mRootView.findViewById(R.id.count_manual_ll);
        // A typed count above zero deselects every preset, becomes selectedGiftCounts and is shown
        // at once. Empty text, text that is no int or a value of zero or less changes nothing.
        countsEt.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                // Unlike a preset, a typed count goes straight into
                                                // selectGiftNumTv, e.g. typing "520" shows 520
                                                // without a confirm. Typing "0" or "abc" keeps the
                                                // previous count.
                                                String count = s.toString().trim();
                                                if (!TextUtils.isEmpty(count)) {
                                                    Log.d("qiaotongtianxia", "心愿数量 = " + count);
                                                    int num;
                                                    try {
                                                        num = Integer.parseInt(count);
                                                    } catch (NumberFormatException e) {
                                                        num = 0;
                                                    }
                                                    if (num > 0) {
                                                        for (int i = 0; i < giftCountBeans.size(); i++) {
                                                            giftCountBeans.get(i).setSelected(false);
                                                        }
                                                        wishCountAdapter.notifyDataSetChanged();
                                                        selectedGiftCounts = count;
                                                        selectGiftNumTv.setText(selectedGiftCounts);
                                                    }
                                                }
                                            }
                                        }

        );
        // The presets are filled in before the count adapter is created, so it starts with all
        // seven rows.
        getGiftCountList();

        giftCountRv.setHasFixedSize(true);
        giftCountRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        wishCountAdapter = new WishCountAdapter(mContext, giftCountBeans, clickListener);
        giftCountRv.setAdapter(wishCountAdapter);

        giftCountBackIv.setOnClickListener(this);
        giftCountConfirmTv.setOnClickListener(this);

        countManualLl.setOnClickListener(this);

        getGiftList();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.set_wish_top_ll) {
            dismiss();
        } else if (v.getId() == R.id.add_wish_ll) {
            showView(2);
        } else if (v.getId() == R.id.generate_tv) {
            // An empty selection returns before the button is disabled. Otherwise generate_tv
            // stays unclickable until setWishList's callback turns it back on, which blocks a
            // second submission in flight.
            JSONArray selectList = saveSelectedWishList();
            String selectJson = selectList.toString();
            if (selectList.length() == 0) return;
            generateTv.setClickable(false);
            setWishList(selectJson);
        } else if (v.getId() == R.id.arrow_left_iv) {
            showView(1);
        } else if (v.getId() == R.id.confirm_add_tv) {
            // Validation reads the two text views, not the fields; because the count view is reset
            // to "1" after each wish, normally only the gift check can fail.
            if (TextUtils.isEmpty(selectGiftTypeTv.getText().toString().trim())) {
                ToastUtil.show("请选择礼物种类");
                return;
            }
            if (TextUtils.isEmpty(selectGiftNumTv.getText().toString().trim())) {
                ToastUtil.show("请选择礼物数量");
                return;
            }
            String selectNums = selectGiftNumTv.getText().toString().trim();
            // The count stored is the text shown in selectGiftNumTv, which may differ from
            // selectedGiftCounts if a preset was picked and the count panel was left with back.
            wishSelectedBeans.add(new WishSelectedBean(selectedGiftId, selectedGiftName, selectedGiftPic, selectNums));
            wishSetAdapter.notifyDataSetChanged();
            selectedRv.setVisibility(View.VISIBLE);
            showView(1);
            // Resets the form for the next wish: no gift text, count "1", and no gift checked in
            // the grid.
            selectGiftTypeTv.setText("");
            selectGiftNumTv.setText("1");
            for (int i = 0; i < giftList.size(); i++) {
                giftList.get(i).setChecked(false);
            }
            wishGiftListAdapter.notifyDataSetChanged();
            // Hiding the add button at exactly 3 is what caps the list; delete shows it again when
            // the list shrinks.
            if (wishSelectedBeans.size() == 3) {
                addWishBtn.setVisibility(View.GONE);
            } else {
                addWishBtn.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.select_gift_type_ll) {
            showView(3);
        } else if (v.getId() == R.id.select_gift_num_ll) {
            showView(4);
        } else if (v.getId() == R.id.gift_list_back_iv) {
            showView(2);
        } else if (v.getId() == R.id.select_gift_confirm_tv) {
            showView(2);
        } else if (v.getId() == R.id.gift_count_back_iv) {
            showView(2);
        } else if (v.getId() == R.id.select_gift_count_confirm_tv) {
            showView(2);
            selectGiftNumTv.setText(selectedGiftCounts);
        } else if (v.getId() == R.id.count_manual_ll) {
        }


    }

    /**
     * Hides all four panels and then shows one: 1 the wish list, 2 the add form, 3 the gift grid,
     * 4 the count list. Any other index leaves all four hidden.
     */
    private void showView(int index) {
        addWishFl.setVisibility(View.GONE);
        selectGiftLl.setVisibility(View.GONE);
        giftListLl.setVisibility(View.GONE);
        giftCountLl.setVisibility(View.GONE);
        if (index == 1) {
            addWishFl.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            selectGiftLl.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            giftListLl.setVisibility(View.VISIBLE);
        } else if (index == 4) {
            giftCountLl.setVisibility(View.VISIBLE);
        }
    }

    private void getGiftList() {
        LiveHttpUtil.getGiftList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Parses info[0]'s "giftlist" array into LiveGiftBean items and appends them to
                // giftList, which the grid adapter already holds; replies with another code or no
                // info are ignored.
                if (code == 0 && info.length > 0) {
                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(info[0]);
                    String giftListJson = obj.getString("giftlist");
                    List<LiveGiftBean> giftBeans = JSON.parseArray(giftListJson, LiveGiftBean.class);
                    for (LiveGiftBean listBean : giftList) {
                        Log.d("qiaotongtianxia", "礼物名称：" + listBean.getName());
                    }
                    // Appends without clearing, so each successful call adds to what is already in
                    // giftList.
                    if (giftBeans.size() > 0) {
                        giftList.addAll(giftBeans);
                        wishGiftListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void getGiftCountList() {
        // Seven presets in descending order, none selected; the pos that WishCountAdapter passes
        // to selectGiftCount indexes this order.
        giftCountBeans.add(new GiftCountBean(1314, "一生一世", false));
        giftCountBeans.add(new GiftCountBean(520, "我爱你", false));
        giftCountBeans.add(new GiftCountBean(188, "要抱抱", false));
        giftCountBeans.add(new GiftCountBean(66, "一切顺利", false));
        giftCountBeans.add(new GiftCountBean(30, "想你", false));
        giftCountBeans.add(new GiftCountBean(10, "十全十美", false));
        giftCountBeans.add(new GiftCountBean(1, "一心一意", false));
    }

    private ClickListener clickListener;

    /**
     * Implemented once in onActivityCreated and shared by three adapters; each pos is an index
     * into that adapter's own list: giftList, giftCountBeans or wishSelectedBeans.
     */
    public interface ClickListener {
        void selectGiftPos(int pos);

        void selectGiftCount(int pos);

        void delete(int pos);
    }

    /**
     * Builds one object per wish, in list order, with keys "id" and "num"; a wish whose put throws
     * is left out of the array. Example: wishes for gift 12 ×520 and gift 3 ×1 give two objects,
     * in that order.
     */
    private JSONArray saveSelectedWishList() {
        JSONArray jsonArray = new JSONArray();
        for (WishSelectedBean bean : wishSelectedBeans) {
            JSONObject wishObject = new JSONObject();
            try {
                wishObject.put("id", bean.getSelectedGiftId());
                wishObject.put("num", bean.getSelectedGiftCounts());
                jsonArray.put(wishObject);
            } catch (Exception e) {
            }
        }
        return jsonArray;
    }

    /**
     * Sends the serialized wishes. On code 0 it shows the server message or a default toast,
     * notifies the hosting activity and dismisses. Any other code only shows a toast.
     */
    private void setWishList(String array) {
        CommonHttpUtil.setWishList(array, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ToastUtil.show(TextUtils.isEmpty(msg) ? "设置成功" : msg);
                    ((LiveActivity) mContext).sendWishListMessage();
                    ((LiveAnchorActivity) mContext).showWishBtn();
                    dismiss();
                } else {
                    ToastUtil.show(TextUtils.isEmpty(msg) ? "设置失败" : msg);
                }
                // Re-enabling here and in onError covers all three outcomes, so generate_tv never
                // stays locked after a reply or an error.
                generateTv.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                // The exception message is appended to the failure toast; no retry is made.
                ToastUtil.show("设置失败" + e.getMessage());
                generateTv.setClickable(true);
            }
        });

    }


}
