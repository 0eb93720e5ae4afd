package server;

/** Backend state that the app sets through screens not yet in the build. */
public final class Fixtures {
    private Fixtures() {
    }

    /** The first rider unbound every card (what BankUnbindActivity's unbind leaves). */
    public static void noBankCard() {
        Backend.store.list("riders").get(0).getAsJsonObject().getAsJsonObject("wallet").add("cards", new com.google.gson.JsonArray());
    }
}
