/*
 * Saves a bitmap as PNG and publishes a pair on resultState: the editor's current bitmap path and
 * the saved file's path. Progress is shown for the duration. create builds a new instance for each
 * launch, carrying the view model and the bitmap, and invokeSuspend then runs the whole sequence
 * without suspending. The bitmap is recycled once it is saved, so the caller must not draw or
 * reuse it after launching this.
 */
package app.removebg.editor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.graphics.Bitmap;

import app.data.SubscriptionStatus;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Pair;

public final class SaveBitmapContinuation
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final RemoveBackgroundEditorViewModel editor;
    public final Bitmap bitmap;

    public SaveBitmapContinuation(RemoveBackgroundEditorViewModel editor, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.editor = editor;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveBitmapContinuation(this.editor, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveBitmapContinuation next = (SaveBitmapContinuation) this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        next.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        RemoveBackgroundEditorViewModel editor = this.editor;
        RemoveBackgroundEditorViewModel.showProgress(editor);
        // Read before saving, so the first element of the pair is the result being edited, not the
        // new file.
        String bitmapPath = editor.editorState.getValue().bitmapPath;
        SubscriptionStatus subscriptionStatus = editor.subscriptionStatus;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        Bitmap bitmap = this.bitmap;
        // savedPath is published exactly as saveBitmap returns it.
        String savedPath = SubscriptionStatus.saveBitmap(subscriptionStatus, bitmap, null, format, 2);
        MutableStateFlow resultState;
        Object current;
        // retry until the new pair of paths is published
        do {
            resultState = editor.resultState;
            current = resultState.getValue();
        } while (!resultState.compareAndSet(current, new Pair(bitmapPath, savedPath)));
        // Recycled only after saveBitmap has returned, because saving needs the pixels. If
        // saveBitmap throws, neither recycle nor clearProgress runs and the progress stays shown.
        bitmap.recycle();
        RemoveBackgroundEditorViewModel.clearProgress(editor);
        return Unit.INSTANCE;
    }
}
