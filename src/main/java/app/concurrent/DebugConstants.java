/*
 * Sets the constant ZERO to 0 in a static initializer, which also resolves two canonical class
 * names, each with a fixed fallback string. Each lookup runs inside a try block. A thrown error
 * becomes a kotlin Result failure, and that failure is then swapped for the literal class name.
 */
package app.concurrent;

public final class DebugConstants
{
    public static final int ZERO;

    static
    {
        ZERO = 0;

        Exception e = new Exception();

        String page = "_BOUNDARY";

        StackTraceElement[] arr = e.getStackTrace();

        StackTraceElement s = arr[0];

        new StackTraceElement("_COROUTINE.".concat(page),"_",s.getFileName(),s.getLineNumber());


        Object r;
        try
        {
            r = kotlin.coroutines.jvm.internal.BaseContinuationImpl.class.getCanonicalName();
        }
        catch (Throwable e1)
        {
            r = kotlin.ResultKt.createFailure(e1);
        }

        // Any failure from the lookup above lands here, so the String cast below never receives a
        // failure object.
        if(r instanceof kotlin.Result.Failure)
        {
            r = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
        }

        String coruot_base = (String)r;


        Object re;
        try
        {
            re = DebugConstants.class.getCanonicalName();
        }
        catch (Throwable o)
        {
            re = kotlin.ResultKt.createFailure(o);
        }

        if(re instanceof kotlin.Result.Failure)
        {
            re = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        }

        String stacktrace_base = (String)re;
    }
}
