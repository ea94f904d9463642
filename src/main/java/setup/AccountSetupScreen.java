package setup;

/** Marks the screens of the new-account steps (name, currency, opening amount). */
public interface AccountSetupScreen {
}
