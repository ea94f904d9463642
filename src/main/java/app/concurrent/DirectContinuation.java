/*
 * Wraps a continuation as a scoped coroutine. When this coroutine completes or resumes, its final
 * state is turned back into a Result and handed to the wrapped delegate. Stack-trace recovery sees
 * the delegate as the caller frame and no element for this one.
 */
package app.concurrent;

public class DirectContinuation<T> extends kotlinx.coroutines.AbstractCoroutine<T> implements kotlin.coroutines.jvm.internal.CoroutineStackFrame
{
    public final kotlin.coroutines.Continuation<T> delegate;
    public DirectContinuation(kotlin.coroutines.Continuation delegate, kotlin.coroutines.CoroutineContext context)
    {
        super(context, true, true);
        this.delegate = delegate;
    }

    @Override
    public final boolean isScopedCoroutine()
    {
        return true;
    }

    @Override
    public final kotlin.coroutines.jvm.internal.CoroutineStackFrame getCallerFrame()
    {
        kotlin.coroutines.Continuation<T> p = this.delegate;
        // The delegate counts as the caller frame only if it is itself a stack frame; null ends
        // the chain.
        return (p instanceof kotlin.coroutines.jvm.internal.CoroutineStackFrame)? (kotlin.coroutines.jvm.internal.CoroutineStackFrame) p : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement()
    {
        return null;
    }

    @Override
    public void afterCompletion(Object state)
    {
       // Completion goes through the intercepted delegate, so the resume is dispatched by the
       // delegate's dispatcher and honours cancellation.
       kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(delegate), kotlinx.coroutines.CompletionStateKt.recoverResult(state, delegate), null);
    }

    @Override
    public void afterResume(Object state)
    {
       // Unlike afterCompletion, this resumes the delegate directly on the current thread, without
       // interception.
       delegate.resumeWith(kotlinx.coroutines.CompletionStateKt.recoverResult(state, delegate));
    }
}
