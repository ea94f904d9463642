package app.tasks;

import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import androidx.work.impl.model.WorkSpec;

public final class UuidWorkRequest extends androidx.work.WorkRequest {

  public UuidWorkRequest() {
    // Always fails with a NullPointerException before the base constructor runs.
    super(Objects.requireNonNull((UUID) null), null, null);
  }

  /**
   * Passes id, definition and tags straight to the base constructor; use this one to build
   * requests.
   */
  public UuidWorkRequest(UUID id, WorkSpec definition, Set tags) {
    super(id, definition, tags);
  }

}
