/*
 * Runs after the splash screen when navigate is true. It opens the home screen for premium users
 * or starts the paywall activity for everyone else, then calls onComplete. When navigate is false
 * it does nothing and does not call onComplete.
 */
package onboarding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import app.util.AppUtils;

import common.AppHelpers;

import paywall.PaywallMode;

import prefs.AppPreferences;

import ixvelio.app.remove.screen.home.HomeComposeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class NavigateAfterSplash extends SuspendLambda implements Function2<Object, Object, Object> {
	public final Context context;
	public final boolean navigate;
	public final Function0 onComplete;

	public NavigateAfterSplash(boolean navigate, Context context, Function0 onComplete, Continuation completion) {
		super(2, completion);
		this.navigate = navigate;
		this.context = context;
		this.onComplete = onComplete;
	}

	public final Continuation create(Object obj, Continuation completion) {
		// obj is ignored; only navigate, context and onComplete carry over.
		return new NavigateAfterSplash(this.navigate, this.context, this.onComplete, completion);
	}

	public final Object invoke(Object scope, Object completion) {
		return ((NavigateAfterSplash) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		if (this.navigate) {
			if (AppPreferences.isPremiumUser()) {
				int homeMarker = HomeComposeActivity.INIT_MARKER;
				AppUtils.openHome(this.context, false, null, null, 14);
			} else {
				int premiumMarker = PremiumPlanActivity.INIT_MARKER;
				Context context = this.context;
				// The paywall intent comes from createPremiumIntent with splash_screen, FORCE_PRO
				// and true, and is started from this.context.
				context.startActivity(AppHelpers.createPremiumIntent(context, "splash_screen", PaywallMode.FORCE_PRO, true));
			}
			// Runs only after one of the two branches has started navigation.
			this.onComplete.invoke();
		}
		return Unit.INSTANCE;
	}
}
