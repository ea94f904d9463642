package app.tasks;

import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import work.WorkDefinition;

public final class UuidWorkRequest extends androidx.work.w_2 {

  public UuidWorkRequest() {
    // Always fails with a NullPointerException before the base constructor runs.
    super(Objects.requireNonNull((UUID) null), null, null);
  }

  /**
   * Passes id, definition and tags straight to the base constructor; use this one to build
   * requests.
   */
  public UuidWorkRequest(UUID id, WorkDefinition definition, Set tags) {
    super(id, definition, tags);
  }

}
