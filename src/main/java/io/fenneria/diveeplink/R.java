package io.fenneria.diveeplink;

public final class R {
    private R() {
    }
}
