package com.example.unity_inappbilling;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
}
