package app.tools;

import android.text.SpannableStringBuilder;

import com.google.common.util.concurrent.n0;

/**
 * Posted to set the eight location rows of the IP screen in one pass, in this order: IP, host, country,
 * region, city, position, ISP, ASN.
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
        ((IpFragment)holder.owner).ipView.setText(this.text1);
        ((IpFragment)holder.owner).hostView.setText(this.text2);
        ((IpFragment)holder.owner).countryView.setText(this.text3);
        ((IpFragment)holder.owner).regionView.setText(this.text4);
        ((IpFragment)holder.owner).cityView.setText(this.text5);
        ((IpFragment)holder.owner).positionView.setText(this.text6);
        ((IpFragment)holder.owner).ispView.setText(this.text7);
        ((IpFragment)holder.owner).asnView.setText(this.text8);
    }
}
