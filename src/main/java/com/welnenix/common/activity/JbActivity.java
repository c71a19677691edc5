/*
 * Shows the activity_jb layout through AbsActivity and adds no other behaviour.
 */
package com.welnenix.common.activity;

import com.welnenix.common.R;

/**
 * 举报
 */
public class JbActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jb;
    }
}
