package com.fenmeria.billconch.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeria.billconch.R;

/**
 * Screens with the common title bar of activity_base. A screen's own layout goes below the title,
 * into base_ll_content, by setContentLayout or setContentView alike.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_base);
    }

    public void setContentLayout(int layoutResID) {
        LinearLayout content = findViewById(R.id.base_ll_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentLayout(layoutResID);
    }

    /** Shows the title; the back arrow closes the screen. */
    public void initTitle(int titleId) {
        initTitle(titleId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Shows the title; the back arrow runs the given listener. */
    public void initTitle(int titleId, View.OnClickListener backListener) {
        TextView title = findViewById(R.id.base_title_center);
        title.setText(titleId);
        findViewById(R.id.base_title_ll_back).setOnClickListener(backListener);
    }

    /** Shows the title and an image button at the right of the title bar. */
    public void initRightImg(int titleId, int drawableId, View.OnClickListener rightListener) {
        initTitle(titleId);
        View right = findViewById(R.id.base_ll_right);
        ImageView image = findViewById(R.id.base_iv_right);
        image.setImageResource(drawableId);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(rightListener);
    }

    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
