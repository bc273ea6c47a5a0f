package cn.net.raldatro.study.widgets.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 验证码 / 兑换码输入框：单行，长度由布局的 android:maxLength 给出
 */
public class VerificationCodeEditText extends AppCompatEditText {

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }
}
