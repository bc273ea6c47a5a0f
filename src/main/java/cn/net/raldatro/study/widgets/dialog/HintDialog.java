/*
 * Shows a centered, title-less dialog with a title line and confirm and cancel labels. The three
 * chained setters only store strings. onCreate inflates the layout, and initView copies those
 * strings into the views once, so the setters must be called before the dialog is first shown.
 * Confirm dismisses the dialog and then reports true to the listener, while cancel only dismisses
 * it. Back presses and outside touches do not close it.
 */
package cn.net.raldatro.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.net.raldatro.study.R;

public class HintDialog extends Dialog {
    private OnCloseListener listener;
    private String title;
    private String sureStr;
    private String cancelStr;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView tv_title;
    private View line;
    private Activity context;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * This constructor sets no listener and skips the window setup that the three-argument
     * constructor does.
     */
    public HintDialog(Activity context) {
        super(context);
    }

    public HintDialog(Activity context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;

        // Window features must be requested before content is added, and content is added later in
        // onCreate by setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));
        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(R.style.setting_anim);
        // Together with setCancelable(false) in initView, this leaves the two buttons as the only
        // way the user can close the dialog.
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);

        initView();
    }


    private void initView(){
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        tv_title = (TextView) findViewById(R.id.tv_title);
        line = findViewById(R.id.line);

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not told about cancel, so the confirm flag it receives from this
                // class is only ever true.
                dismiss();
            }
        });
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback gets a dialog
                // that is already dismissed.
                dismiss();
                // The single-argument constructor leaves no listener set
                if (listener != null) {
                    listener.onClick(HintDialog.this, true);
                }
            }
        });
        // The stored strings are read only here, so a setter called after the dialog was first
        // created does not change what is shown.
        submitTxt.setText(sureStr);
        cancelTxt.setText(cancelStr);
        tv_title.setText(title);

        setCancelable(false);
    }

    /**
     * Returns this so that the title, confirm and cancel setters can be chained before show().
     */
    public HintDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public HintDialog setCancelButton(String cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    public HintDialog setSureButton(String sureStr) {
        this.sureStr = sureStr;
        return this;
    }
}
