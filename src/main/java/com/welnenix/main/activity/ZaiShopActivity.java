/*
 * Runs a shop screen with three tabs: membership, a two-column grid of numbers, and a car list.
 * Each tab is shown by making its container visible and hiding the other two. main() wires the
 * views, loads the membership types into mVipList and loads page 1 of the numbers through
 * getConsign. onClick switches tabs and empties both cached lists, and the car tab fetches its
 * list each time it is chosen. The membership button opens a bottom dialog whose grid, texts and
 * vipId follow one index into mVipList. getConsign and the scroll listener share mPage, mCodelist
 * and mCodelistAdapter to load a second page.
 */
package com.welnenix.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welnenix.common.activity.AbsActivity;
import com.welnenix.common.http.HttpCallback;
import com.welnenix.common.utils.L;
import com.welnenix.common.utils.ToastUtil;
import com.welnenix.main.R;
import com.welnenix.main.adapter.CarlistAdapter;
import com.welnenix.main.adapter.CodelistAdapter;
import com.welnenix.main.bean.Carlist;
import com.welnenix.main.bean.Codelist;
import com.welnenix.main.bean.ZaiBean;
import com.welnenix.main.http.MainHttpUtil;

import java.util.List;

    /**
     * 在线商城
     */

    public class ZaiShopActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
        /**
         * Each tab click unchecks the other two buttons by hand, so only the tapped tab stays
         * checked.
         */
        RadioButton vipTab;//会员卡
        RadioButton numberTab;//热销号码
        RadioButton carTab;//配置车辆
        TextView vipName;//名称
        TextView vipScore;//积分
        TextView vipCoin;//钻石
        /**
         * Set to item 0's id when the dialog opens and replaced on each grid tap; both buy buttons
         * send it as it stands at the time of the tap.
         */
        String vipId;//gridview id
        LinearLayout vipPanel;//会员开通
        RecyclerView recyclerView;//靓号列表
        /**
         * A new adapter is made on every showVipDialog call, so the selection does not carry over
         * between openings.
         */
        DurationAdapter mDurationAdapter;//会员率grid
        ListView carListView;//车辆配置列表

        /**
         * Made visible only by the numbers tab; the other two tabs hide it.
         */
        LinearLayout numberPanel;//计划表

        /**
         * onRefresh only turns the spinner on; the scroll listener is what turns it off.
         */
        SwipeRefreshLayout mRefreshView;//加载更多控件

        private CodelistAdapter mCodelistAdapter;//爆款列表
        private CarlistAdapter mCarlistAdapter;//配置车辆列表

        /**
         * Null until the first successful getConsign. Page 1 replaces it, page 2 appends to it,
         * and tab clicks clear it in place.
         */
        private List<Codelist> mCodelist = null;//产品列表
        /**
         * Replaced by each successful car response; tab clicks clear it in place.
         */
        private List<Carlist> mCarlist = null;//车辆配置列表
        /**
         * Null until getVipList succeeds; while it is null or empty, showVipDialog returns without
         * opening.
         */
        private List<ZaiBean> mVipList;//会员开通类型
        /**
         * Page number sent to getCodeList. It starts at 1, and the scroll
         * listener raises it at most once, to 2. Showing the numbers tab sets it back to 1.
         */
        private int mPage = 1;//加载更多

        @Override
        protected int getLayoutId() {
            return R.layout.activity_zaixian_shop;
        }

        @Override
        protected void main() {
            // The three tabs are kept as fields so onClick can uncheck the ones not tapped.
            vipTab = findViewById(R.id.zxsc1);
            numberTab = findViewById(R.id.zxsc2);
            carTab = findViewById(R.id.zxsc3);
            carListView=findViewById(R.id.view_list);
            //初始化控件
            mRefreshView = findViewById(R.id.view_grid);
            mRefreshView.setOnRefreshListener(this);
            recyclerView = findViewById(R.id.recyclerView);
            vipPanel = findViewById(R.id.hy);
            numberPanel=findViewById(R.id.jh_a);
            // The screen opens on the membership panel, so the car list and numbers panel start
            // hidden.
            vipPanel.setVisibility(View.VISIBLE);
            carListView.setVisibility(View.GONE);
            numberPanel.setVisibility(View.GONE);

            // All four views share one listener, and onClick tells them apart by view id.
            findViewById(R.id.zxsc1).setOnClickListener(this);
            findViewById(R.id.zxsc2).setOnClickListener(this);
            findViewById(R.id.zxsc3).setOnClickListener(this);
            findViewById(R.id.kthy).setOnClickListener(this);
            //网络请求
            MainHttpUtil.getVipList(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {

                    // Code 0 means success; any other code shows the server's msg instead.
                    if (code == 0) {
                        try {
                            // The payload is the first element of info, a JSON object whose
                            // "viplist" field holds the ZaiBean array. A parse error is caught and
                            // logged, and mVipList keeps its old value.
                            JSONObject bean = JSON.parseObject(info[0]);
                            // 会员卡
                            mVipList = JSON.parseArray(bean.getString("viplist"), ZaiBean.class);
                        } catch (Exception e) {
                            L.e("提现接口错误------>" + e.getClass() + "------>" + e.getMessage());
                        }
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            });
            //爆款
            getConsign();
            // 创建GridLayoutManager
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, OrientationHelper.VERTICAL, false);
            // Two columns stacked vertically; the adapter is attached later by getConsign's
            // response.
            recyclerView.setLayoutManager(gridLayoutManager);
            // 设置加载更多监听
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Runs on every scroll-state change, and the IDLE case fires each time
                    // scrolling comes to rest, wherever the list is.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // Example: on the first stop, mPage goes from 1 to 2 and page 2 is
                            // requested. Every later stop finds mPage at 2 and takes the else
                            // branch.
                            if (mPage < 2) {
                                mPage++;
                                getConsign();
                                // getConsign returns before the response arrives, so these calls
                                // show the loading row, which the response takes away.
                                mCodelistAdapter.hasMore(true);
                                mCodelistAdapter.notifyDataSetChanged();
                                // 设置刷新状态
                                mRefreshView.setRefreshing(false);
                            }else {
                                // Once page 2 has been asked for, each later stop only hides the
                                // loading row and stops the spinner.
                                mCodelistAdapter.hasMore(false);
                                // 设置刷新状态
                                mRefreshView.setRefreshing(false);
                            }
                            break;

                        default:
                            // Dragging and settling also hide the loading row and stop the
                            // spinner.
                            mCodelistAdapter.hasMore(false);
                            // 设置刷新状态
                            mRefreshView.setRefreshing(false);
                            break;
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The membership tab sends no request, because its data was loaded in main() and is
            // read from mVipList when the dialog opens.
            if (id == R.id.zxsc1) {
                    if (mCarlist!=null){
                        mCarlist.clear();
                    }
                    if (mCodelist!=null){
                        mCodelist.clear();
                    }
                    vipPanel.setVisibility(View.VISIBLE);
                    carListView.setVisibility(View.GONE);
                    numberPanel.setVisibility(View.GONE);
                    numberTab.setChecked(false);
                    carTab.setChecked(false);
            } else if (id == R.id.zxsc2) {
                    vipTab.setChecked(false);
                    carTab.setChecked(false);
                    // The lists are cleared before showing the numbers panel, so the old rows go
                    // away until getConsign's response replaces them.
                    if (mCarlist!=null){
                        mCarlist.clear();
                    }
                    if (mCodelist!=null){
                        mCodelist.clear();
                    }
                    vipPanel.setVisibility(View.GONE);
                    carListView.setVisibility(View.GONE);
                    numberPanel.setVisibility(View.VISIBLE);
                    // This reloads from page 1.
                    mPage = 1;
                    // With mPage at 1, the response takes the page-1 branch, which builds a new
                    // adapter and list.
                    getConsign();
            } else if (id == R.id.zxsc3) {
                    if (mCarlist!=null){
                        mCarlist.clear();
                    }
                    if (mCodelist!=null){
                        mCodelist.clear();
                    }
                    vipPanel.setVisibility(View.GONE);
                    carListView.setVisibility(View.VISIBLE);
                    numberPanel.setVisibility(View.GONE);
                    vipTab.setChecked(false);
                    numberTab.setChecked(false);
                    // Fetched again each time the car tab is tapped, and a new CarlistAdapter is
                    // built for every successful response.
                    MainHttpUtil.getCarList(new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {

                            if (code == 0) {
                                try {
                                    JSONObject bean = JSON.parseObject(info[0]);
                                    // An empty response object changes nothing, so the adapter
                                    // already set keeps showing its now-cleared list.
                                    if (!bean.isEmpty()){
                                        // 车辆配置列表
                                        mCarlist = JSON.parseArray(bean.getString("carlist"), Carlist.class);
                                        L.e("carlist " + mCarlist);
                                        mCarlistAdapter = new CarlistAdapter(ZaiShopActivity.this);
                                        carListView.setAdapter(mCarlistAdapter);
                                        mCarlistAdapter.addAllData(mCarlist);
                                    }
                                } catch (Exception e) {
                                    L.e("提现接口错误------>" + e.getClass() + "------>" + e.getMessage());
                                }
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    });
            } else if (id == R.id.kthy) {
                    //开通会员
                    showVipDialog();
            }
        }

        //开通会员
        private void showVipDialog() {
            // 会员类型尚未加载时不弹出
            if (mVipList == null || mVipList.isEmpty()) {
                return;
            }
            // A new dialog is built on every tap; it is never stored, so each opening starts from
            // item 0 again.
            Dialog dialog = new Dialog(this, R.style.DialogTheme);
            dialog.setContentView(View.inflate(this, R.layout.dialog, null));

            Window window = dialog.getWindow();
            // Places the dialog at the bottom of the screen, full width and as tall as its
            // content.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.show();
            vipName=dialog.findViewById(R.id.name);
            // When the dialog opens, the three texts show item 0 to match the highlighted first
            // cell.
            vipName.setText(mVipList.get(0).getName());

            vipScore=dialog.findViewById(R.id.jf);
            vipScore.setText(mVipList.get(0).getScore());

            vipCoin=dialog.findViewById(R.id.zs);
            vipCoin.setText(mVipList.get(0).getCoin());

            GridView gridView = dialog.findViewById(R.id.grid_a);
            mDurationAdapter = new DurationAdapter(this);
            gridView.setAdapter(mDurationAdapter);
            // The highlighted cell, the three texts and vipId must all refer to the same item. Here
            // that is item 0.
            mDurationAdapter.setSelection(0);
            vipId=mVipList.get(0).getId();

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes mVipList directly, because the grid's count is
                // mVipList.size().
                mDurationAdapter.setSelection(position);
                // setSelection alone does not redraw, so this call repaints the grid, moving the
                // highlight from the old cell to the new one.
                mDurationAdapter.notifyDataSetChanged();
                vipName.setText(mVipList.get(position).getName());
                vipScore.setText(mVipList.get(position).getScore());
                vipCoin.setText(mVipList.get(position).getCoin());
                vipId=mVipList.get(position).getId();
                }
            });
            // Example: after tapping the third cell, this sends buyVip with 2 and
            // mVipList.get(2)'s id.
            dialog.findViewById(R.id.btn_gogogo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons send the currently selected vipId. They differ only in the second
                    // argument: 2 here and 1 for btn_qu.
                    MainHttpUtil.buyVip(mBuyVipCallback, 2,vipId);
                }
            });
            dialog.findViewById(R.id.btn_qu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainHttpUtil.buyVip(mBuyVipCallback, 1,vipId);
                }
            });

        }
        //会员开通接口回调
        HttpCallback mBuyVipCallback = new HttpCallback() {
            // Shared by both buy buttons. It shows msg for every response, whatever the code is.
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                ToastUtil.show(msg);

            }
        };

        /**
         * 网格适配器
         */
        private class DurationAdapter extends BaseAdapter {
            /**
             * Used only to get a LayoutInflater for the grid cells.
             */
            private Context mContext;
            /**
             * -1 means no cell is highlighted until setSelection is called.
             */
            private int selectedPosition = -1;

            public DurationAdapter(Context context) {
                this.mContext = context;
            }

            @Override
            public int getCount() {

                // The count follows mVipList, so this adapter is only created after that list
                // has loaded.
                return mVipList.size();
            }

            @Override
            public Object getItem(int position) {
                // No item object is exposed; rows are read from mVipList by position.
                return null;
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the row id, since rows have no id of their own.
                return position;
            }

            /**
             * Only stores the index; the caller has to notify the adapter for the grid to repaint.
             * The first call, made before the grid is drawn, needs no notify.
             */
            public void setSelection(int position) {
                selectedPosition = position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A new cell is inflated only when no recycled view is offered; otherwise the text
                // view is read back from the tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_item, parent, false);
                    holder = new ViewHolder();
                    holder.itemText = convertView.findViewById(R.id.iv_head);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                    // Both branches set the same text and differ only in color and background.
                    // Setting both every time fully resets a recycled cell. Example: a length of 3
                    // shows "3个月" in either branch.
                    if (selectedPosition == position) {
                        holder.itemText.setText(mVipList.get(position).getLength()+"个月");
                        holder.itemText.setTextColor(Color.parseColor("#935E12"));
                        holder.itemText.setBackgroundResource(R.drawable.check_in_gdv_bg_s);

                    } else {
                        holder.itemText.setText(mVipList.get(position).getLength()+"个月");
                        holder.itemText.setTextColor(Color.parseColor("#999999"));
                        holder.itemText.setBackgroundResource(R.drawable.check_in_gdv_bg_a);
                    }

            return convertView;
            }

            /**
             * Holds the one text view per cell, so a recycled cell needs no new lookup.
             */
            class ViewHolder {
                TextView itemText;
            }
        }

        //爆款接口
        private void getConsign() {
              // Sends the current mPage; the response branch also reads mPage, whose value at the
              // time the response arrives decides how the rows are merged.
              MainHttpUtil.getCodeList(mPage, new HttpCallback() {
                  @Override
                  public void onSuccess(int code, String msg, String[] info) {

                      if (code == 0) {
                          try {
                              JSONObject bean = JSON.parseObject(info[0]);
                              // An empty object leaves mCodelist and the adapter as they were.
                              if (!bean.isEmpty()){
                                  // 订单号列表
                                  List<Codelist> page = JSON.parseArray(bean.getString("codelist"), Codelist.class);
                                  // A later page goes below the numbers shown; page 1 starts the list.
                                  if (mPage > 1 && mCodelistAdapter != null) {
                                      // Page 2 is added after the rows already shown, and
                                      // hasMore(false) removes the loading row the scroll listener
                                      // added.
                                      mCodelist.addAll(page);
                                      mCodelistAdapter.hasMore(false);
                                  } else {
                                      // Used for page 1, or when no adapter exists yet. The new
                                      // list replaces the old one, and a new adapter is attached
                                      // to the recycler view.
                                      mCodelist = page;
                                      mCodelistAdapter = new CodelistAdapter(ZaiShopActivity.this, mCodelist);
                                      recyclerView.setAdapter(mCodelistAdapter);
                                  }
                                  // Redraws after either branch. For a new adapter it is redundant
                                  // but does no harm.
                                  mCodelistAdapter.notifyDataSetChanged();
                              }
                          } catch (Exception e) {
                              L.e("提现接口错误------>" + e.getClass() + "------>" + e.getMessage());
                          }
                      } else {
                          ToastUtil.show(msg);
                      }
                  }
              });
          }

        //加载更多控件接口
        @Override
        public void onRefresh() {
            // Only the spinner is switched on and nothing is reloaded; it keeps turning until the
            // next scroll-state change calls setRefreshing(false).
            mRefreshView.setRefreshing(true);

        }

    }
