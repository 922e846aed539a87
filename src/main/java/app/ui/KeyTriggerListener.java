package app.ui;

import android.view.KeyEvent;
import android.view.View;

import util.AppUtils;
import app.tools.ConverterFragment;
import app.tools.DnsLookupFragment;
import app.tools.LanScanFragment;
import app.tools.PingFragment;
import app.tools.PortScannerFragment;
import app.tools.TargetPickerFragment;
import app.tools.WhoisFragment;

import com.belromex.iptools.ui.IPFinder;

public final class KeyTriggerListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public KeyTriggerListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean hasHandled = false;
        switch (this.kind) {
            case 0:
                IPFinder finder = (IPFinder) this.target;
                if (AppUtils.isEnterKey(event)) {
                    finder.startButton.performClick();
                    hasHandled = true;
                }

                break;
            case 1:
                ConverterFragment converter = (ConverterFragment) this.target;
                if (AppUtils.isEnterKey(event)) {
                    converter.startButton.performClick();
                    hasHandled = true;
                }

                break;
            case 2:
                DnsLookupFragment dnsFragment = (DnsLookupFragment) this.target;
                if (AppUtils.isEnterKey(event)) {
                    dnsFragment.startButton.performClick();
                    hasHandled = true;
                }

                break;
            case 3:
                LanScanFragment lanFragment = (LanScanFragment) this.target;
                if (AppUtils.isEnterKey(event)) {
                    lanFragment.scanButton.performClick();
                    hasHandled = true;
                }
                break;
            case 4:
                PingFragment pingFragment = (PingFragment) this.target;
                if (AppUtils.isEnterKey(event)) {
                    pingFragment.startButton.performClick();
                    hasHandled = true;
                }
                break;
            case 5:
                PortScannerFragment scannerFragment = (PortScannerFragment) this.target;
                if (AppUtils.isEnterKey(event)) {
                    scannerFragment.startButton.performClick();
                    hasHandled = true;
                }
                break;
            case 6:
                TargetPickerFragment targetPickerFragment = (TargetPickerFragment) this.target;
                if (AppUtils.isEnterKey(event)) {
                    targetPickerFragment.startButton.performClick();
                    hasHandled = true;
                }
                break;
            default:
                WhoisFragment whois = (WhoisFragment) this.target;
                if (AppUtils.isEnterKey(event)) {
                    whois.startButton.performClick();
                    hasHandled = true;
                }
                break;
        }

        return hasHandled;
    }
}
