package server;

import com.google.gson.JsonObject;

/** Backend state that the app sets through screens not yet in the build. */
public final class Fixtures {
    private Fixtures() {
    }

    /** The first rider's Shunlu driver check passed (what ShunluInfoActivity's saveDriver leaves). */
    public static void verifiedDriver(String name, String idCardNum) {
        JsonObject rider = Backend.store.list("riders").get(0).getAsJsonObject();
        if (!rider.has("shunlu")) {
            rider.add("shunlu", new JsonObject());
        }
        JsonObject driver = new JsonObject();
        driver.addProperty("name", name);
        driver.addProperty("idCardNum", idCardNum);
        driver.addProperty("driverStatus", 1);
        rider.getAsJsonObject("shunlu").add("driver", driver);
    }

    /** The first rider unbound every card (what BankUnbindActivity's unbind leaves). */
    public static void noBankCard() {
        Backend.store.list("riders").get(0).getAsJsonObject().getAsJsonObject("wallet").add("cards", new com.google.gson.JsonArray());
    }
}
