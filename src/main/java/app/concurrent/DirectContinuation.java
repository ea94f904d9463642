package app.concurrent;

/**
 * Resumes a single delegate continuation, either through the cancellable dispatch path or by
 * calling it directly.
 */
public class DirectContinuation<T> extends C6.a_2<T> implements k6.d_2
{
    public final i6.d_2<T> delegate;
    public DirectContinuation(i6.d_2 delegate, i6.f_2 context)
    {
        super(context, true);
        this.delegate = delegate;
    }

    @Override
    public final boolean Y()
    {
        return true;
    }

    @Override
    public final k6.d_2 getCallerFrame()
    {
        i6.d_2<T> p = this.delegate;
        // The delegate is exposed as the caller frame only when it is a frame type itself;
        // otherwise this returns null.
        return (p instanceof k6.d_2)? (k6.d_2) p : null;
    }

    @Override
    public void w(Object state)
    {
       DispatchedResume.resumeCancellable(B7.a_2.q(delegate), B7.a_2.t(state), null);
    }

    @Override
    public void x(Object state)
    {
       // Resumes the delegate directly on the current thread, with no dispatch.
       delegate.resumeWith(B7.a_2.t(state));
    }
}
