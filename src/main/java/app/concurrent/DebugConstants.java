package app.concurrent;

public final class DebugConstants
{
    public static final int ZERO;

    static
    {
        // Only ZERO is kept. The remaining steps just compute local values.
        ZERO = 0;

        Exception e = new Exception();

        String page = a.a_2.class.getSimpleName();

        StackTraceElement[] arr = e.getStackTrace();

        // Element 0 is the frame of this static initializer.
        StackTraceElement s = arr[0];

        new StackTraceElement("_COROUTINE.".concat(page),"_",s.getFileName(),s.getLineNumber());


        Object r;
        try
        {
            // Reflection calls are wrapped so that a failure here cannot surface as an initializer
            // error for the class.
            r = k6.a_2.class.getCanonicalName();
        }
        catch (Throwable e1)
        {
            r = e6.l_2.a(e1);
        }

        if(e6.k_2.a(r) != null)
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
            re = e6.l_2.a(o);
        }

        if(e6.k_2.a(re) != null)
        {
            re = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        }

        String stacktrace_base = (String)re;
    }
}
