/*
 * Holds eight prepared texts and, when run, writes them into the IP screen's location views in one
 * pass. This lets a single posted action update all the rows at once.
 */
package app.tools;

import android.text.SpannableStringBuilder;

import com.google.common.util.concurrent.n0;

/**
 * Posted to set the eight location rows of the IP screen in one pass, in this order: IP, host, country,
 * region, city, position, ISP, ASN.
 */
public final class SetTextRunnable implements Runnable {
    /**
     * holder.owner must be an IpFragment with all eight views already created. Each line casts it
     * and would throw if that does not hold.
     */
    public final n0 holder;
    public final SpannableStringBuilder ipText;
    public final SpannableStringBuilder hostText;
    public final SpannableStringBuilder countryText;
    public final SpannableStringBuilder regionText;
    public final SpannableStringBuilder cityText;
    public final SpannableStringBuilder positionText;
    public final SpannableStringBuilder ispText;
    public final SpannableStringBuilder asnText;

    /**
     * The arguments are stored exactly as given. The order is IP, host, country, region, city,
     * position, ISP, then ASN.
     */
    public SetTextRunnable(n0 holder, SpannableStringBuilder ipText, SpannableStringBuilder hostText, SpannableStringBuilder countryText, SpannableStringBuilder regionText, SpannableStringBuilder cityText, SpannableStringBuilder positionText, SpannableStringBuilder ispText, SpannableStringBuilder asnText) {
        this.holder = holder;
        this.ipText = ipText;
        this.hostText = hostText;
        this.countryText = countryText;
        this.regionText = regionText;
        this.cityText = cityText;
        this.positionText = positionText;
        this.ispText = ispText;
        this.asnText = asnText;
    }

    /**
     * The views are filled in field order, each with its matching stored text.
     */
    @Override
    public final void run() {
        ((IpFragment)holder.owner).ipView.setText(this.ipText);
        ((IpFragment)holder.owner).hostView.setText(this.hostText);
        ((IpFragment)holder.owner).countryView.setText(this.countryText);
        ((IpFragment)holder.owner).regionView.setText(this.regionText);
        ((IpFragment)holder.owner).cityView.setText(this.cityText);
        ((IpFragment)holder.owner).positionView.setText(this.positionText);
        ((IpFragment)holder.owner).ispView.setText(this.ispText);
        ((IpFragment)holder.owner).asnView.setText(this.asnText);
    }
}
