/*
 * Screen that shows a fixed block of usage tips in one TextView and turns any links in that text
 * into tappable links.
 */
package com.valtalio.mybledemo.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.valtalio.mybledemo.R;

public class IntroducedActivity extends AppCompatActivity {
    private static final String TAG = "IntroducedActivity";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        TextView textView = (TextView) findViewById(R.id.introduction);
        // The tips are hard-coded: some Android 6.0 and later phones need GPS on to connect BLE,
        // plus connection error codes 2031, 2032 and 2033.
        textView.setText("温馨提示：\n" +
                "1、有部分Android手机（6.0及以上）连接BLE蓝牙必须先打开GPS定位（具体原因可自行搜索）\n" +
                "2、蓝牙连接错误的状态码可参考库中BleStates类中的详细说明。如下：\n" +
                "Mcu连接断开或者是信号弱等原因断开（错误码：2033）\n" +
                "连接失败（错误码：2031）\n" +
                "状态错误（错误码：2032）\n" +
                "等等。\n" +
                "3、该库最新依赖请参照README.md文件中说明\n" +
                "4、DEMO仅供参考，并不作为唯一标准（可能会产生问题），若发现库中错误可通过GitHub提交给作者进行修复\n");
        // Linkify.ALL detects web addresses, email addresses and phone numbers in the text that is
        // already set.
        textView.setAutoLinkMask(Linkify.ALL);
        // Without LinkMovementMethod the detected links would be drawn but would not respond to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
