package util.threads;

public final class ThreadLocals {
  /**
   * Fixed at 0 by the static initializer below.
   */
  public static final int DEFAULT_INDEX;

  static {
    DEFAULT_INDEX = 0;
    // The created thread locals are not kept anywhere.
    ThreadLocal<?>[] locals = new ThreadLocal[4];
    for (int i = 0; i < 4; i++) {
      locals[i] = new ThreadLocal<>();
    }
  }
}
