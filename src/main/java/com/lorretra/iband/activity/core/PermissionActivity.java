/*
 * Consent screen shown before first use: agreeing opens WelcomeActivity and cancelling goes back,
 * both handled in onClick by view id. initText turns the user agreement and privacy policy phrases
 * in the screen's text into underlined links. Each link holds a WebViewActivity page code chosen
 * from the device language and, when tapped, passes that code to GoToUrlActivity.
 */
package com.lorretra.iband.activity.core;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorretra.iband.R;
import com.lorretra.iband.tool.BaseActivity;

import java.util.Locale;

public class PermissionActivity extends BaseActivity {
    private TextView text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_permisson);
        init();
    }

    private void init() {
        // text must be bound before initText runs, because initText reads the content the layout
        // put in it.
        text = $(R.id.text);
        setTitleBar(getString(R.string.app_name), true);
        $onClick(R.id.bt_agree);
        $onClick(R.id.bt_cancel);
        initText();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.bt_agree) {
            GoToActivity(WelcomeActivity.class, true);
        } else if (id == R.id.bt_cancel) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initText() {
        try {
            // Links are added only when the text contains both phrases; otherwise, or if any step
            // below throws, the empty catch leaves the text plain and unchanged.
            String content = text.getText().toString();
            String user_agreement = getString(R.string.app_user_permission_agreement);
            String privacy_agreement = getString(R.string.app_user_permission_privacy_policy);
            if (content.contains(user_agreement) && content.contains(privacy_agreement)) {
                SpannableString ss = new SpannableString(content);
                int id = 0;
                // The device language picks the page code, and any language other than zh, en, de,
                // ko or ja falls back to English; the same mapping is repeated below for the
                // privacy policy.
                if ("zh".equals(Locale.getDefault().getLanguage().toLowerCase())){
                    id = WebViewActivity.wbUA_zh;
                }else if ("en".equals(Locale.getDefault().getLanguage().toLowerCase())){
                    id = WebViewActivity.wbUA_en;
                }else if ("de".equals(Locale.getDefault().getLanguage().toLowerCase())){
                    id = WebViewActivity.wbUA_de;
                }else if ("ko".equals(Locale.getDefault().getLanguage().toLowerCase())){
                    id = WebViewActivity.wbUA_ko;
                }else if ("ja".equals(Locale.getDefault().getLanguage().toLowerCase())){
                    id = WebViewActivity.wbUA_jp;
                }else {
                    id = WebViewActivity.wbUA_en;
                }
                // The length of the first piece from splitting on the phrase is the index of its
                // first occurrence: for content "Read A and B" and phrase "A", the pieces are
                // "Read " and " and B", so the span covers 5 to 6. split reads the phrase as a
                // regular expression.
                ss.setSpan(new Clickable(id), content.split(user_agreement)[0].length(), content.split(user_agreement)[0].length() + user_agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if ("zh".equals(Locale.getDefault().getLanguage().toLowerCase())){
                    id = WebViewActivity.wbPP_zh;
                }else if ("en".equals(Locale.getDefault().getLanguage().toLowerCase())){
                    id = WebViewActivity.wbPP_en;
                }else if ("de".equals(Locale.getDefault().getLanguage().toLowerCase())){
                    id = WebViewActivity.wbPP_de;
                }else if ("ko".equals(Locale.getDefault().getLanguage().toLowerCase())){
                    id = WebViewActivity.wbPP_ko;
                }else if ("ja".equals(Locale.getDefault().getLanguage().toLowerCase())){
                    id = WebViewActivity.wbPP_jp;
                }else {
                    id = WebViewActivity.wbPP_en;
                }
                ss.setSpan(new Clickable(id), content.split(privacy_agreement)[0].length(), content.split(privacy_agreement)[0].length() + privacy_agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(ss);
                // LinkMovementMethod is what delivers taps on the text to the ClickableSpan
                // objects, and the transparent highlight hides the colour a tapped link would
                // otherwise show.
                text.setMovementMethod(LinkMovementMethod.getInstance());
                text.setHighlightColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
            }
        } catch (Exception e) {

        }
    }


    /**
     * Link span holding one WebViewActivity page code: a tap opens that page through
     * GoToUrlActivity, and drawing colours the link with success_bg and underlines it.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private int id;

        public Clickable(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            GoToUrlActivity(false, id);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.success_bg));
            ds.setUnderlineText(true);
        }
    }
}
