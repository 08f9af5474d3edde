package com.example.installplugin;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int provider_install_paths = 2132148231;

        private xml() {
        }
    }
}
