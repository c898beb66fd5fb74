package app.zaldevio.ui;

import z1.b_2;

// No-op listener; the constructor argument is unused
public final class PlaceholderCallback implements b_2 {

    public PlaceholderCallback(int i) {}
}
