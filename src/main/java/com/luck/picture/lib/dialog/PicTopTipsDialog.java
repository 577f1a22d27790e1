/*
 * A cancelable dialog that sits at the top of the screen and shows a title and a message from the
 * permission-tips layout. It closes itself six seconds after it is constructed. setContent fills
 * in both texts.
 */
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.weltario.zuiai.R;

import java.util.Timer;
import java.util.TimerTask;

public class PicTopTipsDialog extends Dialog {

    public Context context;

    private TextView tvTitle;

    private TextView tvContent;

    public PicTopTipsDialog(Context context) {
        super(context, R.style.picture_alert_dialog);
        setContentView(R.layout.picture_top_permission_tips);

        this.context  = context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.getAttributes().gravity = Gravity.TOP;       // 弹窗显示在屏幕顶部
        window.setWindowAnimations(R.style.DialogWindowStyle);

        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);

        // The countdown starts when the object is constructed, not when it is shown. The delay is
        // 6*1000 = 6000 ms. The task cancels its own Timer so the timer's thread ends after this
        // single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                PicTopTipsDialog.this.dismiss();
            }
        }, 6*1000);
    }

    public void setContent(String title, String content) {
        // findViewById returns null if the layout lacks the ID, so each text is only set when its
        // view was found.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }

        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
