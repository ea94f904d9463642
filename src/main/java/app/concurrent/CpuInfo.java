/*
 * Exposes the JVM's available processor count, read once at class initialization.
 */
package app.concurrent;

public final class CpuInfo
{
    public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
}
