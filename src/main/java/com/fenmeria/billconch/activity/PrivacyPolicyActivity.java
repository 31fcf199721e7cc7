/*
 * Shows the privacy policy web page inside a WebView under a title bar, with JavaScript and DOM
 * storage enabled. On any SSL certificate error the custom WebViewClient stops the load instead of
 * proceeding, logs the error and shows a toast. Tapping the back icon or the area around it closes
 * the activity.
 */
package com.fenmeria.billconch.activity;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.TbLog;

public class PrivacyPolicyActivity extends Activity implements View.OnClickListener{
    private LinearLayout title_ll_back;
    private TextView title_tv_center;
    private ImageView iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        title_ll_back = findViewById(R.id.search_title_ll_back);
        title_tv_center = findViewById(R.id.search_title_center);
        iv_back = findViewById(R.id.search_title_back);

        title_ll_back.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        title_tv_center.setText(R.string.activity_privacy_policy);

        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//允许本地存储数据
        // 自定义 WebViewClient，遇到 SSL 错误时取消加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 输出 SSL 错误信息到日志
                TbLog.e("WebViewSSL","SSL Error: " + error.toString());
                handler.cancel(); // 取消连接

                // 提示 SSL 错误
                Toast.makeText(view.getContext(), "SSL error", Toast.LENGTH_LONG).show();
            }
        });

        // The page is loaded once, in onCreate. Because a WebViewClient is set and URL loading is
        // not overridden, links tapped on the page open in this same WebView rather than in a
        // browser.
        webView.loadUrl("https://privacy.example/PrivacyPolicy.html");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the back image and the layout around it are registered, so a tap on either one ends
        // the activity. Taps on any other view are ignored.
        if (id == R.id.search_title_back || id == R.id.search_title_ll_back) {
            finish();
        }
    }
}
