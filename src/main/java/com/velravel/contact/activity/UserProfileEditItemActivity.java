/*
 * Uses one screen for all three keys passed to startActivity. Gender shows a radio group, while
 * nickname and birthday share one text field. Save writes the value to the row for DemoCache's
 * current account through UserInfoBeanManager and closes the screen. Nothing is returned through
 * the intent, so callers pick up the change from the database.
 */
package com.velravel.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.velravel.DemoCache;
import com.velravel.R;

/**
 * Edits one item of my profile (1 nickname, 2 gender, 3 birthday) and keeps it in the local
 * database, where the profile reads it back.
 */
public class UserProfileEditItemActivity extends UI {
    private static final String EXTRA_KEY = "EXTRA_KEY";
    private static final String EXTRA_DATA = "EXTRA_DATA";
    public static final int KEY_NICKNAME = 1;
    public static final int KEY_GENDER = 2;
    public static final int KEY_BIRTHDAY = 3;

    private int key;

    public static void startActivity(Context context, int key, String data) {
        Intent intent = new Intent(context, UserProfileEditItemActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_edit_item_activity);
        // A missing key falls back to nickname, so the title, the visible field and the save
        // branch all treat it as a nickname edit.
        key = getIntent().getIntExtra(EXTRA_KEY, KEY_NICKNAME);
        String data = getIntent().getStringExtra(EXTRA_DATA);
        ToolBarOptions options = new ToolBarOptions();
        // Any key other than 1 or 2 gets the birthday title, which matches the final else branch
        // on save.
        options.titleId = key == KEY_NICKNAME ? R.string.nickname : key == KEY_GENDER ? R.string.gender : R.string.birthday;
        setToolBar(R.id.toolbar, options);
        final EditText edit = (EditText) findView(R.id.edit_text);
        final RadioGroup gender = (RadioGroup) findView(R.id.gender_group);
        if (key == KEY_GENDER) {
            edit.setVisibility(View.GONE);
            // Gender is kept as "0" for female and "1" for male; any other data, null included,
            // preselects male.
            gender.check("0".equals(data) ? R.id.gender_female : R.id.gender_male);
        } else {
            gender.setVisibility(View.GONE);
            edit.setText(data);
            // The hint only shows the expected date format, and the text is saved as typed.
            edit.setHint(key == KEY_BIRTHDAY ? "yyyy-MM-dd" : "");
        }
        findView(R.id.edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read even for gender, where the hidden field is ignored, so an empty
                // text never blocks a gender save.
                String value = edit.getText().toString().trim();
                if (key == KEY_GENDER) {
                    UserInfoBeanManager.getInstance().updateGenderData(DemoCache.getAccount(),
                            gender.getCheckedRadioButtonId() == R.id.gender_female ? "0" : "1");
                } else if (value.isEmpty()) {
                    Toast.makeText(UserProfileEditItemActivity.this, R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
                    // The screen stays open so the user can fill in the field.
                    return;
                } else if (key == KEY_NICKNAME) {
                    UserInfoBeanManager.getInstance().updateNickNameData(DemoCache.getAccount(), value);
                } else {
                    UserInfoBeanManager.getInstance().updateBirthdayData(DemoCache.getAccount(), value);
                }
                finish();
            }
        });
    }
}
