package app.tools;

import android.text.SpannableStringBuilder;

import com.google.common.util.concurrent.n0;

/**
 * Posted to set eight MainPage text views in one pass. textN goes to viewN, so the constructor
 * arguments must follow the same order as the views.
 */
public final class SetTextRunnable implements Runnable {
    public final n0 holder;
    public final SpannableStringBuilder text1;
    public final SpannableStringBuilder text2;
    public final SpannableStringBuilder text3;
    public final SpannableStringBuilder text4;
    public final SpannableStringBuilder text5;
    public final SpannableStringBuilder text6;
    public final SpannableStringBuilder text7;
    public final SpannableStringBuilder text8;

    public SetTextRunnable(n0 holder, SpannableStringBuilder text1, SpannableStringBuilder text2, SpannableStringBuilder text3, SpannableStringBuilder text4, SpannableStringBuilder text5, SpannableStringBuilder text6, SpannableStringBuilder text7, SpannableStringBuilder text8) {
        this.holder = holder;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
    }

    @Override
    public final void run() {
        // It touches views, so it must run on the main thread.
        n0 holder = this.holder;
        ((MainPage)holder.d).view1.setText(this.text1);
        ((MainPage)holder.d).view2.setText(this.text2);
        ((MainPage)holder.d).view3.setText(this.text3);
        ((MainPage)holder.d).view4.setText(this.text4);
        ((MainPage)holder.d).view5.setText(this.text5);
        ((MainPage)holder.d).view6.setText(this.text6);
        ((MainPage)holder.d).view7.setText(this.text7);
        ((MainPage)holder.d).view8.setText(this.text8);
    }
}
