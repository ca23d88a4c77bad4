/*
 * Marks onboarding as shown and saves the selected service in app preferences. Runs once per
 * OnboardingViewModel, launched from its constructor.
 */
package onboarding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import common.AppHelpers;

import prefs.AppPreferences;

public final class PersistServiceSelection extends SuspendLambda implements Function2<Object, Object, Object> {
	public final OnboardingViewModel viewModel;

	public PersistServiceSelection(OnboardingViewModel onboardingViewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = onboardingViewModel;
	}

	public final Continuation create(Object obj, Continuation completion) {
		return new PersistServiceSelection(this.viewModel, completion);
	}

	public final Object invoke(Object scope, Object completion) {
		return ((PersistServiceSelection) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		// The shown flag is written first, even if reading the service then fails.
		AppPreferences.putBoolean(AppHelpers.appContext(), "IS_ONBOARDING_SHOWN", true);
		// Uses the same key and remove_object fallback as OnboardingViewModel, so the stored
		// service matches the one in the onboarding UI state.
		String service = (String) this.viewModel.savedState.get("service");
		if (service == null) {
			service = "remove_object";
		}
		// Written under SELECTED_SERVICE using the application context rather than an activity.
		AppPreferences.putString(AppHelpers.appContext(), "SELECTED_SERVICE", service);
		return Unit.INSTANCE;
	}
}
