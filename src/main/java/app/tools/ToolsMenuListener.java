package app.tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.IPFinder;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.PremiumActivity;
import com.belromex.iptools.ui.RouterPage;
import com.belromex.iptools.ui.WOLActivity;

import mapping.CategoryMapper;
import util.AppUtils;

/**
 * Handles clicks for two dialogs. A kind of 0 drives the tools menu, and any other kind drives the
 * share menu. Both turn the clicked position into an item through CategoryMapper before choosing
 * an action.
 */
public final class ToolsMenuListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final MainPage host;
    public ToolsMenuListener(MainPage host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent;
        switch (this.kind) {
            case 0:
                // The branch is chosen by the mapped ordinal, not by the raw position. A position
                // outside the values(8) array throws before any action runs.
                int tool = CategoryMapper.ordinal(CategoryMapper.values(8)[which]);
                MainPage page = this.host;
                PackageManager pm;
                switch (tool) {
                    case 0:
                        page.startActivity(new Intent(page.activity, RouterPage.class));
                        // The zoom transition is set after startActivity so that it applies to the
                        // activity just started.
                        page.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                        return;
                    case 1:
                        intent = new Intent(page.activity, LogActivity.class);
                        // LogActivity is opened on the "app_conlog" list as a flat, non-detail
                        // view.
                        intent.putExtra("extra_title", page.getString(R.string.app_connections_log));
                        intent.putExtra("extra_list_name", "app_conlog");
                        intent.putExtra("extra_grouped_mode", false);
                        intent.putExtra("extra_is_detail_view", false);
                        page.startActivity(intent);
                        page.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                        return;
                    case 2:
                        page.startActivity(new Intent(page.activity, WOLActivity.class));
                        page.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                        return;
                    case 3:
                        // IPFinder opens only with premium. Without it, a rewarded ad is shown
                        // when online, and otherwise a toast reports that the device is offline.
                        if (PremiumActivity.hasPremium()) {
                            page.startActivity(new Intent(page.activity, IPFinder.class));
                            page.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                            return;
                        } else if (AppUtils.isOnline()) {
                            page.activity.showRewardedAd();
                            return;
                        } else {
                            AppUtils.showToast(page.activity.getString(R.string.app_online_fail));
                            return;
                        }
                    case 4:
                        // With no PackageManager the click does nothing, and no store fallback is
                        // tried.
                        pm = page.activity.getPackageManager();
                        if (pm != null) {
                            try {
                                // getLaunchIntentForPackage returns null when the package is not
                                // installed. Any failure to start, including that case, falls
                                // through to the store listing.
                                page.startActivity(pm.getLaunchIntentForPackage("com.belromex.qute"));
                                page.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                                return;
                            } catch (Exception e) {
                                AppUtils.openUrl(page.activity, "market://details?id=com.belromex.qute");
                                return;
                            }
                        } else {
                            return;
                        }
                    case 5:
                        pm = page.activity.getPackageManager();
                        if (pm != null) {
                            try {
                                page.startActivity(pm.getLaunchIntentForPackage("webtools.ddm.com.webtools"));
                                page.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                                return;
                            } catch (Exception e) {
                                AppUtils.openUrl(page.activity, "market://details?id=webtools.ddm.com.webtools");
                                return;
                            }
                        } else {
                            return;
                        }
                    case 6:
                        pm = page.activity.getPackageManager();
                        if (pm != null) {
                            try {
                                page.startActivity(pm.getLaunchIntentForPackage("com.belromex.blocknet"));
                                page.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                                return;
                            } catch (Exception e) {
                                AppUtils.openUrl(page.activity, "market://details?id=com.belromex.blocknet");
                                return;
                            }
                        } else {
                            return;
                        }
                    case 7:
                        pm = page.activity.getPackageManager();
                        if (pm != null) {
                            try {
                                page.startActivity(pm.getLaunchIntentForPackage("com.belromex.activity"));
                                page.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                                return;
                            } catch (Exception e) {
                                AppUtils.openUrl(page.activity, "market://details?id=com.belromex.activity");
                                return;
                            }
                        } else {
                            return;
                        }
                    default:
                        return;
                }
            default:
                // Share menu. Items 0 to 4 map to share IP, share info, copy IP, copy info and
                // share invite. Other values are ignored.
                int item = CategoryMapper.ordinal(CategoryMapper.values(5)[which]);
                MainPage sharePage = this.host;
                if (item != 0) {
                    if (item != 1) {
                        // Item 2 falls out of this chain to the copy-IP code below.
                        if (item != 2) {
                            if (item == 3) {
                                AppUtils.logEvent("app_menu_copy_info");
                                AppUtils.copyToClipboard(sharePage.activity, sharePage.buildShareText());
                                return;
                            } else if (item != 4) {
                                return;
                            } else {
                                // The event is logged before canShare is checked, so it is
                                // recorded even when nothing is shared.
                                AppUtils.logEvent("app_menu_share_app");
                                if (sharePage.canShare()) {
                                    AppUtils.shareText(sharePage.activity, sharePage.activity.getString(R.string.app_invite_msg), sharePage.activity.getString(R.string.app_invite));
                                    return;
                                }
                                return;
                            }
                        }
                        AppUtils.logEvent("app_menu_copy_ip");
                        AppUtils.copyToClipboard(sharePage.activity, sharePage.ipView.getText().toString());
                        return;
                    } else {
                        AppUtils.logEvent("app_menu_share_info");
                        if (sharePage.canShare()) {
                            AppUtils.shareText(sharePage.activity, sharePage.buildShareText(), sharePage.activity.getString(R.string.app_share));
                        }
                        return;
                    }
                } else {
                    AppUtils.logEvent("app_menu_share_ip");
                    if (sharePage.canShare()) {
                        AppUtils.shareText(sharePage.activity, sharePage.ipView.getText().toString(), sharePage.activity.getString(R.string.app_share));
                    }
                    return;
                }
        }
    }
}
