/*
 * Handles clicks on the home template screen for its owning fragment, choosing the action by an
 * int type fixed at construction. Type 0 logs a pro-button analytics event and a tracking event.
 * Any other type logs a settings event and opens SettingActivity.
 */
package app.melvovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ixvelio.app.remove.screen.setting.SettingActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class HomeClickListener implements View.OnClickListener {
    public final int type;
    public final HomeTemplateBaseFragment owner;

    public HomeClickListener(HomeTemplateBaseFragment homeTemplateBaseFragment, int type) {
        this.type = type;
        this.owner = homeTemplateBaseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // type and owner are copied into locals once, and both branches use only the locals.
        int type = this.type;
        HomeTemplateBaseFragment homeTemplateBaseFragment = this.owner;
        // 0 is the pro button, anything else opens the settings
        switch (type) {
            case 0:
                homeTemplateBaseFragment.getSubscriptionStatus();
                Bundle bundle = new Bundle();
                FirebaseAnalytics.INSTANCE.logEvent("SNAP_BG_TEMPLATE_SELECT_CLICK_BUTTON_PRO", bundle);
                homeTemplateBaseFragment.trackEvent("snap_bg_home_pro_icon");
                return;
            default:
                homeTemplateBaseFragment.getSubscriptionStatus();
                Bundle bundle2 = new Bundle();
                FirebaseAnalytics.INSTANCE.logEvent("SNAP_BG_TEMPLATE_SELECT_CLICK_SETTING", bundle2);
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached, for example when a click arrives after it has been detached.
                homeTemplateBaseFragment.startActivity(new Intent(homeTemplateBaseFragment.requireContext(), SettingActivity.class));
                return;
        }
    }
}
