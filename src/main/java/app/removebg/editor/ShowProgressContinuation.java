package app.removebg.editor;

import android.view.View;

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/** While progress is set, the block view covers the editor. */
public final class ShowProgressContinuation
extends nk.i_2
implements uk.n_2 {
    public final RemoveBackgroundMainEditorFragment fragment;

    public ShowProgressContinuation(Integer progress, RemoveBackgroundMainEditorFragment fragment, lk.f_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final lk.f_2 create(Object value, lk.f_2 continuation) {
        return new ShowProgressContinuation(null, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return invokeSuspend(hk.a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (this.fragment.binding != null) {
            this.fragment.binding.blockView.setVisibility(View.VISIBLE);
        }
        return hk.a0_2.a;
    }
}
