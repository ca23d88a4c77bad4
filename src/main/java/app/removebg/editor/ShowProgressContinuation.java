package app.removebg.editor;

import android.view.View;

import app.databinding.RemoveBackgroundBinding;

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/**
 * Runs while progress is set: the block view covers the editor. progress is null when no number
 * is to be shown.
 */
public final class ShowProgressContinuation
extends nk.i_2
implements uk.n_2 {
    public final Integer progress;
    public final RemoveBackgroundMainEditorFragment fragment;

    public ShowProgressContinuation(Integer progress, RemoveBackgroundMainEditorFragment fragment, lk.f_2 continuation) {
        super(2, continuation);
        this.progress = progress;
        this.fragment = fragment;
    }

    @Override
    public final lk.f_2 create(Object value, lk.f_2 continuation) {
        return new ShowProgressContinuation(this.progress, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowProgressContinuation next = (ShowProgressContinuation) this.create((ln.d0_2) scope, (lk.f_2) continuation);
        hk.a0_2 unit = hk.a0_2.a;
        next.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        aa.f_2.l(result);
        RemoveBackgroundBinding binding = this.fragment.binding;
        if (binding != null) {
            binding.blockView.setVisibility(View.VISIBLE);
        }
        return hk.a0_2.a;
    }
}
